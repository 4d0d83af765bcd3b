/*
 * Runs the game layer that the engine calls back into. It takes per-player input, per-frame
 * updates, object creation, death and collision events, layer drawing and window button actions.
 * Window actions and game events only set flags or counters. frameUpdate consumes at most one of
 * these flags per frame, stores a pending action and starts a fade-to-black, and transitionInDone
 * then carries the action out: loading a stage or character select, or returning to the menu.
 * player1 and player2 point at one of four character pairs chosen when a game starts. Two hiscore
 * lists, campaign at index 0 and score rush at index 1, are loaded at init and saved on menu
 * returns and on quit.
 */
package com.syrarix.games;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.transitions.FadeBlackTransition;
import com.syrarix.engine.transitions.Transition;
import com.syrarix.engine.transitions.TransitionListener;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.HiscoreList;
import com.syrarix.engine.util.PlayerProgress;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.windowsystem.BackgroundCollection;
import com.syrarix.engine.windowsystem.Window;
import com.syrarix.engine.windowsystem.WindowActionListener;
import com.syrarix.engine.windowsystem.WindowButton;
import com.syrarix.engine.windowsystem.WindowCollection;
import com.syrarix.engine.windowsystem.WindowComponent;
import com.syrarix.engine.windowsystem.WindowHiscoreConfig;
import com.syrarix.engine.windowsystem.WindowHiscoreList;
import com.syrarix.engine.windowsystem.WindowsFocusGroupCollection;

/**
 * One instance serves as the engine callback, the window action listener and the transition
 * listener. Every fade started here passes this object, so transitionInDone always returns to the
 * same state machine that started the fade.
 */
public class Oscar implements EngineCallback, WindowActionListener, TransitionListener {
	// Platform
	private int platform;
	
	// Game constants
	public static final int STAGE_BONUS_TRANSITION_COUNTER_MAXC = 60*6;
	public static final int STAGE_TRANSITION_COUNTER_MAXC = 60*6;
	/**
	 * Values stored in action just before a fade starts; transitionInDone branches on them once
	 * the screen is black. The value 5 is not used.
	 */
	private static final int START_GAME = 0;
	private static final int NEW_STAGE = 1;
	private static final int BACK_TO_MENU = 2;
	private static final int BACK_TO_MENU_SHOW_HISCORE_LIST_NC = 3;			// Non campaign hiscore list
	private final static int SHOW_CHAR_SELECT = 4;
	private static final int BACK_TO_MENU_SHOW_HISCORE_LIST_SR = 6;			// Score Rush hiscore list
	private static final int BACK_TO_MENU_DD = 7;
	/**
	 * Stored in mode, alongside SCORE_RUSH (13), so transitionInDone knows whether to load the
	 * first campaign stage or the score rush scene.
	 */
	private final static int NORMAL = 0;
	
	// Stages
	public final static int STAGE_ONE_A = 0;
	public final static int STAGE_ONE_B = 1;
	public final static int STAGE_ONE_C = 2;
	public final static int STAGE_ONE_D = 3;
	public final static int STAGE_ONE_ENDING = 4;
	public final static int STAGE_TWO_A = 5;
	public final static int STAGE_TWO_B = 6;
	public final static int STAGE_TWO_C = 7;
	public final static int STAGE_TWO_D = 8;
	public final static int BONUS_STAGE_A = 10;
	public final static int BONUS_STAGE_B = 11;
	public final static int BONUS_STAGE_C = 12;
	public final static int SCORE_RUSH = 13;
	
	// General stuff
	public int stage;
	private int action;
	private ControlConfigScreen controls;
	/**
	 * NORMAL or SCORE_RUSH; read only when a START_GAME fade completes.
	 */
	private int mode;
	
	// Players
	private BasePlayer scoreRushPlayer1;
	private BasePlayer scoreRushPlayer2;
	private BasePlayer normalPlayer1;
	private BasePlayer normalPlayer2;
	private BasePlayer fasterPlayer1;
	private BasePlayer fasterPlayer2;
	private BasePlayer humanPlayer1;
	private BasePlayer humanPlayer2;
	private BasePlayer player1;
	private BasePlayer player2;
	/**
	 * Scroll offset of the camera in map pixels. It is passed to the players on every update and
	 * subtracted from object positions when placing event texts on screen.
	 */
	public V2 backgroundPosition = new V2();
	public int screenWidth;
	public int screenHeight;
	public int mapWidth;
	public int mapHeight;
	/**
	 * False in menus and character select, true from the first prepareForStage until
	 * backToMainMenu. frameUpdate, draw and willDrawLayer skip all game logic while it is false.
	 */
	public boolean gameIsOn = false;
	/**
	 * Scratch text buffer with capacity 20, handed to both players' drawHud calls each frame.
	 */
	private CharacterIntArray characterIntArray = new CharacterIntArray(20);
	/**
	 * Counts up once per drawn game frame and is passed to drawHud as a blink phase.
	 */
	private int blinkCounter;
	/**
	 * Loaded with 180 by prepareForStage. When frameUpdate counts it down to 0 it hides the
	 * stage's get-ready window.
	 */
	private int stagePrepareCounter = 0;
	
	// Texts and text handlers
	private String pressStartText;
	/**
	 * Forced to false on the PC platform, so splash timing alone decides when the title window
	 * appears.
	 */
	private boolean usePressStartScreen;
	public EventTextHandler eventTextHandler;
	private String saveFileNameNC;
	private String saveFileNameSR;
	/**
	 * Event ids registered with eventTextHandler in the constructor; the 14 ids 0 to 13 match the
	 * handler's first constructor argument.
	 */
	public static final int EVENT_POWERUP = 0;
	public static final int EVENT_SCORE_1000 = 1;
	public static final int EVENT_DASH = 2;
	public static final int EVENT_JUMP = 3;
	public static final int EVENT_GRENADE = 4;
	public static final int EVENT_ORB = 5;
	public static final int EVENT_STAR = 6;
	public static final int EVENT_ENERGY = 7;
	public static final int EVENT_ROCKET = 8;
	public static final int EVENT_LASER = 9;
	public static final int EVENT_HOMING = 10;
	public static final int EVENT_SMART_BOMB = 11;
	public static final int EVENT_SCORE_10000 = 12;
	public static final int EVENT_SCORE_30000 = 13;
	
	// Game conditions
	private static final int UNHANDLED = 0;
	private static final int NO = 1;
	private static final int YES = 2;
	
	// Second player start button
	private int SECOND_PLAYER_START_BUTTON = 6;
	
	// Stage clear stuff
	BonusStageClear bonusStageClear = new BonusStageClear();
	NormalStageClear normalStageClear = new NormalStageClear();
	
	// Game flags
	private boolean timeToStartGame = false;
	/**
	 * Set to 120 when both players are dead. While it runs, frameUpdate returns early each frame,
	 * so stage, auto-scroll and event-text logic stop until the fade back to the menu starts.
	 */
	public int gameOver = 0;				// 0 = no, otherwise counts down to the transition back to the menu
	
