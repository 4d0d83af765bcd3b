/*
 * Implements EngineCallback with hooks that do nothing, so the engine can run without
 * game-specific behaviour. Void hooks have empty bodies, object and script lookups return null,
 * and vector getters return one of two empty vectors created with the instance. Boolean hooks
 * answer false except two: engine-controlled objects and background are still updated, and emitter
 * bullet patterns are still allowed.
 */
package com.syrarix.engine.script;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.windowsystem.WindowCollection;

public class NullEngineCallback implements EngineCallback{

	/**
	 * Every V2 getter returns this same instance, so a change made through one result shows up in
	 * all the others.
	 */
	V2 nullV2 = new V2();
	V4 nullV4 = new V4();
	@Override
	public void quickInit() {
		
	}

	@Override
	public void createWindows(WindowCollection window, Engine engine) {
		
		
	}

	@Override
	public void engineInitialized(Engine engine,AdapterCollection adapterCollection,GameObjectPropertiesCollection gameObjectPropertiesCollection) {
		
		
	}

	@Override
	public V2 getBackgroundPosition() {
		return nullV2;
	}

	@Override
	public V4 getClippingArea() {
	    // Same sharing as nullV2: every call returns the one V4 created with this object.
	    return nullV4;
	}

	@Override
	public boolean emmiterCreated(int type, GameObject object, Script runningScript, GameObjectManager gobjManager, Engine engine, GameObject go) {
		return false;
	}

	@Override
	public GameObject emmiterWillCreate(Engine engine, GameObject object, GameObject go) {
		return null;
	}

	@Override
	public boolean collisionOccured(GameObject main, GameObject other,Engine engine) {
		return false;
	}

	@Override
	public boolean frameUpdate(Engine engine,WindowInputHelper[] windowInputHelperArray) {
		return false;
	}

	@Override
	public void mainCharacterUpdate(int playerNumber,WindowInputHelper windowInputHelper,Engine engine) {
		
	}

	@Override
	public void draw(Engine engine) {
		
	}

	@Override
	public void objectDead(GameObject gameObject, Engine engine) {

	}

	@Override
	public void objectCreated(GameObject object,GameObject go, Engine engine) {
		
	}

	@Override
	public boolean shouldQuit() {
		return false;
	}

	@Override
	public boolean willDrawLayer(BackgroundLayerData layerData) {
		return false;
	}

	@Override
	public ColoredCharacterIntArray getText(String text) {
		return null;
	}

	@Override
	public void drawPressStartScreen(Engine engine) {
		
	}

	@Override
	public V2 getScreenSizeInTiles() {
		return nullV2;
	}

	@Override
	public void removed(GameObject go,Engine engine) {
		
	}

	@Override
	public boolean shouldEngineControlledObjectAndBackgroundBeUpdated() {
		
		// Answering true keeps the engine's own update of objects and background running, since
		// nothing here takes it over.
		return true;
	}

	@Override
	public V2 getPlayerPosInScreenSpace() {
		return nullV2;
	}

	@Override
	public GameObject getBulletPatternGameObject(int playerNumber, float x,float y) {
		// No bullet-pattern object or script exists here, so callers of these lookups get null and
		// must handle it.
		return null;
	}

	@Override
	public Script getBulletPatternScript(int playerNumber) {
		return null;
	}

	@Override
	public GameObject getPlayerObjectForAim(GameObject nearestShootableEnemy) {
		return null;
	}

	@Override
	public boolean emmiterWillCreateBulletPattern(BulletPatternInitVariables bulletPatternInitVariables) {
		// Unlike most boolean hooks here, this one answers true.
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
	public void fireBulletPattern(int bulletPattern, GameObject gameObject) {
		
	}

}
