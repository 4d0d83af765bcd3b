/*
 * Connects the game to the engine by implementing its callbacks and the window action listener.
 * The constructor fixes the screen width and margins, createWindows loads the window layout and
 * builds the version and extend texts, and engineInitialized builds the fonts, the managers, the
 * player and the eight game states, then starts on the title state. After that, most object,
 * collision, bullet-pattern and aiming callbacks are passed on to the Playing state, and a few are
 * handled here when the bestiary state is active. The pressedStart flag holds back drawing, music
 * and voice updates until button 6 is pressed. The static SCREEN_WIDTH and SCREEN_HALF_WIDTH are
 * rewritten by the constructor and read by other code through the class.
 */
package com.syrarix.games.beaststg;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.background.LayerList;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.ImageCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.script.ScriptCollection;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.transitions.FadeBlackTransition;
import com.syrarix.engine.transitions.Transition;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.Flash;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.windowsystem.BackgroundCollection;
import com.syrarix.engine.windowsystem.NinePatchBackground;
import com.syrarix.engine.windowsystem.WindowActionListener;
import com.syrarix.engine.windowsystem.WindowButton;
import com.syrarix.engine.windowsystem.WindowCollection;
import com.syrarix.engine.windowsystem.WindowComponent;
import com.syrarix.engine.windowsystem.WindowsFocusGroupCollection;
import com.syrarix.games.GameStart;
import com.syrarix.games.beaststg.beastiary.BeastiaryManager;
import com.syrarix.games.beaststg.missions.MissionManager;
import com.syrarix.games.beaststg.music.MusicHandler;
import com.syrarix.games.beaststg.states.BeastStageMap;
import com.syrarix.games.beaststg.states.Beastiary;
import com.syrarix.games.beaststg.states.BonusCount;
import com.syrarix.games.beaststg.states.CommonBackground;
import com.syrarix.games.beaststg.states.Ending;
import com.syrarix.games.beaststg.states.MissionSelect;
import com.syrarix.games.beaststg.states.Playing;
import com.syrarix.games.beaststg.states.ShipSelect;
import com.syrarix.games.beaststg.states.Title;

public class BeastSTG implements EngineCallback, WindowActionListener {

	private Engine engine;
	private Font font;
	private Font font16;
	/**
	 * Holds the eight states under the STATE_ ids below; its current state decides which branch
	 * several callbacks take.
	 */
	private StateManager stateManager;
	/**
	 * Target of most engine callbacks, even when another state is current, so it must exist before
	 * the engine calls back.
	 */
	private Playing statePlaying;
	private ShipSelect stateShipSelect;
	private BonusCount stateBonusCount;

	/**
	 * Ids used as keys when states are registered with the StateManager and when isState checks
	 * the current one.
	 */
	static public final int STATE_TITLE = 0;
	private MissionManager missionManager;
	private BeastiaryManager beastiaryManager;
	static public final int STATE_PLAYING = 1;
	static public final int STATE_SHIPSELECT = 2;
	static public final int STATE_BONUSCOUNT = 3;
	static public final int STATE_MISSIONSELECTION = 4;
	static public final int STATE_BEASTIARY = 5;
	static public final int STATE_MAP = 6;
	static public final int STATE_ENDING = 7;
	
	static public final int RESULT_SHIP = 0;
	static public final int RESULT_STAGE = 1;
	static public final int RESULT_RESET = 2;
	static public final int RESULT_PEARL_MULTIPLIER = 3;
	static public final int RESULT_PEARLS = 4;
	static public final int RESULT_LIVES = 5;
	static public final int RESULT_BOMBS = 6;
	static public final int RESULT_MISSIONCOMPLETE = 7;
	static public final int RESULT_MISSIONREWARDTYPE = 8;
	static public final int RESULT_MISSIONVALUE = 9;
	
	/**
	 * Starts at 192 but is overwritten by each constructor call, so every class reading it sees
	 * the width of the most recently built instance.
	 */
	static public int SCREEN_WIDTH = 192;
	static public int SCREEN_HALF_WIDTH = SCREEN_WIDTH / 2;
	public int platform;
	
	/**
	 * x is set in the constructor to width / 32 and y is fixed at 11; the engine reads it through
	 * getScreenSizeInTiles.
	 */
	private V2 screenSizeInTiles = new V2();
	/**
	 * Filled in engineInitialized and handed to the engine as-is by getClippingArea.
	 */
	private V4 clippingArea = new V4();
	/**
	 * Aim target returned while the bestiary state is active; its position is reset on every
	 * getPlayerObjectForAim call.
	 */
	private GameObject beastiaryPlayer = new GameObject();
	/**
	 * Reported by shouldQuit and cleared again by quickInit.
	 */
	public boolean exit;
	
