/*
 * Hooks the game into the engine. On setup it loads the window layout for the platform and builds
 * the shared player object, transitions and seven app states, registering each under a string key.
 * It then starts in "logos" or, for the dark-seed variant, "demo". Most engine callbacks
 * afterwards forward to the state manager's current state, so engineInitialized must run before
 * any callback that touches stateManager, playing, florist or controls. On Xbox, frame updates
 * wait for a Start press, and window actions go to the control screen, the game state, the quit
 * flag or the title state.
 */
package com.syrarix.games.flowers;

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
import com.syrarix.engine.transitions.CurtainTransition;
import com.syrarix.engine.transitions.FadeBlackTransition;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.FadedSquare;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.windowsystem.BackgroundCollection;
import com.syrarix.engine.windowsystem.WindowActionListener;
import com.syrarix.engine.windowsystem.WindowButton;
import com.syrarix.engine.windowsystem.WindowCollection;
import com.syrarix.engine.windowsystem.WindowComponent;
import com.syrarix.engine.windowsystem.WindowsFocusGroupCollection;
import com.syrarix.games.GameStart;
import com.syrarix.games.flowers.appstates.AppStateDemo;
import com.syrarix.games.flowers.appstates.AppStateEnding0;
import com.syrarix.games.flowers.appstates.AppStateEnding1;
import com.syrarix.games.flowers.appstates.AppStateGame;
import com.syrarix.games.flowers.appstates.AppStateIntro;
import com.syrarix.games.flowers.appstates.AppStateLogos;
import com.syrarix.games.flowers.appstates.AppStateResult;
import com.syrarix.games.flowers.appstates.AppStateTitle;
import com.syrarix.games.flowers.appstates.game.AppStateGamePlaying;

public class Flowers implements EngineCallback, WindowActionListener, AppStateExitListener {

	
	/**
	 * Holds the registered states and the current one; it stays null until engineInitialized, and
	 * every forwarding callback below depends on it.
	 */
	AppStateManager stateManager;

	private AppStateGame appStateGame;

	private FadeBlackTransition fadeBlackTransition;

	private AppStateIntro appStateIntro;

	private Florist florist;

	public WindowsFocusGroupCollection windowsFocusGroupCollection;

	private AppStateLogos appStateLogos;

	private AppStateDemo appStateDemo;

	private AppStateGamePlaying playing;

	private AppStateTitle appStateTitle;

	private AppStateEnding0 appStateEnding0;

	private AppStateEnding1 appStateEnding1;

	private CurtainTransition curtainBlackTransition;

	/**
	 * Set only in the constructor; it picks the Xbox window file and turns on the "Press Start"
	 * gate in frameUpdate and drawPressStartScreen.
	 */
	private boolean xboxVersion = false;
	
	private int platform;

	private ControlConfigScreen controls;

	private Engine engine;

	private int game;

	private FadedSquare fadedSquare;
	
	/**
	 * Compared against the game passed to the constructor: the dark-seed variant starts in "demo"
	 * and sends logos, demo and game states on to "title" instead of "intro".
	 */
	public static int GAME_PRO_SEED = 0, GAME_DARK_SEED = 1;

	public Flowers(int platform, int game)
	{
		this.game = game;
		this.platform = platform;
		if (platform == GameStart.XBOX)
			xboxVersion = true;
	}
	
