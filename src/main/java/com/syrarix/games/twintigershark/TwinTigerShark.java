/*
 * Runs a vertically scrolling shooter on top of the engine by answering its callbacks for window
 * setup, start-up, per-frame updates, drawing, object creation, collisions, deaths and window
 * actions. engineInitialized loads hiscores, saved settings, object properties, sounds and music,
 * then starts stage 1 as a self-playing demo. frameUpdate and mainCharacterUpdate advance timers,
 * scrolling, recording and the player each frame. Every stage change goes through shared flags
 * (shouldBeDemo, shouldBeCutscene, shouldClear, shouldUseCheckPoint, startEnding) that are set
 * before a brick-fade transition starts and read in transitionInDone, which loads the next scene.
 * The scroll position returned by getBackgroundPosition is shared by aiming, clipping, fire checks
 * and boss-plane spawning.
 */
package com.syrarix.games.twintigershark;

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
import com.syrarix.engine.gameobject.animation.AnimatedImage;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.input.InputPlayBackAdapter;
import com.syrarix.engine.input.InputState;
import com.syrarix.engine.input.InputStateDifference;
import com.syrarix.engine.input.RecordInputContainer;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.obstacles.SquareUnRotatedObstacle;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.transitions.FadeBlackTransition;
import com.syrarix.engine.transitions.FadeBrickTransition;
import com.syrarix.engine.transitions.Transition;
import com.syrarix.engine.transitions.TransitionListener;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.BoxedFactor;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.Flash;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.engine.util.HiscoreList;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.windowsystem.BackgroundCollection;
import com.syrarix.engine.windowsystem.Window;
import com.syrarix.engine.windowsystem.WindowActionListener;
import com.syrarix.engine.windowsystem.WindowButton;
import com.syrarix.engine.windowsystem.WindowCollection;
import com.syrarix.engine.windowsystem.WindowComponent;
import com.syrarix.engine.windowsystem.WindowEnterTag;
import com.syrarix.engine.windowsystem.WindowHiscoreConfig;
import com.syrarix.engine.windowsystem.WindowHiscoreList;
import com.syrarix.engine.windowsystem.WindowsFocusGroupCollection;
import com.syrarix.games.GameStart;

public class TwinTigerShark implements EngineCallback, TransitionListener, WindowActionListener {

	// fields

	private static final int RGCD_LOGO_TIMER_MAX = 240;

	/**
	 * stageOver compares nextStage against this, so clearing stage index 4 (the fifth stage) gives
	 * nextStage 5 and moves the game to the next loop.
	 */
	private static final int MAX_STAGES_FIRST_LOOP = 5;

	/**
	 * Indexes into hiscoreListHolder, windowHiscoreList, filenameExtensions and
	 * hiscoresWindowName. They do not share values with the setting constants NORMAL, EASY and
	 * INSANE (EASY is 1 but HISCORES_EASY is 0), so startStage maps one to the other explicitly.
	 */
	private static final int HISCORES_EASY = 0;
	private static final int HISCORES_HARD = 1;
	private static final int HISCORES_INSANE = 2;

	private Engine engine;

	/**
	 * Zero-based stage indices; they pick the music track, the repeatEdgeTab entry and the scene
	 * file, e.g. STAGE_3 (2) loads "stage_2_new.s2d".
	 */
	public static final int STAGE_1 = 0;
	public static final int STAGE_2 = 1;
	public static final int STAGE_3 = 2;
	public static final int STAGE_4 = 3;
	public static final int STAGE_5 = 4;
	public static final int STAGE_6 = 5;

	/**
	 * Zero-based loop indices; getStageAsText prints loop + 1, so LOOP_2 shows as "2-".
	 */
	public static final int LOOP_1 = 0;
	public static final int LOOP_2 = 1;
	public static final int LOOP_3 = 2;

	public int currentLoop = LOOP_1;
	public int currentStage = STAGE_1;
	/**
	 * Stage loaded by the next plain stage transition; set by stageOver and by the looping choice,
	 * and reset to STAGE_1 whenever the demo restarts.
	 */
	private int nextStage = STAGE_1;

	/**
	 * World position of the view's top-left corner, returned by getBackgroundPosition. startStage
	 * puts y at the bottom of the map and frameUpdate lowers it by 0.5 each frame, so the view
	 * moves toward y = 0.
	 */
	private V2 position = new V2();

	/**
	 * Set in engineInitialized to x0 = x1 = 128 and y0 = y1 = 0, and handed to the engine by
	 * getClippingArea.
	 */
	private V4 clippingArea = new V4();

	/**
	 * 6 by 11 tiles matches the 192 by 352 screen used throughout with 32-pixel tiles (6 * 32 =
	 * 192, 11 * 32 = 352).
	 */
	private V2 screenSizeInTiles = new V2(6, 11);

	private Player player;

	/**
	 * Passed to every loadAndShowScene call, for stages, cut scenes and the ending alike.
	 */
	private GameObjectInitsToKeepTrackOf gameObjectInitsToKeepTrackOf = new GameObjectInitsToKeepTrackOf(1);

	/**
	 * Prototypes that fireDebris repositions and respawns; each call overwrites their position,
	 * angle, speed, rotation and z.
	 */
	private GameObject debrisInit;
	private GameObject debrisInitLarge;

	/**
	 * One track per stage index; STAGE_2 and STAGE_6 load the same file.
	 */
	private SoundAdapter[] music = new SoundAdapter[6];

	/**
	 * Holds up to 50000 recorded input changes; mainCharacterUpdate appends one (time, button,
	 * value) entry for every button whose state changed during live, unpaused play.
	 */
	private RecordInputContainer recordInputContainer = new RecordInputContainer(50000);
	private int playBackTime = 0;
	private int recordingTime = 0;
	private InputState inputState;
	private InputStateDifference isd;

	/**
	 * Shared flash applied to the focused control of every focus group at the end of
	 * createWindows.
	 */
	private Flash selectionColor = new Flash(1.0f, 0.5f, 1.0f);

	private ControlConfigScreen controls;

	private WindowEnterTag windowEnterTag;

	/**
	 * One list window per HISCORES_* index, each bound to the matching hiscoreListHolder entry.
	 */
	private WindowHiscoreList[] windowHiscoreList = new WindowHiscoreList[3];

	private String versionWithVersionText;

	/**
	 * Only stores the platform value; every other field is filled later by createWindows and
	 * engineInitialized.
	 */
	public TwinTigerShark(int platform) {
		this.platform = platform;
	}

	/**
	 * Builds the tag entry window and the three hiscore windows from hand-written config, then
	 * loads the rest of the windows from a platform-specific layout file. Fonts are fetched here
	 * for these windows and fetched again into the same fields in engineInitialized.
	 */
	@Override
	public void createWindows(WindowCollection windowCollection, Engine engine) {
		version = StaticHolder.resources.getVersion();
		versionWithVersionText = "Version " + version;

		font = engine.getFontCollection().getFont("font.png");
		font16h = engine.getFontCollection().getFont("font_16h.png");
		windowsFocusGroupCollection = new WindowsFocusGroupCollection(40, this, windowCollection);
		BackgroundCollection backgroundCollection = new BackgroundCollection(10);

		Image2D marker = engine.imageCollection.getImage("tag_entry_marker.png");
		windowEnterTag = new WindowEnterTag(marker, this, 192, 352, "tag_entry", font, font16h);

		// hiscores
		WindowHiscoreConfig conf = new WindowHiscoreConfig();
		conf.headline = "Hiscore List";
		conf.screenSize.x = 192;
		conf.screenSize.y = 352;
		conf.spaceCharacter = " ";
		conf.showUploadButton = true;
		conf.backButtonText = "Back";
		String hiscoreBackWindow = "title";
		// For platform 5 the hiscore back button points at no window, matching showTitleWindow,
		// which never shows "title" on that platform.
		if (platform == 5) {
			hiscoreBackWindow = "";
		}
		String uploadAction = "upload_hiscores";
		// The upload button's action depends on the platform: one platform shows a QR code, one
		// hides the button and uses its own labels and back target, the rest upload directly.
		if (platform == GameStart.XBOX) {
			uploadAction = "show_qr_code";
			conf.uploadButtonText = "Upload Score";
		} else if (platform == GameStart.RETROSPELSMASSAN) {
			conf.showUploadButton = false;
			conf.headline = "Hiscores";
			conf.backButtonText = "Tillbaks";
			hiscoreBackWindow = "title";
		} else {
			conf.uploadButtonText = "View/Upload Hiscores";
		}

		windowCollection.add("tag_entry", windowEnterTag);

		// Each list holds five entries; they start empty here and are filled or defaulted in
		// engineInitialized.
		hiscoreListHolder[0] = new HiscoreList(5, "");
		hiscoreListHolder[1] = new HiscoreList(5, "");
		hiscoreListHolder[2] = new HiscoreList(5, "");

		// Platform 5 passes font16h for the last two list fonts and for the buttons; every other
		// platform passes font.
		if (platform == 5) {
			windowHiscoreList[0] = new WindowHiscoreList(conf, font16h, hiscoreListHolder[0], font, font16h);
			windowHiscoreList[1] = new WindowHiscoreList(conf, font16h, hiscoreListHolder[1], font, font16h);
			windowHiscoreList[2] = new WindowHiscoreList(conf, font16h, hiscoreListHolder[2], font, font16h);
			windowHiscoreList[0].addButtons(conf.getButtons("0", this, font16h, hiscoreBackWindow, windowsFocusGroupCollection, windowCollection, engine.soundEffectCollection, uploadAction));
			windowHiscoreList[1].addButtons(conf.getButtons("1", this, font16h, hiscoreBackWindow, windowsFocusGroupCollection, windowCollection, engine.soundEffectCollection, uploadAction));
			windowHiscoreList[2].addButtons(conf.getButtons("2", this, font16h, hiscoreBackWindow, windowsFocusGroupCollection, windowCollection, engine.soundEffectCollection, uploadAction));
		} else {
			windowHiscoreList[0] = new WindowHiscoreList(conf, font16h, hiscoreListHolder[0], font, font);
			windowHiscoreList[1] = new WindowHiscoreList(conf, font16h, hiscoreListHolder[1], font, font);
			windowHiscoreList[2] = new WindowHiscoreList(conf, font16h, hiscoreListHolder[2], font, font);
			windowHiscoreList[0].addButtons(conf.getButtons("0", this, font, hiscoreBackWindow, windowsFocusGroupCollection, windowCollection, engine.soundEffectCollection, uploadAction));
			windowHiscoreList[1].addButtons(conf.getButtons("1", this, font, hiscoreBackWindow, windowsFocusGroupCollection, windowCollection, engine.soundEffectCollection, uploadAction));
			windowHiscoreList[2].addButtons(conf.getButtons("2", this, font, hiscoreBackWindow, windowsFocusGroupCollection, windowCollection, engine.soundEffectCollection, uploadAction));
		}

		// Each list is wrapped in a window placed at (0, 60) and registered under its
		// hiscoresWindowName entry, which setCurrentlyViewedHiscoreDifficulty later uses to tell
		// which list is on screen.
		Window windowEasy = new Window(0, 60, windowHiscoreList[0]);
		Window windowHard = new Window(0, 60, windowHiscoreList[1]);
		Window windowInsane = new Window(0, 60, windowHiscoreList[2]);

		hiscoresWindowName = new String[3];
		hiscoresWindowName[HISCORES_EASY] = HISCORES_EASY_WINDOW_NAME;
		hiscoresWindowName[HISCORES_HARD] = HISCORES_HARD_WINDOW_NAME;
		hiscoresWindowName[HISCORES_INSANE] = HISCORES_INSANE_WINDOW_NAME;
		windowCollection.add(hiscoresWindowName[HISCORES_EASY], windowEasy);
		windowCollection.add(hiscoresWindowName[HISCORES_HARD], windowHard);
		windowCollection.add(hiscoresWindowName[HISCORES_INSANE], windowInsane);

		// Picks the window layout file by platform; the final else covers every other value,
		// platform 5 included.
		if (platform == GameStart.OUYA) {
			engine.windowLoader.load("windows/diverse_ouya.w2d", windowsFocusGroupCollection, windowCollection, engine.imageCollection, engine.getFontCollection(), engine.animatedObjects, engine.interpolationCollection, backgroundCollection, engine.soundEffectCollection);
		} else if (platform == GameStart.PC) {
			engine.windowLoader.load("windows/diverse_pc.w2d", windowsFocusGroupCollection, windowCollection, engine.imageCollection, engine.getFontCollection(), engine.animatedObjects, engine.interpolationCollection, backgroundCollection, engine.soundEffectCollection);
		} else if (platform == GameStart.XBOX) {
			engine.windowLoader.load("windows/diverse.w2d", windowsFocusGroupCollection, windowCollection, engine.imageCollection, engine.getFontCollection(), engine.animatedObjects, engine.interpolationCollection, backgroundCollection, engine.soundEffectCollection);
		} else if (platform == GameStart.RETROSPELSMASSAN) {
			engine.windowLoader.load("windows/rsm.w2d", windowsFocusGroupCollection, windowCollection, engine.imageCollection, engine.getFontCollection(), engine.animatedObjects, engine.interpolationCollection, backgroundCollection, engine.soundEffectCollection);
		} else {
			engine.windowLoader.load("windows/diverse_mobile.w2d", windowsFocusGroupCollection, windowCollection, engine.imageCollection, engine.getFontCollection(), engine.animatedObjects, engine.interpolationCollection, backgroundCollection, engine.soundEffectCollection);
		}

		// Focus is set after the layout file loads so the loaded windows' first control has focus
		// before the flash colour is applied to all groups.
		windowsFocusGroupCollection.focusFirst();

		windowsFocusGroupCollection.setFocusFlashForAll(selectionColor);
	}