	private String version;
	private ControlConfigScreen controls;
	private VolumeConfigScreen volumeControl;
	private Font fontSpecial;
	private MusicHandler musicHandler;
	private Player player;
	private ExtendEvery extend;
	private Image2D whiteSquare;
	private Image2D pressStartPic;
	/**
	 * While false, draw, music and voice updates are skipped and only the press-start screen is
	 * drawn; frameUpdate sets it once button 6 is seen.
	 */
	private boolean pressedStart;
	public WindowsFocusGroupCollection windowsFocusGroupCollection;
	/**
	 * Half of the width beyond 192 pixels; used to shift the top windows and passed to the map and
	 * mission select states.
	 */
	private int dx;
	private SingleVoicePlayer singleVoicePlayer;

	/**
	 * Order matters: SCREEN_WIDTH is written first because the tile count and dx below are both
	 * derived from it. Example: w = 256 gives SCREEN_HALF_WIDTH 128, 8 tiles across and dx = 32; w
	 * = 192 gives 6 tiles and dx = 0.
	 */
	public BeastSTG(int platform, boolean showTitleScreen, int w) {
		SCREEN_WIDTH = w;
		SCREEN_HALF_WIDTH = w / 2;
		this.platform = platform;
		// Passing showTitleScreen false starts with pressedStart already true, so the press-start
		// screen is never drawn.
		pressedStart = !showTitleScreen;

		screenSizeInTiles.x = SCREEN_WIDTH / 32;
		screenSizeInTiles.y = 11;
		dx = (SCREEN_WIDTH - 192) / 2; // Additional room on sides
	}

	@Override
	public void createWindows(WindowCollection windows, Engine engine) {
		version = StaticHolder.resources.getVersion();
		String versionWithVersionText = "Version "+version;
		// Built once here and returned by getText for the ${version} placeholder.
		versionWithVersionTextCCIA = toCCIA(versionWithVersionText);
		// getText returns its extendEveryCCIA for ${extend}, and engineInitialized hands this same
		// object to Player, so this method has to run before engineInitialized for Player to get a
		// non-null value.
		extend = new ExtendEvery(1475000);

		// Create all windows from config file
		windowsFocusGroupCollection = new WindowsFocusGroupCollection(40, this,
				windows);
		BackgroundCollection backgroundCollection = new BackgroundCollection(10);

		// XBox has its own window file, all other platforms share one
		if (platform == GameStart.XBOX)
			engine.windowLoader.load("windows/diverse_xbox.w2d",
					windowsFocusGroupCollection, windows,
					engine.imageCollection, engine.getFontCollection(),
					engine.animatedObjects, engine.interpolationCollection,
					backgroundCollection, engine.soundEffectCollection);
		else
			engine.windowLoader.load("windows/diverse.w2d",
					windowsFocusGroupCollection, windows,
					engine.imageCollection, engine.getFontCollection(),
					engine.animatedObjects, engine.interpolationCollection,
					backgroundCollection, engine.soundEffectCollection);

		// Runs after loading so that focus starts on the first group of the windows just read from
		// the file.
		windowsFocusGroupCollection.focusFirst();

		Flash f = new Flash(1.0f, 0.0f, 0.0f);
		windowsFocusGroupCollection.setFocusFlashForAll(f);
		// Shifts the top windows right by the side margin so the 192-wide layout sits centred; for
		// example 32 pixels on a 256-wide screen.
		engine.windowCollection.moveTopWindows(dx, 0);
	}

