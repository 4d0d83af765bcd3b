/*
 * Runs the player's ship during play: spawning and entry, movement from input, firing, smart
 * bombs, pickups, score, lives and the HUD. The constructor loads images and sounds and builds the
 * three ship types. setWingMates and setBackgroundPosition must be called before init, since init
 * reads both. Each frame update moves the ship, fires through the current PlayerType and scrolls
 * the passed background x with the ship, and draw renders HUD panels whose alpha comes from the
 * ship's distance to each one. On death playerDeadIsItGameOver either respawns through init or
 * records a hiscore in the shared Title.hiscoreEntryManager.
 */
package com.syrarix.games.beaststg;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.background.LayerList;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.PointsDiffInterpolator;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.TextViewManager;
import com.syrarix.engine.util.V2;
import com.syrarix.games.beaststg.missions.MissionManager;
import com.syrarix.games.beaststg.states.Title;
import com.syrarix.games.beaststg.wingmates.WingMates;

public class Player {
	public static final int PLAYER_ANIMATION_IDLE = 0;
	public static final int PLAYER_ANIMATION_LEFT = 1;
	public static final int PLAYER_ANIMATION_RIGHT = 2;
	public static final int PLAYER_ANIMATION_UP = 3;
	/**
	 * Distance moved on each axis per update call while a direction is held.
	 */
	private static final float SPEED = 2.0f;
	private static final float ENTER_SPEED = 2.0f;
	public static final int PICKUP_PEARL_ANIMATION = 0;
	public static final int PICKUP_POWER_ANIMATION = 2;
	public static final int PICKUP_PEARL_BIG_ANIMATION = 3;
	public static final int PICKUP_PLUS_X_ANIMATION = 4;
	public static final int PICKUP_BOMB_ANIMATION = 5;
	/**
	 * Indices into missionStatus; draw uses missionManager.getFullfillmentStatus() directly as the
	 * index, so it must return 0 to 2.
	 */
	private static final int MISSION_STATUS_RED = 0;
	private static final int MISSION_STATUS_YELLOW = 1;
	private static final int MISSION_STATUS_GREEN = 2;

	private PointsDiffInterpolator pointsDiffInterpolator = new PointsDiffInterpolator();
	
	/**
	 * Raised by one per power pickup until isMaxPower reports 15; further power pickups turn into
	 * pearls. Reset only on a new game, so it survives a respawn.
	 */
	private int mainShotPower = 0;
	/**
	 * mainProps holds the spawn settings; init hands it to addObject and keeps the returned object
	 * in mainObject, which update and draw then move and read.
	 */
	public GameObject mainProps = new GameObject();
	public GameObject mainObject = new GameObject();
	/**
	 * Template for the screen-centred smart bomb effect added on layer 4 when a bomb fires.
	 */
	public GameObject smartBombInit = new GameObject();
	
	private int playAreaWidth;

	private Engine engine;

	private Script nullScript = new Script();

	/**
	 * Frames left before a held fire button may shoot again.
	 */
	private int pressCounter;

	private int score;

	private SoundAdapter mainShot;

	/**
	 * Frames of the entry glide; 32 on a new game, 128 on a respawn.
	 */
	private int entering;

	/**
	 * Frames of invulnerability, set in init to entering + 120, so 152 on a new game and 248 on a
	 * respawn.
	 */
	private int undeadly;

	private Font font;

	/**
	 * Scratch buffers reused for every HUD number and every floating text; each use resets them
	 * first.
	 */
	private CharacterIntArray cia = new CharacterIntArray(15);
	private ColoredCharacterIntArray ccia = new ColoredCharacterIntArray(15);

	public PlayerTypeBlue playerTypeBlue;
	public PlayerTypeRed playerTypeRed;
	public PlayerTypeGreen playerTypeGreen;
	/**
	 * Current ship type, chosen in init from the ship number and used for animations, firing and
	 * HUD icons.
	 */
	PlayerType playerType;

	public int pearls;

	/**
	 * Pearl multiplier shown as "pearls x pearlX"; clearPearls restarts it at 1.
	 */
	public int pearlX;

