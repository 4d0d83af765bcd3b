/*
 * Runs the player character each frame: it reads input to crouch, walk, jump, fire and cycle
 * seeds, scrolls the shared background position, and tracks water contact, drowning, deaths, lives
 * and score. Stage changes and game endings go to the AppStateManager passed to update.
 * setBackgroundPositionAndScript must run before init, because init and update read
 * backgroundPosition and pass the script when they add objects. After dead() is called, update
 * counts deadCounter down and then either respawns through init(stage, true) or starts the
 * game-over countdown. Seed selection, planting and HUD meters are delegated to SeedCollection.
 */
package com.syrarix.games.flowers;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.games.flowers.appstates.AppStateResult;

/*
 * The main character of the game.
 */

public class Florist {

	/**
	 * Frames of blinking invulnerability after a respawn. canMove blocks input for roughly the
	 * first 30 frames, and the entry animation 7 is replaced after 60 frames.
	 */
	public static final int MAX_UNDEAD_BLINKING = 180;
	/**
	 * Map layer indices used by the stop-tile test (layer 4) and the water-tile test (layer 5).
	 */
	public static final int LAYER_STAND = 4;
	public static final int LAYER_WATER = 5;
	/**
	 * Drowning limit: the counter gains 3 per frame while submerged and loses 1 per frame
	 * otherwise, so from zero it takes 80 submerged frames to reach 240.
	 */
	private static final int MAX_BREATH_TIME = 240;
	private static final int PUSH_SCROLL_OFFSET_FROM_RIGHT = 190;
	/**
	 * Scrolling starts when the character is less than this many pixels right of the view's left
	 * edge.
	 */
	private static final int PUSH_SCROLL_OFFSET_LEFT = 120;
	public SeedCollection seedCollection;
	public GameObject mainObject;
	/**
	 * Template passed to the object manager on each init; per-frame logic works on mainObject, the
	 * object returned by addObject.
	 */
	private GameObject main = new GameObject();
	private GameObject mainFlowers = new GameObject();
	private GameObject waterSplash = new GameObject();
	private Engine engine;
	private float speed = 1.5f;
	private boolean jumpIsOn;
	private boolean lastFrameJumpPressed;
	private int fireCounter;
	/**
	 * Held by reference and shared with SeedCollection, so scrolling here moves the view for both.
	 */
	private V2 backgroundPosition;
	private Script script;
	/**
	 * Frames left before the respawn or game-over decision after dead().
	 */
	private int deadCounter;
	private int lastFired;
	private GameObject tmp;
	private AppStateResult stateResult = new AppStateResult(5);
	public int stage = 1;
	/**
	 * Breath counter compared against MAX_BREATH_TIME; zero hides the oxygen meter.
	 */
	private int drowning;
	private boolean inWaterWithFeetLastFrame;
	private int lastPickup;
	private Image2D shielMeterBkg;
	private Image2D oxygenMeter;
	private SoundAdapter mainDead;
	private SoundAdapter mainJump;
	private SoundAdapter mainLand;
	public SoundAdapter mainAppear;
	private SoundAdapter seedFailed;
	private SoundAdapter pickupPow;
	private SoundAdapter mainFire1;
	private SoundAdapter mainFlowerGrow;
	private SoundAdapter waterSplashSound;
	private boolean mainFireThisFrame;
	private boolean lastStanding = true;
	private boolean standing;
	/**
	 * clear sets this to 2 and each dead() call decrements it, so the third death takes it to -1
	 * and ends the game.
	 */
	private int lives;
	/**
	 * Frames the game-over screen stays up, 15 * 60 = 900.
	 */
	private int gameOverCounter;
	private SoundAdapter gameOverTune;
	private Image2D lifeHead;
	private int score;
	private Image2D whiteSquare;
	private AppStateResult gameResult;
	public boolean isStrider;
	private float jumpForce;
	private SoundAdapter striderSound;
	private int undeadAndBlinking;
	/**
	 * Id of the object added by the last init; update stops early once mainObject.id no longer
	 * matches.
	 */
	private int mainObjectId;
	/**
	 * Input button indices. They are public so callers can remap fire, jump and the seed-cycle
	 * button.
	 */
	public int fireButton = 8;
	public int jumpButton = 4;
	public int fastChangeButton = 5;