	@Override
	public void engineInitialized(Engine engine,
			AdapterCollection adapterCollection,
			GameObjectPropertiesCollection gameObjectPropertiesCollection) {

		// Stored for later callbacks such as actionFired, quickInit and the bestiary setup, which
		// use the field rather than a parameter.
		this.engine = engine;
		// Reads back the value that actionFired saves under the key "wallpaper"; only an explicit
		// "off" turns the wallpaper off at startup.
		if ("off".equals(StaticHolder.resources.loadString("wallpaper"))) StaticHolder.resources.setWallPaper(-1);
		
		pressStartPic = engine.imageCollection.getImage("unsourced/press_start_pic.png");
		whiteSquare =engine.imageCollection.getImage("unsourced/white32x32.png");
		// Fade spanning SCREEN_WIDTH by 352 with a parameter of 15; the StateManager below
		// receives it as its transition.
		Transition transitionToBlack = new FadeBlackTransition(
				whiteSquare, SCREEN_WIDTH, 352, 15);
		
		// Allows game updates to keep running while a transition is playing.
		engine.transitionManager.setIsOkToUpdateDuringTransit(true);

		font = engine.getFontCollection().getFont("font.png");
		font16 = engine.getFontCollection().getFont("font_16h.png");
		
		// Fixed values handed to the engine by getClippingArea.
		clippingArea.x0 = 128;
		clippingArea.y0 = 0;
		clippingArea.x1 = 128;
		clippingArea.y1 = 0;
		// Layers 3 and 4. The same list goes to the shadow setup, the Player and the Playing
		// state.
		LayerList shadowLayersBehind = new LayerList(2);
		shadowLayersBehind.add(3);
		shadowLayersBehind.add(4);
		NinePatchBackground selectBkg = new NinePatchBackground(engine.imageCollection.getImage("unsourced/ms_9p.png"), null, 0.8f);

		// Built before the shadow setup because setUpShadowsAndBestiary adds every beast entry
		// into it.
		beastiaryManager = new BeastiaryManager(engine, 50, font,font16, selectBkg);
		setUpShadowsAndBestiary(engine.getScriptCollection(), beastiaryManager, gameObjectPropertiesCollection, shadowLayersBehind, engine.imageCollection);
		
		// Shared by Player and Playing and ticked once per frame in frameUpdate after start has
		// been pressed.
		singleVoicePlayer = new SingleVoicePlayer(engine, 10);
		
		SoundAdapter pickupSfx = engine.soundEffectCollection.get("sounds/beast_pickup.wav");
		Image2D hudBkg = engine.imageCollection.getImage("hud_bkg.png");
		missionManager = new MissionManager(engine, selectBkg, hudBkg,  beastiaryManager);
		player = new Player(engine, singleVoicePlayer,
				gameObjectPropertiesCollection, 320, font, shadowLayersBehind,  missionManager, hudBkg, extend);
		// XBOX and PC use one special-character font, and every other platform uses the second
		// one.
		if(this.platform == GameStart.XBOX || this.platform == GameStart.PC)
			fontSpecial = engine.getFontCollection().getFont(
				"font_special_xbox.png");
		else
			fontSpecial = engine.getFontCollection().getFont(
					"font_special_ouya.png");

		controls = new ControlConfigScreen(font, font16, fontSpecial, player);
		volumeControl = new VolumeConfigScreen(font, pickupSfx);
		NavigationArrowsHandler navigationArrowsHandler = new NavigationArrowsHandler(engine);
		
		musicHandler = new MusicHandler(engine);
		
		//Sound adapters
		SoundAdapter changeSound = engine.soundEffectCollection.get("sounds/ping.wav");

		// stateManagers
		stateManager = new StateManager(10, engine, transitionToBlack);

		statePlaying = new Playing(engine, this, singleVoicePlayer,
				gameObjectPropertiesCollection, font, player,
				shadowLayersBehind,  missionManager, beastiaryManager, shadowLayersBehind, musicHandler);

		// getBackgroundPosition reads statePlaying.backgroundPosition, so Playing must be built
		// before this line.
		CommonBackground commonBackground = new CommonBackground(engine, getBackgroundPosition());
		
		Title stateTitle = new Title(this, player, beastiaryManager, font, engine, commonBackground, musicHandler, whiteSquare);
		stateShipSelect = new ShipSelect(changeSound, commonBackground, engine, player, font, font16, selectBkg, hudBkg, navigationArrowsHandler);
		stateBonusCount = new BonusCount(font, font16, pickupSfx, player, commonBackground);
		MissionSelect stateMissionSelection= new MissionSelect(dx, changeSound, engine, font, font16, missionManager, commonBackground);
		Beastiary stateBeastiary = new Beastiary(engine, beastiaryManager, commonBackground, navigationArrowsHandler);
		BeastStageMap stateMap = new BeastStageMap(dx, changeSound, engine, font,font16,  player, commonBackground, selectBkg, hudBkg, musicHandler);
		Ending stateEnding = new Ending(engine, font, player, commonBackground);
		
		// Every id from STATE_TITLE to STATE_ENDING gets exactly one state.
		stateManager.add(STATE_TITLE, stateTitle);
		stateManager.add(STATE_PLAYING, statePlaying);
		stateManager.add(STATE_SHIPSELECT, stateShipSelect);
		stateManager.add(STATE_BONUSCOUNT, stateBonusCount);
		stateManager.add(STATE_MISSIONSELECTION, stateMissionSelection);
		stateManager.add(STATE_BEASTIARY, stateBeastiary);
		stateManager.add(STATE_MAP, stateMap);
		stateManager.add(STATE_ENDING, stateEnding);

		// Runs only after setUpShadowsAndBestiary has added every entry.
		beastiaryManager.load();
		// Title is the first state shown once the engine is ready.
		stateManager.set(STATE_TITLE);
	}


