/*
 * On the first loop only (currentLoop 0), swaps the first script of ebe1, ebe2 and ebe3 objects
 * for their easy scripts; on later loops, and for any other object, nothing changes.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;

public class DifficultyEasy implements Difficulty {

	@Override
	public void objectCreated(TwinTigerShark tts, GameObject createdObject, GameObject createdBy, Engine engine) {
		if ("ebe1.g2d".equals(createdObject.propertiesName)) {
			if (tts.currentLoop >= 1) {
				return;
			}
			createdObject.scriptHolder[0].init(tts.ebe1EasyScript);
		} else if ("ebe2.g2d".equals(createdObject.propertiesName)) {
			if (tts.currentLoop >= 1) {
				return;
			}
			createdObject.scriptHolder[0].init(tts.ebe2EasyScript);

		} else if ("ebe3.g2d".equals(createdObject.propertiesName)) {
			if (tts.currentLoop >= 1) {
				return;
			}
			createdObject.scriptHolder[0].init(tts.ebe3EasyScript);
		}
	}
}