	/**
	 * Looks up sounds, images and object properties by fixed names. The seed-failed sound and the
	 * ending result are supplied by the caller, and the stage result starts at stage 1,
	 * non-strider.
	 */
	public Florist(Engine e, SoundAdapter seedFailed, Image2D whiteSquare,
			AppStateResult gameResult) {

		this.engine = e;
		this.whiteSquare = whiteSquare;

		this.striderSound = engine.soundEffectCollection
				.get("sounds/strider.wav");
		this.mainDead = engine.soundEffectCollection
				.get("sounds/main_dead.wav");
		this.mainJump = engine.soundEffectCollection
				.get("sounds/main_jump.wav");
		this.mainLand = engine.soundEffectCollection
				.get("sounds/player_land.wav");
		this.mainAppear = engine.soundEffectCollection
				.get("sounds/stage_start.wav");
		this.seedFailed = seedFailed;
		this.pickupPow = engine.soundEffectCollection
				.get("sounds/metallic_1.wav");
		this.mainFire1 = engine.soundEffectCollection
				.get("sounds/main_fire_1.wav");
		this.mainFlowerGrow = engine.soundEffectCollection
				.get("sounds/main_flower_grow.wav");
		this.waterSplashSound = engine.soundEffectCollection
				.get("sounds/water_splash.wav");

		this.shielMeterBkg = engine.imageCollection
				.getImage("shield_meter_bkg.png");
		this.oxygenMeter = engine.imageCollection.getImage("oxygen_meter.png");
		Image2D powerMeter = engine.imageCollection.getImage("power_meter.png");
		Image2D redMeter = engine.imageCollection.getImage("shield_meter.png");
		this.lifeHead = engine.imageCollection.getImage("life_head.png");

		main.setProperties(engine.getGameObjectPropertiesCollection().get(
				"main.g2d"));
		mainFlowers.setProperties(engine.getGameObjectPropertiesCollection()
				.get("main_flowers.g2d"));
		waterSplash.setProperties(engine.getGameObjectPropertiesCollection()
				.get("water_splash.g2d"));

		seedCollection = new SeedCollection(e, shielMeterBkg, powerMeter,
				redMeter);

		this.gameOverTune = e.musicCollection
				.get("music/greta_sting_kevin_macleod_gameover.mp3");

		stateResult.put("stage", 1);
		stateResult.put("strider", 0);

		this.gameResult = gameResult;

	}

	/**
	 * Also passes the same V2 to the seed collection so both scroll together.
	 */
	public void setBackgroundPositionAndScript(V2 backgroundPosition,
			Script script) {
		this.backgroundPosition = backgroundPosition;
		this.script = script;
		seedCollection.setBackgroundPosition(backgroundPosition);
	}

	public void clearWithPower() {

		clear();
		seedCollection.clearWithPower();

	}

	/**
	 * Resets state for a new game: 2 lives, score 0 and all ending flags cleared. stage and the
	 * invulnerability timer are left as they are.
	 */
	public void clear() {
		drowning = 0;
		score = 0;
		seedCollection.clear();
		lives = 2;
		gameOverCounter = 0;
		deadCounter = 0;
		lastFrameJumpPressed = false;
		lastStanding = true;
		inWaterWithFeetLastFrame = false;
		gameResult.set("game_over", 0);
		gameResult.set("bad_ending", 0);
		gameResult.set("good_ending_1", 0);
	}