	/**
	 * Sets shadows, and aim points on some parts, for each beast's properties, then registers the
	 * beasts in the bestiary in a fixed order. Regular enemies draw shadows behind the shared
	 * shadow layers, while boss parts pass null. Some bosses use the oval image shadow, and each
	 * Guardian entry re-fetches its properties with a null icon.
	 */
	private void setUpShadowsAndBestiary(ScriptCollection engineScriptCollection, BeastiaryManager beastiary,
			GameObjectPropertiesCollection gameObjectPropertiesCollection, LayerList shadowLayersBehind, ImageCollection ic) {
		
		// One colour object is shared by every shadow set up below.
		EngineColor blackColor = new EngineColor();
		GameObjectProperties p = gameObjectPropertiesCollection.get("beetle.g2d");
		p.setShadow(0.3f, 1f, 1f, 0.1f, 1f, 1,
				blackColor);
		// Auto-aim is set on the named part "head"; this also happens for boss_4, boss_6_shoulder
		// and snake below.
		p.animatedObject.setAutoAimFor("head", 1);
		beastiary.add("Sphaeridium", "A beetle like creature with no flying ability.", p, ic.getImage("icon_beetle.png"), 0, engineScriptCollection.get("beetle.txt"), 0);

		p = gameObjectPropertiesCollection.get("big_beetle.g2d");
		p.setShadow(0.3f, 4f, 4f, 0.1f, 1, 1, blackColor,
				shadowLayersBehind);
		beastiary.add("Sphaeridium Plus", "A large beetle like creature with no flying ability.", p, ic.getImage("icon_big_beetle.png"), 0, engineScriptCollection.get("big_beetle.txt"), 0);

		p = gameObjectPropertiesCollection.get("hole.g2d");
		p.setShadow(0.3f, 4f, 4f, 0.1f, 1, 1, blackColor,
				shadowLayersBehind);
		beastiary.add("Cavus", "Buried in a hole in the ground, the pearl parts are guarding the entrance.", p, ic.getImage("icon_hole.png"), 0, engineScriptCollection.nullScript, 0);

		p = gameObjectPropertiesCollection.get("popcorn_0.g2d");
		p.setShadow(0.3f, 16f, 16f, 0.1f, 1, 1, blackColor,
				shadowLayersBehind);
		beastiary.add("Cyanea", "A flying jelly fish creature with pearled tentacles.", p, ic.getImage("icon_popcorn_0.png"), 0, engineScriptCollection.nullScript, 0);

		p = gameObjectPropertiesCollection.get("shell.g2d");
		p.setShadow(0.3f, 16f, 16f, 0.1f, 1, 1, blackColor,
				shadowLayersBehind);
		beastiary.add("Concha", "A flying sea shell creature with a hard pearl layer. Used as a shield by larger creatures.", p, ic.getImage("icon_shell.png"), 0, engineScriptCollection.get("shell.txt"), 0);

		p = gameObjectPropertiesCollection.get("sneaker.g2d");
		p.setShadow(0.3f, 16f, 16f, 0.1f, 1, 1, blackColor,
				shadowLayersBehind);
		beastiary.add("Lucanidae", "A fast flying and light pearled creature. Will home in on enemies when threatened.", p, ic.getImage("icon_sneaker.png"), 0, engineScriptCollection.get("sneaker.txt"), 0);

		p = gameObjectPropertiesCollection.get("medium_1.g2d");
		p.setShadow(0.3f, 16f, 16f, 0.1f, 1, 1, blackColor,
				shadowLayersBehind);
		beastiary.add("Vires", "A creature that will drop its source of power when killed. Highly deadly.", p, ic.getImage("icon_medium_1.png"), 0, engineScriptCollection.get("medium_1_top.txt"), 0);
		p = gameObjectPropertiesCollection.get("medium_2.g2d");
		p.setShadow(0.3f, 16f, 16f, 0.1f, 1, 1, blackColor,
				shadowLayersBehind);
		beastiary.add("Cassidini", "This creatures movement will confuse its enemies into a hypnotic state. Then unleash it's deadly attack.", p, ic.getImage("icon_medium_2.png"), 0, engineScriptCollection.get("medium_2_side.txt"), 0);
		p = gameObjectPropertiesCollection.get("medium_3.g2d");
		p.setShadow(0.3f, 16f, 16f, 0.1f, 1, 1, blackColor,
				shadowLayersBehind);
		beastiary.add("Coccineus", "Imitating the orignal ladybug, this flying creature looks harmless but is highly deadly. Rare.", p, ic.getImage("icon_medium_3.png"), 0, engineScriptCollection.get("medium_3_top.txt"), 0);
		
		// Reads the engine field, which engineInitialized sets before it calls this method.
		Image2D oval = engine.imageCollection.getImage("oval_shadow.png");
		p = gameObjectPropertiesCollection.get("boss_1.g2d");
		p.setShadowWithImage(oval, 0.3f, 4f, 52f, 0.1f, 1,1, blackColor,null);

		p = gameObjectPropertiesCollection.get("boss_1_shoulder.g2d");
		p.setShadow(0.3f, 16f, 16f, 0.1f, 1, 1, blackColor,null);

		p = gameObjectPropertiesCollection.get("boss_4.g2d");
		p.setShadowWithImage(oval, 0.3f, 0f, 32f, 0.1f, 2, 1,
				blackColor,null);
		p.animatedObject.setAutoAimFor("head", 1);
		p.animatedObject.setAutoAimFor("head2", 1);
		
		p = gameObjectPropertiesCollection.get("boss_5.g2d");
		p.setShadowWithImage(oval, 0.3f, 0f, 72f, 0.1f, 1, 1,
				blackColor,null);

		p = gameObjectPropertiesCollection.get("boss_5_shoulder.g2d");
		p.setShadow(0.3f, 12f, 12f, 0.1f, 1f, 1, blackColor,null);

		p = gameObjectPropertiesCollection.get("boss_6.g2d");
		p.setShadowWithImage(oval, 0.3f, 0f, 42f, 0.1f, 3,1.5f,
				blackColor,null);
		
		p = gameObjectPropertiesCollection.get("boss_6_shoulder.g2d");
		p.setShadow(0.3f, 24f, 24f, 0.1f, 1, 1, blackColor,null);
		p.animatedObject.setAutoAimFor("unnamed#4", 1);

		p = gameObjectPropertiesCollection.get("boss_7.g2d");
		p.setShadowWithImage(oval, 0.3f, 0f, 52f, 0.1f, 1.5f, 1,
				blackColor,null);
		
		beastiary.add("Guardian I","One of the Akoya Lords. No other data were managed to be retrieved.", gameObjectPropertiesCollection.get("boss_1.g2d"), null, 0, 
				engineScriptCollection.nullScript, 0);
		beastiary.add("Guardian II","The 2nd Akoya Lord encountered. No other data were managed to be retrieved.", gameObjectPropertiesCollection.get("boss_2.g2d"), null, 1, 
				engineScriptCollection.nullScript, 0);
		beastiary.add("Guardian III","The 3rd Akoya Lord encountered. No other data were managed to be retrieved.", gameObjectPropertiesCollection.get("boss_3.g2d"), null, 1, 
				engineScriptCollection.nullScript, 0);
		beastiary.add("Guardian IV","The 4th Akoya Lord encountered. No other data were managed to be retrieved.", gameObjectPropertiesCollection.get("boss_4.g2d"), null, 1, 
				engineScriptCollection.nullScript, 0);
		beastiary.add("Guardian V","The 5th Akoya Lord encountered. No other data were managed to be retrieved.", gameObjectPropertiesCollection.get("boss_5.g2d"), null, 1, 
				engineScriptCollection.nullScript, 0);
		beastiary.add("Guardian VI","The 6th Akoya Lord encountered. No other data were managed to be retrieved.", gameObjectPropertiesCollection.get("boss_6.g2d"), null, 1, 
				engineScriptCollection.nullScript, 0);
		beastiary.add("Guardian VII","The Mabe Over Lord encountered. No other data were managed to be retrieved.", gameObjectPropertiesCollection.get("boss_7.g2d"), null, 1, 
				engineScriptCollection.nullScript, 0);

		//Add event and other specials
		beastiary.add("Regina Partum I","Lords are born underground. These crawling up to the surface events are called Regina Partum.",gameObjectPropertiesCollection.get("queen_birth_1.g2d"), ic.getImage("icon_queen_birth_1.png"), 1,engineScriptCollection.nullScript, 1);
		beastiary.add("Regina Partum II","Lords are born underground. These crawling up to the surface events are called Regina Partum.",gameObjectPropertiesCollection.get("queen_birth_1.g2d"), ic.getImage("icon_queen_birth_2.png"), 0,engineScriptCollection.nullScript, 0);
		beastiary.add("Regina Partum III","Lords are born underground. These crawling up to the surface events are called Regina Partum.",gameObjectPropertiesCollection.get("queen_birth_1.g2d"), ic.getImage("icon_queen_birth_3.png"), 2,engineScriptCollection.nullScript, 2);
		beastiary.add("Regina Partum IV","Lords are born underground. These crawling up to the surface events are called Regina Partum.",gameObjectPropertiesCollection.get("queen_birth_1.g2d"), ic.getImage("icon_queen_birth_4.png"), 3,engineScriptCollection.nullScript, 3);
		p = gameObjectPropertiesCollection.get("queen_birth_shield.g2d");
		p.setShadow(0.3f, 8f, 8f, 0.1f, 1, 1, blackColor,null);
		
		beastiary.add("Arma Partum","The shield of the unborn queens. After their queen is born they die.",gameObjectPropertiesCollection.get("queen_birth_shield.g2d"), ic.getImage("icon_queen_birth_shield.png"), 0,engineScriptCollection.nullScript, 0);
		beastiary.add("Caged Aurum","A caged creature of the enslaved pearls from Mabe. Grateful when released.",gameObjectPropertiesCollection.get("cage.g2d"), ic.getImage("icon_cage.png"), 0,engineScriptCollection.nullScript, 0);

		p = gameObjectPropertiesCollection.get("snake.g2d");
		p.setShadow(0.3f, 16f, 16f, 0.1f, 1, 1, blackColor,
				shadowLayersBehind);
		p.animatedObject.setAutoAimFor("head", 1);
		beastiary.add("Anguem", "A snake like creature having evolved from <255,128,0>Vires.", p, ic.getImage("icon_snake.png"), 0, engineScriptCollection.nullScript, 0);

		p = gameObjectPropertiesCollection.get("popcorn_1.g2d");
		p.setShadow(0.3f, 16f, 16f, 0.1f, 1, 1, blackColor,
				shadowLayersBehind);
		beastiary.add("Cyanea Plus", "The evolved form  of the Cyanea. Only seen in the country of Mabe.", p, ic.getImage("icon_manet_plus.png"), 0, engineScriptCollection.get("popcorn_1_top.txt"), 0);
		
		p = gameObjectPropertiesCollection.get("wing.g2d");
		p.setShadow(0.3f, 16f, 16f, 0.1f, 1, 1, blackColor,
				shadowLayersBehind);
		beastiary.add("Wing", "A Broad wing. Only seen in the country of Mabe.", p, ic.getImage("icon_wing.png"), 0, engineScriptCollection.get("wing.txt"), 0);

		p = gameObjectPropertiesCollection.get("psyg.g2d");
		p.setShadow(0.3f, 16f, 16f, 0.1f, 1, 1, blackColor,
				shadowLayersBehind);
		beastiary.add("Psyg", "Resemble a certain monster. Only seen in the country of Mabe.", p, ic.getImage("icon_psyg.png"), 0, engineScriptCollection.get("psyg.txt"), 0);
		
		beastiary.add("Water Hazard", "Seen coming out of the water.", gameObjectPropertiesCollection.get("water_hazard.g2d"), ic.getImage("icon_water_hazard.png"), 0, engineScriptCollection.get("water_hazard.txt"), 0);
		
	}
	