	// Other
	private WindowsFocusGroupCollection windowsFocusGroupCollection;
	private SoundAdapter mainFireSound;
	private SoundAdapter pickupSound;
	private SoundAdapter explosionSound;
	private SoundAdapter pickupStarSound;
	private SoundAdapter captiveSound;
	/**
	 * Collected stars on the current stage, reset by prepareForStage. draw shows three slots, and
	 * exactly 3 at the end of stages ONE_A to ONE_C sends the game to a bonus stage.
	 */
	public int numberOfStars;
	/**
	 * Frames left until currentStageClear.action runs; set to 180 by stageClear and to 60 by
	 * goldStarCollected.
	 */
	private int stageClearCounter;
	/**
	 * One-shot requests set by actionFired and cleared by frameUpdate when it starts the matching
	 * fade; the two hiscore variants also save their list first.
	 */
	private boolean backToMainMenuActive;
	private boolean backToMainMenuAndShowHiscoreNCActive;
	private boolean backToMainMenuAndShowHiscoreSRActive;
	/**
	 * False until the splash and press-start gate are passed; until then frameUpdate does nothing
	 * else.
	 */
	private boolean startPressed;
	/**
	 * Reported to the engine through shouldQuit. It is set by exit actions and by a purchase
	 * result of NO while no game is running, and cleared by quickInit.
	 */
	private boolean quitGame = false;
	public int stageTransitionCounter;
	/**
	 * Shared by every scene change; transitionInDone does the actual work once it has faded in.
	 */
	private FadeBlackTransition fadeToBlack;
	private Image2D pressStartBkg;
	/**
	 * Template objects for secondary weapons, one set per player, loaded in engineInitialized.
	 * emmiterWillCreate returns them in place of grenade emissions.
	 */
	private GameObject laser;
	private GameObject laser2;
	private GameObject rocket;
	private GameObject rocket2;
	private GameObject homing;
	private GameObject homing2;
	/**
	 * Frames left before the main fire sound may play again; decremented at the start of every
	 * frameUpdate.
	 */
	private int playMainFireSoundThisFrame;
	/**
	 * Set when a boss appears. frameUpdate then scrolls right one pixel per frame until within 8
	 * pixels of the map end.
	 */
	private boolean autoScrollToEnd;
	/**
	 * The object whose energy the boss bar shows, with its starting energy as the divisor. It is
	 * null when no bar should be drawn.
	 */
	private GameObject bossMeter;
	private int bossMeterEnergyMax;
	/**
	 * Cleared at the start of stages ONE_A and TWO_A to TWO_D, and set while the ending raft is
	 * being touched. It is not read in this class.
	 */
	public boolean skipRightEdgeCheck;
	public String musicTitle;
	public String musicBoss;
	public String musicStage1;
	public String musicStage2;
	public String musicStage3;
	public String musicStage4;
	public String musicEnding;
	public String musicGain;
	public String charSelectMusic;
	/**
	 * Counts raft collisions on the ending stage. The good-ending window appears when it reaches
	 * exactly 200.
	 */
	private int goodEndingDownCounting;
	/**
	 * Set by the buy action so that the next frame clears the shown window. If the game is still a
	 * trial and reCheckBuy is 0, the window is left shown.
	 */
	private boolean clearWindow;
	private boolean showBuy;
	private StageClearListener currentStageClear;
	private Image2D emptyStar;
	private Image2D star;
	private Image2D goldStar;
	private Image2D splash;
	/**
	 * One of UNHANDLED, NO or YES; consumed and reset by the next frameUpdate that passes the
	 * start gate.
	 */
	private int failedToBuyGame = 0;
	/**
	 * Not cleared by frameUpdate, only by transitionInDone, so the character-select branch repeats
	 * every frame until the fade finishes.
	 */
	private boolean changeSceneToCharSelect;
	private boolean startScoreRush = false;
	/**
	 * Chosen by the version passed to the constructor. Only 1 and 2 set it; any other value leaves
	 * it null, and the constructor's next use then throws NullPointerException.
	 */
	OscarConfig oscarConfig;
	PlayerUtil playerUtil1;
	PlayerUtil playerUtil2;
	/**
	 * Separate state objects for each character and slot, so switching pairs between games does
	 * not share variables.
	 */
	private PlayerVariables player1Variables;
	private PlayerVariables player2Variables;
	private PlayerVariables player1FastVariables;
	private PlayerVariables player2FastVariables;
	private PlayerVariables player1SCVariables;
	private PlayerVariables player2SCVariables;
	private PlayerVariables player1HumanVariables;
	private PlayerVariables player2HumanVariables;
	/**
	 * Frames left after a purchase attempt before the trial state is checked again; starts at 300.
	 */
	private int reCheckBuy;
	/**
	 * Splash frames left. It starts at 180 on one platform and 0 elsewhere, and it gates both the
	 * title window and the press-start screen.
	 */
	int splashTimer = 0;
	private CharacterIntArray sponsorText;
	private boolean failedToUploadHiscore;
	private CharacterIntArray scoreRushTimeCIA;
	private CharacterIntArray scoreRushTimerText;
	private CharacterIntArray scoreRushTimerTextOver;
	/**
	 * Score rush frames left, started at 14400. draw shows it divided by 60, so 14400 shows as
	 * 240, and any negative value shows as 0 with the time's-up text.
	 */
	private int scoreRushTime;
	private Font font;
	private Font font1616;
	/**
	 * Empty script given to the decorative explosions so they follow their properties alone.
	 */
	private Script nullScript = new Script();
	/**
	 * Spawn delay for the boss explosion burst; reset to 0 per burst and increased by delayDelta
	 * (6) for each of the 24 extra blasts.
	 */
	private int delay = 0;
	private int delayDelta = 6;
	/**
	 * One template reused for every explosion in a burst. Its position and rotation are rewritten
	 * before each addObject call.
	 */
	private GameObject explosionLargeInit = new GameObject();
	private GameObject tmpObj;
	private V2 tmpPos = new V2();
	private String pressSecondPlayerStartText = "Press Start";
	/**
	 * Set in engineInitialized; actionFired and quickInit use this field, so they need that call
	 * to have happened first.
	 */
	private Engine engine;
	
	// Constructors etc
	public Oscar(int platform, String pressStartText, boolean usePressStartScreen, int version) {
		this.platform = platform;
		this.pressStartText = pressStartText;
		this.usePressStartScreen = usePressStartScreen;
		
		// On this platform the splash runs 180 frames and the join button becomes 4, so joining
		// and pausing use different buttons.
		if (platform == GameStart.OUYA) {
			splashTimer = 180;
			SECOND_PLAYER_START_BUTTON = 4;
			pressSecondPlayerStartText = "Press Jump";
		}
		
		if (platform == GameStart.PC) {
			this.usePressStartScreen = false;
		}
		
		scoreRushTimeCIA = new CharacterIntArray(3);
		scoreRushTimerText = new CharacterIntArray(8);
		scoreRushTimerTextOver = new CharacterIntArray(10);
		
		if (version == 1) {
			oscarConfig = new Oscar1Config();
		} else if (version == 2) {
			oscarConfig = new Oscar2Config();
		}
		
		saveFileNameNC = oscarConfig.getSaveName();
		// Score rush hiscores are saved under the campaign name plus "_SR", so each configuration
		// keeps two separate files.
		saveFileNameSR = saveFileNameNC + "_SR";
		
		musicTitle = oscarConfig.getMusicTitle();
		musicBoss = oscarConfig.getMusicBoss();
		musicEnding = oscarConfig.getMusicEnding();
		musicStage1 = oscarConfig.getMusicStage(0);
		musicStage2 = oscarConfig.getMusicStage(1);
		musicStage3 = oscarConfig.getMusicStage(2);
		musicStage4 = oscarConfig.getMusicStage(3);
		musicGain = oscarConfig.getMusicGain();
		charSelectMusic = oscarConfig.getMusicCharSelect();
		
		// Each text is keyed by its EVENT_ id; objectDead separately asks the handler for score
		// texts.
		eventTextHandler = new EventTextHandler(14, 10);
		eventTextHandler.addText(EVENT_POWERUP, "Power!");
		eventTextHandler.addText(EVENT_SCORE_1000, "1000");
		eventTextHandler.addText(EVENT_DASH, "Dash!");
		eventTextHandler.addText(EVENT_JUMP, "Jump!");
		eventTextHandler.addText(EVENT_GRENADE, "Grenades!");
		eventTextHandler.addText(EVENT_ORB, "Orb!");
		eventTextHandler.addText(EVENT_STAR, "Star!");
		eventTextHandler.addText(EVENT_ENERGY, "Refill!");
		eventTextHandler.addText(EVENT_ROCKET, "Rockets!");
		eventTextHandler.addText(EVENT_LASER, "Laser!");
		eventTextHandler.addText(EVENT_HOMING, "Homing!");
		eventTextHandler.addText(EVENT_SMART_BOMB, "Orbital!");
		eventTextHandler.addText(EVENT_SCORE_10000, "10000");
		eventTextHandler.addText(EVENT_SCORE_30000, "30000");
		
		// Start with the normal clear handler; goldStarCollected switches to the bonus one.
		currentStageClear = normalStageClear;
	}
	
	/**
	 * Fills the campaign list with five fallback entries when no save can be loaded.
	 * hiscoreListHolder is created in createWindows, so createWindows must run before
	 * engineInitialized calls this.
	 */
	private void setDefaultHiscoreListNC() {
		hiscoreListHolder[0].add(200000, "gamer01", 0);
		hiscoreListHolder[0].add(100000, "Juno", 0);
		hiscoreListHolder[0].add(50000, "Kip", 0);
		hiscoreListHolder[0].add(20000, "blip", 0);
		hiscoreListHolder[0].add(1000, "zoomer", 0);
	}

	/**
	 * Same fallback entries for the score rush list, used when its save file fails to load.
	 */
	private void setDefaultHiscoreListSR() {
		hiscoreListHolder[1].add(200000, "gamer01", 0);
		hiscoreListHolder[1].add(100000, "Juno", 0);
		hiscoreListHolder[1].add(50000, "Kip", 0);
		hiscoreListHolder[1].add(20000, "blip", 0);
		hiscoreListHolder[1].add(1000, "zoomer", 0);
	}
	
	@Override
	public void mainCharacterUpdate(int playerIndex, WindowInputHelper inputAdapter, Engine engine) {
		if (playerIndex == 0) {
			if (controls.active) {
				controls.update(0, inputAdapter, engine);
				return;
			}
			
			// Joining creates the character at the current scroll position and gives it 180 frames
			// of invulnerable flashing. The join check comes before the pause check, so an
			// inactive player never reaches the pause branch with that button.
			if (!player1.isActive() && inputAdapter.isPressedUnrepeated(SECOND_PLAYER_START_BUTTON)) {
				player1.setActive(true);
				player1.createAndAddMainCharacter(engine, backgroundPosition);
				player1.setUndeadFlashingCounter(180);
				inputAdapter.setButtonUnrepeat(SECOND_PLAYER_START_BUTTON, false);
			} else if (inputAdapter.isPressedUnrepeated(6)) {
				engine.windowCollection.showWindow("pause_menu", true);
			} else {
				player1.update(inputAdapter, engine, backgroundPosition, this);
			}
		} else if (playerIndex == 1) {
			// Player 2 follows the same order of checks as player 1, so both slots behave
			// identically.
			if (controls.active) {
				controls.update(1, inputAdapter, engine);
				return;
			}
			
			if (!player2.isActive() && inputAdapter.isPressedUnrepeated(SECOND_PLAYER_START_BUTTON)) {
				player2.setActive(true);
				player2.createAndAddMainCharacter(engine, backgroundPosition);
				player2.setUndeadFlashingCounter(180);
				inputAdapter.setButtonUnrepeat(SECOND_PLAYER_START_BUTTON, false);
			} else if (inputAdapter.isPressedUnrepeated(6)) {
				engine.windowCollection.showWindow("pause_menu", true);
			} else {
				player2.update(inputAdapter, engine, backgroundPosition, this);
			}
		}
	}