	/**
	 * Large explosion prototype spawned when the main plane dies over a map tile above 2.
	 */
	private GameObject expl4Init = new GameObject();

	/**
	 * Bullet prototype reused by emmiterCreated to add four extra shots around each tank_3 shot.
	 */
	public GameObject ebe1Init = new GameObject();
	public Script ebe1InitScript;

	/**
	 * Bullet pattern prototype returned by getBulletPatternGameObject; its position is overwritten
	 * on every call.
	 */
	public GameObject patternType0Init = new GameObject();
	public Script patternType0InitScript;

	public Script ebe1Loop2Script;
	public Script ebe2Loop2Script;
	public Script ebe3Loop2Script;

	public Script ebe1EasyScript;
	public Script ebe2EasyScript;
	public Script ebe3EasyScript;

	/**
	 * Plane prototype spawned during boss fights at x positions taken from bossPlaneTab.
	 */
	private GameObject enemyPlane1Init = new GameObject();
	private Script enemyPlane1Script;

	/**
	 * Script put in slot 0 of pickups of type 1, 2 or 3 in objectCreated.
	 */
	private Script pickupNoWeapon;

	private FadeBlackTransition fadeToBlackTrans;
	private FadeBrickTransition fadeBrickTrans;

	private WindowsFocusGroupCollection windowsFocusGroupCollection;

	/**
	 * demo is true while the attract-mode run plays recorded input from demo.txt; playBack is true
	 * while a started game replays recorded input instead of reading the controller.
	 */
	public boolean demo;
	public boolean playBack;
	/**
	 * demoPlayBackAdapter is fed playBackTime each frame, and demoInputAdapter wraps it so
	 * Player.update can read it like a controller.
	 */
	private WindowInputHelper demoInputAdapter;
	private InputPlayBackAdapter demoPlayBackAdapter;

	private Font font;
	private Font font16h;
	private Font fontSpecial;

	public int platform;

	private SoundAdapter explosion1;
	private SoundAdapter explosion1b;
	private SoundAdapter explosion2;
	private SoundAdapter propeller;
	private SoundAdapter playerDead;
	private SoundAdapter enemyBullet;
	private SoundAdapter bossBullet;
	private SoundAdapter pickup;
	private SoundAdapter star;
	private SoundAdapter star2;

	/**
	 * Per-stage count passed as the third argument of repeatEdge(1, 2, n) after each stage scene
	 * loads.
	 */
	private int[] repeatEdgeTab = new int[10];

	private Image2D gameOver;
	private AnimatedImage starImage;
	private AnimatedImage star2Image;

	private Font fontSmall;

	private TrainHandling trainHandling;

	private Image2D whiteImage;

	private LegalNotice legalNotice;

	private SoundAdapter musicGameOver;
	private SoundAdapter musicBoss;
	private VolumeConfigScreen volumeControl;
	private SoundAdapter musicFanfar;

	/**
	 * One list per HISCORES_* index; saved as "ttsn" plus the matching filename extension.
	 */
	public HiscoreList[] hiscoreListHolder = new HiscoreList[3];
	/**
	 * Holds a qualifying score, stage and difficulty until the player confirms a tag through the
	 * "tag_entry" action.
	 */
	private HiscoreEntry tempForInitialsEntry = new HiscoreEntry();

	/**
	 * Counts down the logo splash; zero on platforms without the splash.
	 */
	private int rgcdLogoTime;
	private Image2D rgcdLogo;

	private Image2D titleImage;

	/**
	 * Difficulty strategy chosen in startStage; objectCreated hands most new objects to it.
	 */
	private Difficulty difficultyHandling;
	private DifficultyEasy difficultyEasyHandling = new DifficultyEasy();
	private DifficultyHard difficultyHardHandling = new DifficultyHard();
	private DifficultyInsane difficultyInsaneHandling = new DifficultyInsane();