	/**
	 * With userReappearPosition true, the character respawns at the last safe spot with 180
	 * invulnerable frames and animation 7. Otherwise it starts at (30,176), or at (112,320) with
	 * the view lowered to y 192 on stage 7, and that start becomes the respawn point.
	 */
	public void init(int stage, boolean userReappearPosition) {

		this.stage = stage;

		drowning = 0;

		if (userReappearPosition) {
			main.position.init(reAppearPosition);
			undeadAndBlinking = MAX_UNDEAD_BLINKING;
			main.animationRunnerVariables.animation = 7;
		} else {
			main.animationRunnerVariables.animation = 0;
			main.position.x = 30;
			main.position.y = 176;
			if (stage == 7) {
				main.position.x = 112;
				main.position.y = 320;
				backgroundPosition.y = 192;
			}
			reAppearPosition.init(main.position);
		}
		// Each init adds a fresh object; recording its id lets update detect when this handle no
		// longer refers to the live character.
		mainObject = engine.gameObjectManager.addObject(2, main, script);
		mainObjectId = mainObject.id;
		if (isStrider) {
			jumpForce = 4.05f;
			mainObject.gravity = 0.2f;
			mainObject.jumpGravitySubtractor = 0.25f;
		} else {
			jumpForce = 4.05f;
			mainObject.gravity = 0.2f;
			mainObject.jumpGravitySubtractor = 0.25f;
		}

		deadCounter = 0;

		mainAppear.play(1, false);

		lastStanding = true;

	}

	/**
	 * Last position where the feet were on a stand tile, out of water and not on a dead tile;
	 * respawns use it.
	 */
	V2 reAppearPosition = new V2();