	@Override
	public void createWindows(WindowCollection windowCollection, Engine engine) 
	{
		// Passing this as listener routes every window button action to actionFired below.
		windowsFocusGroupCollection = new WindowsFocusGroupCollection(30, this, windowCollection);
		BackgroundCollection backgroundCollection = new BackgroundCollection(10);
		
		// The Xbox layout wins over the platform check; any platform other than Xbox or PC gets
		// the default file.
		if (xboxVersion)
			engine.windowLoader.load("windows/diverse_xbox.w2d", windowsFocusGroupCollection, windowCollection, engine.imageCollection, engine.getFontCollection(), engine.animatedObjects, engine.interpolationCollection, backgroundCollection, engine.soundEffectCollection);
		else
			if (platform == GameStart.PC)
				engine.windowLoader.load("windows/diverse_pc.w2d", windowsFocusGroupCollection, windowCollection, engine.imageCollection, engine.getFontCollection(), engine.animatedObjects, engine.interpolationCollection, backgroundCollection, engine.soundEffectCollection);
			else
				engine.windowLoader.load("windows/diverse.w2d", windowsFocusGroupCollection, windowCollection, engine.imageCollection, engine.getFontCollection(), engine.animatedObjects, engine.interpolationCollection, backgroundCollection, engine.soundEffectCollection);
		
		// Runs after loading, so the components it focuses have been created by then.
		windowsFocusGroupCollection.focusFirst();
	}

	@Override
	public void engineInitialized(Engine engine, AdapterCollection adapterCollection, GameObjectPropertiesCollection gameObjectPropertiesCollection) 
	{
		this.engine = engine;
		
		adapterCollection.getResources().setVolume(true, 0.45f);
		
		// loadHiscores fills the one-element array; when it returns false, a default entry (score
		// 50000, time 9000) is used instead, so hiscore is never null.
		HiscoreEntry[] hiscoreList = new HiscoreEntry[1];
		hiscoreList[0] = new HiscoreEntry();
		HiscoreEntry hiscore;
		
		if (StaticHolder.resources.loadHiscores(hiscoreList, "flowers"))
			hiscore = hiscoreList[0];
		else
		{
			hiscore = new HiscoreEntry();
			hiscore.score = 50000;
			hiscore.time = 9000;
			hiscore.tag = "Default";
		}
		// The capacity of 7 matches the seven add calls below.
		stateManager = new AppStateManager(7, engine, this);
		
		Image2D whiteSquare = adapterCollection.getImage2DFactory().create("images/unsourced/white32x32.png");
		// 352 by 192 is the 22 by 12 tile screen size returned by getScreenSizeInTiles at 16
		// pixels per tile; all three overlays use it.
		fadedSquare = new FadedSquare(whiteSquare, new V4(0, 0, 352, 192), 0.95f, 5f);
		fadeBlackTransition = new FadeBlackTransition(whiteSquare, 352, 192);
		curtainBlackTransition = new CurtainTransition(whiteSquare, 352, 192, Font.BLACK, engine.interpolationCollection.interpolation(5));
		
		SoundAdapter seedFailed = engine.soundEffectCollection.get("sounds/metallic_3.wav");
		
		// The keys match the state names "bad_ending" and "good_ending_1". The same result object
		// goes to both florist and playing.
		AppStateResult gameResult = new AppStateResult(3);
		gameResult.put("game_over", 0);
		gameResult.put("bad_ending", 0);
		gameResult.put("good_ending_1", 0);
		
		// The florist object is shared by the control screen, gameplay, demo, game and title
		// states, and its mainObject is the aim target for getPlayerObjectForAim.
		florist = new Florist(engine, seedFailed, whiteSquare, gameResult);

		controls = new ControlConfigScreen(engine.getFontCollection().getFont("font.png"), engine.getFontCollection().getFont("font.png"), engine.getFontCollection().getFont("font_special_xbox.png"), florist);
		
		playing = new AppStateGamePlaying(engine, florist, seedFailed, gameResult);
		
		// The state that logos, demo and game hand over to. The dark-seed variant skips the intro
		// and goes straight to "title".
		String nextState = "intro";
		if (game == GAME_DARK_SEED)
			nextState = "title";
		
		appStateDemo = new AppStateDemo(engine, curtainBlackTransition, florist, false, playing, nextState);
		appStateGame = new AppStateGame(engine, curtainBlackTransition, florist, playing, hiscore, nextState);
		appStateIntro = new AppStateIntro(engine);
		
		appStateTitle = new AppStateTitle(engine, florist, hiscore, whiteSquare);
		appStateEnding0 = new AppStateEnding0(engine);
		appStateEnding1 = new AppStateEnding1(engine);
		
		appStateLogos = new AppStateLogos(engine, platform, nextState);
		
		// These keys must match the names passed to setState, and the ending names used in
		// gameResult.
		stateManager.add("logos", appStateLogos);
		
		stateManager.add("title", appStateTitle);
		stateManager.add("demo", appStateDemo);
		stateManager.add("gameplay", appStateGame);
		stateManager.add("intro", appStateIntro);
		stateManager.add("bad_ending", appStateEnding0);
		stateManager.add("good_ending_1", appStateEnding1);
		
		// The transition is set before setState, so the first state switch already uses the fade.
		stateManager.setTransition(fadeBlackTransition);
		
		if (game == GAME_DARK_SEED)
			stateManager.setState("demo");
		else
			stateManager.setState("logos");
		
		// The first state is initialised here with a null argument. On Xbox, frameUpdate calls
		// init again on the first Start press.
		stateManager.getCurrentState().init(engine, null, stateManager);
	}

	
	@Override
	public void removed(GameObject gameObject, Engine engine) { }

	
	@Override
	public boolean emmiterCreated(int objectType, GameObject gameObject, Script script, GameObjectManager gameObjectManager, Engine engine, GameObject createdBy) {
		return stateManager.getCurrentState().emmiterCreated(objectType, gameObject, script, gameObjectManager, engine, createdBy);
	}

	
	@Override
	public GameObject emmiterWillCreate(Engine engine, GameObject gameObject, GameObject createdBy) {
		return null;
	}

	
	@Override
	public boolean emmiterWillCreateBulletPattern(BulletPatternInitVariables bulletPatternInitVariables) {
		return true;
	}

	
	@Override
	public void objectCreated(GameObject gameObject, GameObject createdBy, Engine engine) {
		stateManager.getCurrentState().objectCreated(gameObject, createdBy, engine);
	}
	
	
	@Override
	public boolean collisionOccured(GameObject gameObject1, GameObject gameObject2, Engine engine) {
		return stateManager.getCurrentState().collisionOccured(gameObject1, gameObject2, engine);
	}

	
	@Override
	public void objectDead(GameObject go, Engine e) {
		stateManager.getCurrentState().objectDead(go, e);
	}

	
	@Override
	public void draw(Engine engine) { 
		// The control configuration overlay is drawn after the state, so it appears on top.
		stateManager.getCurrentState().draw();
		
		if (controls.active)
			controls.draw();
	}
	