	@Override
	public V2 getBackgroundPosition() {
		return backgroundPosition;
	}

	@Override
	public void engineInitialized(Engine engine, AdapterCollection adapterCollection, GameObjectPropertiesCollection gameObjectPropertiesCollection) {
		this.engine = engine;
		scoreRushTimerText.reset();
		scoreRushTimerText.add("TIME");
		scoreRushTimerTextOver.reset();
		scoreRushTimerTextOver.add("Time's up!");
		
		// Each template is loaded once here and reused for every shot; emmiterWillCreate only
		// moves it to the emitter's position.
		laser = new GameObject();
		laser.setProperties(gameObjectPropertiesCollection.get("plasma.g2d"));
		laser2 = new GameObject();
		laser2.setProperties(gameObjectPropertiesCollection.get("plasma_2.g2d"));
		rocket = new GameObject();
		rocket.setProperties(gameObjectPropertiesCollection.get("main_rocket.g2d"));
		rocket2 = new GameObject();
		rocket2.setProperties(gameObjectPropertiesCollection.get("main_rocket_2.g2d"));
		homing = new GameObject();
		homing.setProperties(gameObjectPropertiesCollection.get("main_homing.g2d"));
		homing2 = new GameObject();
		homing2.setProperties(gameObjectPropertiesCollection.get("main_homing_2.g2d"));
		
		playerUtil1 = new PlayerUtil();
		playerUtil2 = new PlayerUtil();

		player1Variables = new PlayerVariables();
		player2Variables = new PlayerVariables();
		player1FastVariables = new PlayerVariables();
		player2FastVariables = new PlayerVariables();
		player1SCVariables = new PlayerVariables();
		player2SCVariables = new PlayerVariables();
		player1HumanVariables = new PlayerVariables();
		player2HumanVariables = new PlayerVariables();
		
		// The explosion template uses screen-relative positions, which lets objectDead scatter
		// blasts over the 352 by 192 screen.
		explosionLargeInit.setProperties(gameObjectPropertiesCollection.get("explosion.g2d"));
		explosionLargeInit.relative.value = RelativeType.SCREEN;
		
		normalPlayer1 = new Player(pressSecondPlayerStartText, engine, playerUtil1, player1Variables, gameObjectPropertiesCollection.get("main_char.g2d"), "main_pod.g2d", 90, 160, gameObjectPropertiesCollection, 0, engine.getScriptCollection());
		normalPlayer2 = new Player(pressSecondPlayerStartText, engine, playerUtil2, player2Variables, gameObjectPropertiesCollection.get("main_char_2.g2d"), "main_2_pod.g2d", 64, 160, gameObjectPropertiesCollection, 1, engine.getScriptCollection());
		fasterPlayer1 = new FasterPlayer(pressSecondPlayerStartText, engine, playerUtil1, player1FastVariables, gameObjectPropertiesCollection.get("main_new_char.g2d"), "main_pod.g2d", 90, 160, gameObjectPropertiesCollection, 0, engine.getScriptCollection());
		fasterPlayer2 = new FasterPlayer(pressSecondPlayerStartText, engine, playerUtil2, player2FastVariables, gameObjectPropertiesCollection.get("main_new_char_2.g2d"), "main_2_pod.g2d", 64, 160, gameObjectPropertiesCollection, 1, engine.getScriptCollection());
		scoreRushPlayer1 = new ScoreRushPlayer(engine, playerUtil1, player1SCVariables, gameObjectPropertiesCollection.get("main_new_char.g2d"), "main_pod.g2d", 90, 160, gameObjectPropertiesCollection, 0, engine.getScriptCollection());
		scoreRushPlayer2 = new ScoreRushPlayer(engine, playerUtil2, player2SCVariables, gameObjectPropertiesCollection.get("main_new_char_2.g2d"), "main_2_pod.g2d", 64, 160, gameObjectPropertiesCollection, 1, engine.getScriptCollection());
		humanPlayer1 = new HumanPlayer(pressSecondPlayerStartText, engine, playerUtil1, player1HumanVariables, gameObjectPropertiesCollection.get("main_human_1.g2d"), "main_pod.g2d", 90, 160, gameObjectPropertiesCollection, 0, engine.getScriptCollection());
		humanPlayer2 = new HumanPlayer(pressSecondPlayerStartText, engine, playerUtil2, player2HumanVariables, gameObjectPropertiesCollection.get("main_human_2.g2d"), "main_2_pod.g2d", 64, 160, gameObjectPropertiesCollection, 1, engine.getScriptCollection());
		// Default pair until a start action chooses another.
		player1 = normalPlayer1;
		player2 = normalPlayer2;
		
		
		
		// The map width comes from the shown scene, while the screen size is tiles on screen times
		// the tile size of map 0. frameUpdate compares the two to stop the intro auto-scroll.
		int map = engine.loadAndShowScene(oscarConfig.getIntroScene(), null);
		mapWidth = engine.background.getMap(map).getWidth();
		screenWidth = engine.background.screenWidthInTiles * engine.background.getMap(0).getTileWidth();
		mapHeight = engine.background.getMap(map).getHeight();
		screenHeight = engine.background.screenHeightInTiles * engine.background.getMap(0).getTileHeight();
		// The fade covers 352 by 192, the screen size used throughout this class.
		fadeToBlack = new FadeBlackTransition(adapterCollection.getImage2DFactory().create("images/white32x32.png"), 352, 192);
		mainFireSound = engine.soundEffectCollection.get("sounds/shoot1.wav");
		pickupStarSound = engine.soundEffectCollection.get("sounds/pjong1.wav");
		pickupSound = engine.soundEffectCollection.get("sounds/bejong.wav");
		explosionSound = engine.soundEffectCollection.get("sounds/explosion1.wav");
		captiveSound = engine.soundEffectCollection.get("sounds/pjong2.wav");
		pressStartBkg = engine.imageCollection.getImage("press_start_background.png");
		emptyStar = engine.imageCollection.getImage("star_empty.png");
		star = engine.imageCollection.getImage("star_a0.png");
		goldStar = engine.imageCollection.getImage("star_gold_a0.png");
		splash = engine.imageCollection.getImage("rgcd_logo.png");
		sponsorText = new CharacterIntArray("Sponsored by sponsor.example");
		// Each music title is looked up once here, before play starts; afterwards the collection
		// is only asked to play or stop by name.
		engine.musicCollection.get(musicTitle);
		engine.musicCollection.get(musicStage1);
		engine.musicCollection.get(musicStage2);
		engine.musicCollection.get(musicStage3);
		engine.musicCollection.get(musicStage4);
		engine.musicCollection.get(musicBoss);
		engine.musicCollection.get(musicEnding);
		engine.musicCollection.get(musicGain);
		engine.musicCollection.get(charSelectMusic);
		engine.musicCollection.play(musicTitle, true);
		engine.animatedObjects.add("smart_bomb.p2d");
		engine.gameObjectManager.setEnemyBulletRotationOnCollisionArea(true);
		Font font16 = engine.getFontCollection().getFont("font_16h.png");
		Font fontSpecial = engine.getFontCollection().getFont("font_special_xbox.png");
		controls = new ControlConfigScreen(font, font16, fontSpecial, playerUtil1, playerUtil2);
		
		// If a saved list cannot be loaded, the default entries are used instead, so both lists
		// always have content.
		if (!StaticHolder.resources.loadHiscores(hiscoreListHolder[0].getList(), saveFileNameNC)) {
			setDefaultHiscoreListNC();
		}

		if (!StaticHolder.resources.loadHiscores(hiscoreListHolder[1].getList(), saveFileNameSR)) {
			setDefaultHiscoreListSR();
		}
	}