	public int ship;
	public int lives;
	public int bombs = 0;
	/**
	 * Frames left before another bomb may be fired.
	 */
	private int bombRunning;
	private MissionManager missionManager;
	private WingMates wingmates;

	/**
	 * Cap on layer 3 objects; update recomputes it every frame from the active wingmate count.
	 */
	private int numBulletsOnScreenMax;
	
	private Image2D hudBkg;

	private Image2D[] missionStatus =  new Image2D[3];

	public TextViewManager textViews;

	private SoundAdapter pickupSfx;
	
	/**
	 * Ids returned by singleVoicePlayer.add, passed back to its play method.
	 */
	private int pickupVoiceBomb;
	private int pickupVoiceBonusX;
	private int pickupVoicePowerUp;
	
	private int currentStage;
	/**
	 * Scratch vector for the wingmate spawn point, reused across init calls.
	 */
	private V2 tmpPos = new V2();
	
	/**
	 * Set through setBackgroundPosition and read by init; update scrolls the vector passed to it
	 * instead.
	 */
	private V2 backgroundPosition;

	private ExtendEvery extend;
	
	private SingleVoicePlayer singleVoicePlayer;

	public Player(Engine engine, SingleVoicePlayer singleVoicePlayer, GameObjectPropertiesCollection gopc, int playAreaWidth, Font font, 
			LayerList shadowLayers, MissionManager missionManager, Image2D hudBkg, ExtendEvery extend) {
		this.extend = extend;
		this.font = font;
		this.engine = engine;
		this.playAreaWidth = playAreaWidth;
		this.missionManager = missionManager;
		this.singleVoicePlayer = singleVoicePlayer;

		this.hudBkg = hudBkg;
		
		missionStatus[MISSION_STATUS_RED] = engine.imageCollection.getImage("hud_mission_red.png");
		missionStatus[MISSION_STATUS_YELLOW] = engine.imageCollection.getImage("hud_mission_yellow.png");
		missionStatus[MISSION_STATUS_GREEN] = engine.imageCollection.getImage("hud_mission_green.png");

		playerTypeBlue = new PlayerTypeBlue(engine, engine.imageCollection.getImage("hud_ship.png"),
				engine.imageCollection.getImage("hud_bomb_blue.png"));
		playerTypeRed = new PlayerTypeRed(engine, engine.imageCollection.getImage("hud_ship_red.png"),
				engine.imageCollection.getImage("hud_bomb_red.png"));
		playerTypeGreen = new PlayerTypeGreen(engine, engine.imageCollection.getImage("hud_ship_green.png"),
				engine.imageCollection.getImage("hud_bomb_green.png"));
		playerType = playerTypeRed;

		mainShot = engine.soundEffectCollection.get("sounds/beast_mainshot.wav");
		
		// The bomb effect is screen-relative and sits at the horizontal centre, y 176.
		smartBombInit.setProperties(gopc.get("smart_bomb.g2d"));
		smartBombInit.relative.value = RelativeType.SCREEN;
		smartBombInit.position.x = BeastSTG.SCREEN_HALF_WIDTH;
		smartBombInit.position.y = 176.0f;
		smartBombInit.z = 4.0f;
		
		EngineColor color = new EngineColor();
		GameObjectProperties properties;
		properties = gopc.get("main.g2d");
		properties.setShadow(0.3f, 16.0f, 16.0f, 0.1f, 1.0f, 1.0f, color, shadowLayers);
		
		mainProps.setProperties(properties);
		mainProps.relative.value = RelativeType.SCREEN;
		mainProps.z = 2.0f;
		mainProps.position.x = BeastSTG.SCREEN_WIDTH / 2;
		mainProps.position.y = 288.0f;
		
		// Starting cap of 30 for layer 3; update replaces it on the first frame.
		numBulletsOnScreenMax = 30;
		engine.gameObjectManager.setObjectLimit(3, numBulletsOnScreenMax);
		
		this.textViews  = new TextViewManager(10, 10, font);
		
		this.pickupSfx = engine.soundEffectCollection.get("sounds/beast_pickup.wav");
		this.pickupVoiceBomb = singleVoicePlayer.add(engine.soundEffectCollection.get("sounds/bomb_final.wav"));
		this.pickupVoiceBonusX = singleVoicePlayer.add(engine.soundEffectCollection.get("sounds/bonusx_final.wav"));
		this.pickupVoicePowerUp = singleVoicePlayer.add(engine.soundEffectCollection.get("sounds/powerup_final.wav"));
	}

