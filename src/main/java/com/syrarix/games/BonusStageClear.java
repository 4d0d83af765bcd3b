/*
 * Stage-clear action that sets Oscar's transition counter to 360 and plays the music collection at
 * Oscar's music gain.
 */
package com.syrarix.games;

import com.syrarix.engine.Engine;

public class BonusStageClear implements StageClearListener {

	@Override
	public void action(Oscar oscar, Engine engine) {
		oscar.stageTransitionCounter = 360;
		engine.musicCollection.play(oscar.musicGain, false);
	}

}
