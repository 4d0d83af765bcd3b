/*
 * Builds and wires together the engine's subsystems (input, windows, fonts, audio, images,
 * backgrounds, game objects, particles, obstacles and scenes) around a game-supplied
 * EngineCallback, then drives them one frame at a time. Each update() call polls both input
 * helpers, lets the callback decide whether play proceeds, then advances transitions, music,
 * characters, background, scene, objects and windows. draw() renders in a fixed back-to-front
 * order. Scenes are loaded once per filename into fixed arrays and selected by index, where -1
 * selects a placeholder scene. The constructor also assigns static fields on other classes, so a
 * second Engine overwrites them.
 */
package com.syrarix.engine;

import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.audio.MusicCollection;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.background.BackgroundMapCollection;
import com.syrarix.engine.background.Map;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.font.FontCollection;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.AnimatedImageCollection;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.ImageCollection;
import com.syrarix.engine.gameobject.animation.AnimatedObjectCollection;
import com.syrarix.engine.gameobject.animation.interpolations.InterpolationCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternSequenceCollection;
import com.syrarix.engine.gameobject.obstacles.ObstacleHandler;
import com.syrarix.engine.gameobject.particles.ParticleEffectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.obstacles.ObstacleCollection;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.scene.Scene;
import com.syrarix.engine.script.NullEngineCallback;
import com.syrarix.engine.script.ScriptCollection;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.script.util.GlobalEvents;
import com.syrarix.engine.transitions.TransitionManager;
import com.syrarix.engine.util.CollisionArea;
import com.syrarix.engine.util.CollisionAreaPoints;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.engine.util.HiscoreList;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.windowsystem.WindowCollection;
import com.syrarix.engine.windowsystem.WindowLoaderBinary;

public class Engine {
	private static final int MAX_NUMBER_OF_WINDOWS_IN_STACK = 50;
	private static final int MAX_NUMBER_OF_WINDOWS = 50;
	/**
	 * Sizes both scenes and sceneNames; preloadScene does not check it, so loading a 101st
	 * distinct scene throws ArrayIndexOutOfBoundsException.
	 */
	private static final int MAX_NUMBER_OF_SCENES = 100;

	public BackgroundMapCollection background;
	public GameObjectManager gameObjectManager;
	public ParticleEffectManager particleEffectManager;
	public AnimatedObjectCollection animatedObjects;
	public InterpolationCollection interpolationCollection;
	public ImageCollection imageCollection;
	public WindowCollection windowCollection;
	public SoundEffectCollection soundEffectCollection;
	public WindowLoaderBinary windowLoader;
	public MusicCollection musicCollection;
	public TransitionManager transitionManager;
	public WindowInputHelper windowInputHelper0;
	public WindowInputHelper windowInputHelper1;
	public WindowInputHelper[] inputHelpers;
	private AdapterCollection adapterCollection;
	private GameObjectPropertiesCollection gameObjectPropertiesCollection;
	private ScriptCollection scriptCollection;
	private BulletPatternSequenceCollection bulletPatternSequenceCollection;
	private EngineCallback engineCallback;
	private Scene[] scenes;
	private String[] sceneNames;
	/**
	 * Count of loaded scenes and the next free slot in scenes and sceneNames.
	 */
	private int sceneIndex;
	/**
	 * Index into scenes of the active scene, or -1 to select nullScene.
	 */
	private int currentScene;
	/**
	 * Passed to the current scene's update on every gameplay frame.
	 */
	private int sceneTime;
	private FontCollection fontCollection;
	public AnimatedImageCollection animatedImageCollection;
	private GlobalEvents globalEvents;
	private ObstacleHandler obstacleHandler;
	private ObstacleCollection obstacleCollection;
	/**
	 * Returned by getCurrentScene while currentScene is -1, so update and draw always have a scene
	 * to call.
	 */
	private Scene nullScene;
	/**
	 * Defaults to false, which keeps windows frozen while a transition runs until this is set.
	 */
	private boolean shouldUpdateWindowDuringTransition;
	