	public void setBackgroundPosition(V2 backgroundPosition) {
		this.backgroundPosition = backgroundPosition;
	}

	/**
	 * Ship 0 picks blue, 1 red and any other value green. Spawn y is 288 + entering * 2, so 352 on
	 * a new game and 544 on a respawn; update lifts the ship 2 per entering frame, so both cases
	 * end at 288.
	 */
	public void init(float playerXpos, boolean newGame, int ship, int currentStage) {
		this.currentStage = currentStage;
		if (ship == 0) {
			this.playerType = playerTypeBlue;
		} else if (ship == 1) {
			this.playerType = playerTypeRed;
		} else {
			this.playerType = playerTypeGreen;
		}
		this.ship = ship;
		entering = 128;
		// Only a new game resets score, lives, power, pearls and wingmates, and gives a 3 bomb
		// stock; a respawn keeps them.
		if (newGame) {
			clearPearls();
			wingmates.clear();
			lives = 2;
			score =	  0;

			entering = 32;
			mainShotPower = 0;
			bombs = 3;

		}
		this.undeadly = entering + 120;
		mainProps.position.x = playerXpos; 
		mainProps.position.y = 288.0f + entering * 2;
		mainProps.animationRunnerVariables.animation = playerType.getAnimation(PLAYER_ANIMATION_IDLE);
		mainObject = engine.gameObjectManager.addObject(2, mainProps, nullScript);
		
		// Wingmates are rebuilt 100 below the ship, offset by backgroundPosition.
		tmpPos.init(mainObject.position);
		tmpPos.y += 100;
		tmpPos.add(backgroundPosition);
		wingmates.reCreate(tmpPos, ship);
	}

	public void update(WindowInputHelper windowInputHelper, V2 backgroundPosition) {
		textViews.update();
		// Example: with 2 active wingmates the cap is (5 + 2) * 6 = 42.
		numBulletsOnScreenMax = (5 + wingmates.numActive()) * 6;
		engine.gameObjectManager.setObjectLimit(3, numBulletsOnScreenMax);
		if (undeadly > 0) {
			undeadly--;
			// Alternates alpha every frame so the ship blinks while invulnerable.
			mainObject.alpha = undeadly % 2 == 0 ?  0.3f : 1.0f;
		} else {
			mainObject.alpha = 1.0f;
		}
		if (entering > 0) {
			entering--;
			mainObject.position.y -= ENTER_SPEED;
			if (mainProps.position.y > 342.0f)
				return;
		}
		// Button 2 moves left and 3 right, left winning when both are held; the empty branch for
		// button 0 keeps idle from overwriting the up animation set below.
		if (windowInputHelper.isPressed(2)) {
			mainObject.position.x -= SPEED;
			changeAnim(PLAYER_ANIMATION_LEFT);
			// x stays within 2 and SCREEN_WIDTH - 2; y below is kept within 4 and 348.
			if (mainObject.position.x < 2) {
				mainObject.position.x = 2;
			}
		} else if (windowInputHelper.isPressed(3)) {
			mainObject.position.x += SPEED;
			changeAnim(PLAYER_ANIMATION_RIGHT);
			if (mainObject.position.x > BeastSTG.SCREEN_WIDTH - 2) {
				mainObject.position.x = BeastSTG.SCREEN_WIDTH - 2;
			}
		} else if (windowInputHelper.isPressed(0)) {
		} else {
			changeAnim(PLAYER_ANIMATION_IDLE);
		}
		if (windowInputHelper.isPressed(0)) {
			mainObject.position.y -= SPEED;
			if (mainObject.position.y < 4) {
				mainObject.position.y = 4;
			}
			// The up animation shows only when no horizontal button is held, so a left or right
			// animation takes priority.
			if (!windowInputHelper.isPressed(2) && !windowInputHelper.isPressed(3)) {
				changeAnim(PLAYER_ANIMATION_UP);
			}
		} else
		if (windowInputHelper.isPressed(1)) {
			mainObject.position.y += SPEED;
			if (mainObject.position.y > (348)) {
				mainObject.position.y = 348;
			}
		}

		// Needs a fresh press, a bomb in stock and no bomb within the last 60 frames. Two
		// smartBomb calls centred on the ship run before the visual effect is spawned.
		if (windowInputHelper.isPressedUnrepeated(bombButton) && bombs > 0 && bombRunning == 0) {
			bombs--;
			engine.gameObjectManager.smartBomb(2001, 0, mainObject, false);
			engine.gameObjectManager.smartBomb(500, 1, mainObject, false);
			bombRunning = 60;
			smartBombInit.animationRunnerVariables.animation = playerType.getSmartBombAnimation();
			engine.gameObjectManager.addObject(4, smartBombInit, nullScript);
		}
		if (bombRunning > 0) {
			bombRunning--;
		}
			
		// While fire is held, a successful shot sets the counter to 5, which counts down on the
		// next five frames, so a shot lands at most every sixth frame. A failed fire leaves it at
		// 0 and retries next frame; releasing resets it so each new press fires at once.
		if (windowInputHelper.isPressed(fireButton)) {
			if (pressCounter == 0) {
				if (playerType.fire(mainObject, backgroundPosition, mainShotPower, wingmates)) {
					mainShot.play(1, false);
					pressCounter = 5;
				}
			} else {
				pressCounter--;
			}
		} else {
			pressCounter = 0;
		}

		// Scrolls the vector passed in, not the stored backgroundPosition field.
		if (mainObject.relative.value ==  RelativeType.SCREEN) {
			backgroundPosition.x = moveScreenHorizontal(mainObject, playAreaWidth);
		}
	}
	