	/**
	 * Wires up the engine for the whole session: hiscores, saved settings, shadows, obstacles,
	 * auto-aim parts, fonts, music, sounds and transitions, and ends by starting stage 1 as the
	 * demo. The demo start at the end needs player, music, propeller and repeatEdgeTab to be
	 * ready, so it must stay last.
	 */
	@Override
	public void engineInitialized(Engine engine, AdapterCollection adapterCollection, GameObjectPropertiesCollection gameObjectPropertiesCollection) {
		this.engine = engine;

		// Filename suffix per HISCORES_* index; e.g. the hard list is stored as "ttsn_hard".
		filenameExtensions = new String[3];
		filenameExtensions[HISCORES_EASY] = EASY_FILENAME_EXTENSION;
		filenameExtensions[HISCORES_HARD] = NORMAL_FILENAME_EXTENSION;
		filenameExtensions[HISCORES_INSANE] = INSANE_FILENAME_EXTENSION;

		// load up hiscores
		boolean hasHiscoreLists = loadHiscoreList(HISCORES_EASY, EASY_TEXT, EASY_FILENAME_EXTENSION);
		loadHiscoreList(HISCORES_HARD, NORMAL_TEXT, NORMAL_FILENAME_EXTENSION);
		loadHiscoreList(HISCORES_INSANE, INSANE_TEXT, INSANE_FILENAME_EXTENSION);

		// check if old highscores exist
		if (!hasHiscoreLists) {
			// Five blank entries to receive an older single-file hiscore table.
			HiscoreEntry[] tempEntries = new HiscoreEntry[5];
			for (int i = 0; i < 5; i++) {
				tempEntries[i] = new HiscoreEntry();
			}

			boolean oldHiscores = false;
			// PC reads the old table under the name "" and other platforms under "ttsn".
			if (platform == GameStart.PC) {
				oldHiscores = StaticHolder.resources.loadHiscores(tempEntries, "");
			} else {
				oldHiscores = StaticHolder.resources.loadHiscores(tempEntries, "ttsn");
			}

			// Each old entry goes to the list whose difficulty text it carries, after that list's
			// five defaults; an entry matching none of the three texts is dropped.
			if (oldHiscores) {
				for (int i = 0; i < 5; i++) {
					if (EASY_TEXT.equals(tempEntries[i].difficulty)) {
						hiscoreListHolder[0].addV2(tempEntries[i]);
					} else if (NORMAL_TEXT.equals(tempEntries[i].difficulty)) {
						hiscoreListHolder[1].addV2(tempEntries[i]);
					} else if (INSANE_TEXT.equals(tempEntries[i].difficulty)) {
						hiscoreListHolder[2].addV2(tempEntries[i]);
					}
				}
			}

			// and save!
			StaticHolder.resources.saveHiscores(hiscoreListHolder[HISCORES_EASY].getList(), "ttsn" + filenameExtensions[HISCORES_EASY]);
			// All three lists are saved, so the next start finds the easy file and skips this
			// conversion.
			StaticHolder.resources.saveHiscores(hiscoreListHolder[HISCORES_HARD].getList(), "ttsn" + filenameExtensions[HISCORES_HARD]);
			StaticHolder.resources.saveHiscores(hiscoreListHolder[HISCORES_INSANE].getList(), "ttsn" + filenameExtensions[HISCORES_INSANE]);
		}

		// load up config
		if ("off".equals(StaticHolder.resources.loadString("tts_wallpaper"))) {
			// Only a stored "off" turns the wallpaper off; a missing value keeps the default of
			// true.
			wallPaper = false;
			StaticHolder.resources.setWallPaper(-1);
		}
		// Any stored value other than "normal" or "insane", including none at all, selects EASY.
		String diffLoaded = StaticHolder.resources.loadString("tts_difficulty");
		if ("normal".equals(diffLoaded)) {
			difficultyBuffer = NORMAL;
		} else if ("insane".equals(diffLoaded)) {
			difficultyBuffer = INSANE;
		} else {
			difficultyBuffer = EASY;
		}

		String rot = StaticHolder.resources.loadString("tts_rotation");
		String contRot = StaticHolder.resources.loadString("tts_control_rotation");
		// The stored label and the applied rotation are opposite: "90" sets a screen rotation of
		// 270 with controller rotation 3, and "270" sets 90 with controller rotation 1; the
		// rotation actions in actionFired save the same pairs.
		if ("90".equals(rot)) {
			StaticHolder.resources.setScreenRotation(270.0f);
			if ("true".equals(contRot)) {
				engine.windowInputHelper0.setControllerRotation(3);
			}
		}
		if ("270".equals(rot)) {
			StaticHolder.resources.setScreenRotation(90.0f);
			if ("true".equals(contRot)) {
				engine.windowInputHelper0.setControllerRotation(1);
			}
		}

		// frameUpdate reads every entry as an x coordinate, cycling through all ten, so boss-fight
		// planes enter at x = 80, 240, 90, 230, 100, 220, 110, 210, 120, 200 in turn.
		bossPlaneTab[0] = 96.0f - 16.0f;
		bossPlaneTab[1] = 240.0f;
		bossPlaneTab[2] = 96.0f - 6.0f;
		bossPlaneTab[3] = 240.0f - 10.0f;
		bossPlaneTab[4] = 96.0f + 4.0f;
		bossPlaneTab[5] = 240.0f - 20.0f;
		bossPlaneTab[6] = 96.0f + 14.0f;
		bossPlaneTab[7] = 240.0f - 30.0f;
		bossPlaneTab[8] = 96.0f + 24.0f;
		bossPlaneTab[9] = 240.0f - 40.0f;

		legalNotice = new LegalNotice();

		repeatEdgeTab[STAGE_1] = 11;
		repeatEdgeTab[STAGE_2] = 5;
		repeatEdgeTab[STAGE_3] = 5;
		repeatEdgeTab[STAGE_4] = 6;
		repeatEdgeTab[STAGE_5] = 14;
		repeatEdgeTab[STAGE_6] = 4;

		engine.gameObjectManager.setObjectLimit(3, 5);

		// Clipping starts with x0 = x1 = 128 and y0 = y1 = 0 and nothing below changes it.
		clippingArea.x0 = 128;
		clippingArea.y0 = 0;
		clippingArea.x1 = 128;
		clippingArea.y1 = 0;

		// Small debris uses expl2 and large debris expl3; fireDebris picks one per explosion type.
		debrisInit = new GameObject();
		debrisInit.setProperties(gameObjectPropertiesCollection.get("expl2.g2d"));
		debrisInitLarge = new GameObject();
		debrisInitLarge.setProperties(gameObjectPropertiesCollection.get("expl3.g2d"));

		expl4Init.setProperties(gameObjectPropertiesCollection.get("expl4.g2d"));

		ebe1Init.setProperties(gameObjectPropertiesCollection.get("ebe1.g2d"));
		ebe1InitScript = engine.getScriptCollection().get("ebe1.txt");

		patternType0Init.setProperties(gameObjectPropertiesCollection.get("ebe3.g2d"));
		patternType0InitScript = engine.getScriptCollection().get("ebe3.txt");

		ebe1Loop2Script = engine.getScriptCollection().get("ebe1_loop2.txt");
		ebe2Loop2Script = engine.getScriptCollection().get("ebe2_loop2.txt");
		ebe3Loop2Script = engine.getScriptCollection().get("ebe3_loop2.txt");

		ebe1EasyScript = engine.getScriptCollection().get("ebe1_easy.txt");
		ebe2EasyScript = engine.getScriptCollection().get("ebe2_easy.txt");
		ebe3EasyScript = engine.getScriptCollection().get("ebe3_easy.txt");

		// Every shadow shares this default colour object; only the numeric shadow parameters
		// differ by object kind.
		EngineColor c = new EngineColor();
		gameObjectPropertiesCollection.get("pickup.g2d").setShadow(0.3f, 32, 32, 0.5f, 0.7f, 0.7f, c);

		gameObjectPropertiesCollection.get("ene_plane.g2d").setShadow(0.3f, 32, 32, 0.5f, 0.7f, 0.7f, c);
		gameObjectPropertiesCollection.get("ene_plane_2.g2d").setShadow(0.3f, 32, 32, 0.5f, 0.7f, 0.7f, c);
		gameObjectPropertiesCollection.get("ene_plane_3.g2d").setShadow(0.3f, 32, 32, 0.5f, 0.7f, 0.7f, c);
		gameObjectPropertiesCollection.get("ene_plane_4.g2d").setShadow(0.3f, 32, 32, 0.5f, 0.7f, 0.7f, c);

		gameObjectPropertiesCollection.get("pow_dropper.g2d").setShadow(0.3f, 32, 32, 0.5f, 0.7f, 0.7f, c);
		gameObjectPropertiesCollection.get("main_helper_plane.g2d").setShadow(0.3f, 32, 32, 0.5f, 0.7f, 0.7f, c);

		gameObjectPropertiesCollection.get("big_bomber.g2d").setShadow(0.3f, 32, 32, 0.5f, 0.7f, 0.7f, c);

		gameObjectPropertiesCollection.get("tank_3.g2d").setShadow(0.3f, 8, 8, 0.1f, 1.0f, 1.0f, c);

		gameObjectPropertiesCollection.get("boss_2_1.g2d").setShadow(0.3f, 32, 32, 0.5f, 0.7f, 0.7f, c);
		gameObjectPropertiesCollection.get("boss_2_2.g2d").setShadow(0.3f, 32, 32, 0.5f, 0.7f, 0.7f, c);

		gameObjectPropertiesCollection.get("boss_3.g2d").setShadow(0.3f, 8, 8, 0.1f, 1.0f, 1.0f, c);

		gameObjectPropertiesCollection.get("boss_4.g2d").setShadow(0.3f, 8, 8, 0.1f, 1.0f, 1.0f, c);
		gameObjectPropertiesCollection.get("boss_4_2.g2d").setShadow(0.3f, 8, 8, 0.1f, 1.0f, 1.0f, c);

		gameObjectPropertiesCollection.get("boss_5.g2d").setShadow(0.3f, 8, 8, 0.1f, 1.0f, 1.0f, c);

		gameObjectPropertiesCollection.get("boss_6.g2d").setShadow(1.0f, 64, 64, 0.5f, 0.5f, 0.5f, c);

		// Two shared obstacle boxes, 24 by 24 for small units and 64 by 64 for large ones; several
		// property sets point at the same instance.
		SquareUnRotatedObstacle smallTankSquare = new SquareUnRotatedObstacle();
		smallTankSquare.w = 24;
		smallTankSquare.h = 24;
		SquareUnRotatedObstacle bigTankSquare = new SquareUnRotatedObstacle();
		bigTankSquare.w = 64;
		bigTankSquare.h = 64;

		// Tanks and boats are made obstacles with collision active; collisionOccured then checks
		// the TANK_LAYER tile under them before applying a crush.
		gameObjectPropertiesCollection.get("tank.g2d").setShadow(0.3f, 3, 3, 0.1f, 1.0f, 1.0f, c);
		gameObjectPropertiesCollection.get("tank.g2d").setAsObstacle(smallTankSquare);
		gameObjectPropertiesCollection.get("tank.g2d").obstacleCollisionActive = true;

		gameObjectPropertiesCollection.get("tank_4.g2d").setShadow(0.3f, 4, 4, 0.1f, 1.0f, 1.0f, c);
		gameObjectPropertiesCollection.get("tank_4.g2d").setAsObstacle(smallTankSquare);
		gameObjectPropertiesCollection.get("tank_4.g2d").obstacleCollisionActive = true;

		gameObjectPropertiesCollection.get("tank_2_1.g2d").setShadow(0.3f, 4, 4, 0.1f, 1.0f, 1.0f, c);
		gameObjectPropertiesCollection.get("tank_2_1.g2d").setAsObstacle(bigTankSquare);
		gameObjectPropertiesCollection.get("tank_2_1.g2d").obstacleCollisionActive = true;

		gameObjectPropertiesCollection.get("tank_5.g2d").setShadow(0.3f, 5, 5, 0.1f, 1.0f, 1.0f, c);

		gameObjectPropertiesCollection.get("boat.g2d").setShadow(0.3f, 3, 3, 0.1f, 1.0f, 1.0f, c);
		gameObjectPropertiesCollection.get("boat.g2d").setAsObstacle(smallTankSquare);
		gameObjectPropertiesCollection.get("boat.g2d").obstacleCollisionActive = true;
		gameObjectPropertiesCollection.get("boat_2.g2d").setShadow(0.3f, 4, 4, 0.1f, 1.0f, 1.0f, c);
		gameObjectPropertiesCollection.get("boat_2.g2d").setAsObstacle(bigTankSquare);
		gameObjectPropertiesCollection.get("boat_2.g2d").obstacleCollisionActive = true;

		gameObjectPropertiesCollection.get("train_engine.g2d").setShadow(0.3f, 5, 5, 0.1f, 1.0f, 1.0f, c);
		gameObjectPropertiesCollection.get("train_wagon_1.g2d").setShadow(0.3f, 5, 5, 0.1f, 1.0f, 1.0f, c);
		gameObjectPropertiesCollection.get("train_wagon_2.g2d").setShadow(0.3f, 5, 5, 0.1f, 1.0f, 1.0f, c);

		gameObjectPropertiesCollection.get("turret_single.g2d").setShadow(0.3f, 3, 3, 2.4f, 1.0f, 1.0f, c);
		gameObjectPropertiesCollection.get("turret_double.g2d").setShadow(0.3f, 3, 3, 2.4f, 1.0f, 1.0f, c);

		gameObjectPropertiesCollection.get("large_boat_turret.g2d").setShadow(0.3f, 4, 4, 0.1f, 1.0f, 1.0f, c);

		gameObjectPropertiesCollection.get("big_turret.g2d").setShadow(0.5f, 4, 4, 2.4f, 1.0f, 1.0f, c);

		enemyPlane1Init.setProperties(gameObjectPropertiesCollection.get("ene_plane.g2d"));
		enemyPlane1Script = engine.getScriptCollection().get("ene_plane_1.txt");

		// Registers animated objects and names the part of each that auto-aims; tank_3 and boss_6
		// register several parts, one call each.
		engine.animatedObjects.add("tank.p2d").setAutoAimFor("unnamed#1", 1);
		engine.animatedObjects.add("tank_4.p2d").setAutoAimFor("none", 1);
		engine.animatedObjects.add("tank_3.p2d").setAutoAimFor("turret", 1);
		engine.animatedObjects.add("tank_3.p2d").setAutoAimFor("turret2", 1);
		engine.animatedObjects.add("boat.p2d").setAutoAimFor("unnamed#1", 1);
		engine.animatedObjects.add("boat_2.p2d").setAutoAimFor("none", 1);
		engine.animatedObjects.add("uturret.p2d").setAutoAimFor("cannon", 1);
		engine.animatedObjects.add("train_wagon_2.p2d").setAutoAimFor("none", 1);
		engine.animatedObjects.add("boss_4_2.p2d").setAutoAimFor("cannon", 1);
		engine.animatedObjects.add("boss_6.p2d").setAutoAimFor("turret", 1);
		engine.animatedObjects.add("boss_6.p2d").setAutoAimFor("turret2", 1);
		engine.animatedObjects.add("boss_6.p2d").setAutoAimFor("turret3", 1);
		engine.animatedObjects.add("boss_6.p2d").setAutoAimFor("turret4", 1);

		fontSmall = engine.getFontCollection().getFont("font_small.png");

		font = engine.getFontCollection().getFont("font.png");
		font16h = engine.getFontCollection().getFont("font_16h.png");

		// Two platform values get one special font and every other platform the other.
		if (platform == GameStart.XBOX || platform == GameStart.PC) {
			fontSpecial = engine.getFontCollection().getFont("font_special_xbox.png");
		} else {
			fontSpecial = engine.getFontCollection().getFont("font_special_ouya.png");
		}

		// Player needs the fonts above, so it is built after them.
		player = new Player(engine, this, font, fontSmall, font16h);

		music[STAGE_1] = engine.musicCollection.get("music/haxel_firesharktribute1_1.mp3");
		music[STAGE_2] = engine.musicCollection.get("music/haxel_tanksalot.mp3");
		music[STAGE_3] = engine.musicCollection.get("music/haxel_shark3.mp3");
		music[STAGE_4] = engine.musicCollection.get("music/haxel_level2.mp3");
		music[STAGE_5] = engine.musicCollection.get("music/haxel_firesharktribute.mp3");
		music[STAGE_6] = engine.musicCollection.get("music/haxel_tanksalot.mp3");

		musicFanfar = engine.musicCollection.get("music/haxel_fanfare.mp3");
		musicGameOver = engine.musicCollection.get("music/haxel_gameover.mp3");
		musicBoss = engine.musicCollection.get("music/haxel_boss.mp3");

		whiteImage = engine.imageCollection.getImage("unsourced/white32x32.png");

		Image2D brickImage = engine.imageCollection.getImage("fade_brick.png");
		Image2D brickImage2 = engine.imageCollection.getImage("fade_brick_2.png");
		Image2D brickImage3 = engine.imageCollection.getImage("fade_brick_3.png");

		// Both transitions cover the 192 by 352 screen; every stage change in this class uses the
		// brick transition.
		fadeToBlackTrans = new FadeBlackTransition(whiteImage, 192, 352);
		fadeBrickTrans = new FadeBrickTransition(brickImage, brickImage2, brickImage3, 192, 352, 6.0f);

		// Tracks the main controller so mainCharacterUpdate can record only changed buttons.
		inputState = new InputState(engine.windowInputHelper0);

		// The demo replays a text file of recorded input through a playback adapter wrapped as a
		// normal input helper.
		demoPlayBackAdapter = new InputPlayBackAdapter(StaticHolder.resources.loadTextFileAsString("diverse/demo.txt"));
		demoInputAdapter = new WindowInputHelper(demoPlayBackAdapter);

		explosion1 = engine.soundEffectCollection.get("sounds/explosion_1.wav");
		explosion1b = engine.soundEffectCollection.get("sounds/explosion_1b.wav");
		explosion2 = engine.soundEffectCollection.get("sounds/explosion_2.wav");
		propeller = engine.soundEffectCollection.get("sounds/propeller.wav");
		playerDead = engine.soundEffectCollection.get("sounds/player_dead.wav");
		enemyBullet = engine.soundEffectCollection.get("sounds/enemy_fire.wav");
		bossBullet = engine.soundEffectCollection.get("sounds/enemy_fire_new.wav");
		pickup = engine.soundEffectCollection.get("sounds/pickup.wav");
		star = engine.soundEffectCollection.get("sounds/star.wav");
		star2 = engine.soundEffectCollection.get("sounds/star2.wav");

		gameOver = engine.imageCollection.getImage("game_over.png");
		starImage = engine.animatedImageCollection.getAnimation("star_a0.png");
		star2Image = engine.animatedImageCollection.getAnimation("star2_a0.png");

		pickupNoWeapon = engine.getScriptCollection().get("pickup_no_weapon.txt");

		stageClearCIA.add("STAGE CLEAR!");
		stageClear1CIA.add("STAGE");
		stageClear2CIA.add("CLEAR");

		trainHandling = new TrainHandling(engine);

		controls = new ControlConfigScreen(font, font16h, fontSpecial, player);
		volumeControl = new VolumeConfigScreen(font);

		// One platform value shows a logo splash for RGCD_LOGO_TIMER_MAX frames before the title;
		// every other platform shows the title at once.
		if (platform == GameStart.OUYA) {
			rgcdLogoTime = RGCD_LOGO_TIMER_MAX;
			rgcdLogo = engine.imageCollection.getImage("unsourced/rgcd_logo.png");
		} else {
			rgcdLogoTime = 0;
			showTitleWindow();
		}

		if (platform == 5) {
			titleImage = engine.imageCollection.getImage("title.png");
		}

		// demo = true makes startStage pick easy handling, skip music and keep the score.
		demo = true;
		cheatOn = false;

		currentLoop = LOOP_1;
		nextStage = STAGE_1;
		startStage(engine, nextStage, true, false, 0);
	}

	/**
	 * Platform 5 has no title window; draw paints its title screen and frameUpdate watches for the
	 * start button instead.
	 */
	private void showTitleWindow() {
		if (platform != 5) {
			engine.windowCollection.showWindow("title", true);
		}
	}

	/**
	 * Loads one difficulty's list from "ttsn" plus the extension and returns true on success. On
	 * failure it fills five default entries with scores 140 down to 100 and stages "1-5" down to
	 * "1-1", all tagged with the given difficulty name, and returns false.
	 */
	private boolean loadHiscoreList(int listDifficulty, String difficultyName, String filenameExtension) {
		if (!StaticHolder.resources.loadHiscores(hiscoreListHolder[listDifficulty].getList(), "ttsn" + filenameExtension)) {
			hiscoreListHolder[listDifficulty].addV2(140, "Toaplan", difficultyName, "1-5", 0);
			hiscoreListHolder[listDifficulty].addV2(130, "STGs", difficultyName, "1-4", 0);
			hiscoreListHolder[listDifficulty].addV2(120, "still", difficultyName, "1-3", 0);
			hiscoreListHolder[listDifficulty].addV2(110, "rule!!1!", difficultyName, "1-2", 0);
			hiscoreListHolder[listDifficulty].addV2(100, "/wpg", difficultyName, "1-1", 0);

			return false;
		} else {
			return true;
		}
	}

	/**
	 * Difficulty setting values as stored in difficultyBuffer; NORMAL is shown to players as
	 * "Hard".
	 */
	public static final int NORMAL = 0;
	public static final int EASY = 1;
	public static final int INSANE = 2;

	/**
	 * Fills window text placeholders for version, wallpaper state and difficulty; any other key
	 * yields an empty array.
	 */
	@Override
	public ColoredCharacterIntArray getText(String text) {
		if ("${version}".equals(text)) {
			return toCCIA(versionWithVersionText);
		} else if ("${wallpaper}".equals(text)) {
			if (wallPaper) {
				return toCCIA(wallPaperOn);
			} else {
				return toCCIA(wallPaperOff);
			}
		} else if ("${difficulty}".equals(text)) {
			// difficultyBuffer is read rather than difficulty, so the window shows the choice for
			// the next game, not the one in progress.
			if (difficultyBuffer == EASY) {
				return toCCIA(difficultyEasy);
			} else if (difficultyBuffer == INSANE) {
				return toCCIA(difficultyInsane);
			} else {
				return toCCIA(difficultyNormal);
			}
		}

		return toCCIA("");
	}

	/**
	 * Sizes the array to the string length and colours every character white.
	 */
	private ColoredCharacterIntArray toCCIA(String txt) {
		ColoredCharacterIntArray ccia = new ColoredCharacterIntArray(txt.length());
		ccia.add(txt, Font.WHITE);
		return ccia;
	}