	public Engine(AdapterCollection adapterCollection, EngineCallback engineCallback) {
		sceneIndex = 0;
		currentScene = -1;
		sceneTime = 0;
		
		// Font colours are static RGB values in the 0 to 1 range and are assigned here, before any
		// font or window is created.
		Font.ORANGE = new EngineColor(1.0f, 0.5f, 0.0f);
		Font.BLACK = new EngineColor(0.0f, 0.0f, 0.0f);
		Font.GREEN = new EngineColor(0.0f, 1.0f, 0.0f);
		Font.WHITE = new EngineColor(1.0f, 1.0f, 1.0f);
		Font.YELLOW = new EngineColor(1.0f, 1.0f, 0.0f);
		Font.RED = new EngineColor(1.0f, 0.0f, 0.0f);
		Font.LIGHT_RED = new EngineColor(1.0f, 0.5f, 0.5f);
		Font.BLUE = new EngineColor(0.0f, 0.0f, 1.0f);
		Font.LIGHT_BLUE = new EngineColor(0.5f, 0.5f, 1.0f);
		Font.LIGHT_GRAY = new EngineColor(0.8f, 0.8f, 0.8f);
		Font.DARK_GRAY = new EngineColor(0.2f, 0.2f, 0.2f);
		Font.DARK_RED = new EngineColor(0.5f, 0.0f, 0.0f);
		Font.DARK_BLUE = new EngineColor(0.0f, 0.0f, 0.5f);
		Font.DARK_GREEN = new EngineColor(0.0f, 0.5f, 0.0f);
		
		// Shared scratch point buffers for collision tests, created once rather than per test.
		CollisionArea.tmp1 = new CollisionAreaPoints();
		CollisionArea.tmp2 = new CollisionAreaPoints();
		HiscoreList.NULL_ENTRY = new HiscoreEntry("_view_", 0);
		
		scenes = new Scene[MAX_NUMBER_OF_SCENES];
		sceneNames = new String[MAX_NUMBER_OF_SCENES];
		
		// Reset at the start of each gameplay frame before the background and objects use it.
		obstacleHandler = new ObstacleHandler(500);
		this.engineCallback = engineCallback;
		this.adapterCollection = adapterCollection;
		// The instance is not kept, so any effect comes from its constructor.
		new StaticHolder(adapterCollection);
		
		// The placeholder runner gets a NullEngineCallback rather than the game's callback.
		ScriptHolder.emptyScritpRunner = new ScriptRunner(new GlobalEvents(new NullEngineCallback()));
		ScriptHolder.empty = new GameObject(new ScriptHolder());
		transitionManager = new TransitionManager();
		windowLoader = new WindowLoaderBinary();
		windowInputHelper0 = new WindowInputHelper(adapterCollection.getInput(0));
		windowInputHelper1 = new WindowInputHelper(adapterCollection.getInput(1));
		// The window collection receives the same two helpers that update() polls each frame.
		windowCollection = new WindowCollection(MAX_NUMBER_OF_WINDOWS_IN_STACK, MAX_NUMBER_OF_WINDOWS, engineCallback, windowInputHelper0, windowInputHelper1);
		inputHelpers = new WindowInputHelper[2];
		inputHelpers[0] = windowInputHelper0;
		// Slot order matches the player number passed to mainCharacterUpdate, so slot 0 drives
		// player 0.
		inputHelpers[1] = windowInputHelper1;
		fontCollection = new FontCollection(adapterCollection.getImage2DFactory());
		interpolationCollection = new InterpolationCollection();
		globalEvents = new GlobalEvents(engineCallback);
		// Construction order matters: globalEvents and interpolationCollection must exist here,
		// and scriptCollection below needs the sound effects, windows and this manager.
		gameObjectManager = new GameObjectManager(globalEvents, engineCallback, interpolationCollection, this);
		soundEffectCollection = new SoundEffectCollection(50, adapterCollection.getResources());
		musicCollection = new MusicCollection(10, adapterCollection.getResources());
		scriptCollection = new ScriptCollection(adapterCollection, soundEffectCollection, windowCollection, gameObjectManager);
		imageCollection = new ImageCollection(adapterCollection.getImage2DFactory());
		animatedImageCollection = new AnimatedImageCollection(imageCollection);
		background = new BackgroundMapCollection(engineCallback, adapterCollection, engineCallback.getScreenSizeInTiles());
		animatedObjects = new AnimatedObjectCollection(adapterCollection.getResources(), animatedImageCollection, soundEffectCollection);
		gameObjectPropertiesCollection = new GameObjectPropertiesCollection(adapterCollection.getResources(), animatedObjects, animatedImageCollection, scriptCollection);
		bulletPatternSequenceCollection = new BulletPatternSequenceCollection(adapterCollection.getResources());
		// The animated objects and the properties collection refer to each other, so this link is
		// set only after both exist.
		animatedObjects.setGameObjectPropertiesCollection(gameObjectPropertiesCollection, bulletPatternSequenceCollection);
		particleEffectManager = new ParticleEffectManager(30, engineCallback);
		obstacleCollection = new ObstacleCollection(100);
		nullScene = new Scene(adapterCollection, background, animatedObjects, gameObjectPropertiesCollection, scriptCollection, globalEvents, engineCallback, null);
		// Marks the placeholder scene as having no map.
		nullScene.mapIndex = -1;
		// The game's callbacks run last, so they see a fully built engine.
		engineCallback.createWindows(windowCollection, this);
		engineCallback.engineInitialized(this, adapterCollection, gameObjectPropertiesCollection);
	}
		