	@Override
	public boolean frameUpdate(Engine engine, WindowInputHelper[] inputAdapters) {
		if (playMainFireSoundThisFrame > 0) {
			playMainFireSoundThisFrame--;
		}
		
		// Before the start gate nothing else runs; the title window appears once the splash has
		// ended and either no press-start screen is used or a controller presses button 6.
		if (!startPressed) {
			if (splashTimer > 0) {
				splashTimer--;
			}
			
			if (splashTimer == 0 && (!usePressStartScreen || (inputAdapters[0].isPressedUnrepeated(6) || inputAdapters[1].isPressedUnrepeated(6)))) {
				engine.windowCollection.showWindow(oscarConfig.getTitleScreenWindow(), true);
				startPressed = true;
				return true;
			}
			return false;
		}

		// Upload failures are reported here rather than inside actionFired, so the window change
		// happens during the frame update.
		if (failedToUploadHiscore) {
			failedToUploadHiscore = false;
			engine.windowCollection.showWindow("failed_to_upload_hiscore", true);
		}
		
		// A purchase result is shown or acted on once, then cleared. NO quits only from the menus;
		// in-game it is ignored.
		if (failedToBuyGame != 0) {
			if (failedToBuyGame == YES) {
				engine.windowCollection.showWindow("failed_to_buy", true);
			} else if (!gameIsOn) {
				quitGame = true;
			}
			failedToBuyGame = 0;
		}
		
		if (changeSceneToCharSelect) {
			action = SHOW_CHAR_SELECT;
			engine.transitionManager.startTransition(fadeToBlack, 60, this);
			return true;
		}
		
		// Stage -1 marks the time between the request and the fade completing; transitionInDone
		// chooses the real first stage from mode.
		if (timeToStartGame) {
			timeToStartGame = false;
			action = START_GAME;
			mode = NORMAL;
			stage = -1;
			engine.transitionManager.startTransition(fadeToBlack, 60, this);
			return true;
		}

		if (startScoreRush) {
			startScoreRush = false;
			action = START_GAME;
			mode = SCORE_RUSH;
			stage = -1;
			// 60*60*4 = 14400 frames, displayed as 240 by draw.
			scoreRushTime = 60*60*4;
			
			engine.transitionManager.startTransition(fadeToBlack, 60, this);
			return true;
		}
		
		// When the count reaches 0, the get-ready window shown by prepareForStage is hidden.
		if (stagePrepareCounter > 0) {
			stagePrepareCounter--;
			if (stagePrepareCounter == 0) {
				engine.windowCollection.showWindow("", false);
			}
		}
		
		// In menus the intro map scrolls right 2 pixels per frame and stops once within 2 pixels
		// of its end. Only the intro scene scrolls, not character select.
		if (!gameIsOn) {
			if (oscarConfig.getIntroScene().equals(engine.getSceneName()) && backgroundPosition.x < mapWidth - screenWidth - 2) {
				backgroundPosition.x += 2;
			}
			
			if (showBuy) {
				engine.windowCollection.showWindow("trial_game_2", true);
				showBuy = false;
			}
			
			return true;
		}
		
		// A score rush ends when the scroll comes within 16 pixels of the map end. Scores go to
		// the score rush list, and the gain jingle and completion window start. The isWindowShown
		// check stops this from repeating while that window is up.
		if (stage == SCORE_RUSH) {
			if (backgroundPosition.x >= mapWidth - screenWidth - 16) {
				if (!engine.windowCollection.isWindowShown()) {
					addScoresToHiscore(engine, 1);
					engine.musicCollection.stop();
					engine.musicCollection.get(musicGain).play(1, false);
					engine.windowCollection.showWindow("stage_complete_score_rush", true);
				}
			} else {
				// The timer runs only while no window is shown, so pauses and dialogs stop it.
				// After 0 it keeps going negative, which draw shows as time up.
				if (!engine.windowCollection.isWindowShown()) {
					scoreRushTime--;
					
					// At 10800 frames left, one minute into the rush, trial copies show the trial
					// window.
					if (scoreRushTime == 60*60*3 && StaticHolder.resources.isTrialGame("game")) {
						engine.windowCollection.showWindow("trial_game", true);
					}
					
					// At 0 each player's main character, if it is one, is marked dead and
					// shieldPower is set to 1 for both.
					if (scoreRushTime == 0) {
						if (player1.isPlayer(player1.getVariables().mainGubbe)) {
							player1.getVariables().mainGubbe.dead = true;
						}
						if (player2.isPlayer(player2.getVariables().mainGubbe)) {
							player2.getVariables().mainGubbe.dead = true;
						}
						player1.getVariables().shieldPower = 1;
						player2.getVariables().shieldPower = 1;
					}
				}
			}
		}
		
		// The stage-clear listener fires once, on the frame its counter reaches 0.
		if (stageClearCounter > 0) {
			stageClearCounter--;
			if (stageClearCounter == 0) {
				currentStageClear.action(this, engine);
			}
		}

		// Each menu return starts a fade and clears its flag in the same frame. The hiscore
		// variants save their list before the fade.
		if (backToMainMenuActive) {
			action = BACK_TO_MENU;
			engine.transitionManager.startTransition(fadeToBlack, 60, this);
			backToMainMenuActive = false;
			return true;
		}

		if (backToMainMenuAndShowHiscoreNCActive) {
			action = BACK_TO_MENU_SHOW_HISCORE_LIST_NC;
			engine.transitionManager.startTransition(fadeToBlack, 60, this);
			StaticHolder.resources.saveHiscores(hiscoreListHolder[0].getList(), saveFileNameNC);
			backToMainMenuAndShowHiscoreNCActive = false;
			return true;
		}

		if (backToMainMenuAndShowHiscoreSRActive) {
			action = BACK_TO_MENU_SHOW_HISCORE_LIST_SR;
			engine.transitionManager.startTransition(fadeToBlack, 60, this);
			StaticHolder.resources.saveHiscores(hiscoreListHolder[1].getList(), saveFileNameSR);
			backToMainMenuAndShowHiscoreSRActive = false;
			return true;
		}

		// After a purchase attempt the shown window is cleared, unless the game is still a trial
		// and no recheck is pending.
		if (clearWindow) {
			if (!StaticHolder.resources.isTrialGame("game") || reCheckBuy > 0) {
				engine.windowCollection.showWindow("", true);
			}
			clearWindow = false;
		}
		
		// Once reCheckBuy reaches 0, a game that is still a trial returns to the menu with a
		// 30-frame fade.
		if (reCheckBuy > 0) {
			reCheckBuy--;
			
			if (reCheckBuy == 0 && StaticHolder.resources.isTrialGame("game")) {
				action = BACK_TO_MENU;
				engine.transitionManager.startTransition(fadeToBlack, 60 / 2, this);
			}
		}
		
		// While counting down, nothing below runs. At 0 the destination depends on the
		// configuration and mode: a configuration whose first stage is STAGE_TWO_A goes straight
		// to the title, score rush shows its list, and the campaign shows the campaign list.
		if (gameOver > 0) {
			gameOver--;
			if (gameOver == 0) {
				if (oscarConfig.getFirstStage() == STAGE_TWO_A) {
					action = BACK_TO_MENU_DD;
				} else if (stage == SCORE_RUSH) {
					action = BACK_TO_MENU_SHOW_HISCORE_LIST_SR;
				} else {
					action = BACK_TO_MENU_SHOW_HISCORE_LIST_NC;
				}
				engine.transitionManager.startTransition(fadeToBlack, 60, this);
			}
			return true;
		}
		
		// Both players dead starts a 120-frame game-over countdown; gameOver == 0 ensures this is
		// only set once.
		if (gameOver == 0 && player1.isDead() && player2.isDead()) {
			engine.windowCollection.showWindow("game_over", true);
			gameOver = 120;
		}
		
		// While the transition counter runs, the rest of the frame is skipped. Its last tick
		// requests NEW_STAGE, and transitionInDone picks the next stage.
		if (stageTransitionCounter > 0) {
			stageTransitionCounter--;
			if (stageTransitionCounter == 0) {
				action = NEW_STAGE;
				engine.transitionManager.startTransition(fadeToBlack, 60, this);
			}
			return true;
		}
		
		// Boss fights scroll one pixel per frame until within 8 pixels of the map end. Trial
		// copies then show the trial window.
		if (autoScrollToEnd) {
			backgroundPosition.x += 1.0f;
			if (backgroundPosition.x >= mapWidth - screenWidth - 8) {
				autoScrollToEnd = false;
				
				if (StaticHolder.resources.isTrialGame("game")) {
					engine.windowCollection.showWindow("trial_game", true);
				}
			}
		}
		
		// Event texts advance only while no window covers the game.
		if (!engine.windowCollection.isWindowShown()) {
			eventTextHandler.handle(engine);
		}
		
		return true;
	}

	/**
	 * Reloads and measures the intro scene, shows the title or one of the two hiscore windows, and
	 * clears all objects. It deactivates both players, rewinds the scroll and restarts the title
	 * music. hiscorelist 0 selects the campaign window and any other value selects score rush.
	 */
	private void backToMainMenu(Engine engine, boolean showHiscoreList, int hiscorelist) {
		int map = engine.loadAndShowScene(oscarConfig.getIntroScene(), null);
		mapWidth = engine.background.getMap(map).getWidth();
		screenWidth = engine.background.screenWidthInTiles * engine.background.getMap(0).getTileWidth();
		mapHeight = engine.background.getMap(map).getHeight();
		screenHeight = engine.background.screenHeightInTiles * engine.background.getMap(0).getTileHeight();
		windowsFocusGroupCollection.focusFirst();
		if (showHiscoreList) {
			if (hiscorelist == 0) {
				engine.windowCollection.showWindow("hiscore_list_new", true);
			} else {
				engine.windowCollection.showWindow("hiscore_list_sr", true);
			}
		} else {
			engine.windowCollection.showWindow(oscarConfig.getTitleScreenWindow(), true);
		}
		engine.gameObjectManager.clearAll();
		gameIsOn = false;
		player1.setActive(false);
		player2.setActive(false);
		backgroundPosition.x = 0;
		backgroundPosition.y = 0;
		engine.musicCollection.play(musicTitle, true);
	}

	@Override
	public GameObject emmiterWillCreate(Engine engine, GameObject gameObject, GameObject createdBy) {
		if ("grenade_1.g2d".equals(gameObject.propertiesName)) {
			if (player1.getCurrentSecondaryWeapon() == 1) {
				laser.setPositionAndDirection(gameObject);
				return laser;
			} else if (player1.getCurrentSecondaryWeapon() == 3) {
				rocket.setPositionAndDirection(gameObject);
				return rocket;
			} else if (player1.getCurrentSecondaryWeapon() == 2) {
				homing.setPositionAndDirection(gameObject);
				return homing;
			}
		}
		if ("grenade_2.g2d".equals(gameObject.propertiesName)) {
			if (player2.getCurrentSecondaryWeapon() == 1) {
				laser2.setPositionAndDirection(gameObject);
				return laser2;
			} else if (player2.getCurrentSecondaryWeapon() == 3) {
				rocket2.setPositionAndDirection(gameObject);
				return rocket2;
			} else if (player2.getCurrentSecondaryWeapon() == 2) {
				homing2.setPositionAndDirection(gameObject);
				return homing2;
			}
		}
		return null;
	}
	