	@Override
	public V2 getScreenSizeInTiles() {
		return screenSizeInTiles;
	}

	/**
	 * Resets the scene, view, player and music for one stage. Checkpoint restarts move the view to
	 * the quarter boundary of the map just below the player, capped at the map bottom. E.g. map
	 * height 4000 gives quarters of 1000; playerPosY 2350 gives (2 + 1) * 1000 = 3000, while
	 * playerPosY 3500 gives 4000, capped to 4000 - 352 = 3648.
	 */
	private void startStage(Engine engine, int stage, boolean clear, boolean checkpoint, float playerPosY) {
		// The demo always runs with easy handling and the easy hiscore index, though difficulty
		// itself is set to NORMAL.
		if (demo) {
			difficulty = NORMAL;
			difficultyHandling = difficultyEasyHandling;
			currentDifficulty = HISCORES_EASY;
		} else {
			difficulty = difficultyBuffer;
			currentDifficulty = HISCORES_HARD;

			difficultyHandling = difficultyHardHandling;
			if (difficulty == INSANE) {
				difficultyHandling = difficultyInsaneHandling;
				currentDifficulty = HISCORES_INSANE;
			} else if (difficulty == EASY) {
				difficultyHandling = difficultyEasyHandling;
				currentDifficulty = HISCORES_EASY;
			}
		}

		// Keeps the list viewed for uploads in step with the difficulty being played.
		currentDifficultyViewed = currentDifficulty;

		// Clears boss tracking so a boss from the previous scene cannot keep the health bar or
		// boss planes alive.
		twinBoss = 0;
		boss1 = null;
		boss2 = null;

		endingCounter = 0;

		currentStage = stage;

		engine.gameObjectManager.clearAll();
		engine.loadAndShowScene("stage_" + stage + "_new.s2d", gameObjectInitsToKeepTrackOf);

		// Repeats the map edge the per-stage number of times from repeatEdgeTab.
		engine.getScene().getMap().repeatEdge(1, 2, repeatEdgeTab[stage]);

		engine.getScene().setXCheckDisabled(true);
		// Start view: bottom of the map, centred horizontally; e.g. width 384 gives x = (384 -
		// 192) / 2 = 96.
		position.y = engine.getScene().getMap().getHeight() - 352;
		position.x = (engine.getScene().getMap().getWidth() - 192) / 2;

		if (checkpoint) {
			int checkPointHeight = engine.getScene().getMap().getHeight() / 4;
			position.y = ((int) (playerPosY / checkPointHeight) + 1) * checkPointHeight;

			if (position.y > engine.getScene().getMap().getHeight() - 352) {
				position.y = engine.getScene().getMap().getHeight() - 352;
			}
		}

		// One scene update at the chosen position; on a checkpoint restart the objects it produced
		// are cleared again.
		engine.getScene().update(engine.gameObjectManager, 1);

		if (checkpoint) {
			engine.gameObjectManager.clearAll();
		}

		playerDeadCounter = 0;

		// Full restart only when not resuming from a checkpoint.
		player.init(clear, !checkpoint, difficulty);
		engine.musicCollection.stopAll();
		// The demo gets no music and keeps its score; a live game starts the stage track looping
		// and zeroes the score when clear is set.
		if (!demo) {
			music[stage].play(1, true);
			if (clear) {
				player.clearScore();
			}
		}

		propeller.play(1, false);
	}

	/**
	 * Scratch vector for aiming and an empty script used for spawned debris and explosions.
	 */
	private V2 tmpV = new V2();
	private Script script = new Script();

	/**
	 * A boss counts only while its object is active, not dead and still carries the id stored when
	 * it was created.
	 */
	private GameObject boss1 = null;
	private int boss1Id;

	private GameObject boss2 = null;
	private int boss2Id;

	/**
	 * bossTime counts frames with a boss on screen and drives plane spawning; bossNumber is set
	 * per boss but only stored here.
	 */
	private int bossTime;
	private int bossNumber;

	/**
	 * Whether the next stage transition resets score and player; read when transitionInDone calls
	 * startStage.
	 */
	private boolean shouldClear;

	/**
	 * Frames left in the stage-clear pause; while above zero collisions with the main plane are
	 * ignored.
	 */
	private int stageClearCounter;

	private boolean paused;

	/**
	 * Counts dead halves of two-part bosses; the stage ends when it reaches 2.
	 */
	private int twinBoss;

	private CharacterIntArray stageClearCIA = new CharacterIntArray(12);
	private CharacterIntArray stageClear1CIA = new CharacterIntArray(11);
	private CharacterIntArray stageClear2CIA = new CharacterIntArray(11);
	private CharacterIntArray bonusCIA = new CharacterIntArray(30);

	/**
	 * Frames since the cut scene began; selects star animation frames and the slow-down window.
	 */
	private int frameTime;

	private boolean hasPressedStart;

	/**
	 * Index of the cut scene scene file, "cut_scene_<n>.s2d".
	 */
	private int cutSceneStage;

	/**
	 * Filters and adjusts bullets as emitters create them. It returns true for refused shots
	 * (off-screen, too near the player, or shooter standing on TANK_LAYER tile 2) and false
	 * otherwise, aiming some shots at the player and throttling the fire sound.
	 */
	@Override
	public boolean emmiterCreated(int objectType, GameObject gameObject, Script script, GameObjectManager gameObjectManager, Engine engine, GameObject createdBy) {
		boolean shouldPlayFireSound = false;

		// Every ebe bullet must pass okToFire; shots from the five listed bosses also select the
		// boss fire sound.
		if ("ebe1.g2d".equals(gameObject.propertiesName) || "ebe2.g2d".equals(gameObject.propertiesName) || "ebe3.g2d".equals(gameObject.propertiesName)) {
			if (!okToFire(createdBy.position)) {
				return true;
			}

			if ("boss_2_1.g2d".equals(createdBy.propertiesName) || "boss_3.g2d".equals(createdBy.propertiesName) || "boss_4.g2d".equals(createdBy.propertiesName) || "boss_5.g2d".equals(createdBy.propertiesName) || "boss_6.g2d".equals(createdBy.propertiesName)) {
				shouldPlayFireSound = true;
				enemyBulletToPlay = bossBullet;
			}
		}

		// tank_3 fans each ebe1 shot into five: the original plus copies at -5, -10, +5 and +10
		// degrees, e.g. a 90-degree shot adds 85, 80, 95 and 100, all on layer 1.
		if ("tank_3.g2d".equals(createdBy.propertiesName) && "ebe1.g2d".equals(gameObject.propertiesName)) {
			ebe1Init.position.init(gameObject.position);
			ebe1Init.movement.angle = gameObject.movement.angle - 5;
			engine.gameObjectManager.addObject(1, ebe1Init, ebe1InitScript);

			ebe1Init.movement.angle = gameObject.movement.angle - 10;
			engine.gameObjectManager.addObject(1, ebe1Init, ebe1InitScript);

			ebe1Init.movement.angle = gameObject.movement.angle + 5;
			engine.gameObjectManager.addObject(1, ebe1Init, ebe1InitScript);

			ebe1Init.movement.angle = gameObject.movement.angle + 10;
			engine.gameObjectManager.addObject(1, ebe1Init, ebe1InitScript);

			shouldPlayFireSound = true;
			enemyBulletToPlay = bossBullet;
		}

		// Ground shooters standing on tile 2 of TANK_LAYER do not fire; collisionOccured uses the
		// same tile test.
		if (("tank.g2d".equals(createdBy.propertiesName) || "tank_4.g2d".equals(createdBy.propertiesName) || "train_wagon_2.g2d".equals(createdBy.propertiesName) || "tank_2_1.g2d".equals(createdBy.propertiesName)) && ("ebe1.g2d".equals(gameObject.propertiesName) || "ebe2.g2d".equals(gameObject.propertiesName))) {
			int tile = engine.getScene().getMap().getTileForWorldPosition(TANK_LAYER, createdBy.position.x, createdBy.position.y);
			if (tile == 2) {
				return true;
			}
		}

		// Star drops skip aiming and sound and are placed just below their creator.
		if (!"star.g2d".equals(gameObject.propertiesName) && !"star2.g2d".equals(gameObject.propertiesName)) {
			if ("tank_2_1.g2d".equals(createdBy.propertiesName) || "ene_plane.g2d".equals(createdBy.propertiesName) || "boss_3.g2d".equals(createdBy.propertiesName)) {
				if ("ebe1.g2d".equals(gameObject.propertiesName)) {
					// aim the shot at the player
					gameObject.relative.setNew(RelativeType.SCREEN, gameObject, getBackgroundPosition());
					tmpV.set(gameObject.position, player.mainPlaneObject.position);
					gameObject.movement.angle = tmpV.getAngle();
					gameObject.relative.setNew(RelativeType.WORLD, gameObject, getBackgroundPosition());
					return false;
				}
			}

			// The sound plays only while the counter is under 2; frameUpdate lowers the counter by
			// one each frame, which caps how many fire sounds overlap.
			if (shouldPlayFireSound) {
				if (enemyBulletPlayedThisFrame < 2) {
					enemyBulletToPlay.play(1, false);
				}
				enemyBulletPlayedThisFrame++;

				return false;
			} else {
				return false;
			}
		} else {
			gameObject.z = createdBy.z - 0.1f;
			return false;
		}
	}

	/**
	 * A shot is allowed only when the shooter is inside the view and at least 32 units from the
	 * player. With the view at (0, 1000), y must lie above 992 and below 1292, and x above 0 and
	 * at most 192.
	 */
	private boolean okToFire(V2 position) {
		if (position.y <= (getBackgroundPosition().y - 8)) {
			return false;
		} else if (position.y >= (getBackgroundPosition().y + 352 - 60)) {
			return false;
		} else if (position.x <= (getBackgroundPosition().x)) {
			return false;
		} else if (position.x > (getBackgroundPosition().x + 192)) {
			return false;
		}

		if (position.size(player.mainPlaneObject.getPositionsInWorldSpace(getBackgroundPosition())) < 32) {
			return false;
		}

		return true;
	}

	/**
	 * Spawns number debris pieces after random delays of 5 to 19 frames on layer 4. Each offset is
	 * a random integer in [0, maxSpacing) minus half the spacing, so a spacing of 20 gives -10 to
	 * +9. The random angle is added to the prototype's current angle, which keeps the previous
	 * piece's value since the prototype is reused.
	 */
	private void fireDebris(GameObject gameObject, Engine engine, GameObject debrisInit, float z, int number, float maxSpacing) {
		for (int i = 0; i < number; i++) {
			debrisInit.position.init(gameObject.position);

			float xrnd = (int) (StaticHolder.math.random() * maxSpacing) - maxSpacing / 2.0f;
			float yrnd = (int) (StaticHolder.math.random() * maxSpacing) - maxSpacing / 2.0f;

			debrisInit.position.x += xrnd;
			debrisInit.position.y += yrnd;

			float angle = (float) (StaticHolder.math.random() * 360);
			float spd = (float) StaticHolder.math.random();
			int delay = 5 + (int) (StaticHolder.math.random() * 15);

			debrisInit.movement.angle += angle;
			debrisInit.movement.speed = spd;
			debrisInit.rotation = angle / 2.0f;
			debrisInit.z = z;

			engine.gameObjectManager.addDelayedObject(delay, 4, debrisInit, script);
		}
	}

	@Override
	public GameObject emmiterWillCreate(Engine engine, GameObject gameObject, GameObject createdBy) {
		return null;
	}

	private int enemyBulletPlayedThisFrame;
	private SoundAdapter enemyBulletToPlay;

	/**
	 * Bullet patterns follow the same on-screen and distance rule as single shots.
	 */
	@Override
	public boolean emmiterWillCreateBulletPattern(BulletPatternInitVariables bulletPatternInitVariables) {
		return okToFire(bulletPatternInitVariables.position);
	}

