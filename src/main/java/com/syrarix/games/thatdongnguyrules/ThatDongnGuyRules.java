/*
 * Answers every engine callback with a fixed neutral value: each boolean hook returns false, each
 * hook that returns an object returns null, and each void hook does nothing with its arguments.
 * The class has no fields and reads no argument, so it keeps no state, and the engine may call its
 * methods in any order or any number of times with the same results.
 */
package com.syrarix.games.thatdongnguyrules;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.gameadapters.EngineCallback;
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

public class ThatDongnGuyRules implements EngineCallback {

	@Override
	public boolean emmiterCreated(final int colliderType, final GameObject gameObject, final Script script,
			final GameObjectManager objectManager, final Engine engine, final GameObject createdBy) {
		// Returns false whatever collider type, script, manager or creator is passed.
		return false;
	}

	@Override
	public GameObject emmiterWillCreate(final Engine engine, final GameObject gameObject, final GameObject createdBy) {
		// No replacement object is supplied, so every call gets null.
		return null;
	}

	@Override
	public boolean emmiterWillCreateBulletPattern(final BulletPatternInitVariables variables) {
		return false;
	}

	@Override
	public void objectCreated(final GameObject createdObject, final GameObject createdBy, final Engine engine) {
	}

	@Override
	public void createWindows(final WindowCollection windows, final Engine engine) {
	}

	@Override
	public boolean collisionOccured(final GameObject go1, final GameObject go2, final Engine engine) {
		// Both objects and the engine are ignored, so every collision pair gets false.
		return false;
	}

	@Override
	public void objectDead(final GameObject go, final Engine e) {
	}

	@Override
	public void draw(final Engine engine) {
	}

	@Override
	public void drawPressStartScreen(final Engine engine) {
	}

	@Override
	public boolean shouldQuit() {
		// Never asks to quit, since the answer is a constant false.
		return false;
	}

	@Override
	public boolean willDrawLayer(final BackgroundLayerData layer) {
		return false;
	}

	@Override
	public ColoredCharacterIntArray getText(final String textKey) {
		// The key is not looked up, so known, unknown and null keys all give null.
		return null;
	}

	@Override
	public V2 getScreenSizeInTiles() {
		return null;
	}

	@Override
	public void removed(final GameObject go, final Engine e) {
	}

	@Override
	public void engineInitialized(final Engine engine, final AdapterCollection adapters,
			final GameObjectPropertiesCollection gameObjectPropertiesCollection) {
	}

	@Override
	public V2 getPlayerPosInScreenSpace() {
		return null;
	}

	@Override
	public Script getBulletPatternScript(final int bulletPatternEnum) {
		return null;
	}

	@Override
	public void mainCharacterUpdate(final int playerNum, final WindowInputHelper inputAdapter, final Engine engine) {
	}

	@Override
	public GameObject getBulletPatternGameObject(final int bulletPatternEnum, final float offsetX, final float offsetY) {
		return null;
	}

	@Override
	public boolean shouldRunShowingWindow() {
		return false;
	}

	@Override
	public GameObject getPlayerObjectForAim(final GameObject firingObject) {
		return null;
	}

	@Override
	public boolean frameUpdate(final Engine engine, final WindowInputHelper[] inputAdapters) {

		// Neither the engine nor the input array is read, so an empty or null array gives the same
		// false.
		return false;
	}

	@Override
	public V2 getBackgroundPosition() {
		return null;
	}

	@Override
	public V4 getClippingArea() {
		return null;
	}

	@Override
	public boolean shouldEngineControlledObjectAndBackgroundBeUpdated() {
		return false;
	}

	@Override
	public void quickInit() {

	}

	@Override
	public void energyDecrease(int[] energyDecreses) {
	};

	@Override
	public void fireBulletPattern(final int firePattern, final GameObject user) {
	}
}