	@Override
	public boolean emmiterCreated(int objectType, GameObject gameObject, Script script, GameObjectManager gameObjectManager, Engine engine, GameObject createdBy) {
		if ("pickups.g2d".equals(gameObject.propertiesName)) {
			if (createdBy.extraInteger == 0) {
				script = engine.getScriptCollection().get("pickups_p.txt");
			}
			if (createdBy.extraInteger == 1) {
				script = engine.getScriptCollection().get("pickups_secondary.txt");
			}
			if (createdBy.extraInteger == 2) {
				script = engine.getScriptCollection().get("pickups_abilities.txt");
			}
			if (createdBy.extraInteger == 3) {
				script = engine.getScriptCollection().get("pickups_o.txt");
			}
			if (createdBy.extraInteger == 4) {
				script = engine.getScriptCollection().get("pickups_energy.txt");
			}
			if (createdBy.extraInteger == 5) {
				script = engine.getScriptCollection().get("pickups_pow.txt");
			}
			if (createdBy.extraInteger == 6) {
				script = engine.getScriptCollection().get("pickups_b.txt");
			}
			gameObjectManager.addObject(objectType, gameObject, script);
			return true;
		} else if ("main_fire_1.g2d".equals(gameObject.propertiesName)) {
			// Each player's shot is reported to that player before the shared, throttled fire
			// sound is played.
			player1.fireCreated(gameObject);
			playMainFireSound();
		} else if ("grenade_1.g2d".equals(gameObject.propertiesName) || "plasma.g2d".equals(gameObject.propertiesName) || "main_rocket.g2d".equals(gameObject.propertiesName) || "main_homing.g2d".equals(gameObject.propertiesName)) {
			// The player decides, and reports through the return value, whether it has handled the
			// secondary weapon object.
			return player1.fireSecondaryWeaponCreated(objectType, gameObject, gameObjectManager);
		} else if ("main_fire_2.g2d".equals(gameObject.propertiesName)) {
			player2.fireCreated(gameObject);
			playMainFireSound();
		} else if ("grenade_2.g2d".equals(gameObject.propertiesName) || "plasma_2.g2d".equals(gameObject.propertiesName) || "main_rocket_2.g2d".equals(gameObject.propertiesName) || "main_homing_2.g2d".equals(gameObject.propertiesName)) {
			return player2.fireSecondaryWeaponCreated(objectType, gameObject, gameObjectManager);
		}
		return false;
	}
	
	/**
	 * Plays the fire sound at most once per 5 frames. For example, a shot on frame 0 sets the
	 * counter to 5, frameUpdate brings it to 0 by frame 5, and only a shot after that plays again.
	 */
	private void playMainFireSound() {
		if (playMainFireSoundThisFrame == 0) {
			mainFireSound.play(50, false);
			playMainFireSoundThisFrame = 5;
		}
	}

	@Override
	public void objectCreated(GameObject o, GameObject createdBy, Engine engine) {
		// Look for end level trigger entities (ugly)
		if ("submarine.g2d".equals(o.propertiesName) || "rail_boss.g2d".equals(o.propertiesName) || "boss1b.g2d".equals(o.propertiesName) || "boss1c.g2d".equals(o.propertiesName) || "boss5.g2d".equals(o.propertiesName) || "boss6.g2d".equals(o.propertiesName)) {
			if (!"boss1c.g2d".equals(o.propertiesName)) {
				bossMeter = o;
				bossMeterEnergyMax = o.energy;
			}
			
			engine.musicCollection.play(musicBoss, true);
			autoScrollToEnd = true;
		} else
		if ("boss1c_energy.g2d".equals(o.propertiesName)) {
			bossMeter = o;
			bossMeterEnergyMax = o.energy;
		}
	}
	
	@Override
	public void objectDead(GameObject go, Engine engine) {
		if (player1.isPlayer(go)) {
			player1.makeDead(explosionSound);
			return;
		} else if (player2.isPlayer(go)) {
			player2.makeDead(explosionSound);
			return;
		}
		
		// Score text
		if (go.objectType == 0 && go.score >= 5000) {
			eventTextHandler.activate(engine, go.position.x - backgroundPosition.x, go.position.y - backgroundPosition.y - 16.0f, go.score);
		}

		// Objects never hit by a player weapon, or hit last by something else, give no points.
		if (go.lastHitBy != null) {
			if ("main_fire_1.g2d".equals(go.lastHitBy.propertiesName) || "grenade_1.g2d".equals(go.lastHitBy.propertiesName) || "main_rocket.g2d".equals(go.lastHitBy.propertiesName) || "main_homing.g2d".equals(go.lastHitBy.propertiesName) || "plasma.g2d".equals(go.lastHitBy.propertiesName)) {
				player1.addScore(go.score);
			} else if ("main_fire_2.g2d".equals(go.lastHitBy.propertiesName) || "grenade_2.g2d".equals(go.lastHitBy.propertiesName) || "plasma_2.g2d".equals(go.lastHitBy.propertiesName) || "main_rocket_2.g2d".equals(go.lastHitBy.propertiesName) || "main_homing_2.g2d".equals(go.lastHitBy.propertiesName)) {
				player2.addScore(go.score);
			}
		}
		
		// Make boss blow up
		if ("submarine.g2d".equals(go.propertiesName) || "rail_boss.g2d".equals(go.propertiesName) || "boss1b.g2d".equals(go.propertiesName)  || "boss1c_energy.g2d".equals(go.propertiesName)) {
			// The burst is one blast at the boss plus 24 at random screen positions. They are
			// delayed 0, 6, 12 and so on up to 138 frames, so it lasts a little over two seconds
			// at 60 frames per second. boss5 and boss6 start auto-scroll on creation but do not
			// trigger this block.
			delay = 0;
			
			explosionLargeInit.position.init(go.position);
			explosionLargeInit.z = go.z - 0.3f;
			explosionLargeInit.rotation = (float) StaticHolder.math.random() * 360.0f;
			tmpObj = engine.gameObjectManager.addObject(4, explosionLargeInit, nullScript);
			for (int q = 0; q < 24; q++) {
				tmpPos.x = (float) StaticHolder.math.random() * 352.0f;
				tmpPos.y = (float) StaticHolder.math.random() * 192.0f;
				explosionLargeInit.position.init(tmpPos);

				explosionLargeInit.rotation = (float) StaticHolder.math.random() * 360.0f;
				tmpObj = engine.gameObjectManager.addObject(delay, 4, explosionLargeInit, nullScript, null);
				delay += delayDelta;
			}
			
			stageClear();
		}
	}
	
	/**
	 * The normal clear listener fires 180 frames later. The boss bar is removed, and both players
	 * get 9999 frames of invulnerable flashing, which outlasts the countdown.
	 */
	private void stageClear() {
		stageClearCounter = 180;
		currentStageClear = normalStageClear;

		// Make player invulnerable
		bossMeter = null;
		player1.setUndeadFlashingCounter(9999);
		player2.setUndeadFlashingCounter(9999);
	}

	@Override
	public boolean collisionOccured(GameObject gameObject1, GameObject gameObject2, Engine engine) {
		if (gameObject2.collisionStandable == false) {
			if (player1.isPlayer(gameObject1)) {
				return player1.checkIfHit(this, engine, gameObject2, explosionSound, pickupSound, pickupStarSound, captiveSound);
			}
			if (player2.isPlayer(gameObject1)) {
				return player2.checkIfHit(this, engine, gameObject2, explosionSound, pickupSound, pickupStarSound, captiveSound);
			}
		} else if (stage == STAGE_ONE_ENDING && gameObject2.propertiesName.equals("raft.g2d")) {
			skipRightEdgeCheck = true;
			
			// Hack to speed up raft
			if (gameObject2.movement.speed < 1) {
				gameObject2.movement.speed += 0.1f;
			}
			
			gameObject2.movement.angle = 180;
			goodEndingDownCounting++;
			if (goodEndingDownCounting == 200) {
				engine.windowCollection.showWindow(oscarConfig.getGoodEndingWindow(), true);
			}
		}

		return false;
	}

