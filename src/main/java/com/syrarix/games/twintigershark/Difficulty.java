/*
 * Lets each difficulty level adjust, or add objects around, every object the game creates.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;

public interface Difficulty {
	public void objectCreated(TwinTigerShark tts, GameObject createdObject, GameObject createdBy, Engine engine);
}