	/**
	 * While the bestiary state is active, this returns true without calling Playing; in every
	 * other state the decision is Playing's.
	 */
	@Override
	public boolean emmiterCreated(int objectType, GameObject gameObject,
			Script script, GameObjectManager gameObjectManager, Engine engine, GameObject createdBy) {
		
		if(this.stateManager.isState(BeastSTG.STATE_BEASTIARY)) {
			return true;
		}
		
		return statePlaying.emmiterCreated(objectType, gameObject, script,
				gameObjectManager, engine, createdBy);
	}

	@Override
	public GameObject emmiterWillCreate(Engine engine, GameObject createGoRequest, GameObject createdBy) {
		// Always returns null from this hook.
		return null;
	}

	@Override
	public boolean emmiterWillCreateBulletPattern(BulletPatternInitVariables iv) {
		return statePlaying.emmiterWillCreateBulletPattern(iv);
	}

	/**
	 * Does nothing outside the playing state. Type 0 objects are counted by the mission manager,
	 * recorded as encountered in the bestiary, and passed to Playing.
	 */
	@Override
	public void objectCreated(GameObject gameObject, GameObject createdBy, Engine engine) {
		if(stateManager.isState(STATE_PLAYING)) {
			if(gameObject.objectType == 0) {
				missionManager.missionObjectCreated(gameObject.propertiesName);
				beastiaryManager.beastEncountered(gameObject.properties, gameObject.extraInteger);
				statePlaying.objectCreated(gameObject);
			}
			
			// Both the warning sign and boss_7 stop the current music, start track 2, and are
			// pinned screen-relative at the horizontal centre with y 100. Only the warning sign is
			// also moved to z 5.
			if ("warning_sign.g2d".equals(gameObject.propertiesName) || "boss_7.g2d".equals(gameObject.propertiesName)) {
				
				musicHandler.stop();
				musicHandler.play(2);
				
				gameObject.relative.value = RelativeType.SCREEN;
				gameObject.position.x = SCREEN_HALF_WIDTH;
				System.out.println("gameObject.position.x "+gameObject.position.x);
				gameObject.position.y = 100;
				if ("warning_sign.g2d".equals(gameObject.propertiesName)) gameObject.z = 5;
			}
		}
	}