	/**
	 * Scratch anchor point for the HUD alpha calculations.
	 */
	V2 tmp = new V2();
	
	/**
	 * Each HUD element gets its alpha from pointsDiffInterpolator, comparing the ship position
	 * with that element's anchor using limits 16 and 48; the panel backgrounds are drawn at 0.6 of
	 * that alpha.
	 */
	public void draw(Engine engine) {
		textViews.draw();
		float maxLen = 48;
		float minLen = 16;
		float x2;
		float y2;
		float alpha;
		
		//top left
		x2 = 15;
		y2 = 17;
		alpha = pointsDiffInterpolator.getFactor(mainObject.position, tmp.init(x2, y2), minLen, maxLen);
		hudBkg.draw(8, 12, - hudBkg.getWidth() / 2, -hudBkg.getHeight() / 2, 0, 1, 1, alpha * 0.6f, 1.0f, 1.0f, 4.0f, 1.0f, 1.0f, 1.0f, false);
		cia.reset();
		cia.add(score);
		// getEntry may claim a hiscore slot for this ship when none matches, so drawing can change
		// the hiscore table. The score turns red once it beats the stored score.
		if (score > Title.hiscoreEntryManager.getEntry(ship).score) {
			font.drawAnchoredText(15, 17, cia, 1, Font.RED, Font.WHITE, alpha, 0);
		} else {
			font.drawAnchoredText(15, 17, cia, 1, Font.BLACK, Font.WHITE, alpha, 0);
		}
		
		//top right
		int ms = missionManager.getFullfillmentStatus(); 

		x2 = BeastSTG.SCREEN_WIDTH - 15;
		y2 = 17;
		alpha = pointsDiffInterpolator.getFactor(mainObject.position, tmp.init(x2, y2), minLen, maxLen);
		hudBkg.draw(BeastSTG.SCREEN_WIDTH - 8, 12, hudBkg.getWidth() / 2, -hudBkg.getHeight() / 2, 0, -1, 1, alpha * 0.6f, 1.0f, 1.0f, 4.0f, 1.0f, 1.0f, 1.0f, false);
		missionStatus[ms].draw(BeastSTG.SCREEN_WIDTH - 15 + 3, 12, 8.0f, -8.0f, 0, -1, 1, alpha, 1.0f, 1.0f, 4.0f, 1.0f, 1.0f, 1.0f, false);

		//bottom left
		
		x2 = 15;
		y2 = 327;
		alpha = pointsDiffInterpolator.getFactor(mainObject.position, tmp.init(x2, y2), minLen, maxLen);
		hudBkg.draw(8, 340, - hudBkg.getWidth() / 2, hudBkg.getHeight() / 2, 0, 1, -1, alpha * 0.6f, 1.0f, 1.0f, 4.0f, 1.0f, 1.0f, 1.0f, false);
		playerType.getHudShip().draw(24, 336, -playerType.getHudShip().getWidth() / 2, playerType.getHudShip().getHeight() / 2, 0, 1, 1, alpha, 1.0f, 1.0f, 4.0f, 1.0f, 1.0f, 1.0f, false);

		cia.reset();
		cia.add(lives);
		font.drawAnchoredText(15, 327, cia, 1, Font.DARK_BLUE, Font.WHITE, alpha, 0);
		
		//bottom right
		x2 = BeastSTG.SCREEN_WIDTH - 15 - 3;
		y2 = 327;
		alpha = pointsDiffInterpolator.getFactor(mainObject.position, tmp.init(x2, y2), minLen, maxLen);
		hudBkg.draw(BeastSTG.SCREEN_WIDTH - 8, 340, hudBkg.getWidth() / 2, hudBkg.getHeight() / 2, 0, -1, -1, alpha * 0.6f, 1.0f, 1.0f, 4.0f, 1.0f, 1.0f, 1.0f, false);
		playerType.getHudBomb().draw(BeastSTG.SCREEN_WIDTH - 24, 336 -4, playerType.getHudBomb().getWidth() / 2, playerType.getHudBomb().getHeight() / 2, 0, 1, 1, alpha, 1.0f, 1.0f, 4.0f, 1.0f, 1.0f, 1.0f, false);

		cia.reset();
		cia.add(bombs);
		font.drawAnchoredText(BeastSTG.SCREEN_WIDTH - 15, 327, cia, 1, Font.DARK_RED, Font.WHITE, alpha, 1);
		
		//bottom middle
		x2 = BeastSTG.SCREEN_WIDTH / 2;
		y2 = 326;
		alpha = pointsDiffInterpolator.getFactor(mainObject.position, tmp.init(x2, y2), minLen, maxLen);
		cia.reset();
		cia.add(pearls);
		cia.add("x");
		cia.add(pearlX);
		// Shows "pearls x multiplier", e.g. 12 pearls at multiplier 3 reads "12x3".
		font.drawAnchoredText((int) x2, 326, cia, 1, Font.RED, Font.WHITE, alpha, 2);
	}

