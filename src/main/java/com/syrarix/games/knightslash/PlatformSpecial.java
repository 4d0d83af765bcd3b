package com.syrarix.games.knightslash;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;

/**
 * One kind of enemy or item that the platforms put on a platform.
 * A special without an object (the empty one) puts nothing.
 */
public class PlatformSpecial {

	/**
	 * The single init object is repositioned and handed to addObject on every add, so each spawn
	 * takes the position set just before it.
	 */
	private Engine engine;
	private int objectType;
	private GameObject init;
	private Script script;
	private float offsetY;

	/**
	 * @param objectType the object array it is added to (GameObjectManager.ENEMY, PICKUP, ...)
	 * @param init the object it spawns, null for nothing
	 * @param offsetY height above (negative) the platform top it is put at
	 */
	public PlatformSpecial(Engine engine, int objectType, GameObject init, Script script, float offsetY) {
		this.engine = engine;
		this.objectType = objectType;
		this.init = init;
		this.script = script;
		this.offsetY = offsetY;
	}

	/**
	 * Spawns the enemy or item at x on a platform whose top is at y
	 */
	public void add(float x, float y) {
		// A stage's special table can hold this empty entry, so a roll that lands on it leaves the
		// platform bare.
		if (init == null) {
			return;
		}
		init.position.x = x;
		// y grows downward, so an offsetY of -150 puts the object 150 above the platform top.
		init.position.y = y + offsetY;
		engine.gameObjectManager.addObject(objectType, init, script);
	}
}