	@Override
	public void drawPressStartScreen(Engine engine)
	{
		// Only the Xbox build shows the prompt, and only until Start has been pressed once.
		if (!xboxVersion)
			return;
		
		if (!startPressed)
		{
			fadedSquare.draw();
			engine.getFontCollection().getFont("font.png").drawText(143, 96, "Press Start", 0);
		}
	}

	@Override
	public boolean shouldQuit() { return exit; }
	
	
	/**
	 * A frame counter for the stage 7 water layer, advanced by 4 each time that layer is drawn.
	 */
	private int stage7waterMovement = 0;
	
	@Override
	public boolean willDrawLayer(BackgroundLayerData backgroundLayerData) 
	{
		// Layer 5 is always drawn at 75% alpha, and every other layer is set to full alpha on each
		// call.
		if (backgroundLayerData.layerIndex == 5)
		{
			backgroundLayerData.alpha = 0.75f;
			if (playing.stage == 7)
			{
				stage7waterMovement+=4;
				// X wraps every 224 pixels; for example, a counter of 228 gives 4. Y sits 8 above
				// the background y and moves by up to 8 with the sine of the counter.
				backgroundLayerData.pos[0] =  stage7waterMovement % 224;
				backgroundLayerData.pos[1] = (int)(getBackgroundPosition().y - 8f - StaticHolder.math.sin(stage7waterMovement) * 8f);
			}
		}
		else
			backgroundLayerData.alpha = 1f;
		return true;
	}