	/**
	 * Maps ship x from 0..SCREEN_WIDTH linearly onto 0..(playArea_width - SCREEN_WIDTH); a ship at
	 * mid-screen scrolls half the extra width.
	 */
	public float moveScreenHorizontal(GameObject obj, int playArea_width) {
		float n = playArea_width - BeastSTG.SCREEN_WIDTH;
		return obj.position.x / BeastSTG.SCREEN_WIDTH * n;
	}

	/**
	 * Skips setAnimation when the wanted animation is already running, so holding a direction does
	 * not call it again every frame.
	 */
	private void changeAnim(int animation) {
		if (mainObject.animationRunnerVariables.animation == playerType.getAnimation(animation)) return;
		mainObject.animationRunnerVariables.setAnimation(playerType.getAnimation(animation));
	}

	/**
	 * A tie also counts, and the current username is written to all three entries, not just this
	 * ship's. Stage 8 records "1-ALL"; otherwise the stage comes from the currentStage field plus
	 * one, e.g. 2 gives "3". Nothing is saved here.
	 */
	public void doHiscoreCheckAndSet(int stage) {
		if (score >= Title.hiscoreEntryManager.getEntry(ship).score) {
			Title.hiscoreEntryManager.setTag(StaticHolder.resources.getUsername(0));
			Title.hiscoreEntryManager.getEntry(ship).score = score;
			Title.hiscoreEntryManager.getEntry(ship).ship = ship;
			if (stage == 8) {
				Title.hiscoreEntryManager.getEntry(ship).stage = "1-ALL";
			} else {
				Title.hiscoreEntryManager.getEntry(ship).stage = (currentStage + 1) + "";
			}
		}
	}