	/**
	 * The order of steps matters: ending check, game-over countdown, death countdown, then
	 * movement only while the current object is alive.
	 */
	public void update(WindowInputHelper inputAdapter,
			AppStateManager stateManager) {

		boolean nonMove;

		mainFireThisFrame = false;

		// Reaching above y 60 on stage 7 awards 500000 and exits with the good ending; there is no
		// return, so the rest of the frame still runs.
		if (stage == 7 && mainObject.position.y < 60) {
			addToScore(500000);
			engine.musicCollection.stopAll();
			gameResult.set("good_ending_1", 1);
			stateManager.exit(gameResult);
		}

		if (gameOverCounter > 0) {
			gameOverCounter--;
			// An unrepeated press of button 4 skips the remaining wait.
			if (gameOverCounter == 0 || inputAdapter.isPressedUnrepeated(4)) {
				engine.musicCollection.stopAll();
				gameResult.set("game_over", 1);
				stateManager.exit(gameResult);
				return;
			}
		}

		if (deadCounter > 0) {
			deadCounter--;
			if (deadCounter == 0) {
				// lives below zero means dead() used the last life. Otherwise init creates a new
				// object at reAppearPosition.
				if (lives < 0) {
					gameOverCounter = 15 * 60;
					engine.musicCollection.stopAll();
					gameOverTune.play(1, false);
				} else {
					init(stage, true);
				}
				return;
			}
		}

		if (mainObjectId != mainObject.id || !mainObject.active
				|| mainObject.dead) {
			return;
		}

		if (undeadAndBlinking > 0) {
			undeadAndBlinking--;
			// 60 frames into invulnerability (120 left), the entry animation gives way to idle.
			if (undeadAndBlinking == (MAX_UNDEAD_BLINKING - 60)
					&& mainObject.animationRunnerVariables.animation == 7) {
				mainObject.animationRunnerVariables.setAnimation(0);
			}
		}

		if (undeadAndBlinking > 0) {
			// Alternating alpha every frame produces the blink.
			mainObject.alpha = (undeadAndBlinking % 2 == 0) ? 1.0f : .45f;
		} else {
			mainObject.alpha = 1;
		}

		boolean crouch;

		nonMove = true;
		crouch = false;

		// Button 1 crouches, but only while standing; the crouch flag then blocks walking and
		// changes jump into a drop-through.
		if (canMove() && inputAdapter.isPressed(1)) {
			if (mainObject.gravityRunner.isStanding()) {
				mainObject.animationRunnerVariables.setAnimation(4, 1, 5);
				crouch = true;
			}
			nonMove = false;
		}

		// While firing or crouching on the ground, speed is first added back, so the later
		// subtraction nets zero and the character only turns. The probe looks speed + 8 = 9.5
		// pixels ahead.
		if (canMove() && inputAdapter.isPressed(2)) {
			if (mainObject.gravityRunner.isStanding()) {
				if (fireCounter <= 0 && !crouch) {
					mainObject.animationRunnerVariables.setAnimation(1);
				} else {
					if (canMoveHorizontal(-(speed + 8), backgroundPosition,
							engine)) {
						mainObject.position.x += speed;
					}
				}
			}
			if (canMoveHorizontal(-(speed + 8), backgroundPosition, engine)) {
				mainObject.position.x -= speed;
			}
			mainObject.mirrored.x = -1;
			nonMove = false;
		} else if (canMove()
				&& inputAdapter.isPressed(3)) {
			if (mainObject.gravityRunner.isStanding()) {
				if (fireCounter <= 0 && !crouch) {
					mainObject.animationRunnerVariables.setAnimation(1);
				} else {
					if (canMoveHorizontal(speed + 8, backgroundPosition, engine)) {
						mainObject.position.x -= speed;
					}
				}
			}
			if (canMoveHorizontal(speed + 8, backgroundPosition, engine)) {
				mainObject.position.x += speed;
			}
			mainObject.mirrored.x = 1;
			nonMove = false;
		}

		// Jumping is locked while the fire animation runs. A new jump needs standing, a fresh
		// press and no stop tile overhead. Releasing mid-air calls stopJump, which gives variable
		// jump height.
		if (fireCounter == 0) {
			if (canMove() && inputAdapter.isPressed(jumpButton)) {
				if (crouch) {
					// Crouch plus jump drops through the floor instead of jumping.
					mainObject.gravityRunner.drop(mainObject, 8, true);
				} else {
					if (mainObject.gravityRunner.isStanding()
							&& !lastFrameJumpPressed
							&& !shouldAbortJump(backgroundPosition, engine)) {
						mainObject.gravityRunner.initiateJump(mainObject,
								jumpForce, false);
						mainJump.play(1, false);
						jumpIsOn = true;
					}
					nonMove = false;
					lastFrameJumpPressed = true;
				}
			} else {
				if (jumpIsOn) {
					nonMove = false;
					if (!mainObject.gravityRunner.isStanding()) {
						mainObject.gravityRunner.stopJump(mainObject);
					}
					jumpIsOn = false;
				}
				lastFrameJumpPressed = false;
			}
			// Hitting a stop tile overhead cancels the jump and marks the button as held, so
			// holding it cannot retrigger a jump.
			if (shouldAbortJump(backgroundPosition, engine)) {
				mainObject.gravityRunner.stopJump(mainObject);
				lastFrameJumpPressed = true;
				jumpIsOn = false;
			}
		}

		// Fire needs a fresh press, no cooldown and a non-zero seed type. lastFired records the
		// type for seedThrown, and fireCounter locks movement animations for 15 frames.
		if (canMove()
				&& inputAdapter.isPressedUnrepeated(fireButton)
				&& fireCounter == 0
				&& seedCollection.getCurrentSeedType() != 0) {
			lastFired = seedCollection.getCurrentSeedType();
			mainObject.animationRunnerVariables.setAnimation(0);
			if (crouch) {
				mainObject.animationRunnerVariables.setAnimation(5);
			} else {
				mainObject.animationRunnerVariables.setAnimation(2);
			}
			fireCounter = 15;
		} else if (canMove() && nonMove && fireCounter == 0) {
			mainObject.animationRunnerVariables.setAnimation(0);
		}

		// Buttons fastChangeButton, 11 and 7 all cycle the seed selection right; 10 cycles it
		// left.
		if (inputAdapter.isPressedUnrepeated(fastChangeButton)
				|| inputAdapter.isPressedUnrepeated(11)
				|| inputAdapter
						.isPressedUnrepeated(7)) {
			seedCollection.moveSelectionRight();
		} else if (inputAdapter.isPressedUnrepeated(10)) {
			seedCollection.moveSelectionLeft();
		}

		if (fireCounter > 0) {
			fireCounter--;
		}

		// Scrolls left when the character is within 120 pixels of the view's left edge, at 6 times
		// speed if more than 64 pixels past the line. Example: x = view + 90 gives dist 30, so the
		// view scrolls 1.5.
		if (mainObject.position.x < (getScreenSpace((PUSH_SCROLL_OFFSET_LEFT)))) {
			float dist = -mainObject.position.x
					+ (getScreenSpace(PUSH_SCROLL_OFFSET_LEFT));
			if (dist > 8 * 8) {
				moveBackground(-(speed * 6));
			} else {
				moveBackground(-(speed));
			}
		}
		// Same rule on the right with a threshold of view + 162.
		if (mainObject.position.x > (getScreenSpace((162)))) {
			float dist = mainObject.position.x
					- (getScreenSpace(162));
			if (dist > 8 * 8) {
				moveBackground(speed * 6);
			} else {
				moveBackground(speed);
			}
		}

		// Vertical scrolling keeps the character between rows 64 and 128 of a 192-pixel-tall view,
		// clamped to the map.
		if (mainObject.position.y > (getScreenSpaceY(128))) {
			backgroundPosition.y += speed;
			if (backgroundPosition.y > engine.getScene().getMap().getHeight()
					- (192)) {
				backgroundPosition.y = engine.getScene().getMap().getHeight()
						- (192);
			}
		}
		if (mainObject.position.y < (getScreenSpaceY(64))) {
			backgroundPosition.y -= speed;
			if (backgroundPosition.y < 0) {
				backgroundPosition.y = 0;
			}
		}

		// Plays the landing sound only on the frame standing changes from false to true.
		standing = mainObject.gravityRunner.isStanding();
		if (standing && (!lastStanding)) {
			mainLand.play(1, false);
		}
		lastStanding = standing;

		boolean inWaterWithFeet = getIfWaterTile(mainObject.position.x,
				mainObject.position.y);

		// Entering or leaving water spawns a splash on the tile grid: y = 16*floor(y/16)+7, plus
		// 16 when leaving. Example: y 100 gives 103.
		if ((inWaterWithFeet && !inWaterWithFeetLastFrame)
				|| (!inWaterWithFeet && inWaterWithFeetLastFrame)) {
			waterSplash.position.x = mainObject.position.x;
			waterSplash.position.y = 16 * (int) (mainObject.position.y / 16)
					+ 7;
			if (inWaterWithFeetLastFrame) {
				waterSplash.position.y += 16;
			}
			engine.gameObjectManager.addObject(4, waterSplash, script);
			waterSplashSound.play(1, false);
		}

		inWaterWithFeetLastFrame = inWaterWithFeet;

		// Both tests sample 4 pixels below the feet.
		boolean isOnDeadTile = getIfDeadTile(mainObject.position.x,
				mainObject.position.y + 4);

		boolean isReallyStanding = getIfStandTile(mainObject.position.x,
				mainObject.position.y + 4);

		if (isReallyStanding && !inWaterWithFeetLastFrame && !isOnDeadTile) {
			reAppearPosition.init(mainObject.position);
		}

		// The head is taken as 40 pixels above the feet, or 20 pixels when crouching; breath
		// recovers by 1 per frame when dry.
		if (getIfWaterTile(mainObject.position.x, mainObject.position.y - 40)) {
			drowning += 3;
		} else if (crouch) {
			if (getIfWaterTile(mainObject.position.x, mainObject.position.y
					- 20)) {
				drowning += 3;
			} else if (drowning > 0) {
				drowning--;
			}
		} else if (drowning > 0) {
			drowning--;
		}

		if (drowning >= MAX_BREATH_TIME) {
			mainObject.energy = -1;
		}

		// Falling to within 8 pixels of the map bottom clamps the position and marks the object
		// dead.
		if (mainObject.position.y > engine.getScene().getMap().getHeight() - 8) {
			mainObject.position.y = engine.getScene().getMap().getHeight() - 8;
			mainObject.dead = true;
		}
		// The left edge nudges the character back by speed rather than clamping.
		if (mainObject.position.x < 8) {
			mainObject.position.x += speed;
		}
		// At the right edge, every stage except 7 advances the stage and moves to the progress map
		// with the updated result.
		if (mainObject.position.x > engine.getScene().getBackgroundSize().x - 8) {
			mainObject.position.x = engine.getScene().getBackgroundSize().x - 8;
			if (stage != 7) {
				stateResult.set("stage", ++stage);
				stateResult.set("strider", isStrider ? 1 : 0);
				stateManager.next("progress_map", 30, stateResult);
			}
		}

	}