	@Override
	public ColoredCharacterIntArray getText(String text) 
	{
		return stateManager.getCurrentState().getTextFor(text);
	}
	
	private V2 screenSizeInTiles = new V2(22, 12);
	
	@Override
	public V2 getScreenSizeInTiles() { 
		return screenSizeInTiles; 
	}

	/**
	 * Never updated in this class; the same zero vector is always returned.
	 */
	private V2 playerPositionInScreenSpace = new V2();
	
	@Override
	public V2 getPlayerPosInScreenSpace() { return playerPositionInScreenSpace; }
	
	@Override
	public Script getBulletPatternScript(int type) { return null; }

	@Override
	public GameObject getBulletPatternGameObject(int type, float x, float y) { return null; }

	@Override
	public GameObject getPlayerObjectForAim(GameObject gameObject) {
		return florist.mainObject;
	}

	@Override
	public V2 getBackgroundPosition() { return stateManager.getCurrentState().getBackgroundPosition(); }

	private V4 clippingArea = new V4();
	
	@Override
	public V4 getClippingArea() { 
		return clippingArea; 
	}

	@Override
	public boolean shouldRunShowingWindow(){
		// Polls the demo state's input whenever the engine asks, and always answers false.
		appStateDemo.updateInput();
		return false;
	}
	
	@Override
	public void mainCharacterUpdate(int player, WindowInputHelper inputAdapter, Engine engine)
	{
		// Only player 0 drives the control screen and the current state; other player indices are
		// ignored.
		if (player == 0)
		{
			// When controls.update returns true, the title window is shown again.
			if (controls.active)
				if (controls.update(inputAdapter))
					engine.windowCollection.showWindow("title", true);
			
			stateManager.getCurrentState().mainCharacterUpdate(stateManager, player, inputAdapter, engine);
		}
	}
	
	@Override
	public boolean shouldEngineControlledObjectAndBackgroundBeUpdated()
	{
		return true;
	}
	
	private boolean exit; 
	
	private boolean startPressed;
	
	@Override
	public boolean frameUpdate(Engine engine, WindowInputHelper[] InputAdapters) { 
		
		if (xboxVersion)
		{
			// Button 6 serves as Start. The first press re-initialises the current state. Both
			// that frame and every frame before it return false without updating the state
			// manager.
			if (InputAdapters[0].isPressed(6))
			{
				if (!startPressed)
					stateManager.getCurrentState().init(engine, null, stateManager);
				startPressed = true;
				return false;
			}
			else
				if (!startPressed)
				return false;
		}
		
		// The manager is updated before the current state's frameUpdate runs, and the state's
		// result is passed back to the engine.
		stateManager.update(engine);
		
		return stateManager.getCurrentState().frameUpdate(stateManager, engine, InputAdapters);
	}

	@Override
	public void energyDecrease(int[] energyDecreses) { }

	
	@Override
	public void gotFocused(WindowComponent component) { }

	
	@Override
	public void gotPressed(WindowButton component, int button, int controllerIndex) { }

	
	@Override
	public void actionFired(String action, String parameter, int controllerIndex) 
	{
		// Only controller 0 opens the control screen, first hiding windows by showing "". A
		// "controls" action from another controller falls through to the title state.
		if ("controls".equals(parameter) && controllerIndex == 0)
		{
			engine.windowCollection.showWindow("", true);
			
			
			controls.activate();
		}
		else
			if ("exit_game".equals(parameter))
			{
				appStateGame.exitGame();
			}
			else
				if ("exit".equals(parameter))
				{
					// Read by shouldQuit; only quickInit clears it again.
					exit = true;
				}
				else
					appStateTitle.actionFired(action, parameter);
	}

	@Override
	public void finished(AppStateResult result) 
	{
	}

	@Override
	public void fireBulletPattern(int bulletPattern, GameObject gameObject) {	}

	@Override
	public void quickInit() {
		// Clears a pending quit and goes back to the title window.
		exit = false;
		engine.windowCollection.showWindow("title", true);
	}
}
