package com.syrarix.games.kng;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;

/*
The flight of the player's thrown sword. Each sword element has its own (see PlayerElementHandling).
 */
public interface SwordSwingInterface {

	/*
	makes the sword a sword held by the player again
	 */
	void init(Engine engine, GameObject sword, GameObject main);

	/**
	 * Sets the sword's start position, facing, animation and movement from the player. It runs
	 * once per throw, before update.
	 */
	void throwSword(Engine engine, GameObject sword, GameObject main);

	/*
	runs every frame while the sword is thrown, returns true when the swing is over and the player holds the sword again
	 */
	boolean update(Engine engine, GameObject sword, GameObject main);
}