	@Override
	public boolean collisionOccured(GameObject collidingObject,
			GameObject collidedObject, Engine engine) {
		return statePlaying.collisionOccured(collidingObject, collidedObject,
				engine);
	}

	@Override
	public void objectDead(GameObject gameObject, Engine eng) {
		statePlaying.objectDead(gameObject, eng);
	}

	@Override
	public void draw(Engine engine) {
		
		// Before start is pressed, drawPressStartScreen handles the screen and nothing here is
		// drawn.
		if(!pressedStart) return;
		
		// Config overlays are drawn before the current state and the music handler.
		if(controls.active) {
			controls.draw();
		}

		if(volumeControl.active) {
			volumeControl.draw();
		}
		
		stateManager.draw(engine);
		
		musicHandler.draw(font);
	}
	
	
	@Override
	public void drawPressStartScreen(Engine engine) {
		// Only drawn until start has been pressed; once pressedStart is true, draw takes over.
		if(pressedStart) return;
		// The picture is centred horizontally and drawn with a y offset of minus half its height.
		pressStartPic.draw(SCREEN_HALF_WIDTH, 0, 0, -pressStartPic.getHeight()/2, 0, 1, 1, 1,1,1,4f, 1, 1, 1, false);
		font16.drawAnchoredText(SCREEN_HALF_WIDTH, 286, "Press Start", 1, Font.ORANGE, Font.BLACK, 1f, 2);
	}

