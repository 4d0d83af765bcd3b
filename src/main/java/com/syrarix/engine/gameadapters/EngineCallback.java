package com.syrarix.engine.gameadapters;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.windowsystem.WindowCollection;

/**
 * Implemented by the game to hook into window creation, object emission and lifecycle, collisions,
 * drawing and per-frame updates. Most hooks receive the Engine as a parameter, so the game need
 * not store it.
 */
public interface EngineCallback {
	/**
	 * Called to create the game's windows
	 * 
	 * @param engine
	 */
	public void createWindows(WindowCollection collection, Engine engine);

	/**
	 * Called once the engine has been initialized
	 * 
	 * @param engine
	 */
	public void engineInitialized(Engine engine, AdapterCollection adapters, GameObjectPropertiesCollection properties);

	/**
	 * Called after an emitter has created an object
	 * 
	 * @param engine
	 */
	public boolean emmiterCreated(int objectType, GameObject gameObject, Script script, GameObjectManager manger, Engine engine, GameObject createdBy);

	/**
	 * Called before an emitter creates an object
	 * 
	 * @param engine
	 */
	public GameObject emmiterWillCreate(Engine engine, GameObject gameObject, GameObject createdBy);

	/**
	 * Called before an emitter creates a bullet pattern
	 */
	public boolean emmiterWillCreateBulletPattern(BulletPatternInitVariables variables);

	/**
	 * Called after an object has been created
	 * 
	 * @param object
	 * @param engine
	 */
	public void objectCreated(GameObject object, GameObject createdBy, Engine engine);

	/**
	 * Called when two objects collide
	 * 
	 * @param engine
	 */
	public boolean collisionOccured(GameObject object1, GameObject object2, Engine engine);

	/**
	 * Called when an object dies
	 * 
	 * @param object
	 * @param engine
	 */
	public void objectDead(GameObject object, Engine engine);

	/**
	 * Called to draw the game
	 * 
	 * @param engine
	 */
	public void draw(Engine engine);

	/**
	 * Called to draw the game's press-start screen
	 * 
	 * @param engine
	 */
	public void drawPressStartScreen(Engine engine);

	/**
	 * Called to see if the game should end
	 * 
	 */
	public boolean shouldQuit();

	/**
	 * Called to see if the engine should process a background layer
	 * 
	 */
	public boolean willDrawLayer(BackgroundLayerData data);

	/**
	 * Returns the given text as colored characters
	 * 
	 */
	public ColoredCharacterIntArray getText(String text);

	/**
	 * Returns the screen size in tiles
	 * 
	 */
	public V2 getScreenSizeInTiles();

	/**
	 * Called when an object is removed
	 * 
	 * @param engine
	 */
	public void removed(GameObject removedObject, Engine engine);

	/**
	 * Returns the player's position in screen space
	 */
	public V2 getPlayerPosInScreenSpace();

	/**
	 * Returns the bullet pattern script for an object id
	 */
	public Script getBulletPatternScript(int objectId);

	/**
	 * Returns the bullet pattern game object for an object id
	 */
	public GameObject getBulletPatternGameObject(int objectId, float offsetX, float offsetY);

	/**
	 * Returns the player object the firing object should aim at
	 */
	public GameObject getPlayerObjectForAim(GameObject firingObject);

	/**
	 * Returns the current background position
	 */
	public V2 getBackgroundPosition();

	/**
	 * Returns the clipping area
	 */
	public V4 getClippingArea();

	/**
	 * Returns whether or not the game should run the 'showing window' function
	 */
	public boolean shouldRunShowingWindow();

	/**
	 * Main character update
	 * 
	 * @param engine
	 */
	public void mainCharacterUpdate(int player, WindowInputHelper inputAdapter, Engine engine);

	/**
	 * Called once per frame
	 */
	public boolean frameUpdate(Engine engine, WindowInputHelper[] inputAdapters);

	/**
	 * Returns whether engine-controlled objects and the background should be updated
	 */
	public boolean shouldEngineControlledObjectAndBackgroundBeUpdated();

	/**
	 * decrease energy of the worlds
	 */
	public void energyDecrease(int[] amoung);

	/**
	 * Fires the bullet pattern of the index
	 */
	public void fireBulletPattern(int bulletPatternIndex, GameObject createdBy);

	/**
	 * Takes no arguments, so any state it needs must already be held by the implementation.
	 */
	public void quickInit();
}