	public ObstacleHandler getObstacleHandler() {
		return obstacleHandler;
	}

	public GameObjectPropertiesCollection getGameObjectPropertiesCollection() {
		return gameObjectPropertiesCollection;
	}

	/**
	 * Returns true only on the frame the callback asks to quit, after music is stopped.
	 * startPressed starts as true, so a transition that blocks frameUpdate does not stop the rest
	 * of the frame.
	 */
	public boolean update() {
		windowInputHelper0.update();
		windowInputHelper1.update();
		boolean startPressed = true;
		// Passes when no transition is running or the running one allows updates.
		if(!transitionManager.isInTransit() || transitionManager.okToUpdateDuringTransit()) {
			startPressed = engineCallback.frameUpdate(this, inputHelpers);
		}

		if(startPressed) {
			transitionManager.update(this);
			
			// Play runs when no window is open, or when the callback wants it to continue behind
			// an open window.
			boolean shouldUpdate = !windowCollection.isWindowShown();
			shouldUpdate |= engineCallback.shouldRunShowingWindow();
			// Music advances even while play is paused by a window.
			musicCollection.update();
			if(shouldUpdate) {
				if(!transitionManager.isInTransit() || transitionManager.okToUpdateDuringTransit()) {
					engineCallback.mainCharacterUpdate(0, inputHelpers[0], this);
					engineCallback.mainCharacterUpdate(1, inputHelpers[1], this);
				}
				if(!transitionManager.isInTransit() || transitionManager.okToUpdateDuringTransit()) {
					obstacleHandler.reset();
					// The clipping area is set before the scene and the object manager read it
					// this frame.
					getCurrentScene().setClippingArea(engineCallback.getClippingArea());
					if(engineCallback.shouldEngineControlledObjectAndBackgroundBeUpdated()) {
						background.update(getCurrentScene().getMap(), engineCallback.getBackgroundPosition(), obstacleHandler, obstacleCollection);
					}
					getCurrentScene().update(gameObjectManager, sceneTime);
					if(engineCallback.shouldEngineControlledObjectAndBackgroundBeUpdated()) {
						// Objects move after the background has refilled obstacleHandler, so they
						// collide against this frame's obstacles.
						gameObjectManager.update(obstacleHandler, engineCallback.getBackgroundPosition(), getCurrentScene().getCameraSize(), getCurrentScene().getClippingArea(), getCurrentScene().getMap());
						particleEffectManager.update();
					}
				}
			}
			// Windows update outside transitions, or during them if the setter enabled it.
			if(!transitionManager.isInTransit() || shouldUpdateWindowDuringTransition) {
				windowCollection.update();	
			}
		}
		// Checked even when frameUpdate returned false, so quitting still works on a paused frame.
		if (engineCallback.shouldQuit()) {
			quit();
			return true;
		}

		return false;
	}