	@Override
	public boolean shouldQuit() {
		return exit;
	}

	/**
	 * Checks the stage on every layer draw, even when Playing is not the current state.
	 */
	@Override
	public boolean willDrawLayer(BackgroundLayerData backgroundLayerData) {

		// Darken background layer 2 on stage 3
		if (statePlaying.getCurrentStage() == 3 && backgroundLayerData.layerIndex == 2) {
			// On stage 3, layer 2 becomes black at 30 percent alpha; every other layer is left
			// unchanged.
			backgroundLayerData.alpha = 0.3f;
			backgroundLayerData.color.r = 0;
			backgroundLayerData.color.g = 0;
			backgroundLayerData.color.b = 0;
		}

		// Returns true in every case.
		return true;
	}
	
	String wallPaperOn = "Wall Paper: On";
	String wallPaperOff = "Wall Paper: Off";

	private boolean wallPaper;

	private ColoredCharacterIntArray versionWithVersionTextCCIA;

	/**
	 * Resolves text placeholders from the window files. Version and extend return prebuilt arrays,
	 * wallpaper builds a new array on each call from the current flag, and any other string gives
	 * null.
	 */
	@Override
	public ColoredCharacterIntArray getText(String string) {
		
		if("${version}".equals(string)) {
			return versionWithVersionTextCCIA;
		}
		
		if("${extend}".equals(string)) {
			return extend.extendEveryCCIA;
		}
		
		if("${wallpaper}".equals(string)) {
			if(wallPaper) {
				return toCCIA(wallPaperOn);
			} else {
				return toCCIA(wallPaperOff);
			}
		}
		
		return null;
	}

	/**
	 * Helper to create a white CCIA for a string text
	 */
	private ColoredCharacterIntArray toCCIA(String txt) {
		// The capacity equals the string length, which is enough for all characters in one white
		// colour.
		ColoredCharacterIntArray ccia  = new ColoredCharacterIntArray(txt.length());
		ccia.add(txt, Font.WHITE);
		return ccia;
	}

	@Override
	public V2 getScreenSizeInTiles() {
		return screenSizeInTiles;
	}

	@Override
	public void removed(GameObject gameObject, Engine e) {
		// Forwards every removal to Playing whatever the current state.
		statePlaying.objectRemoved(gameObject);
	}

	@Override
	public V2 getPlayerPosInScreenSpace() {
		return statePlaying.getPlayerPosInScreenSpace();
	}

	@Override
	public Script getBulletPatternScript(int id) {
		return statePlaying.getBulletPatternScript(id);
	}

	@Override
	public GameObject getBulletPatternGameObject(int id, float x, float y) {
		return statePlaying.getBulletPatternGameObject(id, x, y);
	}
	
	/**
	 * In the bestiary state, enemies aim at a fixed screen-relative point with x at the screen
	 * centre and y 400, with collision on. Otherwise Playing supplies the target.
	 */
	@Override
	public GameObject getPlayerObjectForAim(GameObject gameObject) {
		if(this.stateManager.isState(BeastSTG.STATE_BEASTIARY)) {
			beastiaryPlayer.relative.value = RelativeType.SCREEN;
			beastiaryPlayer.position.init(BeastSTG.SCREEN_HALF_WIDTH, 400);
			beastiaryPlayer.collisionActive = true;
			return this.beastiaryPlayer;
		}
		
		return statePlaying.getPlayerObjectForAim(gameObject);
	}

