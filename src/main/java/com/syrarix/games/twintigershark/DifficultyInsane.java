/*
 * Gives ebe1, ebe2 and ebe3 objects their loop-two scripts on every loop and surrounds them with
 * extra ebe1 objects spawned from the shared ebe1Init template. Spawns carry extraInteger 12345
 * while they are added, and the tag is reset to 0 afterwards so later uses of the template start
 * untagged.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;

public class DifficultyInsane implements Difficulty {

	@Override
	public void objectCreated(TwinTigerShark tts, GameObject createdObject, GameObject createdBy, Engine engine) {
		if ("ebe1.g2d".equals(createdObject.propertiesName)) {
			createdObject.scriptHolder[0].init(tts.ebe1Loop2Script);
			if (tts.currentLoop >= 1) {
				// 12345 marks objects spawned here so they don't spawn further copies
				if (createdObject.extraInteger != 12345) {
					// The ebe1 turns 1 down and its copy goes 2 above that, splitting them evenly:
					// at angle 90 the original flies at 89 and the copy at 91.
					createdObject.movement.angle -= 1;
					tts.ebe1Init.extraInteger = 12345;
					tts.ebe1Init.position.init(createdObject.position);
					tts.ebe1Init.movement.angle = createdObject.movement.angle + 2;
					engine.gameObjectManager.addObject(1, tts.ebe1Init, tts.ebe1InitScript);
					tts.ebe1Init.extraInteger = 0;
				}
			}
		} else if ("ebe2.g2d".equals(createdObject.propertiesName)) {
			createdObject.scriptHolder[0].init(tts.ebe2Loop2Script);
			tts.ebe1Init.extraInteger = 12345;
			tts.ebe1Init.position.init(createdObject.position);
			tts.ebe1Init.movement.angle = createdObject.movement.angle - 2;
			engine.gameObjectManager.addObject(1, tts.ebe1Init, tts.ebe1InitScript);
			tts.ebe1Init.movement.angle = createdObject.movement.angle + 4;
			engine.gameObjectManager.addObject(1, tts.ebe1Init, tts.ebe1InitScript);
			// From the second loop an ebe2 at angle 90 gets four ebe1 spawns: 88 and 94 from
			// above, plus 89 and 92 here.
			if (tts.currentLoop >= 1) {
				tts.ebe1Init.position.init(createdObject.position);
				tts.ebe1Init.movement.angle = createdObject.movement.angle - 1;
				engine.gameObjectManager.addObject(1, tts.ebe1Init, tts.ebe1InitScript);
				tts.ebe1Init.movement.angle = createdObject.movement.angle + 2;
				engine.gameObjectManager.addObject(1, tts.ebe1Init, tts.ebe1InitScript);
			}
			tts.ebe1Init.extraInteger = 0;

		} else if ("ebe3.g2d".equals(createdObject.propertiesName)) {
			createdObject.scriptHolder[0].init(tts.ebe3Loop2Script);
			// An ebe3 spawns only from the second loop, at 1 below and 2 above its own angle.
			if (tts.currentLoop >= 1) {
				tts.ebe1Init.extraInteger = 12345;
				tts.ebe1Init.position.init(createdObject.position);
				tts.ebe1Init.movement.angle = createdObject.movement.angle - 1;
				engine.gameObjectManager.addObject(1, tts.ebe1Init, tts.ebe1InitScript);
				tts.ebe1Init.movement.angle = createdObject.movement.angle + 2;
				engine.gameObjectManager.addObject(1, tts.ebe1Init, tts.ebe1InitScript);
				tts.ebe1Init.extraInteger = 0;
			}
		}
	}
}