	/**
	 * Sets up each newly created object by kind. Pickups and cut scene dust are handled before the
	 * difficulty strategy runs, so it never sees them; every other object passes through the
	 * strategy before its kind-specific setup.
	 */
	@Override
	public void objectCreated(GameObject gameObject, GameObject createdBy, Engine engine) {
		// extraInteger holds pickup type for pickup on pow_dropper

		if ("pow_dropper.g2d".equals(gameObject.propertiesName)) {
			// pow_dropper stores the pickup type it will release; the pickup branch below reads it
			// back from extraInteger.
			gameObject.extraInteger = player.getNextPickupType();
			return;
		} else if ("fuel_scene_plane_dust.g2d".equals(gameObject.propertiesName)) {
			// Dust drifts at a random angle from -5 to +5 degrees at the current cut scene scroll
			// speed.
			float rnd = (float) (StaticHolder.math.random() * 10) - 5.0f;
			gameObject.movement.angle = rnd;
			gameObject.relative.setNew(RelativeType.SCREEN, gameObject, getBackgroundPosition());
			gameObject.movement.speed = cutSceneBkgSpeed;

			return;
		} else if ("pickup.g2d".equals(gameObject.propertiesName)) {
			gameObject.autoClipPadding = 32.0f;

			// Treasure gives type 2; any other creator supplies its stored type and starts from
			// animation 3. Types 1, 2 and 3 switch to animations 2, 0 and 6 and get the no-weapon
			// script; e.g. a stored type 0 keeps animation 3 and its script.
			int type = 0;
			int anim = 0;

			if ("treasure.g2d".equals(createdBy.propertiesName)) {
				type = 2;
			} else {
				anim = 3;
				type = createdBy.extraInteger;
			}

			if (type == 1) {
				anim = 2;
				gameObject.scriptHolder[0].init(pickupNoWeapon);
			}

			if (type == 2) {
				anim = 0;
				gameObject.scriptHolder[0].init(pickupNoWeapon);
			}

			if (type == 3) {
				anim = 6;
				gameObject.scriptHolder[0].init(pickupNoWeapon);
			}

			gameObject.animationRunnerVariables.setAnimation(anim);
			return;
		}

		difficultyHandling.objectCreated(this, gameObject, createdBy, engine);

		if ("train_engine.g2d".equals(gameObject.propertiesName)) {
			// The engine object is raised by the train height before TrainHandling builds the
			// train from it.
			gameObject.position.y -= trainHandling.getTrainHeight();
			trainHandling.createTrain(engine, gameObject);
			return;
		}

		if ("expl1.g2d".equals(gameObject.propertiesName)) {
			gameObject.z = createdBy.z;

			// An expl1 created by expl4 stays silent because expl4 already plays its own sound.
			if (!"expl4.g2d".equals(createdBy.propertiesName)) {
				explosion1b.play(1, false);
			}

			fireDebris(gameObject, engine, debrisInit, 3, 7, 20);
			return;
		}

		if ("expl3.g2d".equals(gameObject.propertiesName)) {
			gameObject.z = createdBy.z;
			explosion1.play(1, false);

			fireDebris(gameObject, engine, debrisInit, 3, 7, 20);
			return;
		}

		// Big explosions sit at z 4 and throw five large debris pieces over a 50-unit spread.
		if ("expl4.g2d".equals(gameObject.propertiesName)) {
			gameObject.z = 4;

			fireDebris(gameObject, engine, debrisInitLarge, 3, 5, 50);

			explosion2.play(1, false);
			return;
		}

		// Debris from the main plane gets a random speed up to 1 and an angle turned by up to 10
		// degrees either way.
		if ("expl2.g2d".equals(gameObject.propertiesName) && "main_plane.g2d".equals(createdBy.propertiesName)) {
			float rnd0 = (float) (StaticHolder.math.random() * 1.0);
			float rnd = (float) (StaticHolder.math.random() * 20) - 10;
			gameObject.movement.speed = rnd0;
			gameObject.movement.angle += rnd;
			return;
		}

		// Every main boss follows the same pattern: record it as boss1 with its id, reset the boss
		// timers and switch to looping boss music; the second halves of twin bosses only fill
		// boss2.
		if ("tank_3.g2d".equals(gameObject.propertiesName)) {
			boss1 = gameObject;
			boss1Id = gameObject.id;
			bossTime = 0;
			bossTime2 = 0;
			bossNumber = 0;

			engine.musicCollection.stopAll();
			musicBoss.play(1, true);
			return;
		}

		if ("boss_2_1.g2d".equals(gameObject.propertiesName)) {
			boss1 = gameObject;
			boss1Id = gameObject.id;
			bossTime = 0;
			bossTime2 = 0;
			bossNumber = 1;

			engine.musicCollection.stopAll();
			musicBoss.play(1, true);
			return;
		}

		if ("boss_2_2.g2d".equals(gameObject.propertiesName)) {
			boss2 = gameObject;
			boss2Id = gameObject.id;

			return;
		}

		if ("boss_3.g2d".equals(gameObject.propertiesName)) {
			boss1 = gameObject;
			boss1Id = gameObject.id;
			bossTime = 0;
			bossTime2 = 0;
			bossNumber = 2;

			engine.musicCollection.stopAll();
			musicBoss.play(1, true);
			return;
		}

		if ("boss_4.g2d".equals(gameObject.propertiesName)) {
			boss1 = gameObject;
			boss1Id = gameObject.id;
			bossTime = 0;
			bossTime2 = 0;
			bossNumber = 3;

			engine.musicCollection.stopAll();
			musicBoss.play(1, true);
			return;
		}

		if ("boss_4_2.g2d".equals(gameObject.propertiesName)) {
			boss2 = gameObject;
			boss2Id = gameObject.id;

			return;
		}

		if ("boss_5.g2d".equals(gameObject.propertiesName)) {
			boss1 = gameObject;
			boss1Id = gameObject.id;
			bossTime = 0;
			bossTime2 = 0;
			bossNumber = 4;

			engine.musicCollection.stopAll();
			musicBoss.play(1, true);
			return;
		}

		if ("boss_6.g2d".equals(gameObject.propertiesName)) {
			boss1 = gameObject;
			boss1Id = gameObject.id;
			bossTime = 0;
			bossTime2 = 0;
			bossNumber = 4;

			engine.musicCollection.stopAll();
			musicBoss.play(1, true);
			return;
		}
	}

	/**
	 * Handles special collisions. The main plane ignores hits from anything other than objectType
	 * 5 while a stage clear is pending, and on platform 5 a hit fires a bomb instead when one is
	 * left. Pickups are collected only by the main plane, by their animation index. Tanks and
	 * trains on TANK_LAYER tile 2 are ignored; tanks that have not yet switched to animation 4
	 * crush the other object by their own energy.
	 */
	@Override
	public boolean collisionOccured(GameObject gameObject1, GameObject gameObject2, Engine engine) {
		if ("main_plane.g2d".equals(gameObject1.propertiesName) && gameObject2.objectType != 5) {
			if (stageClearCounter > 0) {
				return true;
			}

			if (platform == 5) {
				if (player.bombs > 0) {
					player.doBomb();
					return true;
				}
			}
		}

		if ("pickup.g2d".equals(gameObject2.propertiesName)) {
			if ("main_plane.g2d".equals(gameObject1.propertiesName)) {
				player.pickup(gameObject2.animationRunnerVariables.animation);
				pickup.play(1, false);

				return false;
			}

			return true;
		}

		if ("tank.g2d".equals(gameObject1.propertiesName) || "tank_4.g2d".equals(gameObject1.propertiesName) || "train_wagon_1.g2d".equals(gameObject1.propertiesName) || "train_wagon_2.g2d".equals(gameObject1.propertiesName) || "train_engine.g2d".equals(gameObject1.propertiesName) || "tank_2_1.g2d".equals(gameObject1.propertiesName)) {
			// obstacle test
			int tile = engine.getScene().getMap().getTileForWorldPosition(TANK_LAYER, gameObject1.position.x, gameObject1.position.y);

			if (tile == 2) {
				return true;
			}

			if ("tank.g2d".equals(gameObject1.propertiesName) || "tank_4.g2d".equals(gameObject1.propertiesName)) {
				// Animation 4 marks a tank that has already crushed something, so each tank deals
				// this damage once.
				if (gameObject1.animationRunnerVariables.animation != 4) {
					gameObject1.animationRunnerVariables.setAnimation(4);

					gameObject2.hit = true;
					gameObject2.energy -= gameObject1.energy;
					gameObject2.lastHitBy = gameObject1;

					return true;
				} else {
					return false;
				}
			}
		}

		return false;
	}

	/**
	 * Decides whether an object that died or was removed ends a boss fight. Single bosses end the
	 * stage at once; twin-boss halves each add to twinBoss and the stage ends at the second.
	 * stageOver runs only while the player is not in the middle of dying.
	 */
	private boolean checkIfBossDead(GameObject go, Engine e, boolean givePoints) {
		if ("tank_3.g2d".equals(go.propertiesName) || "boss_3.g2d".equals(go.propertiesName) || "boss_5.g2d".equals(go.propertiesName) || "boss_6.g2d".equals(go.propertiesName)) {
			if (givePoints) {
				// Single bosses show their points for 180 frames and twin halves for 120.
				player.setPointsView(go.score, go.getScreenSpacePosition(getBackgroundPosition()), 180);
				player.addScore(go.score);
			}

			if (playerDeadCounter == 0) {
				stageOver(currentStage, e);
			}

			return true;
		}

		if ("boss_2_1.g2d".equals(go.propertiesName) || "boss_2_2.g2d".equals(go.propertiesName) || "boss_4.g2d".equals(go.propertiesName) || "boss_4_2.g2d".equals(go.propertiesName)) {
			twinBoss++;

			if (twinBoss == 2 && playerDeadCounter == 0) {
				stageOver(currentStage, e);
			}

			if (givePoints) {
				player.setPointsView(go.score, go.getScreenSpacePosition(getBackgroundPosition()), 120);
				player.addScore(go.score);
			}

			return true;
		}

		return false;
	}

	/**
	 * Awards points and handles stars and player death. Points are shown for any scoring object,
	 * but added only outside the demo and while no boss is on screen; bosses are scored by
	 * checkIfBossDead instead.
	 */
	@Override
	public void objectDead(GameObject go, Engine e) {
		if (checkIfBossDead(go, e, true)) {
			return;
		}

		if (go.score != 0) {
			player.setPointsView(go.score, go.getScreenSpacePosition(getBackgroundPosition()));
		}

		if (!demo && !bossIsOnScreen()) {
			player.addScore(go.score);
		}

		if ("star.g2d".equals(go.propertiesName)) {
			star.play(1, false);
			player.stars++;
			return;
		}

		if ("star2.g2d".equals(go.propertiesName)) {
			star2.play(1, false);
			player.stars2++;
			return;
		}

		// Player death: the wreck drifts at angle 90 with speed 1, and the restart wait is 280
		// frames, or 1120 in the demo or at game over.
		if ("main_plane.g2d".equals(go.propertiesName)) {
			player.dead();
			go.movement.angle = 90;
			go.movement.speed = 1;

			playerDeadCounter = PLAYER_DEAD_COUNTER_MAX;

			if (demo || player.isGameOver()) {
				// set delay before restart game
				playerDeadCounter = PLAYER_DEAD_COUNTER_MAX_AT_GAME_OVER;
			}

			engine.musicCollection.stopAll();

			playerDead.play(1, false);

			go.relative.setNew(RelativeType.WORLD, go, getBackgroundPosition());
			// The tile is read 64 units above the wreck; above tile 2 a large explosion replaces
			// the plane and the plane object is made inactive.
			int tile = engine.getScene().getMap().getTileForWorldPosition(TANK_LAYER, go.position.x, go.position.y - 64);
			if (tile > 2) {
				expl4Init.position.init(go.position);
				engine.gameObjectManager.addObject(4, expl4Init, script);

				go.active = false;
			}

			return;
		}
	}

	/**
	 * Starts the stage-clear pause and works out the next stage and loop. Example: loop 0, stage 4
	 * gives nextStage 5, so the loop becomes 1 and nextStage 0. Loop 1, stage 4 makes the loop 2,
	 * which picks STAGE_6 and sets the loop back to LOOP_2. Loop 1, stage 5 gives nextStage 6 and
	 * loop 2 and returns early; frameUpdate reads that pair to show the looping choice.
	 */
	public void stageOver(int currentStage, Engine e) {
		player.stageOver();

		stageClearCounter = STAGE_CLEAR_COUNTER_MAX;
		// The extra stage's clear pause is 240 * 2.5 = 600 frames.
		if (currentLoop == LOOP_2 && currentStage == STAGE_6) {
			stageClearCounter = (int) (stageClearCounter * 2.5f);
		}

		e.musicCollection.stopAll();

		nextStage = currentStage + 1;
		cutSceneStage = currentStage;

		if (nextStage >= MAX_STAGES_FIRST_LOOP) {
			currentLoop++;

			if (currentLoop == 2 && nextStage == 6) {
				cutSceneStage = STAGE_6;
				return;
			}

			nextStage = STAGE_1;

			if (currentLoop == 2) {
				// second loop ends with the extra stage
				nextStage = STAGE_6;
				cutSceneStage = STAGE_6;
				currentLoop = LOOP_2;
			}
		}
	}

	/**
	 * After a game-over death of 1120 frames, the game over music starts when the counter reaches
	 * 980, 140 frames in, and the game over image shows from then until the counter ends.
	 */
	private static final int PLAYER_DEAD_COUNTER_MAX = 280;
	private static final int PLAYER_DEAD_COUNTER_MAX_AT_GAME_OVER = 1120;
	private static final int PLAYER_DEAD_GAME_OVER_MUSIC_START = 980;
	private static final int STAGE_CLEAR_COUNTER_MAX = 240;

	/**
	 * Map layer used for ground tile tests; willDrawLayer hides it.
	 */
	public static final int TANK_LAYER = 6;

	/**
	 * Per-item bonus in the cut scene tally; each remaining life or bomb is worth 5000.
	 */
	private static final int SMALL_STAR_BONUS_VALUE = 100;
	private static final int LARGE_STAR_BONUS_VALUE = 500;

	CharacterIntArray playBackTimeCIA = new CharacterIntArray(20);
	BoxedFactor factor = new BoxedFactor();
	float waterPos;