	@Override
	public void draw(Engine engine) {
		if (splashTimer > 0) {
			float splashY = 82;
			float splashY2 = 30;
			if (splashTimer <= 60) {
				splashY += (60 - splashTimer) * 6;
				splashY2 -= 60 - splashTimer;
			}
			
			font.drawAnchoredText(352 / 2, (int) splashY2, sponsorText, 1, Font.BLACK, Font.WHITE, 1, 2);
			splash.draw(176, splashY, 0, 0, 0, 1, 1, 1, 1, 1, 4, 1, 1, 1, false);
		}
		
		if (controls.active) {
			controls.draw(0);
			controls.draw(1);
		}
		
		if (!gameIsOn) {
			return;
		}
		
		blinkCounter++;
		
		eventTextHandler.draw(engine);
		
		int x = 152;
		int y = 12;
		
		// Score rush shows the timer instead of stars. Stage ONE_D and the bonus stages show the
		// six-slot gold row shifted 24 pixels left, so it starts at x 128. The ending shows no
		// stars.
		if (stage == SCORE_RUSH) {
			scoreRushTimeCIA.reset();
			
			if (scoreRushTime < 0) {
				scoreRushTimeCIA.add(0);
				font.drawAnchoredText(352 / 2, 52, scoreRushTimerTextOver, 1, Font.RED, Font.WHITE, 1, 2);
			} else {
				scoreRushTimeCIA.add(scoreRushTime / 60);
			}
			
			font.drawAnchoredText(352 / 2, 12, scoreRushTimerText, 1, Font.BLACK, Font.WHITE, 1, 2);
			font1616.drawAnchoredText(352 / 2, 22, scoreRushTimeCIA, 3, Font.BLACK, Font.WHITE, 1, 2);
		} else if (stage == STAGE_ONE_D || stage >= BONUS_STAGE_A) {
			x -= 24;
			drawGoldStars(engine, x, y, numberOfGoldStars);
		} else if (stage != STAGE_ONE_ENDING) {
			drawStars(engine, x, y, numberOfStars);
		}
		
		x = 8;
		y = 4;
		player1.drawHud(engine, characterIntArray, x, y, blinkCounter);
		x = 264;
		y = 4;
		player2.drawHud(engine, characterIntArray, x, y, blinkCounter);
		
		if (bossMeter != null) {
			// The bar value is tenths of remaining energy plus one, using integer division. For
			// example, 450 of 900 gives 45000/900 = 50, 50/10 = 5, plus 1 = 6; full energy gives
			// 11 and near death gives 1.
			playerUtil1.drawBar(engine, 88, 22, 75, (100 * bossMeter.energy / bossMeterEnergyMax / 10) + 1, 10);
		}
	}

	/**
	 * Three slots 16 pixels apart: the first numberOfStars are filled and the rest drawn empty.
	 */
	private void drawStars(Engine engine, int x, int y, int numberOfStars) {
		for (int i = 0; i < 3; i++) {
			if (numberOfStars > i) {
				star.draw(x + (i * 16), y, 0, 0, 0, 1, 1, 1, 1, 1, 5, 1, 1, 1, false);	
			} else {
				emptyStar.draw(x + (i * 16), y, 0, 0, 0, 1, 1, 0.7f, 1, 1, 5, 1, 1, 1, false);
			}
		}
	}
	
	/**
	 * Six slots 16 pixels apart, filled up to numberOfStars. From x 128 they span to 208.
	 */
	private void drawGoldStars(Engine engine, int x, int y, int numberOfStars) {
		for (int i = 0; i < 6; i++) {
			if (numberOfStars > i) {
				goldStar.draw(x + (i * 16), y, 0, 0, 0, 1, 1, 1, 1, 1, 5, 1, 1, 1, false);	
			} else {
				emptyStar.draw(x + (i * 16), y, 0, 0, 0, 1, 1, 0.7f, 1, 1, 5, 1, 1, 0, false);
			}
		}
	}

	@Override
	public void drawPressStartScreen(Engine engine) {
		if (!startPressed && splashTimer == 0) {
			pressStartBkg.draw(0, 0, -176, -96, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, false);
			int w = font.getWidth(pressStartText) / 2;
			font.drawText(176 - w, 90, pressStartText, 5);
		}
	}

	/**
	 * Both arrays are filled in createWindows; index 0 is the campaign and index 1 is score rush
	 * throughout the class.
	 */
	private WindowHiscoreList[] windowHiscoreList = new WindowHiscoreList[2];
	public HiscoreList[] hiscoreListHolder = new HiscoreList[2];
	
	@Override
	public void createWindows(WindowCollection windowCollection, Engine engine) {
		font = engine.getFontCollection().getFont("font.png");
		font1616 = engine.getFontCollection().getFont("font1616.png");
		windowsFocusGroupCollection = new WindowsFocusGroupCollection(50, this, windowCollection);
		BackgroundCollection backgroundCollection = new BackgroundCollection(10);
		
		WindowHiscoreConfig conf = new WindowHiscoreConfig();
		conf.headline = "Hiscores";
		conf.screenSize.x = 352;
		conf.screenSize.y = 192;
		conf.spaceCharacter = " ";
		conf.showUploadButton = false;
		conf.backButtonText = "Back";
		conf.ySpacingInCharacters = 2;
		conf.generalYpos = 50;
		// Buttons start 16 pixels below the list's y position of 50, at y 66.
		conf.buttonStartYinPixelsPadding = 16 + conf.generalYpos;
		conf.flashColor.r = 0;
		conf.flashColor.g = 0;
		conf.flashColor.b = 1;
		conf.sameRow = true;
		
		// Each list holds five entries; the second constructor argument is "" for the campaign
		// list and "_sr" for score rush.
		hiscoreListHolder[0] = new HiscoreList(5, "");
		hiscoreListHolder[1] = new HiscoreList(5, "_sr");
		windowHiscoreList[0] = new WindowHiscoreList(conf, font, hiscoreListHolder[0], font, font);
		// The two lists get buttons with ids "0" and "1" and both go back to the title screen
		// window.
		windowHiscoreList[0].addButtons(conf.getButtons("0", this, font, "title_screen", windowsFocusGroupCollection, windowCollection, engine.soundEffectCollection, ""));
		windowHiscoreList[1] = new WindowHiscoreList(conf, font, hiscoreListHolder[1], font, font);
		windowHiscoreList[1].addButtons(conf.getButtons("1", this, font, "title_screen", windowsFocusGroupCollection, windowCollection, engine.soundEffectCollection, ""));
		Window windowCampaign = new Window(0, 0, windowHiscoreList[0]);
		Window windowScoreRush = new Window(0, 0, windowHiscoreList[1]);

		
		// Only the title window file depends on the platform; the other window files are shared.
		if (platform == GameStart.XBOX) {
			engine.windowLoader.load("windows/title_xbox.w2d", windowsFocusGroupCollection, windowCollection, engine.imageCollection, engine.getFontCollection(), engine.animatedObjects, engine.interpolationCollection, backgroundCollection, engine.soundEffectCollection);
		} else {
			engine.windowLoader.load("windows/title.w2d", windowsFocusGroupCollection, windowCollection, engine.imageCollection, engine.getFontCollection(), engine.animatedObjects, engine.interpolationCollection, backgroundCollection, engine.soundEffectCollection);
		}
		
		engine.windowLoader.load("windows/dialog_1.w2d", windowsFocusGroupCollection, windowCollection, engine.imageCollection, engine.getFontCollection(), engine.animatedObjects, engine.interpolationCollection, backgroundCollection, engine.soundEffectCollection);
		engine.windowLoader.load("windows/pause.w2d", windowsFocusGroupCollection, windowCollection, engine.imageCollection, engine.getFontCollection(), engine.animatedObjects, engine.interpolationCollection, backgroundCollection, engine.soundEffectCollection);
		engine.windowLoader.load("windows/stage_complete.w2d", windowsFocusGroupCollection, windowCollection, engine.imageCollection, engine.getFontCollection(), engine.animatedObjects, engine.interpolationCollection, backgroundCollection, engine.soundEffectCollection);
		windowCollection.add("hiscore_list_new", windowCampaign);
		windowCollection.add("hiscore_list_sr", windowScoreRush);
		windowsFocusGroupCollection.focusFirst();
	}

	@Override
	public void gotFocused(WindowComponent component) {
	}

	@Override
	public void actionFired(String action, String parameter, int controllerIndex) {
		if ("control_config".equals(parameter)) {
			// The current window is remembered and hidden, so the control screen can restore it
			// when it closes.
			WindowComponent wc = engine.windowCollection.getCurrentWindow();
			engine.windowCollection.showWindow("", true);
			controls.activate(wc);
			return;
		}
		
		if ("character_select".equals(parameter)) {
			changeSceneToCharSelect = true;
			return;
		}
		
		// Starting a score rush activates only the player whose controller pressed the button;
		// index 0 means player 1 and any other index means player 2.
		if ("score_rush_start".equals(parameter)) {
			startScoreRush = true;
			player1 = scoreRushPlayer1;
			player2 = scoreRushPlayer2;
			if (controllerIndex == 0) {
				player1.setActive(true);
			} else {
				player2.setActive(true);
			}
			return;
		}
		
		// A successful upload saves the list and returns to the menu. A failure is reported on the
		// next frame.
		if ("upload_hiscore_nc".equals(parameter)) {
			if (hiscoreListHolder[0].uploadBest()) {
				StaticHolder.resources.saveHiscores(hiscoreListHolder[0].getList(), saveFileNameNC);
				backToMainMenuActive = true;
			} else {
				failedToUploadHiscore = true;
			}
			return;
		}
		
		if ("upload_hiscore_sr".equals(parameter)) {
			if (hiscoreListHolder[1].uploadBest()) {
				StaticHolder.resources.saveHiscores(hiscoreListHolder[1].getList(), saveFileNameSR);
				backToMainMenuActive = true;
			} else {
				failedToUploadHiscore = true;
			}
			return;
		}
		
		// The three start parameters differ only in the character pair they assign before
		// requesting the game start.
		if ("start_game_kip".equals(parameter)) {
			timeToStartGame = true;
			player1 = normalPlayer1;
			player2 = normalPlayer2;
			if (controllerIndex == 0) {
				player1.setActive(true);
			} else {
				player2.setActive(true);
			}
			return;
		}
		
		if ("start_game_juno".equals(parameter)) {
			timeToStartGame = true;
			player1 = fasterPlayer1;
			player2 = fasterPlayer2;
			if (controllerIndex == 0) {
				player1.setActive(true);
			} else {
				player2.setActive(true);
			}
			return;
		}
		
		if ("start_game_wren".equals(parameter)) {
			timeToStartGame = true;
			player1 = humanPlayer1;
			player2 = humanPlayer2;
			if (controllerIndex == 0) {
				player1.setActive(true);
			} else {
				player2.setActive(true);
			}
			return;
		}
		
		if ("return_to_menu".equals(parameter)) {
			backToMainMenuActive = true;
			return;
		}
		
		if ("return_to_menu_show_hiscore_nc".equals(parameter)) {
			backToMainMenuAndShowHiscoreNCActive = true;
			return;
		}

		if ("return_to_menu_show_hiscore_sr".equals(parameter)) {
			backToMainMenuAndShowHiscoreSRActive = true;
			return;
		}

		// Trial copies show the purchase offer on the next menu frame instead of quitting;
		// exit_game2 always quits.
		if ("exit_game".equals(parameter)) {
			if (StaticHolder.resources.isTrialGame("game")) {
				showBuy = true;
			} else {
				quitGame = true;
			}
			return;
		}
		
		if ("exit_game2".equals(parameter)) {
			quitGame = true;
			return;
		}
		
		// The purchase result is stored for frameUpdate as YES on failure or NO on success, and
		// the recheck starts at 300 frames.
		if ("buy_game".equals(parameter)) {
			clearWindow = true;
			boolean success = StaticHolder.resources.buyGame(controllerIndex, "game");
			if (!success) {
				failedToBuyGame = YES;
			} else {
				failedToBuyGame = NO;
			}
			reCheckBuy = 60 * 5;
			return;
		}
		
		if ("full_screen".equals(parameter)) {
			StaticHolder.resources.changeScreenSize(true);
			return;
		}
		
		if ("windowed_screen".equals(parameter)) {
			StaticHolder.resources.changeScreenSize(false);
			return;
		}
	}