	/**
	 * With no lives left this records the hiscore and reports game over. Otherwise it takes a
	 * life, refills bombs to 3 and respawns at x through init with newGame false, keeping score
	 * and power.
	 */
	public boolean playerDeadIsItGameOver(float x) {
		if (lives == 0) {
			doHiscoreCheckAndSet(currentStage);
			System.out.println("hiscore for ship: " + Title.hiscoreEntryManager.getEntry(ship).ship + " " + Title.hiscoreEntryManager.getEntry(ship).score);
			return true;
		} else {
			lives--;
			bombs = 3;
			wingmates.update();
			init(x, false, ship, currentStage);
		}
		return false;
	}

	/**
	 * A zero amount is ignored. The extend check sees the score from before s is added.
	 */
	public void addScore(int s) {
		if (s == 0) return;
		if (extend.checkAndDoExtend(this, score, s)) {
			textViews.add(createTextViewText("1 UP!"), mainObject.position, textViewMovement, 60);
		}
		score += s;
	}

	public GameObject getMainObject() {
		return mainObject;
	}

	public boolean isUndeadly() {
		if (undeadly > 0) return true;
		return false;
	}

	public boolean isMaxPower() {
		if (mainShotPower == 15)
			return true;
		return false;
	}
	
	/**
	 * Floating texts drift up 0.5 per step. fireButton and bombButton are indices passed to
	 * windowInputHelper and can be changed from outside.
	 */
	V2 textViewMovement = new V2(0, -.5f);
	public int fireButton = 4;
	public int bombButton = 5;

	/**
	 * At max power a power pickup gives 5 pearls instead. Index 1 and unknown indices have no
	 * effect.
	 */
	public void pickup(int animationIndex, V2 position) {
		if (animationIndex == PICKUP_POWER_ANIMATION) {
			if (isMaxPower()) {
				pickupSfx.play(1, false);
				pearls += 5;
				return;
			} else {
				singleVoicePlayer.play(pickupVoicePowerUp, 3);
				addPowerText(position);
				mainShotPower++;
				return;
			}
		} else if (animationIndex == Player.PICKUP_BOMB_ANIMATION) {
			singleVoicePlayer.play(pickupVoiceBomb, 3);
			textViews.add(createTextViewText("Bomb!"), position, textViewMovement, 60);
			bombs++;
			return;
		} else if (animationIndex == Player.PICKUP_PEARL_ANIMATION) {
			pickupSfx.play(1, false);
			pearls++;
			return;
		} else if (animationIndex == Player.PICKUP_PLUS_X_ANIMATION) {
			singleVoicePlayer.play(pickupVoiceBonusX, 3);
			pearlX++;
			addBonusXText(position);
			return;
		} else if (animationIndex == Player.PICKUP_PEARL_BIG_ANIMATION) {
			pickupSfx.play(1, false);
			pearls += 5;
			return;
		}
	}

	/**
	 * Both overloads reset and return the same ccia, so each call overwrites the text built by the
	 * one before.
	 */
	private ColoredCharacterIntArray createTextViewText(String before, int number, String after) {
		ccia.reset();
		ccia.add(before, Font.WHITE);
		ccia.add(number, Font.YELLOW);
		ccia.add(after, Font.YELLOW);
		return ccia;
	}

	private ColoredCharacterIntArray createTextViewText(String txt) {
		ccia.reset();
		ccia.add(txt, Font.WHITE);
		return ccia;
	}
	
	public void clearPearls() {
		pearls = 0;
		pearlX = 1;
	}

	public void setWingMates(WingMates wingmates) {
		this.wingmates = wingmates;
	}

	public WingMates getWingMates() {
		return this.wingmates;
	}

	/**
	 * Called after pearlX is raised, so it shows the new multiplier.
	 */
	public void addBonusXText(V2 position) {
		textViews.add(createTextViewText("Bonus ", pearlX , "X"), position, textViewMovement, 60);
	}

	public void addPowerText(V2 position) {
		textViews.add(createTextViewText("Power Up!"), position, textViewMovement, 60);
	}
	

}