	/**
	 * Draws overlays in order: logo splash, title screen for platform 5, HUD or ending credits,
	 * config screens, then either the cut scene tally (which returns early) or the boss bar, game
	 * over image and QR code.
	 */
	@Override
	public void draw(Engine engine) {
		if (rgcdLogoTime > 0) {
			float f = 1.0f - factor.getFactor(rgcdLogoTime, 60, 0);

			int y = 160 - 48;

			rgcdLogo.draw(96, y, 0, 0, 0, 1, 1, f, 1, 1, 1, 1, 1, 1, false);
			font.drawAnchoredText(96, y + 20, "publisher.example", 1, Font.BLACK, Font.WHITE, f, 2);
		}

		if (!playingGame && !timeToStart && platform == 5) {
			if (!engine.windowCollection.isWindowShown()) {
				titleImage.draw(96, 80, 0, 0, 0, 1, 1, 1, 1, 1, 5, 1, 1, 1, false);

				// The start prompt shows for 100 of every 120 frames.
				if (timerTime % 120 < 100) {
					font16h.drawAnchoredText(96, 234, "** Tap To Start **", 1, Font.RED, Font.YELLOW, 1.0f, 2);
				}

				font.drawAnchoredText(96, 288, "(c) northwind arcade", 1, Font.BLACK, Font.WHITE, 1.0f, 2);
			}
		}

		if (endingCounter == 0) {
			player.drawHud();
		} else {
			drawEndingText(engine, endingCounter);
		}

		if (controls.active) {
			controls.draw();
		}

		if (volumeControl.active) {
			volumeControl.draw();
		}

		// stage clear stuff

		if (cutSceneRunning > 0) {
			// The tally reads the live counts, so each row shrinks as frameUpdate pays out items
			// while the total climbs.
			int y = 50;
			font16h.drawAnchoredText(96, y, stageClearCIA, 1, Font.DARK_RED, Font.WHITE, 1.0f, 2);

			int x = 60;
			y = 90;
			bonusCIA.reset();
			bonusCIA.add("x ");
			bonusCIA.add(player.stars);
			font.drawAnchoredText(x, y, bonusCIA, 1, Font.DARK_GRAY, Font.WHITE, 1.0f, 0);

			starImage.draw(x - (starImage.getWidth(frameTime) - 8), y, 0, 0, 0, 1, 1, 1, 1, 1, 5, frameTime, 1, 1, 1, false);

			bonusCIA.reset();
			bonusCIA.add("= ");
			bonusCIA.add(player.stars * SMALL_STAR_BONUS_VALUE);
			font.drawAnchoredText(x + 50, y, bonusCIA, 1, Font.DARK_GRAY, Font.WHITE, 1.0f, 0);

			y = 110;
			bonusCIA.reset();
			bonusCIA.add("x ");
			bonusCIA.add(player.stars2);
			font.drawAnchoredText(x, y, bonusCIA, 1, Font.DARK_GRAY, Font.WHITE, 1.0f, 0);

			star2Image.draw(x - (star2Image.getWidth(frameTime) - 8), y, 0, 0, 0, 1, 1, 1, 1, 1, 5, frameTime, 1, 1, 1, false);

			bonusCIA.reset();
			bonusCIA.add("= ");
			bonusCIA.add(player.stars2 * LARGE_STAR_BONUS_VALUE);
			font.drawAnchoredText(x + 50, y, bonusCIA, 1, Font.DARK_GRAY, Font.WHITE, 1.0f, 0);

			y = 130;
			bonusCIA.reset();
			bonusCIA.add("{| x ");
			bonusCIA.add(playerLives);
			font.drawAnchoredText(x, y, bonusCIA, 1, Font.DARK_GRAY, Font.WHITE, 1.0f, 2);

			bonusCIA.reset();
			bonusCIA.add("= ");
			bonusCIA.add(playerLives * 5000);
			font.drawAnchoredText(x + 50, y, bonusCIA, 1, Font.DARK_GRAY, Font.WHITE, 1.0f, 0);

			y = 150;
			bonusCIA.reset();
			bonusCIA.add("} x ");
			bonusCIA.add(playerBombs);
			font.drawAnchoredText(x, y, bonusCIA, 1, Font.DARK_GRAY, Font.WHITE, 1.0f, 2);

			bonusCIA.reset();
			bonusCIA.add("= ");
			bonusCIA.add(playerBombs * 5000);
			font.drawAnchoredText(x + 50, y, bonusCIA, 1, Font.DARK_GRAY, Font.WHITE, 1.0f, 0);

			y = 170;
			bonusCIA.reset();
			bonusCIA.add("Total Bonus: ");
			bonusCIA.add(totalBonus);
			font.drawAnchoredText(96, y, bonusCIA, 1, Font.DARK_RED, Font.WHITE, 1.0f, 2);

			// The cut scene after stage index 4 adds a flashing "Time Warp!" line.
			if (cutSceneStage == 4) {
				y = 280;
				bonusCIA.reset();
				bonusCIA.add("Time Warp!");
				redFlash.update();
				font16h.drawAnchoredText(96, y, bonusCIA, 1, redFlash.getColor(), Font.BLACK, 1.0f, 2);
			}

			return;
		}

		// bossMaxEnergy starts at 1 so the ratio never divides by zero, and a dead half adds to
		// neither sum. E.g. a boss at 300 of 600 gives 300 / 601, about 0.5, so the bar is about 2
		// of its full width of 4.
		if (boss1 != null || boss2 != null) {
			int bossEnergy = 0;
			int bossMaxEnergy = 1;
			if (boss1 != null) {
				if (!boss1.dead) {
					bossEnergy += boss1.energy;
					bossMaxEnergy += boss1.energyMax;
				}
			}
			if (boss2 != null) {
				if (!boss2.dead) {
					bossEnergy += boss2.energy;
					bossMaxEnergy += boss2.energyMax;
				}
			}

			float e = (float) bossEnergy / (float) bossMaxEnergy;
			float sx = 4;
			float w = sx * e;

			whiteImage.draw(96, 32, 0, 0, 0, 1, 1, 0.5f, sx, 96.0f / 1024.0f, 5, 0, 0, 0, false);
			whiteImage.draw(96, 32, 0, 0, 0, 1, 1, 1, w, 32.0f / 1024.0f, 5, 1, e, 0, false);
		}

		// The image appears only once the counter has gone below the game over music frame.
		if (player.isGameOver() && playerDeadCounter > 0 && playerDeadCounter < PLAYER_DEAD_GAME_OVER_MUSIC_START) {
			gameOver.draw(96, 160, 0, 0, 0, 1, 1, 1, 1, 1, 4, 1, 1, 1, false);
		}

		if (qrCode) {
			whiteImage.draw(96, 176, 0, 0, 0, 1, 1, 0.8f, 6.0f, 11.0f, 4.8f, 1, 1, 1, false);
			qrCodeImage.draw(96, 176, 0, 0, 0, 1, 1, 1, 2, 2, 5, 1, 1, 1, false);
		}
	}

	/**
	 * Scrolls the credits up one pixel every 10 frames: y = 352 - (7320 - endingCounter) / 10, so
	 * the first line starts at the bottom edge and reaches the top after 3520 frames.
	 */
	private void drawEndingText(Engine engine, int endingCounter) {
		int y = 352 - (ENDING_COUNTER_MAX - endingCounter) / 10;

		font16h.drawAnchoredText(96, y, "Well Done!", 1, Font.BLACK, Font.WHITE, 1.0f, 2);
		y += 30;
		font.drawAnchoredText(96, y, "You have saved the world!", 1, Font.BLACK, Font.ORANGE, 1.0f, 2);

		y += 70;
		font16h.drawAnchoredText(96, y, "- Credits -", 1, Font.BLACK, Font.WHITE, 1.0f, 2);

		y += 40;
		font.drawAnchoredText(96, y, "Code and Stuff:", 1, Font.BLACK, Font.YELLOW, 1.0f, 2);
		y += 10;
		font16h.drawAnchoredText(96, y, "Johan Sandberg", 1, Font.BLACK, Font.ORANGE, 1.0f, 2);

		y += 40;
		font.drawAnchoredText(96, y, "Music:", 1, Font.BLACK, Font.YELLOW, 1.0f, 2);
		y += 10;
		font16h.drawAnchoredText(96, y, "Per Holmgren", 1, Font.BLACK, Font.ORANGE, 1.0f, 2);

		y += 40;
		font.drawAnchoredText(96, y, "Cover Art:", 1, Font.BLACK, Font.YELLOW, 1.0f, 2);
		y += 10;
		font16h.drawAnchoredText(96, y, "Jan Novak", 1, Font.BLACK, Font.ORANGE, 1.0f, 2);

		y += 40;
		font.drawAnchoredText(96, y, "Special thx 1:", 1, Font.BLACK, Font.YELLOW, 1.0f, 2);
		y += 10;
		font16h.drawAnchoredText(96, y, "Lena Sandberg", 1, Font.BLACK, Font.ORANGE, 1.0f, 2);

		y += 40;
		font.drawAnchoredText(96, y, "Special thx 2:", 1, Font.BLACK, Font.YELLOW, 1.0f, 2);
		y += 10;
		font16h.drawAnchoredText(96, y, "Olle Sandberg", 1, Font.BLACK, Font.ORANGE, 1.0f, 2);

		y += 40;
		font.drawAnchoredText(96, y, "Special thx 3:", 1, Font.BLACK, Font.YELLOW, 1.0f, 2);
		y += 10;
		font16h.drawAnchoredText(96, y, "Nils Sandberg", 1, Font.BLACK, Font.ORANGE, 1.0f, 2);

		y += 40;
		font.drawAnchoredText(96, y, "Special thx 4:", 1, Font.BLACK, Font.YELLOW, 1.0f, 2);
		y += 10;
		font16h.drawAnchoredText(96, y, "EVERYONE at the", 1, Font.BLACK, Font.ORANGE, 1.0f, 2);
		y += 20;
		font16h.drawAnchoredText(96, y, "shmups dev forum", 1, Font.BLACK, Font.ORANGE, 1.0f, 2);

		y += 80;
		font16h.drawAnchoredText(96, y, "Thank YOU for playing!", 1, Font.BLACK, Font.GREEN, 1.0f, 2);
	}

	/**
	 * Two platform values show the legal notice before start is pressed.
	 */
	@Override
	public void drawPressStartScreen(Engine engine) {

		if (platform == GameStart.XBOX || platform == GameStart.RETROSPELSMASSAN) {
			legalNotice.draw(font, font16h, hasPressedStart, whiteImage);
		}
	}

	private boolean shouldQuitB = false;

	@Override
	public boolean shouldQuit() {
		return shouldQuitB;
	}

	/**
	 * Adjusts background layers each frame. During cut scenes the x offset wraps at 384. Stage 3
	 * scrolls layer 0 as water at 0.5 per frame and layer 1 twice as fast, wrapped at 64; e.g.
	 * waterPos -10.5 gives -10 and -21. Elsewhere layer 1 is half transparent and wobbles with
	 * sinWave, the tank layer is hidden and layer 3 is drawn black at alpha 0.3.
	 */
	@Override
	public boolean willDrawLayer(BackgroundLayerData backgroundLayerData) {
		if (cutSceneRunningB) {
			backgroundLayerData.pos[0] = backgroundLayerData.pos[0] % 384;
			return true;
		}

		if (currentStage == STAGE_3 && !engine.transitionManager.isInTransit()) {
			if (backgroundLayerData.layerIndex == 0) {
				// waterPos only moves while this layer is queried, so the water pauses during
				// transitions.
				waterPos -= 0.5f;
				backgroundLayerData.pos[1] = (int) waterPos;
				backgroundLayerData.pos[1] = backgroundLayerData.pos[1] % 64;

				return true;
			} else if (backgroundLayerData.layerIndex == 1) {
				backgroundLayerData.alpha = 0.8f;

				backgroundLayerData.pos[1] = (int) (waterPos * 2.0f);
				backgroundLayerData.pos[1] = backgroundLayerData.pos[1] % 64;

				return true;
			}
		}

		if (backgroundLayerData.layerIndex == 1 && currentStage != STAGE_6) {
			backgroundLayerData.alpha = 0.5f;
			backgroundLayerData.pos[1] += (int) sinWave;

			return true;
		}

		if (backgroundLayerData.layerIndex == TANK_LAYER) {
			return false;
		}

		if (backgroundLayerData.layerIndex == 3) {
			backgroundLayerData.alpha = 0.3f;

			backgroundLayerData.color.r = 0;
			backgroundLayerData.color.g = 0;
			backgroundLayerData.color.b = 0;
		}

		return true;
	}

	private int bossTime2;

	private boolean startEnding;

	@Override
	public boolean shouldEngineControlledObjectAndBackgroundBeUpdated() {
		return true;
	}

	/**
	 * Labels returned by getText; NORMAL is shown as "Hard".
	 */
	String wallPaperOn = "Wall Paper: On";
	String wallPaperOff = "Wall Paper: Off";
	String difficultyEasy = "Difficulty: Easy";
	String difficultyNormal = "Difficulty: Hard";
	String difficultyInsane = "Difficulty: Insane";

	/**
	 * Difficulty text stored in each hiscore entry; engineInitialized also matches old entries
	 * against it.
	 */
	public static final String EASY_TEXT = "Easy";
	public static final String NORMAL_TEXT = "Hard";
	public static final String INSANE_TEXT = "Insane";

	private boolean wallPaper = true;

	public String version;

	float sinWave;

	public static final String EASY_FILENAME_EXTENSION = "_easy";
	public static final String NORMAL_FILENAME_EXTENSION = "_hard";
	public static final String INSANE_FILENAME_EXTENSION = "_insane";
	private String[] filenameExtensions;

	/**
	 * 7320 frames of ending; frameUpdate kills the player when 60 remain.
	 */
	public static final int ENDING_COUNTER_MAX = 60 * 122;

	/**
	 * A boss removed without dying still counts toward ending the stage, but gives no points.
	 */
	@Override
	public void removed(GameObject gameObject, Engine engine) {
		checkIfBossDead(gameObject, engine, false);
	}

	@Override
	public V2 getPlayerPosInScreenSpace() {
		return player.mainPlaneObject.getScreenSpacePosition(getBackgroundPosition());
	}