	@Override
	public void gotPressed(WindowButton component, int button, int controllerIndex) {
	}
	
	@Override
	public boolean shouldQuit() {
		if (quitGame) {
			StaticHolder.resources.saveHiscores(hiscoreListHolder[0].getList(), saveFileNameNC);
			StaticHolder.resources.saveHiscores(hiscoreListHolder[1].getList(), saveFileNameSR);
		}
		return quitGame;
	}

	@Override
	public void transitionInDone(Transition transition, Engine engine) {
		// A new game clears gold stars, hiscore highlights and the boss bar, then loads either the
		// score rush scene or the configuration's first stage with players reset.
		if (action == START_GAME) {
			numberOfGoldStars = 0;
			hiscoreListHolder[0].clearSelectedProperties();
			hiscoreListHolder[1].clearSelectedProperties();
			bossMeter = null;
			
			if (mode == SCORE_RUSH) {
				prepareForStage(engine, SCORE_RUSH, true);
			} else {
				prepareForStage(engine, oscarConfig.getFirstStage(), true);
			}
			
			return;
		}
		
		// Character select has no stage; gameIsOn stays false, so frameUpdate only runs menu logic
		// there.
		if (action == SHOW_CHAR_SELECT) {
			changeSceneToCharSelect = false;
			engine.loadAndShowScene("char_select.s2d", null);
			backgroundPosition.x = 0;
			backgroundPosition.y = 0;
			engine.windowCollection.showWindow("character_select", true);
			engine.musicCollection.play(charSelectMusic, true);
			return;
		}
		
		if (action == NEW_STAGE && numberOfStars == 3) {
			if (stage == STAGE_ONE_A) {
				prepareForStage(engine, BONUS_STAGE_A, false);
				return;
			} else if (stage == STAGE_ONE_B) {
				prepareForStage(engine, BONUS_STAGE_B, false);
				return;
			} else if (stage == STAGE_ONE_C) {
				prepareForStage(engine, BONUS_STAGE_C, false);
				return;
			}
		}
		
		if (action == NEW_STAGE && stage == STAGE_TWO_A) {
			prepareForStage(engine, STAGE_TWO_B, false);
			return;
		} else if (action == NEW_STAGE && stage == STAGE_TWO_B) {
			prepareForStage(engine, STAGE_TWO_C, false);
			return;
		} else if (action == NEW_STAGE && stage == STAGE_TWO_C) {
			prepareForStage(engine, STAGE_TWO_D, false);
			return;
		}
		
		if (action == NEW_STAGE && (stage == STAGE_ONE_A || stage == BONUS_STAGE_A)) {
			prepareForStage(engine, STAGE_ONE_B, false);
			return;
		} else if (action == NEW_STAGE && (stage == STAGE_ONE_B || stage == BONUS_STAGE_B)) {
			prepareForStage(engine, STAGE_ONE_C, false);
			return;
		} else if (action == NEW_STAGE && (stage == STAGE_ONE_C || stage == BONUS_STAGE_C)) {
			prepareForStage(engine, STAGE_ONE_D, false);
			return;
		} else if (action == NEW_STAGE && stage == STAGE_ONE_D) {
			prepareForStage(engine, STAGE_ONE_ENDING, false);
			return;
		} else if (action == BACK_TO_MENU) {
			backToMainMenu(engine, false, 0);
			return;
		} else if (action == BACK_TO_MENU_SHOW_HISCORE_LIST_NC) {
			backToMainMenu(engine, true, 0);
			return;
		} else if (action == BACK_TO_MENU_SHOW_HISCORE_LIST_SR) {
			backToMainMenu(engine, true, 1);
			return;
		} else if (action == BACK_TO_MENU_DD) {
			backToMainMenu(engine, false, 0);
			return;
		}
	}

	/**
	 * Sets up a stage: clears objects, rewinds the scroll, stores the stage and picks the scene,
	 * music and get-ready window. The scene is then loaded and measured, players are reset only
	 * when requested, both characters enter, and the star count restarts. A stage id with no
	 * branch leaves the scene name empty.
	 */
	private void prepareForStage(Engine engine, int stage, boolean resetPlayers) {
		engine.gameObjectManager.clearAll();
		backgroundPosition.x = 0;
		backgroundPosition.y = 0;
		this.stage = stage;
		String scene = "";
		
		// Score rush reuses stage three's music and shows no get-ready window.
		if (stage == SCORE_RUSH) {
			goodEndingDownCounting = 0;
			scene = "score_rush.s2d";
			engine.windowCollection.showWindow("", true);
			engine.musicCollection.play(musicStage3, true);
		}
		
		if (stage == STAGE_TWO_A) {
			skipRightEdgeCheck = false;
			goodEndingDownCounting = 0;
			scene = "tst2.s2d";
			engine.musicCollection.play(musicStage3, true);
			engine.windowCollection.showWindow("stage_get_ready_1a", true);
		}

		if (stage == STAGE_TWO_B) {
			skipRightEdgeCheck = false;
			goodEndingDownCounting = 0;
			scene = "tst2b.s2d";
			engine.musicCollection.play(musicStage2, true);
			engine.windowCollection.showWindow("stage_get_ready_1b", true);
			// This scene starts 192 pixels down, one screen height; willDrawLayer pins layers 0
			// and 1 to the same y.
			backgroundPosition.y = 192;
		}

		if (stage == STAGE_TWO_C) {
			skipRightEdgeCheck = false;
			goodEndingDownCounting = 0;
			scene = "tst2c.s2d";
			engine.musicCollection.play(musicStage1, true);
			engine.windowCollection.showWindow("stage_get_ready_1c", true);
		}

		if (stage == STAGE_TWO_D) {
			skipRightEdgeCheck = false;
			goodEndingDownCounting = 0;
			scene = "tst2d.s2d";
			engine.musicCollection.play(musicStage4, true);
			engine.windowCollection.showWindow("stage_get_ready_1d", true);
		}

		if (stage == STAGE_ONE_A) {
			skipRightEdgeCheck = false;
			goodEndingDownCounting = 0;
			scene = "tst1a.s2d";
			engine.musicCollection.play(musicStage1, true);
			engine.windowCollection.showWindow("stage_get_ready_1a", true);
		}
		// Stages ONE_B to ONE_D leave skipRightEdgeCheck and the raft counter as the previous
		// stage left them.
		if (stage == STAGE_ONE_B) {
			scene = "tst1b.s2d";
			engine.musicCollection.play(musicStage2, true);
			engine.windowCollection.showWindow("stage_get_ready_1b", true);
		}
		if (stage == STAGE_ONE_C) {
			scene = "tst.s2d";
			engine.musicCollection.play(musicStage3, true);
			engine.windowCollection.showWindow("stage_get_ready_1c", true);
		}
		if (stage == STAGE_ONE_D) {
			scene = "tst1c.s2d";
			engine.musicCollection.play(musicStage4, true);
			engine.windowCollection.showWindow("stage_get_ready_1d", true);
		}
		// Bonus stages play no music.
		if (stage == BONUS_STAGE_A) {
			scene = "bonus_stage.s2d";
			engine.musicCollection.stop();
			engine.windowCollection.showWindow("stage_get_ready_bonus", true);
		}
		if (stage == BONUS_STAGE_B) {
			scene = "bonus_stage_b.s2d";
			engine.musicCollection.stop();
			engine.windowCollection.showWindow("stage_get_ready_bonus", true);
		}
		if (stage == BONUS_STAGE_C) {
			scene = "bonus_stage_c.s2d";
			engine.musicCollection.stop();
			engine.windowCollection.showWindow("stage_get_ready_bonus", true);
		} else if (stage == STAGE_ONE_ENDING) {
			addScoresToHiscore(engine, 0);
			if (numberOfGoldStars == 6) {
				scene = "ending_good.s2d";
			} else {
				scene = "ending_bad.s2d";
			}
			engine.musicCollection.play(musicEnding, true);
			engine.windowCollection.showWindow("", true);
		}
		
		// The get-ready window stays for 180 frames before frameUpdate hides it.
		stagePrepareCounter = 180;
		
		gameIsOn = true;
		engine.gameObjectManager.clearAll();
		int map = engine.loadAndShowScene(scene, null);
		mapWidth = engine.background.getMap(map).getWidth();
		// The screen size here is measured from map 1's tiles, while the menu scenes use map 0.
		screenWidth = engine.background.screenWidthInTiles * engine.background.getMap(1).getTileWidth();
		mapHeight = engine.background.getMap(map).getHeight();
		screenHeight = engine.background.screenHeightInTiles * engine.background.getMap(1).getTileHeight();
		
		// Only a new game clears the players, so scores and weapons carry from stage to stage.
		if (resetPlayers) {
			player1.clear();
			player2.clear();
		}
		
		player1.makeMainEnterStage(engine);
		player2.makeMainEnterStage(engine);
		
		numberOfStars = 0;
	}
	