	private Scene getCurrentScene() {
		if(currentScene == -1) {
			return nullScene;
		}
		return scenes[currentScene];
	}

	/**
	 * Each layer covers the one before: map, objects, particles, game overlay, windows and
	 * press-start screen, with the transition drawn over everything.
	 */
	public void draw() {
		V2 cameraPosition = engineCallback.getBackgroundPosition();
		background.draw(getCurrentScene().getMap(), getCurrentScene().getTileSetIndex(), cameraPosition);
		gameObjectManager.draw(cameraPosition);
		particleEffectManager.draw();
		engineCallback.draw(this);
		windowCollection.draw(engineCallback, gameObjectManager);
		engineCallback.drawPressStartScreen(this);
		transitionManager.draw();
	}

	/**
	 * Linear search over loaded names only; filename must be non-null because equals is called on
	 * it.
	 */
	private int findSceneByName(String filename) {
		for(int i = 0; i < sceneIndex; i++) {
			if(filename.equals(sceneNames[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A name that is already loaded returns its existing index without reloading, and the given
	 * inits are ignored. For example, loading a, b and then a again returns 0, 1 and 0. Files are
	 * read from the scenes/ folder.
	 */
	public int preloadScene(String filename, GameObjectInitsToKeepTrackOf gameObjectInitsToKeepTrackOf) {
		int s = findSceneByName(filename);
		if(s >= 0) {
			return s;
		}
		scenes[sceneIndex] = new Scene(adapterCollection, background, animatedObjects, gameObjectPropertiesCollection, scriptCollection, globalEvents, engineCallback, gameObjectInitsToKeepTrackOf);
		scenes[sceneIndex].load("scenes/" + filename);
		sceneNames[sceneIndex] = filename;
		sceneIndex++;
		return sceneIndex - 1;
	}

	/**
	 * Resets the scene on every call, so showing an already loaded scene restarts it.
	 */
	public int loadAndShowScene(String filename, GameObjectInitsToKeepTrackOf gameObjectInitsToKeepTrackOf) {
		currentScene = preloadScene(filename, gameObjectInitsToKeepTrackOf);
		resetCurrentScene();
		return currentScene;
	}

	private void resetCurrentScene() {
		getCurrentScene().reset();
	}

	public FontCollection getFontCollection() {
		return fontCollection;
	}

	public Scene getScene() {
		return getCurrentScene();
	}

	public String getSceneName() {
		// No name exists for the placeholder scene.
		if(currentScene == -1) {
			return null;
		}
		return sceneNames[currentScene];
	}

	/**
	 * Stopping music is the only shutdown step here.
	 */
	public void quit() {
		musicCollection.stopAll();
	}

	public ScriptCollection getScriptCollection() {
		return scriptCollection;
	}

	/**
	 * s must be an index returned by preloadScene; -1 or an unused slot throws.
	 */
	public Map getSceneMap(int s) {
		return scenes[s].getMap();
	}

	public GlobalEvents getGlobalEvents() {
		return globalEvents;
	}

	public boolean hasLastHitBy(GameObject go) {
		// Compared by identity against the manager's null-object sentinel, not against null.
		if(go.lastHitBy != gameObjectManager.nullObject) {
			return true;
		}
		return false;
	}
	
	public ObstacleCollection getObstacleCollection() {
		return obstacleCollection;
	}
	
	// Use with caution
	public void setNullScene() {
		// Loaded scenes stay in the arrays and are not reset, so later lookups by name still find
		// them.
		currentScene = -1;
	}
	
	public void setShouldUpdateWindowDuringTransition(boolean value) {
		shouldUpdateWindowDuringTransition = value;
	}

	public BulletPatternSequenceCollection getBulletPatternSequenceCollection() {
		return bulletPatternSequenceCollection;
	}

	/**
	 * Also sizes the placeholder's camera, since getCameraSize is read from it during updates.
	 */
	public void setNullScene(int w, int h) {
		currentScene = -1;
		nullScene.setCameraSize(w, h);
	}
}