	/**
	 * The same pattern script is returned for every type.
	 */
	@Override
	public Script getBulletPatternScript(int type) {
		return patternType0InitScript;
	}

	/**
	 * Converts the given screen coordinates to world ones by adding the scroll position and
	 * returns the shared prototype, overwritten on each call.
	 */
	@Override
	public GameObject getBulletPatternGameObject(int type, float x, float y) {
		patternType0Init.position.x = x + getBackgroundPosition().x;
		patternType0Init.position.y = y + getBackgroundPosition().y;
		patternType0Init.relative.value = RelativeType.WORLD;
		return patternType0Init;
	}

	@Override
	public GameObject getPlayerObjectForAim(GameObject gameObject) {
		return player.getPlayerObjectForAim(gameObject);
	}

	@Override
	public V2 getBackgroundPosition() {
		return position;
	}

	@Override
	public V4 getClippingArea() {
		return clippingArea;
	}

	/**
	 * Windows stop running while the game is paused.
	 */
	@Override
	public boolean shouldRunShowingWindow() {
		return !paused;
	}

	float sinWaveCounter = 0;
	public boolean cheatOn = false;

	private boolean shouldBeCutscene;
	private boolean cutSceneRunningB = false;
	/**
	 * cutSceneRunning counts down from 99999; the tally starts once 180 frames have passed (below
	 * 99819).
	 */
	private int cutSceneRunning = 0;
	private int cutSceneRunningMax = 99999;
	private int cutSceneRunningDelay = 180;
	private int playerLives;
	private int playerBombs;
	private int totalBonus;
	private float cutSceneBkgSpeed;

	/**
	 * Both start at 1, EASY, until engineInitialized reads the saved choice into difficultyBuffer;
	 * startStage copies it into difficulty.
	 */
	private int difficulty = 1;
	private int difficultyBuffer = 1;

	private float[] bossPlaneTab = new float[10];

	private boolean qrCode;
	private Image2D qrCodeImage;

	public int hiscoreListHiscore;

	/**
	 * Handles the main controller once per frame: dismissing the QR code, config screens, pause
	 * and skip buttons, input recording, then the player update from the demo adapter or the live
	 * controller. Calls for other player indices return at once.
	 */
	@Override
	public void mainCharacterUpdate(int player, WindowInputHelper inputAdapter, Engine engine) {
		if (player != 0) {
			return;
		}

		if (qrCode) {
			if (inputAdapter.isPressedUnrepeated(4)) {
				qrCode = false;
				showTitleWindow();
			}
		}

		if (controls.active) {
			if (controls.update(inputAdapter)) {
				engine.windowCollection.showWindow("options", true);
			}
		}

		if (volumeControl.active) {
			if (volumeControl.update(inputAdapter)) {
				engine.windowCollection.showWindow("options", true);
			}
		}

		if (endingCounter == 0 && cutSceneRunning == 0) {
			if (!demo && !engine.transitionManager.isInTransit()) {
				if (this.player.isGameOver()) {
					// At game over, button 6 or 14 cuts the restart wait to 10 frames.
					if (inputAdapter.isPressedUnrepeated(6) || inputAdapter.isPressedUnrepeated(14)) {
						playerDeadCounter = 10;
						return;
					}
				} else {
					// Button 6 pauses; on platform 5 button 7 also does.
					if (inputAdapter.isPressedUnrepeated(6) || (inputAdapter.isPressedUnrepeated(7) && platform == 5)) {
						engine.windowCollection.showWindow("pause", true);
						windowsFocusGroupCollection.focusFirst();
						paused = true;
						return;
					}
				}
			}
		}

		// Recording runs only in live, unpaused play; only buttons whose state changed since the
		// last frame are stored, stamped with recordingTime.
		if (!playBack) {
			if (!demo && !paused) {
				recordingTime++;

				isd = inputState.getDifference();
				int size = isd.getNumDif();
				for (int i = 0; i < size; i++) {
					int button = isd.getDifferences()[i].name;
					boolean value = isd.getDifferences()[i].value;
					recordInputContainer.add(recordingTime, button, value);
				}
				inputState.setState();
			}
		}

		// In playback only the clock advances here; the player is not updated from this method.
		if (playBack) {
			if (!paused) {
				playBackTime++;
			}

			return; // do not update player as we are not playing
		}

		if (demo) {
			playBackTime++;
			// lastIndex carries the playback position between frames so updatePlayback resumes
			// where it stopped.
			lastIndex = demoPlayBackAdapter.updatePlayback(playBackTime, lastIndex);

			demoInputAdapter.update();

			this.player.update(demoInputAdapter, true);
		} else {
			if (endingCounter > 0) {
				return;
			}

			if (paused) {
				return;
			}

			this.player.update(inputAdapter, false);
		}
	}

	private boolean playingGame;

	private int timerTime;

	/**
	 * Advances timers and game state each frame and returns hasPressedStart. Until start is
	 * pressed nothing else runs. The order is: ending countdown, cut scene (returns early), wave,
	 * pause stop, stage clear, game start, death countdown, scrolling and boss planes.
	 */
	@Override
	public boolean frameUpdate(Engine engine, WindowInputHelper[] inputAdapters) {
		timerTime++;

		if (rgcdLogoTime > 0) {
			rgcdLogoTime--;

			if (rgcdLogoTime == 0) {
				showTitleWindow();
			}
		}

		// On platform 5 with no window shown, button 14 starts a game and button 7 quits.
		if (!playingGame && !timeToStart && platform == 5) {
			if (!engine.windowCollection.isWindowShown()) {
				if (inputAdapters[0].isPressed(14)) {
					timeToStart = true;
					shouldBePlayBack = false;

					StaticHolder.resources.showAd(false);
				}

				if (inputAdapters[0].isPressed(7)) {
					shouldQuitB = true;
				}
			}
		}

		// The donate window is swapped for its done window once the game is no longer a trial.
		if (engine.windowCollection.isWindowShown("donate") && platform != GameStart.PC) {
			if (!StaticHolder.resources.isTrialGame("*")) {
				engine.windowCollection.showWindow("donate_done", true);
			}
		}

		// One platform waits for button 6 before anything runs; every other platform counts as
		// pressed from the first frame.
		if (platform == GameStart.XBOX) {
			if (inputAdapters[0].isPressed(6)) {
				hasPressedStart = true;
			}
		} else {
			hasPressedStart = true;
		}

		if (!hasPressedStart) {
			return hasPressedStart;
		}

		if (endingCounter > 0) {
			endingCounter--;

			// With 60 frames left in the ending the player dies with no lives, so the game over
			// path returns to the demo 60 frames later.
			if (endingCounter == 60) {
				player.lives = 0;
				player.dead();

				playerDeadCounter = 60;
			}
		}

		// The cut scene scrolls sideways at cutSceneBkgSpeed, starting at 4. On frames 301 to 419
		// it drops by 1/30 each frame, 119 * 0.0333 = 3.97 in all, leaving about 0.03.
		if (cutSceneRunning > 0) {
			cutSceneRunning--;
			position.x += cutSceneBkgSpeed;

			frameTime++;
			if (frameTime > 300 && frameTime < 420) {
				cutSceneBkgSpeed -= 0.2f / 6.0f;
			}

			// After the 180-frame delay one item is paid every third frame: small stars, then
			// large stars, then lives, then bombs.
			if (cutSceneRunning < cutSceneRunningMax - cutSceneRunningDelay && cutSceneRunning % 3 == 0) {
				// count star

				if (player.stars > 0) {
					player.stars--;
					star.play(1, false);

					player.addScore(SMALL_STAR_BONUS_VALUE);
					totalBonus += SMALL_STAR_BONUS_VALUE;
				} else if (player.stars2 > 0) {
					player.stars2--;
					star.play(1, false);

					player.addScore(LARGE_STAR_BONUS_VALUE);
					totalBonus += LARGE_STAR_BONUS_VALUE;
				} else if (playerLives > 0) {
					playerLives--;
					star.play(1, false);

					player.addScore(5000);
					totalBonus += 5000;
				} else if (playerBombs > 0) {
					playerBombs--;
					star.play(1, false);

					player.addScore(5000);
					totalBonus += 5000;
				} else {
					// Once everything is paid the countdown jumps to 120, so the scene ends 120
					// frames later; 120 and 0 are both multiples of 3, so the frame at 0 still
					// reaches this branch and starts the transition.
					if (cutSceneRunning > cutSceneRunningDelay) {
						cutSceneRunning = 120;
					}

					if (cutSceneRunning == 0) {
						// Only the extra stage, when the player chose to stop looping, leads to
						// the ending.
						if (currentLoop == 1 && currentStage == 6) {
							if (stopLooping) {
								startEnding = true;
							}
						}

						engine.transitionManager.startTransition(fadeBrickTrans, 60, this, false);
					}
				}
			}

			return hasPressedStart;
		}

		sinWaveCounter += 2.0f;
		sinWave = StaticHolder.math.sin(sinWaveCounter) * 3;

		if (paused) {
			return hasPressedStart;
		}

		// Lowers the fire sound count by one each frame.
		enemyBulletPlayedThisFrame--;

		// When the clear pause ends the next transition shows a cut scene; after the extra stage
		// (loop 2, nextStage 6) the looping choice window is shown instead.
		if (stageClearCounter > 0) {
			stageClearCounter--;
			if (stageClearCounter == 0) {
				shouldBeDemo = false;
				shouldClear = false;
				shouldUseCheckPoint = false;
				shouldBeCutscene = true;

				if (currentLoop == 2 && nextStage == 6) {
					// show looping choice window
					engine.windowCollection.showWindow("continue_looping", true);
				} else {
					engine.transitionManager.startTransition(fadeBrickTrans, 60, this, true);
				}

				return hasPressedStart;
			}
		}

		// A start request clears windows and sets flags so transitionInDone starts nextStage with
		// a full reset.
		if (timeToStart) {
			engine.windowCollection.showWindow("", true);
			playingGame = true;
			timeToStart = false;
			shouldBeDemo = false;
			shouldClear = true;
			shouldUseCheckPoint = false;
			engine.transitionManager.startTransition(fadeBrickTrans, 60, this, true);

			return hasPressedStart;
		}

		if (playerDeadCounter > 0) {
			playerDeadCounter--;

			if (playerDeadCounter == PLAYER_DEAD_GAME_OVER_MUSIC_START && player.isGameOver()) {
				musicGameOver.play(1, false);
			}

			// Lives left: resume at a checkpoint with a 30-frame transition, or 60 in the demo.
			// Game over: go back to the demo with a full reset.
			if (playerDeadCounter == 0) {
				if (!player.isGameOver()) {
					shouldClear = false;
					shouldUseCheckPoint = true;
					engine.transitionManager.startTransition(fadeBrickTrans, demo ? 60 : 30, this, true);
				} else {
					shouldBeDemo = true;
					shouldClear = true;
					shouldUseCheckPoint = false;
					engine.transitionManager.startTransition(fadeBrickTrans, 60, this, true);
				}
			}
		}

		// scroll the background
		if (currentStage == STAGE_3) {
			if (position.y > 0) {
				position.y -= 0.5f;
			}
		} else {
			position.y -= 0.5f;
		}

		// The view follows the player sideways only while the main plane is screen-relative.
		if (player.mainPlaneObject.relative.value == RelativeType.SCREEN) {
			moveScreenHorizontal(player.mainPlaneObject.position.x, engine.getScene().getMap().getWidth());
		}

		if (bossIsOnScreen()) {
			bossTime++;

			// Within each 900-frame cycle the first 300 frames are quiet, then a plane enters
			// every 60 frames for 600 frames, ten planes per cycle, 32 units above the view and
			// heading at -90 degrees.
			if ((bossTime % 900) >= 300) {
				if (bossTime % 60 == 0) {
					enemyPlane1Init.position.y = getBackgroundPosition().y - 32;
					enemyPlane1Init.position.x = bossPlaneTab[bossTime2 % 10];
					enemyPlane1Init.movement.angle = -90.0f;
					engine.gameObjectManager.addObject(0, enemyPlane1Init, enemyPlane1Script);
					bossTime2++;
				}
			}
		}

		return hasPressedStart;
	}

	private boolean bossIsOnScreen() {
		return bossIsOn(boss1, boss1Id) || bossIsOn(boss2, boss2Id);
	}

	private boolean bossIsOn(GameObject boss, int id) {
		if (boss == null) {
			return false;
		}

		if (!boss.active) {
			return false;
		}

		if (boss.id == id && !boss.dead) {
			return true;
		}

		return false;
	}

	/**
	 * Maps the player's screen x onto the extra map width: x = playerX / 192 * (width - 192); e.g.
	 * width 384 and playerX 96 give 96.
	 */
	private void moveScreenHorizontal(float playerX, int width) {
		position.x = (playerX / 192.0f * (width - 192));
	}

	@Override
	public void energyDecrease(int[] energyDecreses) {
	}

	// fade brick stuff

	private boolean shouldBeDemo = true;
	/**
	 * Set by the "start_playback" action and consumed in transitionInDone's stage branch, which
	 * turns playback on from time 0.
	 */
	private boolean shouldBePlayBack = false;

	private boolean timeToStart;

	/**
	 * Frames until the post-death transition; 0 means the player is not dying.
	 */
	private int playerDeadCounter;
	private boolean shouldUseCheckPoint;

	private int lastIndex;

	private Flash redFlash = new Flash(1.0f, 0.0f, 0.0f);

	private int endingCounter;