	/**
	 * Only active players are recorded; histcoreList 0 is the campaign list and 1 the score rush
	 * list.
	 */
	private void addScoresToHiscore(Engine engine, int histcoreList) {
		if (player1.isActive()) {
			addToHiscore(0, player1.getScore(), engine, histcoreList);
		}
		
		if (player2.isActive()) {
			addToHiscore(1, player2.getScore(), engine, histcoreList);
		}
	}

	/**
	 * Animation phase shared by the layer effects; it only grows and is never reset between
	 * stages.
	 */
	float waterLayerX = 0;
	float posX;
	public int numberOfGoldStars;

	@Override
	public boolean willDrawLayer(BackgroundLayerData backgroundLayerData) {
		if (!gameIsOn) {
			return true;
		}
		
		if ((stage == STAGE_ONE_C || stage == STAGE_ONE_ENDING || stage == STAGE_TWO_C) && backgroundLayerData.layerIndex == 5) {
			waterLayerX += 1.0f;
			posX = StaticHolder.math.sin(waterLayerX) * 6;
			backgroundLayerData.pos[0] %= 64;
			backgroundLayerData.pos[0] += (int) (posX + 32.0f);
		}
		
		if (stage == STAGE_TWO_C && backgroundLayerData.layerIndex == 6) {
			if (backgroundLayerData.pos[0] >= 128) {
				return false;
			}
			backgroundLayerData.alpha = (float)(128 - backgroundLayerData.pos[0]) / (float) 256;
			// The x offset flips between 0 and 32 as waterLayerX passes each multiple of 2, and
			// the result is wrapped back into 0 to 63.
			backgroundLayerData.pos[0] += (((int) (waterLayerX / 2.0f)) % 2) * (64 / 2);
			backgroundLayerData.pos[0] %= 64;
		}
		
		// Stages TWO_A and TWO_B scroll layer 0 by waterLayerX/8 wrapped to 352, layer 1 by /4
		// wrapped to 64 and layer 5 by the full phase wrapped to 64. Only layer 0 advances the
		// phase, by 2 per call.
		if (stage == STAGE_TWO_A || stage == STAGE_TWO_B) {
			if (backgroundLayerData.layerIndex == 0) {
				waterLayerX += 2.0f;
				backgroundLayerData.pos[0] %= 352;
				backgroundLayerData.pos[0] += ((int) (waterLayerX / 8.0f)) % 352;
				
				if (stage == STAGE_TWO_B) {
					backgroundLayerData.pos[1] = 192;
				}
			} else if (backgroundLayerData.layerIndex == 1) {
				backgroundLayerData.pos[0] %= 64;
				backgroundLayerData.pos[0] += ((int) (waterLayerX / 4.0f)) % 64;

				if (stage == STAGE_TWO_B) {
					backgroundLayerData.pos[1] = 192;
				}
			} else if (backgroundLayerData.layerIndex == 5) {
				backgroundLayerData.pos[0] %= 64;
				backgroundLayerData.pos[0] += ((int) (waterLayerX)) % 64;
			}
		}

		return true;
	}

	/**
	 * On any stage other than ONE_D a gold star ends the stage after 60 frames through the bonus
	 * clear listener; on ONE_D it only adds to the count the ending checks.
	 */
	public void goldStarCollected() {
		numberOfGoldStars++;
		if (stage != STAGE_ONE_D) {
			stageClearCounter = 60;
			currentStageClear = bonusStageClear;
		}
	}
	
	/**
	 * Counted toward the three-star bonus check in transitionInDone and the HUD row.
	 */
	public void starCollected() {
		numberOfStars++;
	}
	
	/**
	 * Adds a score under the player number with 1 + playerNumber as the third argument, while the
	 * default entries pass 0 there. Any list index other than 0 or 1 adds nothing.
	 */
	public void addToHiscore(int playerNumber, int score, Engine engine, int histcoreList) {
		if (histcoreList == 0) {
			hiscoreListHolder[0].add(score, playerNumber, 1 + playerNumber);
		}
		if (histcoreList == 1) {
			hiscoreListHolder[1].add(score, playerNumber, 1 + playerNumber);
		}
	}

	PlayerProgress pg = new PlayerProgress();
	
	@Override
	public ColoredCharacterIntArray getText(String text) {
		if ("${place_1}".equals(text)) {
			return toCCIA(hiscoreListHolder[0].getTextForPlace(0));
		} else if ("${place_2}".equals(text)) {
			return toCCIA(hiscoreListHolder[0].getTextForPlace(1));
		} else if ("${place_3}".equals(text)) {
			return toCCIA(hiscoreListHolder[0].getTextForPlace(2));
		} else if ("${place_4}".equals(text)) {
			return toCCIA(hiscoreListHolder[0].getTextForPlace(3));
		} else if ("${place_5}".equals(text)) {
			return toCCIA(hiscoreListHolder[0].getTextForPlace(4));
		} else if ("${place_1_sr}".equals(text)) {
			return toCCIA(hiscoreListHolder[1].getTextForPlace(0));
		} else if ("${place_2_sr}".equals(text)) {
			return toCCIA(hiscoreListHolder[1].getTextForPlace(1));
		} else if ("${place_3_sr}".equals(text)) {
			return toCCIA(hiscoreListHolder[1].getTextForPlace(2));
		} else if ("${place_4_sr}".equals(text)) {
			return toCCIA(hiscoreListHolder[1].getTextForPlace(3));
		} else if ("${place_5_sr}".equals(text)) {
			return toCCIA(hiscoreListHolder[1].getTextForPlace(4));
		} else if ("${code}".equals(text)) {
			pg.score = player1.getVariables().score;
			pg.character = player1.equals(fasterPlayer1) ? 0 : 1;
			pg.weapon = player1.getVariables().currentSecondaryWeapon + 1;
			return toCCIA(pg.getEncoded());
		} else {
			return toCCIA("");
		}
	}

	/**
	 * Convert text to c.i.a.
	 * @param txt text to convert
	 * @return the text in white
	 */
	private ColoredCharacterIntArray toCCIA(String txt) {
		// Capacity matches the text length, so the whole string fits.
		ColoredCharacterIntArray ccia = new ColoredCharacterIntArray(txt.length());
		ccia.add(txt, Font.WHITE);
		return ccia;
	}
	
	V4 clippingArea = new V4();
	private V2 screenSizeInTiles = new V2();
	
	@Override
	public V4 getClippingArea() {
		// Very large vertical clipping area
		clippingArea.y0 = 1000 * 991;
		clippingArea.y1 = 1000 * 991 * 1;
		return clippingArea;
	}

	/**
	 * The callbacks from here on give fixed answers or do nothing, except getScreenSizeInTiles and
	 * quickInit.
	 */
	@Override
	public void removed(GameObject gameObject, Engine engine) {
		
	}

	@Override
	public boolean shouldEngineControlledObjectAndBackgroundBeUpdated() {
		return true;
	}

	@Override
	public V2 getPlayerPosInScreenSpace() {
		return null;
	}

	@Override
	public Script getBulletPatternScript(int type) {
		return null;
	}

	@Override
	public GameObject getBulletPatternGameObject(int type, float x, float y) {
		return null;
	}

	@Override
	public GameObject getPlayerObjectForAim(GameObject gameObject) {
		return null;
	}

	@Override
	public boolean emmiterWillCreateBulletPattern(BulletPatternInitVariables bulletPatternInitVariables) {
		return true;
	}

	@Override
	public boolean shouldRunShowingWindow() {
		return false;
	}

	@Override
	public void energyDecrease(int[] energyDecreses) {
		
	}

	@Override
	public V2 getScreenSizeInTiles() {
		screenSizeInTiles.x = 11;
		screenSizeInTiles.y = 6;
		return screenSizeInTiles;
	}

	@Override
	public void fireBulletPattern(int bulletPattern, GameObject gameObject) {
		
	}

	@Override
	public void quickInit() {
		quitGame = false;
		engine.windowCollection.showWindow(oscarConfig.getTitleScreenWindow(), true);
	}
}