	@Override
	public V2 getBackgroundPosition() {
		// Returns the V2 field held by Playing, not a new vector.
		return statePlaying.backgroundPosition;
	}

	@Override
	public V4 getClippingArea() {
		return clippingArea;
	}

	@Override
	public boolean shouldRunShowingWindow() {
		return false;
	}

	/**
	 * Only joystick 0 can drive the config overlays. When one is active it takes the input and
	 * returns before Playing sees it, and the control screen is checked before the volume screen.
	 */
	@Override
	public void mainCharacterUpdate(int joystickId,	WindowInputHelper inputAdapter, Engine engine) {
		if(joystickId == 0) {
			if(controls.active) {
				controls.update(inputAdapter, engine);
				return;
			}

			if(volumeControl.active) {
				volumeControl.update(inputAdapter, engine);
				return;
			}
		}
		
		// Character input reaches Playing only in the playing state.
		if(stateManager.isState(BeastSTG.STATE_PLAYING)) {
			statePlaying.mainCharacterUpdate(joystickId, inputAdapter, engine);
		}
	}
	
	@Override
	public boolean frameUpdate(Engine engine, WindowInputHelper[] inputAdapters) {
		
		// Reads adapters 0 and 1 directly, so the array must hold at least two entries; button 6
		// on either one sets pressedStart.
		if(inputAdapters[0].isPressed(6) || inputAdapters[1].isPressed(6)) {
			pressedStart = true;
		}
		
		// The state manager updates even before start is pressed; only music and voice wait for
		// it.
		this.stateManager.update(
				engine, inputAdapters);
		// The return value is always the current pressedStart value.
		if(!pressedStart) return pressedStart;

		musicHandler.update();
		singleVoicePlayer.update();
		return pressedStart;
	}

	@Override
	public boolean shouldEngineControlledObjectAndBackgroundBeUpdated() {
		// While Playing is paused, the engine stops updating the objects and background it
		// controls.
		return !statePlaying.pause;
	}

	@Override
	public void energyDecrease(int[] values) {
	}

	@Override
	public void gotFocused(WindowComponent comp) {
	}

	@Override
	public void gotPressed(WindowButton comp, int style, int controllerIndex) {
	}
	
	/**
	 * Handles window actions from the loaded window files. Aspect toggling, control config and
	 * volume config respond only to controller 0; from other controllers they fall through to the
	 * current state. The wallpaper actions respond to any controller, and every other action goes
	 * to the current state.
	 */
	@Override
	public void actionFired(String param1, String param2, int controllerIndex) {

		// Shortcut to toggle screen
		if("toggle_aspect".equals(param2) && controllerIndex == 0) {
			StaticHolder.resources.changeScreenSize(true);
			
		} else if("control_config".equals(param2) && controllerIndex == 0) {
			// The current window is taken before showWindow("") replaces it and is then handed to
			// the config screen's activate.
			WindowComponent wc = engine.windowCollection.getCurrentWindow();
			engine.windowCollection.showWindow("", true);
			controls.activate(wc);
		
		} else if("volume_config".equals(param2) && controllerIndex == 0) {
			WindowComponent wc = engine.windowCollection.getCurrentWindow();
			engine.windowCollection.showWindow("", true);
			volumeControl.activate(wc);
		
		} else if("wallpaper_on".equals(param2)) {
			// The flag feeds the ${wallpaper} text. Reshowing the "wallpaper" window comes after
			// setting it, and the saved value is what engineInitialized reads at the next start.
			wallPaper = true;
			StaticHolder.resources.setWallPaper(0);
			engine.windowCollection.showWindow("wallpaper", true);
			StaticHolder.resources.saveString("on", "wallpaper");
		
		} else if("wallpaper_off".equals(param2)) {
			wallPaper = false;
			StaticHolder.resources.setWallPaper(-1);
			engine.windowCollection.showWindow("wallpaper", true);
			StaticHolder.resources.saveString("off", "wallpaper");

		} else {
			stateManager.getState().actionFired(stateManager, engine,
					param1, param2, controllerIndex);
		}
		
	
	}

	@Override
	public void fireBulletPattern(int bulletPatternIndex, GameObject gameObject) {
		statePlaying.fireBulletPattern(bulletPatternIndex, gameObject);
	}

	@Override
	public void quickInit() {

		// Clears the quit flag so shouldQuit returns false again, then opens the title window.
		exit = false;
		engine.windowCollection.showWindow("title", true);
	}
}