	/**
	 * Loads whatever the flags ask for once a transition's fade-in is done. The ending takes
	 * priority, then a cut scene, then a return to the demo, and otherwise the next stage.
	 */
	@Override
	public void transitionInDone(Transition transition, Engine engine) {
		cutSceneRunningB = false;
		if (startEnding) {
			twinBoss = 0;
			boss1 = null;
			boss2 = null;

			engine.gameObjectManager.clearAll();
			engine.loadAndShowScene("ending.s2d", gameObjectInitsToKeepTrackOf);

			// The ending scene uses the STAGE_2 edge repeat count and plays the stage 1 track.
			engine.getScene().getMap().repeatEdge(1, 2, repeatEdgeTab[STAGE_2]);
			engine.getScene().setXCheckDisabled(true);
			position.y = engine.getScene().getMap().getHeight() - 352;
			position.x = (engine.getScene().getMap().getWidth() - 192) / 2;

			demo = false;
			player.init(false, false, 1);

			startEnding = false;
			endingCounter = ENDING_COUNTER_MAX;

			music[0].play(1, true);
		} else if (shouldBeCutscene) {
			engine.gameObjectManager.clearAll();
			engine.loadAndShowScene("cut_scene_" + this.cutSceneStage + ".s2d", gameObjectInitsToKeepTrackOf);

			// Lives and bombs are copied so the tally can pay them out without changing the
			// player's real counts.
			this.playerLives = player.lives;
			this.playerBombs = player.bombs;

			position.y = 0;
			position.x = 0;

			frameTime = 0;

			shouldBeCutscene = false;
			cutSceneRunningB = true;

			cutSceneRunning = cutSceneRunningMax;

			totalBonus = 0;
			cutSceneBkgSpeed = 0.5f * 8.0f;

			musicFanfar.play(1, false);
		} else if (shouldBeDemo) {
			playingGame = false;

			// demo still false here means a real game just ended, so the title, ad and hiscore
			// entry are handled once before the demo restarts.
			if (!demo) {
				demo = true;

				if (platform == 5) {
					StaticHolder.resources.showAd(true);
				}

				showTitleWindow();

				if (!playBack) {
					// Playback games are not entered. PC and one other platform ask for a tag
					// through the tag entry window; the rest add the score under the platform user
					// name, save at once and show the list.
					if (hiscoreListHolder[currentDifficulty].willQualifyForList(player.score)) {
						if (platform == GameStart.PC || platform == GameStart.RETROSPELSMASSAN) {
							engine.windowCollection.showWindow("tag_entry", true);
							tempForInitialsEntry.stage = getStageAsText();
							tempForInitialsEntry.score = player.score;
							tempForInitialsEntry.difficulty = getDifficultyText();
							tempForInitialsEntryDifficulty = currentDifficulty;
						} else {
							hiscoreListHolder[currentDifficulty].clearSelectedProperties();
							hiscoreListHolder[currentDifficulty].addV2(player.score, StaticHolder.resources.getUsername(0), getDifficultyText(), getStageAsText(), 1);
							StaticHolder.resources.saveHiscores(hiscoreListHolder[currentDifficulty].getList(), "ttsn" + filenameExtensions[currentDifficulty]);
							engine.windowCollection.showWindow(hiscoresWindowName[currentDifficulty], true);
						}
					}
				}
			}

			// The demo always restarts from loop 1, stage 1 with recording and playback cleared.
			currentLoop = LOOP_1;
			nextStage = STAGE_1;
			lastIndex = 0;

			recordingTime = 0;
			playBackTime = 0;
			playBack = false;
			demoPlayBackAdapter.clear();
			startStage(engine, STAGE_1, true, false, 0); // stage 1
		} else {
			if (shouldBePlayBack) {
				playBackTime = 0;
				playBack = true;
				lastIndex = 0;
				shouldBePlayBack = false;
			}

			demo = false;
			// The resume point is the plane's y minus one screen height, which startStage rounds
			// to a checkpoint.
			startStage(engine, nextStage, shouldClear, shouldUseCheckPoint, player.mainPlaneObject.position.y - 352);
		}
	}

	/**
	 * Uses difficulty, the setting of the game just played, so a NORMAL game is stored as "Hard".
	 */
	private String getDifficultyText() {
		return difficulty == EASY ? EASY_TEXT : (difficulty == NORMAL ? NORMAL_TEXT : INSANE_TEXT);
	}

	/**
	 * E.g. loop 0, stage 2 gives "1-3"; the extra stage in loop 1 is shown as "2-ALL".
	 */
	private String getStageAsText() {
		if (currentLoop == 1 && currentStage == 6) {
			return "2-ALL";
		}

		return (currentLoop + 1) + "-" + (currentStage + 1);
	}

	@Override
	public void gotFocused(WindowComponent component) {
	}

	@Override
	public void gotPressed(WindowButton component, int button, int controllerIndex) {

	}

	private boolean stopLooping;
	public int currentDifficulty;
	private int currentDifficultyViewed;
	private int tempForInitialsEntryDifficulty;
	private String[] hiscoresWindowName;

	/**
	 * Reacts to window buttons by their parameter string; the action string is not read. The first
	 * three choices fall through to the later checks, which cannot match their parameters.
	 */
	@Override
	public void actionFired(String action, String parameter, int controllerIndex) {
		// Stopping sets stage 6 in LOOP_2, so once the cut scene tally finishes frameUpdate sets
		// startEnding and the next transition plays the ending.
		if ("stop_looping".equals(parameter)) {
			engine.windowCollection.showWindow("", true);

			stopLooping = true;

			currentStage = 6;
			currentLoop = LOOP_2;
			engine.transitionManager.startTransition(fadeBrickTrans, 60, this, true);
		} else if ("continue_looping".equals(parameter)) {
			engine.windowCollection.showWindow("", true);

			stopLooping = false;

			// start stage 1
			engine.transitionManager.startTransition(fadeBrickTrans, 60, this, true);

			nextStage = STAGE_1;
			currentLoop = LOOP_3;
		} else if ("donate_299".equals(parameter)) {
			StaticHolder.resources.buyGame(0, "tts-donate-299");
			showTitleWindow();
		}

		// Commits the pending entry with the entered tag to the list it was made for, saves that
		// list and shows it.
		if ("tag_entry".equals(parameter)) {
			tempForInitialsEntry.tag = windowEnterTag.getTagText();
			hiscoreListHolder[tempForInitialsEntryDifficulty].clearSelectedProperties();
			hiscoreListHolder[tempForInitialsEntryDifficulty].addV2(tempForInitialsEntry.score, tempForInitialsEntry.tag, tempForInitialsEntry.difficulty, tempForInitialsEntry.stage, 1);
			StaticHolder.resources.saveHiscores(hiscoreListHolder[tempForInitialsEntryDifficulty].getList(), "ttsn" + filenameExtensions[tempForInitialsEntryDifficulty]);
			engine.windowCollection.showWindow(hiscoresWindowName[tempForInitialsEntryDifficulty], true);

			return;
		}

		if ("hiscores".equals(parameter)) {
			showTitleWindow();

			return;
		}

		if ("start".equals(parameter)) {
			timeToStart = true;
			shouldBePlayBack = false;

			return;
		}

		if ("start_playback".equals(parameter)) {
			timeToStart = true;
			shouldBePlayBack = true;

			return;
		}

		// Config screens open only from controller 0.
		if ("control_config".equals(parameter) && controllerIndex == 0) {
			engine.windowCollection.showWindow("", true);
			controls.activate();

			return;
		}

		if ("volume_config".equals(parameter) && controllerIndex == 0) {
			engine.windowCollection.showWindow("", true);
			volumeControl.activate();

			return;
		}

		if ("wallpaper_on".equals(parameter)) {
			wallPaper = true;
			StaticHolder.resources.setWallPaper(0);
			engine.windowCollection.showWindow("wallpaper", true);

			StaticHolder.resources.saveString("on", "tts_wallpaper");

			return;
		}

		if ("wallpaper_off".equals(parameter)) {
			wallPaper = false;
			StaticHolder.resources.setWallPaper(-1);
			engine.windowCollection.showWindow("wallpaper", true);

			StaticHolder.resources.saveString("off", "tts_wallpaper");

			return;
		}

		// A new difficulty is saved and takes effect at the next full start, when startStage
		// copies difficultyBuffer.
		if ("easy".equals(parameter)) {
			difficultyBuffer = EASY;
			engine.windowCollection.showWindow("difficulty", true);

			StaticHolder.resources.saveString("easy", "tts_difficulty");

			return;
		} else if ("normal".equals(parameter)) {
			difficultyBuffer = NORMAL;
			engine.windowCollection.showWindow("difficulty", true);

			StaticHolder.resources.saveString("normal", "tts_difficulty");

			return;
		} else if ("insane".equals(parameter)) {
			difficultyBuffer = INSANE;
			engine.windowCollection.showWindow("difficulty", true);

			StaticHolder.resources.saveString("insane", "tts_difficulty");

			return;
		}

		if ("continue".equals(parameter)) {
			engine.windowCollection.showWindow("", true);
			paused = false;

			if (!playBack) {
				inputState.setButton(4);
			}

			return;
		}

		// Quitting sets lives to -1 and marks the main plane hit with energy -1.
		if ("quit".equals(parameter)) {
			engine.windowCollection.showWindow("", true);
			paused = false;

			player.lives = -1;

			player.mainPlaneObject.energy = -1;
			player.mainPlaneObject.hit = true;

			inputState.setButton(4);

			return;
		}

		if ("exit".equals(parameter)) {
			shouldQuitB = true;
			return;
		}

		// Uploads from the list currently on screen: two platform values send the user's first
		// entry, the others the latest entry.
		if ("upload_hiscores".equals(parameter)) {
			setCurrentlyViewedHiscoreDifficulty();

			HiscoreEntry he;

			if (platform == GameStart.OUYA || platform == 5) {
				String username = StaticHolder.resources.getUsername(0);
				he = hiscoreListHolder[currentDifficultyViewed].getFirstEntryFor(username);
			} else {
				he = hiscoreListHolder[currentDifficultyViewed].getLatest();
			}

			StaticHolder.resources.uploadHiscore(he, "");

			showTitleWindow();

			return;
		}

		if ("show_qr_code".equals(parameter)) {
			setCurrentlyViewedHiscoreDifficulty();

			String username = StaticHolder.resources.getUsername(0);
			HiscoreEntry entry = hiscoreListHolder[currentDifficultyViewed].getFirstEntryFor(username);

			qrCodeImage = StaticHolder.resources.getQRCodeForHiscoreEntryUpload(entry, "tts", "");

			engine.windowCollection.showWindow("", true);
			qrCode = true;

			return;
		}

		// Each rotation option saves the same label-to-rotation pairs that engineInitialized
		// applies on load; the screen-only options reset controller rotation to 0.
		if ("no_rotation_screen".equals(parameter)) {
			engine.windowInputHelper0.setControllerRotation(0);
			StaticHolder.resources.setScreenRotation(0.0f);

			StaticHolder.resources.saveString("0", "tts_rotation");
			StaticHolder.resources.saveString("false", "tts_control_rotation");

			return;
		}

		if ("90_rotation_screen".equals(parameter)) {
			engine.windowInputHelper0.setControllerRotation(0);
			StaticHolder.resources.setScreenRotation(270.0f);

			StaticHolder.resources.saveString("90", "tts_rotation");
			StaticHolder.resources.saveString("false", "tts_control_rotation");

			return;
		}

		if ("270_rotation_screen".equals(parameter)) {
			engine.windowInputHelper0.setControllerRotation(0);
			StaticHolder.resources.setScreenRotation(90.0f);

			StaticHolder.resources.saveString("270", "tts_rotation");
			StaticHolder.resources.saveString("false", "tts_control_rotation");

			return;
		}

		if ("90_rotation_screen_controls".equals(parameter)) {
			engine.windowInputHelper0.setControllerRotation(3);
			StaticHolder.resources.setScreenRotation(270.0f);

			StaticHolder.resources.saveString("90", "tts_rotation");
			StaticHolder.resources.saveString("true", "tts_control_rotation");

			return;
		}

		if ("270_rotation_screen_controls".equals(parameter)) {
			engine.windowInputHelper0.setControllerRotation(1);
			StaticHolder.resources.setScreenRotation(90.0f);

			StaticHolder.resources.saveString("270", "tts_rotation");
			StaticHolder.resources.saveString("true", "tts_control_rotation");

			return;
		}
	}

	/**
	 * Works out the on-screen list from the current window name, defaulting to easy when neither
	 * of the other names matches.
	 */
	private void setCurrentlyViewedHiscoreDifficulty() {
		currentDifficultyViewed = HISCORES_EASY;
		String windowName = engine.windowCollection.getCurrentWindowName();
		if (HISCORES_HARD_WINDOW_NAME.equals(windowName)) {
			currentDifficultyViewed = HISCORES_HARD;
		}
		if (HISCORES_INSANE_WINDOW_NAME.equals(windowName)) {
			currentDifficultyViewed = HISCORES_INSANE;
		}
	}

	public static final String HISCORES_EASY_WINDOW_NAME = "hiscores_easy";
	public static final String HISCORES_HARD_WINDOW_NAME = "hiscores_hard";
	public static final String HISCORES_INSANE_WINDOW_NAME = "hiscores_insane";

	@Override
	public void fireBulletPattern(int bulletPattern, GameObject gameObject) {
	}

	/**
	 * Clears any pending quit request and shows the title window.
	 */
	@Override
	public void quickInit() {
		shouldQuitB = false;
		engine.windowCollection.showWindow("title", true);
	}
}
