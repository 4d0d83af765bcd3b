/*
 * Runs the player's plane for one game: it spawns the plane, moves it by touch or keys, fires the
 * current weapon and the helper planes, launches and detonates smart bombs, applies pickups and
 * draws the HUD. The constructor builds the weapons, helper planes and template objects once. init
 * spawns the plane at each start or restart, and update and drawHud run once per frame. Weapon
 * power, bomb counters and the floating score slots survive init unless it is asked to clear them.
 * One text buffer, scoreCIA, is reset and refilled for nearly every HUD string, so each draw must
 * finish before the next reset.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;

public class Player {

	public static final float BULLET_SPEED = 12f;

	/**
	 * Frames after init before the plane can be steered: during lift-off the plane climbs until
	 * this count, and the stage label fades over the last 60 of these frames.
	 */
	private static final int TIMER_SINCE_START_MAX = 180;

	/**
	 * Pickup kinds handed out by getNextPickupType, while pickup itself dispatches on the
	 * animation numbers below.
	 */
	public static final int PICKUP_WEAPON = 0;
	public static final int PICKUP_SMART_BOMB = 1;
	public static final int PICKUP_HELPER_PLANES = 2;
	public static final int PICKUP_1UP = 3;

	/**
	 * Animation numbers accepted by pickup, each choosing the weapon, bomb, helper plane or life
	 * that the collected item grants.
	 */
	public static final int PICKUP_WEAPON_WIDE_ANIMATION = 3;
	public static final int PICKUP_WEAPON_SPREAD_ANIMATION = 4;
	public static final int PICKUP_WEAPON_POWER_ANIMATION = 5;
	public static final int PICKUP_SMART_BOMB_ANIMATION = 2;
	public static final int PICKUP_HELPER_PLANES_ANIMATION = 0;
	public static final int PICKUP_1UP_ANIMATION = 6;

	private float SPEED = 2;

	private Engine engine;
	private Script script;
	public GameObject mainPlaneObject;
	/**
	 * Frames left before a held fire button can shoot again; zero lets the next check fire at
	 * once.
	 */
	private int autoFire;

	/**
	 * Playfield size, used to place the plane at spawn and to clamp its movement.
	 */
	private int w = 192;
	private int h = 352;
	/**
	 * Frames since init; when there is no lift-off it is set straight to TIMER_SINCE_START_MAX.
	 */
	private int timerSinceStart = 0;
	private boolean canMove;
	private int mainPlaneObjectId;

	private Script smartBombScript;
	private GameObject smartBomb;
	private GameObject smartBombToGoOff;
	private GameObject mainPlane;

	private TwinTigerShark twinTigerShark;

	/**
	 * Frames left of an active blast; while this is positive, every tenth frame applies
	 * smartBombArea.
	 */
	private int smartBombIsOn;
	/**
	 * Countdown of a launched bomb before it detonates on its own; zero means no bomb is in
	 * flight.
	 */
	private int smartBombIsOnItsWay;
	private GameObject smartBombBombObject;

	public int bombs;

	private Font font;
	private Font fontSmall;

	/**
	 * Single-color text buffer reused for the score, labels, counters and floating score values.
	 */
	private CharacterIntArray scoreCIA = new CharacterIntArray(15);
	private ColoredCharacterIntArray scoreCCIA = new ColoredCharacterIntArray(30);

	public int score;

	private int time;

	public int lives;

	private WeaponPower powerShot;
	private WeaponStraight straight;
	private WeaponSpread spread;
	private Weapon currentWeapon;
	private boolean gotHiscore = false;

	private SoundAdapter mainShotSound;
	private SoundAdapter bomb;
	private SoundAdapter bombExplosion;

	/**
	 * Cycle of pickup kinds; only the first sixteen slots are set, and the rest stay 0, which
	 * equals PICKUP_WEAPON.
	 */
	private int [] pickupTypeTab = new int[50];
	private int pickupTypeTabIndex = 0;
	private HelperPlanes helperPlanes;
	/**
	 * Fixed pool of floating score labels; a slot is free while its time is 0.
	 */
	private PointsView [] pointsViews = new PointsView[10];

	// Cheat
	private int cheat;
	private int cheat2;

	private Font font16h;

	public int stars;

	public int stars2;


	public Player(Engine engine, TwinTigerShark twinTigerShark, Font font, Font fontSmall, Font font16h) {
		this.engine = engine;

		pickupTypeTab[0] = PICKUP_WEAPON;
		pickupTypeTab[1] = PICKUP_SMART_BOMB;
		pickupTypeTab[2] = PICKUP_WEAPON;
		pickupTypeTab[3] = PICKUP_WEAPON;
		pickupTypeTab[4] = PICKUP_SMART_BOMB;
		pickupTypeTab[5] = PICKUP_WEAPON;
		pickupTypeTab[6] = PICKUP_WEAPON;
		pickupTypeTab[7] = PICKUP_1UP;
		pickupTypeTab[8] = PICKUP_SMART_BOMB;
		pickupTypeTab[9] = PICKUP_WEAPON;
		pickupTypeTab[10] = PICKUP_SMART_BOMB;
		pickupTypeTab[11] = PICKUP_WEAPON;
		pickupTypeTab[12] = PICKUP_WEAPON;
		pickupTypeTab[13] = PICKUP_SMART_BOMB;
		pickupTypeTab[14] = PICKUP_WEAPON;
		pickupTypeTab[15] = PICKUP_WEAPON;

		mainShotSound = engine.soundEffectCollection.get("sounds/main_fire.wav");
		bomb = engine.soundEffectCollection.get("sounds/bomb.wav");
		bombExplosion = engine.soundEffectCollection.get("sounds/explosion_1b.wav");

		script = new Script();
		smartBombScript = engine.getScriptCollection().get("smart_bomb.txt");

		this.twinTigerShark = twinTigerShark;
		this.font = font;
		this.fontSmall = fontSmall;
		this.font16h = font16h;

		// ---------------------------------------------------------------
		// Create the Weapons
		// ---------------------------------------------------------------
		powerShot = new WeaponPower(engine);
		straight = new WeaponStraight(engine);
		spread = new WeaponSpread(engine);
		currentWeapon = spread;

		helperPlanes = new HelperPlanes(engine, straight, twinTigerShark);

		smartBomb = new GameObject();
		smartBomb.setProperties(engine.getGameObjectPropertiesCollection().get("smart_bomb.g2d"));
		smartBombToGoOff = new GameObject();
		smartBombToGoOff.setProperties(engine.getGameObjectPropertiesCollection().get("smart_bomb.g2d"));

		mainPlane = new GameObject();
		mainPlane.setProperties(engine.getGameObjectPropertiesCollection().get("main_plane.g2d"));
		// The plane is screen-relative, so bomb placement adds the background position to get
		// world coordinates.
		mainPlane.relative.value = RelativeType.SCREEN;

		for (int i = 0; i < pointsViews.length; i++) {
			pointsViews[i] = new PointsView();
		}

		scoreCIA.setThousandSeparation(true);
	}

	/**
	 * Buttons used when update is told to use the defaults; fireButton and bombButton can be
	 * reassigned from outside.
	 */
	private int defaultFireBUtton = 4;
	private int defaultBombBUtton = 5;

	public int fireButton = 4;
	public int bombButton = 5;

	public void init(boolean clear, boolean liftOff, int difficulty) {

		stars = 0;
		stars2 = 0;

		// The spawn point is (96, 320) on the 192 by 352 field.
		mainPlane.position.x = w / 2;
		mainPlane.position.y = h - 32;
		mainPlane.z = 3f;

		if (liftOff) {
			mainPlane.animationRunnerVariables.setAnimation(3);
		}
		mainPlaneObject = engine.gameObjectManager.addObject(
			2, mainPlane, script);

		mainPlaneObjectId = mainPlaneObject.id;

		// With lift-off, the plane plays animation 3 and stays uncontrollable until update counts
		// the timer up to the maximum.
		canMove = false;
		timerSinceStart = 0;

		// Without lift-off, control starts at once, the climb and the stage label are skipped,
		// bombs go back to 3 and the pickup cycle restarts.
		if (!liftOff) {
			helperPlanes.clear();
			bombs = 3;
			canMove = true;
			timerSinceStart = TIMER_SINCE_START_MAX;

			pickupTypeTabIndex = 0;
		}

		// New game: the straight weapon is reset, the hiscore flag is cleared and lives are set to
		// 2, so the third loss ends the game because isGameOver tests lives < 0.
		if (clear) {
			bombs = 3;
			helperPlanes.clear();
			currentWeapon = straight;
			gotHiscore = false;
			currentWeapon.clear();

			lives = 2;

			pickupTypeTabIndex = 0;
		}

		// On difficulty 1 the weapon never starts below power 1.
		if (difficulty == 1) {
			if (currentWeapon.getPower() == 0) {
				currentWeapon.addPower(1);
			}
		}

		time = 0;
	}

	/**
	 * Caps group 3 at what the weapon and the active helpers may keep on screen; for example, a
	 * weapon maximum of 6 plus two helpers with a burst of 3 gives 12. It is recomputed every
	 * frame because both the weapon and the helper count change.
	 */
	private void setNumBullets() {
		engine.gameObjectManager.setObjectLimit(3,
			currentWeapon
				.getMaxNumBulletsOnScreen() + helperPlanes.getNumActiveHelperPlanes() * helperPlanes.getMaxBurstOnScreen());
	}

	/**
	 * Touch position from the previous frame and this frame's drag delta.
	 */
	private V2 thisPress = new V2();
	private V2 lastPress = new V2();
	private boolean touch;

	/**
	 * One frame of player logic: helpers, weapon bullets and score labels always update, but
	 * steering, firing and bombs run only while the plane is active, alive and still carries the
	 * id recorded in init. defaultFireButtons chooses between the default buttons and the assigned
	 * ones.
	 */
	public void update(WindowInputHelper inputAdapter, boolean defaultFireButtons) {

		time++;

		setNumBullets();
		helperPlanes.update();
		currentWeapon.update(mainPlaneObject, getBackgroundPosition());
		updatePointsViews();
		// The id check stops control once mainPlaneObject no longer holds the object spawned by
		// init.
		if (mainPlaneObject.active && !mainPlaneObject.dead && mainPlaneObjectId == mainPlaneObject.id) {
			timerSinceStart++;
			// During the climb, timer values 1 to 179 each lift the plane half a unit, about 90
			// units in all, and control starts at 180.
			if (timerSinceStart < TIMER_SINCE_START_MAX) {
				mainPlaneObject.position.y -= 0.5f;
			}
			if (timerSinceStart == TIMER_SINCE_START_MAX) {
				canMove = true;
			}
			thisPress.x = 0f;
			thisPress.y = 0f;

			// Touch movement is relative to the previous touch position
			if (inputAdapter.isPressed(14)) {
				// Only a drag moves the plane: the first touched frame just records the position,
				// so a new touch causes no jump.
				if (touch) {
					thisPress.x = inputAdapter.getLastTouch().x - lastPress.x;
					thisPress.y = inputAdapter.getLastTouch().y - lastPress.y;
				}
				lastPress.x = inputAdapter.getLastTouch().x;
				lastPress.y = inputAdapter.getLastTouch().y;
				touch = true;
			} else {
				touch = false;
			}

			if (canMove) {
				if (touch) {
					mainPlaneObject.position.x += thisPress.x;
					mainPlaneObject.position.y += thisPress.y;
					// A drag faster than 3 units per frame selects the banking animation 1 or 2.
					if (thisPress.x < -3) {
						mainPlaneObject.animationRunnerVariables.setAnimation(1);
					}
					if (thisPress.x > 3) {
						mainPlaneObject.animationRunnerVariables.setAnimation(2);
					}
					// Clamping keeps x in 4..188 and y in 8..344.
					if (mainPlaneObject.position.x < 4) {
						mainPlaneObject.position.x = 4;
					}
					if (mainPlaneObject.position.x > w - 4) {
						mainPlaneObject.position.x = w - 4;
					}
					if (mainPlaneObject.position.y < 8) {
						mainPlaneObject.position.y = 8;
					}
					if (mainPlaneObject.position.y > h - 8) {
						mainPlaneObject.position.y = h - 8;
					}
				} else {
					// With no touch, the animation resets to 0 each frame, and the key checks
					// below can replace it.
					mainPlaneObject.animationRunnerVariables.setAnimation(0);
				}

				// Keys 2 and 3 move left and right, and keys 0 and 1 move up and down, by SPEED
				// per frame; a horizontal move sets its banking animation only when it was not
				// clamped.
				if (inputAdapter.isPressed(2)) {
					mainPlaneObject.position.x -= SPEED;
					if (mainPlaneObject.position.x < 4) {
						mainPlaneObject.position.x = 4;
					} else {
						mainPlaneObject.animationRunnerVariables.setAnimation(1);
					}
				} else if (inputAdapter.isPressed(3)) {
					mainPlaneObject.position.x += SPEED;
					if (mainPlaneObject.position.x > w - 4) {
						mainPlaneObject.position.x = w - 4;
					} else {
						mainPlaneObject.animationRunnerVariables.setAnimation(2);
					}
				}
				if (inputAdapter.isPressed(0)) {
					mainPlaneObject.position.y -= SPEED;
					if (mainPlaneObject.position.y < 8) {
						mainPlaneObject.position.y = 8;
					}
				} else if (inputAdapter.isPressed(1)) {
					mainPlaneObject.position.y += SPEED;
					if (mainPlaneObject.position.y > h - 8) {
						mainPlaneObject.position.y = h - 8;
					}
				}

				boolean fireButtonPressed = defaultFireButtons ? inputAdapter.isPressed(defaultFireBUtton) : inputAdapter.isPressed(fireButton);
				// On platform 5 the fire button counts as always held.
				fireButtonPressed |= twinTigerShark.platform == 5;
				if (fireButtonPressed) {
					// Held fire shoots every getAutoFire frames: with 4, the counter drops to 3 on
					// the frame it fires and reaches 0 three frames later, so the fourth frame
					// fires again. A shot also needs room in group 3 for the whole burst plus the
					// helper shots.
					if (autoFire == 0 && hasFreeSpots()) {
						mainShotSound.play(1, false);
						autoFire = currentWeapon.getAutoFire();
						currentWeapon.fire(mainPlaneObject, twinTigerShark.getBackgroundPosition());
						helperPlanes.fire(getBackgroundPosition());
					}
				} else {
					// Releasing fire clears the delay, so the next press shoots at once.
					autoFire = 0;
				}
				if (autoFire > 0) {
					autoFire--;
				}

				// A bomb in flight detonates when its 50-frame countdown ends or when its world y
				// comes within 32 units of the background position, whichever happens first.
				if (smartBombIsOnItsWay > 0) {
					smartBombIsOnItsWay--;
					if (smartBombIsOnItsWay == 0) {
						boomba();
						smartBombIsOnItsWay = 0;
					} else {
						if (smartBombBombObject.position.y < twinTigerShark.getBackgroundPosition().y + 32) {
							boomba();
							smartBombIsOnItsWay = 0;
						}
					}
				}

				// With cheats on, key 9 ends the stage and key 10 adds power. Key 7 cycles through
				// spread, power shot and straight, then adds a helper plane and wraps.
				if (twinTigerShark.cheatOn) {
					if (inputAdapter.isPressedUnrepeated(9)) {
						twinTigerShark.stageOver(twinTigerShark.currentStage, engine);
					}
					if (inputAdapter.isPressedUnrepeated(10)) {
						currentWeapon.addPower(1);
					}
					if (inputAdapter.isPressedUnrepeated(7)) {
						cheat++;
						if (cheat == 1) {
							currentWeapon = spread;
						} else if (cheat == 2) {
							currentWeapon = powerShot;
						} else if (cheat == 3) {
							currentWeapon = straight;
						} else if (cheat == 4) {
							helperPlanes.add(mainPlaneObject);
							cheat = 0;
						}
					}
				}
				boolean bombButtonPressed = defaultFireButtons ? inputAdapter.isPressed(defaultBombBUtton) : inputAdapter.isPressed(bombButton);
				boolean bombButtonPressedUnrepeated = defaultFireButtons ? inputAdapter.isPressedUnrepeated(defaultBombBUtton) : inputAdapter.isPressedUnrepeated(bombButton);

				// A bomb launches only on the first frame of a press, and only while bombs remain,
				// none is in flight and fewer than 90 blast frames are left. Releasing the button
				// detonates a bomb that is still in flight.
				if (bombButtonPressed) {
					if (bombs > 0 && smartBombIsOnItsWay == 0 && smartBombIsOn < 90) {
						if (bombButtonPressedUnrepeated) {
							doSmartBombOnItsWay();
						}
					}
				} else {
					if (smartBombIsOnItsWay > 0) {
						boomba();
						smartBombIsOnItsWay = 0;
					}
				}

				// The blast lasts 120 frames and pulses at 120, 110 and so on down to 10, twelve
				// times, making two smartBombArea calls on each pulse.
				if (smartBombIsOn > 0) {
					if (smartBombIsOn % 10 == 0) {
						engine.gameObjectManager.smartBombArea(
							0, 200, smartBombToGoOff, 0, mainPlaneObject, false,
							getBackgroundPosition());
						engine.gameObjectManager.smartBombArea(
							0, 100, smartBombToGoOff, 1, mainPlaneObject, false,
							getBackgroundPosition());
					}
					smartBombIsOn--;
				}
			}
		}
	}

	/**
	 * Places the bomb in world coordinates 32 units above the plane and sends it at angle 90 with
	 * speed 6. It then starts the 50-frame countdown and uses up one bomb.
	 */
	private void doSmartBombOnItsWay() {
		smartBomb.position.init(mainPlaneObject.position);
		smartBomb.position.x += twinTigerShark.getBackgroundPosition().x;
		smartBomb.position.y += twinTigerShark.getBackgroundPosition().y;
		smartBomb.position.y -= 32;
		smartBomb.rotation = 0f;
		smartBomb.z = 2.5f;
		smartBomb.movement.angle = 90f;
		smartBomb.movement.speed = 6f;
		smartBomb.animationRunnerVariables.animation = 1;
		smartBombBombObject = engine.gameObjectManager.addObject(
			4, smartBomb, script);
		smartBombIsOnItsWay = 50;
		bomb.play(1, false);
		bombs--;
	}

	/**
	 * The alpha is time over timeMax; because timeMax is a float, 30 of 60 gives 0.5 rather than
	 * an integer 0.
	 */
	private void drawPointViews() {

		for (int i = 0; i < pointsViews.length; i++) {
			if (pointsViews[i].pointsViewTime > 0) {
				scoreCIA.reset();
				scoreCIA.add(pointsViews[i].pointsViewScore);
				fontSmall.drawAnchoredText(
					(int) pointsViews[i].pointsViewPosition.x, (int) pointsViews[i].pointsViewPosition.y, scoreCIA,
					0, Font.BLACK, Font.WHITE, pointsViews[i].pointsViewTime / pointsViews[i].pointsViewTimeMax, 2);
			}
		}
	}

	/**
	 * Each live label loses a frame and drifts up 0.25 units, 15 units over the default 60 frames.
	 */
	private void updatePointsViews() {

		for (int i = 0; i < pointsViews.length; i++) {
			if (pointsViews[i].pointsViewTime > 0) {
				pointsViews[i].pointsViewTime--;
				pointsViews[i].pointsViewPosition.y -= 0.25f;
			}
		}
	}

	/**
	 * Asks whether group 3 can take one weapon burst plus one shot per active helper plane.
	 */
	private boolean hasFreeSpots() {
		int num = currentWeapon
			.getNumBulletsPerBurst() + helperPlanes.getNumActiveHelperPlanes();
		return engine.gameObjectManager.hasFreeSpots(
			3, num);
	}

	/**
	 * Detonates at the bomb's current position by spawning two smartBombScript objects, at
	 * rotation 0 and 90, and starting the 120-frame blast. If the tile under the bomb on map layer
	 * 6 is 2 or lower, the bomb stops, drops to z -0.5, becomes world-relative and switches to
	 * animation 2.
	 */
	private void boomba() {
		smartBombToGoOff.animationRunnerVariables.animation = 0;
		smartBombToGoOff.movement.speed = 0f;
		smartBombToGoOff.position.init(smartBombBombObject.position);
		smartBombToGoOff.rotation = 0f;
		engine.gameObjectManager.addObject(
			4, smartBombToGoOff, smartBombScript);
		smartBombToGoOff.rotation = 90f;
		engine.gameObjectManager.addObject(
			4, smartBombToGoOff, smartBombScript);

		int tile = engine.getScene().getMap().getTileForWorldPosition(
			6, smartBombBombObject.position.x, smartBombBombObject.position.y);
		if (tile <= 2) {
			smartBombBombObject.z = -0.5f;
			smartBombBombObject.movement.speed = 0f;
			smartBombBombObject.relative.setNew(
				RelativeType.WORLD, smartBombBombObject, twinTigerShark.getBackgroundPosition());
			smartBombBombObject.animationRunnerVariables.setAnimation(2);
		}
		smartBombIsOn = 120;

		bombExplosion.play(1, false);
		bombExplosion.play(1, false);
		bombExplosion.play(1, false);
	}

	/**
	 * Draws the stage label during the start timer (except in demo), then the floating scores,
	 * score, hiscore, lives, bombs and both star counters.
	 */
	public void drawHud() {
		if (timerSinceStart < TIMER_SINCE_START_MAX) {
			if (!twinTigerShark.demo) {
				float alpha = 1f;
				// The label fades over the last 60 start frames: at 150 the alpha is 1 - 30/60 =
				// 0.5, and it reaches 0 at 180.
				if (timerSinceStart > 120) {
					alpha = 1f - (timerSinceStart - 120) / 60f;
					if (alpha < 0f) {
						alpha = 0f;
					}
				}
				scoreCCIA.reset();
				scoreCCIA.add("Stage ", Font.WHITE);
				// Loop and stage are shown 1-based, so loop 0 with stage 2 reads "1-3".
				scoreCCIA.add((twinTigerShark.currentLoop+1), Font.YELLOW);
				scoreCCIA.add("-", Font.YELLOW);
				scoreCCIA.add((twinTigerShark.currentStage + 1), Font.YELLOW);
				font16h.drawAnchoredText(96, 96, scoreCCIA, 1, Font.BLACK, alpha, 2);
			}
		}

		drawPointViews();
		scoreCIA.reset();
		scoreCIA.add("1p");
		font.drawText(8, 8, scoreCIA, 1, Font.BLACK, Font.LIGHT_RED, 1f);
		scoreCIA.reset();
		scoreCIA.add(score);
		font.drawAnchoredText(68, 16, scoreCIA, 1, Font.BLACK, Font.WHITE, 1f, 1);

		scoreCIA.reset();
		scoreCIA.add("Hi Score");
		font.drawAnchoredText(138, 8, scoreCIA, 1, Font.BLACK, Font.ORANGE, 1f, 0);
		scoreCIA.reset();
		scoreCIA.add(getHiscore());
		// A beaten hiscore is drawn with Font.RED in place of Font.BLACK.
		if (gotHiscore) {
			font.drawAnchoredText(186, 16, scoreCIA, 1, Font.RED, Font.WHITE, 1f, 1);
		} else {
			font.drawAnchoredText(186, 16, scoreCIA, 1, Font.BLACK, Font.WHITE, 1f, 1);
		}
		drawHudThing(scoreCIA, "{|", lives, 8, 336);
		drawHudThing(scoreCIA, "}", bombs, 160, 336);

		scoreCCIA.reset();
		scoreCCIA.addUnicodeCharacter(128, Font.YELLOW);
		scoreCCIA.add(" ", Font.WHITE);
		scoreCCIA.add(stars, Font.WHITE);
		font.drawText(64, 336, scoreCCIA, 1);

		scoreCCIA.reset();
		scoreCCIA.addUnicodeCharacter(126, Font.YELLOW);
		scoreCCIA.addUnicodeCharacter(127, Font.YELLOW);
		scoreCCIA.add(" ", Font.WHITE);
		scoreCCIA.add(stars2, Font.WHITE);
		font.drawText(112, 336, scoreCCIA, 1);
	}

	/**
	 * Shows the larger of the score and the top table entry for the current difficulty; a tie
	 * shows the score.
	 */
	private int getHiscore() {
		if (score >= twinTigerShark.hiscoreListHolder[twinTigerShark.currentDifficulty].getScore(0)) {
			return score;
		}
		return twinTigerShark.hiscoreListHolder[twinTigerShark.currentDifficulty].getScore(0);
	}

	/**
	 * Three or fewer show as repeated symbols, and more show as the symbol, a space and the count;
	 * 5 lives, for example, give the symbol followed by " 5". The text is built in scoreCIA and
	 * drawn from cia, which every call here passes as scoreCIA.
	 */
	private void drawHudThing(CharacterIntArray cia, String symbol, int value, int x, int y) {
		scoreCIA.reset();
		if (value <= 3) {
			for (int i = 0; i < value; i++) {
				scoreCIA.add(symbol);
			}
		} else {
			scoreCIA.add(symbol);
			scoreCIA.add(" ");
			scoreCIA.add(value);
		}
		font.drawText(x, y, cia, 1);
	}

	private V2 getBackgroundPosition() {
		return twinTigerShark.getBackgroundPosition();
	}

	/**
	 * Outside playback, a total strictly above the top table entry becomes the session hiscore and
	 * sets the flag that recolors it.
	 */
	public void addScore(int score) {
		this.score = this.score + score;
		if (!twinTigerShark.playBack) {
			if (this.score > twinTigerShark.hiscoreListHolder[twinTigerShark.currentDifficulty].getScore(0)) {
				twinTigerShark.hiscoreListHiscore = this.score;
				gotHiscore = true;
			}
		}
	}

	public void pickup(int animation) {
		if (animation == PICKUP_WEAPON_WIDE_ANIMATION) {
			powerUpWeapon(straight);
		} else if (animation == PICKUP_WEAPON_SPREAD_ANIMATION) {
			powerUpWeapon(spread);
		} else if (animation == PICKUP_WEAPON_POWER_ANIMATION) {
			powerUpWeapon(powerShot);
		} else if (animation == PICKUP_SMART_BOMB_ANIMATION) {
			bombs++;
		} else if (animation == PICKUP_HELPER_PLANES_ANIMATION) {
			helperPlanes.add(mainPlaneObject);
		} else if (animation == PICKUP_1UP_ANIMATION) {
			lives++;
		}
	}

	/**
	 * If the pickup matches the current weapon, one power level is added, and when addPower
	 * returns false the player gets 5000 points and a floating label instead. Otherwise the weapon
	 * switches, first raising the new weapon's power to the current one if it is lower; a weapon
	 * at power 1, for example, takes over power 3.
	 */
	private void powerUpWeapon(Weapon weapon) {
		if (currentWeapon == weapon) {
			if (currentWeapon.addPower(1) == false) {
				score = score + 5000;
				setPointsView(5000, mainPlaneObject.position);
			}
		} else {
			if (weapon.getPower() < currentWeapon.getPower()) {
				weapon.setPower(currentWeapon.getPower());
			}
			currentWeapon = weapon;
		}
	}

	public void setPointsView(int score, V2 position) {
		setPointsView(score, position, 60);
	}

	/**
	 * Takes the first free slot; if all ten are busy, the label is dropped.
	 */
	public void setPointsView(int score, V2 position, int time) {
		for (int i = 0; i < pointsViews.length; i++) {
			if (pointsViews[i].pointsViewTime == 0) {
				pointsViews[i].pointsViewTime = time;
				pointsViews[i].pointsViewTimeMax = time;
				pointsViews[i].pointsViewScore = score;
				pointsViews[i].pointsViewPosition.x = position.x;
				pointsViews[i].pointsViewPosition.y = position.y;
				return;
			}
		}
	}

	/**
	 * Losing a life resets all three weapons to power 0, not only the current one.
	 */
	public void dead() {
		lives--;
		straight.setPower(0);
		spread.setPower(0);
		powerShot.setPower(0);
	}

	public boolean isGameOver() {
		if (lives < 0) {
			return true;
		} else {
			return false;
		}
	}

	public void clearScore() {
		score = 0;
	}

	/**
	 * Returns the current kind and advances, wrapping to index 0 after 50 entries.
	 */
	public int getNextPickupType() {
		int pickupIndex = pickupTypeTabIndex;
		pickupTypeTabIndex++;
		pickupTypeTabIndex = pickupTypeTabIndex % pickupTypeTab.length;
		return pickupTypeTab[pickupIndex];
	}

	public void stageOver() {
		helperPlanes.setLeaving();
	}

	/**
	 * Returns the main plane object whatever object is aiming.
	 */
	public GameObject getPlayerObjectForAim(GameObject gameObject) {
		return mainPlaneObject;
	}

	public boolean isHiscore() {
		if (score >= twinTigerShark.hiscoreListHolder[twinTigerShark.currentDifficulty].getScore(0)) {
			return true;
		}
		return false;
	}

	/**
	 * Launches a bomb and detonates it at once, 32 units above the plane, using up a bomb just as
	 * a normal launch does.
	 */
	public void doBomb() {
		doSmartBombOnItsWay();
		smartBombIsOnItsWay = 0;
		boomba();
	}
}