	/**
	 * update decrements the timer before this check, so input is blocked for the first 30 updates
	 * after a respawn, while the value is 150 to 179.
	 */
	private boolean canMove() {
		if (undeadAndBlinking < MAX_UNDEAD_BLINKING - 30) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Converts a view-relative offset into world coordinates.
	 */
	private float getScreenSpace(int offset) {
		return (backgroundPosition.x + offset);
	}

	private float getScreenSpaceY(int offset) {
		return (backgroundPosition.y + offset);
	}

	/**
	 * Clamps the view origin to between 0 and map width minus 352.
	 */
	private void moveBackground(float delta) {

		backgroundPosition.x += delta;
		if (backgroundPosition.x < 0) {
			backgroundPosition.x = 0;
		}
		if (backgroundPosition.x > engine.getScene().getMap().getWidth()
				- 352) {
			backgroundPosition.x = engine.getScene().getMap().getWidth()
					- 352;
		}

	}

	/**
	 * The flower goes at the seed's x, snapped down to its tile row (seed y 117 gives 112). On an
	 * elevator, types 8 and 12 fail. On another flower it sits 64 or 32 above, depending on that
	 * flower's animation 7 or 10; otherwise it sits at the elevator's y. On the ground, type 8
	 * needs water and is set at the surface level plus 2. Other types fail if the seed is more
	 * than 8 pixels into its tile, in water or not on a stand tile.
	 */
	public void seedPlanted(int seedToPlant, GameObject seed,
			boolean onElevator, GameObject elevator) {

		mainFlowerGrow.play(1, false);

		mainFlowers.position.x = seed.position.x;
		mainFlowers.position.y = (int) (seed.position.y / 16) * 16;
		mainFlowers.mirrored.x = seed.mirrored.x;

		if (onElevator) {
			if (seedToPlant == 8
					|| seedToPlant == 12) {
				doSeedFailed(seed);
				return;
			}
			if ("main_flowers.g2d".equals(elevator.propertiesName)) {
				if (elevator.animationRunnerVariables.animation == 7) {
					mainFlowers.position.y = elevator.position.y - 64;
				} else if (elevator.animationRunnerVariables.animation == 10) {
					mainFlowers.position.y = elevator.position.y - 32;
				}
			} else {
				mainFlowers.position.y = elevator.position.y;
			}
		} else {

			if (seedToPlant == 8) {
				if (!getIfWaterTile(mainFlowers.position.x,
						mainFlowers.position.y)) {
					doSeedFailed(seed);
					return;
				} else {
					mainFlowers.position.y = getWaterLevelPlus64(seed.position.x) + 2;
				}
			} else {
				if ((seed.position.y % 16) > 8
						|| getIfWaterTile(mainFlowers.position.x,
								mainFlowers.position.y)
						|| !getIfStandTile(mainFlowers.position.x,
								mainFlowers.position.y)) {
					doSeedFailed(seed);
					return;
				}
			}

		}
		seedCollection.seedPlanted(seedToPlant, tmp, mainFlowers, script);

	}

	/**
	 * Shows failure animation 2 and stops the seed falling.
	 */
	public void doSeedFailed(GameObject seed) {
		seed.animationRunnerVariables.setAnimation(2);
		seed.gravityRunner.active = false;
		seedFailed.play(1, false);
	}

	/**
	 * Waits 40 frames before game over when the last life is gone, otherwise 240 frames before
	 * respawning.
	 */
	public void dead() {

		mainDead.play(1, false);
		mainDead.play(1, false);
		mainDead.play(1, false);
		mainDead.play(1, false);
		mainDead.play(1, false);

		lives--;
		if (lives < 0) {
			deadCounter = 40;
		} else {
			deadCounter = 4 * 60;
		}
	}

	/**
	 * Tags the thrown object with the seed type recorded at fire time.
	 */
	public void seedThrown(GameObject gameObject) {
		gameObject.extraInteger = lastFired;
	}

	/**
	 * Returns whether the seed type was held before this pickup. Score and the flash only follow
	 * when the collection reports the pickup; the sound always plays.
	 */
	public boolean pickedUp(int extraInteger,
			ScoreFlashManager scoreFlashManager, V2 pos) {
		int SCORE_BASE = 15000;
		lastPickup = extraInteger;
		boolean existed = seedCollection.exists(extraInteger);
		if (seedCollection.pickedUp(extraInteger)) {
			addToScore(SCORE_BASE);
			scoreFlashManager.add(60, SCORE_BASE, pos);
		}
		pickupPow.play(1, false);
		return existed;
	}

	public int getXPositionForSeedType(int type) {
		return seedCollection.getXPositionForType(type);
	}

	/**
	 * The oxygen bar fill is remaining breath over 240; drowning 60 gives 0.75.
	 */
	public void drawHud(Font font) {

		// draw the seed hud
		seedCollection.drawHud(font);

		// draw oxygen meter
		if (drowning > 0) {
			float x = mainObject.getScreenSpacePosition(backgroundPosition).x - 8;
			float y = mainObject.getScreenSpacePosition(backgroundPosition).y - 40;
			float e = ((float) (MAX_BREATH_TIME - drowning) / (float) MAX_BREATH_TIME);
			shielMeterBkg.draw(x, y, -8, 0, 0, 1, 1, 1, 1, 1, 4, 1, 1, 1,
					false);
			oxygenMeter.draw(x, y, -8, 0, 0, 1, 1, 1, e, 1, 4.1f, 1, 1, 1,
					false);
		}

		// if game over, show it
		if (gameOverCounter > 0) {
			whiteSquare.draw(176, 96, 0, 0, 0, 1, 1, .7f, 11, 1, 3.9f, 0, 0, 0,
					false);
			// Subtracting half of nine characters' width centres "Game Over" on x 176.
			font.drawText(176 - 9 * font.characterWidth / 2, 92, "Game Over",
					2, Font.RED, Font.WHITE);
		}

	}

	/**
	 * Heads are 16 pixels apart and start at 184 - 8*lives, so the row centres on 176. For 2 lives
	 * they sit at 168 and 184; zero or fewer draws none.
	 */
	public void drawLives(int y) {
		if (lives >= 0) {
			for (int i = 0; i < lives; i++) {
				lifeHead.draw(184 - (lives * 8) + i * 16, y, 0, 0, 0, 1, 1, 1,
						1, 1, 4f, 1, 1, 1, false);
			}
		}
	}

	/**
	 * Several plant shots in one frame play the fire sound once; update resets the flag each
	 * frame.
	 */
	public void plantFired(GameObject gameObject, int createdByAnimation) {
		if (!mainFireThisFrame) {
			mainFire1.play(1, false);
			mainFireThisFrame = true;
		}
		seedCollection.plantFired(gameObject, createdByAnimation);
	}

	/**
	 * True when a stop tile sits 38 pixels above the feet.
	 */
	public boolean shouldAbortJump(V2 backgroundPosition, Engine engine) {
		float newx = mainObject.position.x;
		float newy = mainObject.position.y - 38;
		if (getIfStopTile(newx, newy)) {
			return true;
		}
		return false;
	}

	/**
	 * Probes two points at the target x: the feet, raised 8 pixels when standing so the floor
	 * doesn't block, and 32 pixels above the feet.
	 */
	public boolean canMoveHorizontal(float deltaX, V2 backgroundPosition,
			Engine engine) {
		float newx = mainObject.position.x + deltaX;
		float newy = mainObject.position.y;

		if (mainObject.gravityRunner.isStanding()) {
			newy -= 8;
		}

		if (getIfStopTile(newx, newy)) {
			return false;
		}
		newy = mainObject.position.y - 32;
		if (getIfStopTile(newx, newy)) {
			return false;
		}

		return true;
	}

	/**
	 * Scans upward in 16-pixel steps from the view's bottom row until a dry tile follows water,
	 * then returns the row below it plus 64. Example: view y 0 with water at 176 and 160 but not
	 * 144 gives 224. It returns 0 if no surface is found above row 0.
	 */
	private float getWaterLevelPlus64(float x) {
		boolean hasBeenWaterTile = false;
		for (int i = (int) backgroundPosition.y + (192) - 16; i > 0; i -= 16) {
			if (getIfWaterTile(x, i)) {
				hasBeenWaterTile = true;
			}
			if (!getIfWaterTile(x, i) && hasBeenWaterTile) {
				return (i + 16 + 64);
			}
		}
		// no water surface found
		return 0;
	}

	/**
	 * A stop tile has property 4 on layer 4; dead, water and stand tiles below use property 2 on
	 * layer 2, 32 on the water layer and 1 on layer 1.
	 */
	private boolean getIfStopTile(float x, float y) {
		if (4 == engine.getScene().getMap()
				.getTilePropertyForStandingLayerWithWorldPosition(x, y,
						LAYER_STAND)) {
			return true;
		}
		return false;
	}

	private boolean getIfDeadTile(float x, float y) {
		if (2 == engine.getScene().getMap()
				.getTilePropertyForStandingLayerWithWorldPosition(x, y,
						2)) {
			return true;
		}
		return false;
	}

	private boolean getIfWaterTile(float x, float y) {
		int tp = engine.getScene().getMap()
				.getTilePropertyWithWorldPosition(LAYER_WATER, (int) x, (int) y);
		if (32 == tp) {
			return true;
		}
		return false;
	}

	private boolean getIfStandTile(float x, float y) {
		int tp = engine
				.getScene()
				.getMap()
				.getTilePropertyForStandingLayerWithWorldPosition(x, y,
						1);
		if (1 == tp) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the text for the last picked-up seed type.
	 */
	public ColoredCharacterIntArray getTextFor(String text) {
		return seedCollection.getTextFor(lastPickup);
	}

	public void setDemoMode() {
		seedCollection.setDemoMode();
	}

	public void addToScore(int score) {
		this.score += score;
	}

	public int getScore() {
		return score;
	}

	public int getLives() {
		return lives;
	}

	/**
	 * True only while the game-over countdown runs.
	 */
	public boolean isGameOver() {
		if (gameOverCounter > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Seed type 14 counts as the strider weapon.
	 */
	public boolean hasStriderWeapon() {
		if (seedCollection.getCurrentSeedType() == 14) {
			return true;
		}
		return false;
	}

	public void striderAction(GameObject seedObject) {
		striderSound.play(1, false);
		seedCollection.striderAction(seedObject);
	}

	public boolean isUndead() {
		if (undeadAndBlinking > 0) {
			return true;
		}
		return false;
	}

}
