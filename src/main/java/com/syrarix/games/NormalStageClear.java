/*
 * On stage clear, shows the window that matches a star count of 0 to 3; any other count shows no
 * star window. On stage 3 it also shows one of two windows, depending on whether numberOfGoldStars
 * is exactly 6. It then sets a transition counter of 360 and plays the gain music without looping.
 */
package com.syrarix.games;

import com.syrarix.engine.Engine;

public class NormalStageClear implements StageClearListener {
	@Override
	public void action(Oscar o, Engine engine) {
		if (o.numberOfStars == 0) {
			engine.windowCollection.showWindow("stage_complete_0_stars", true);
		}
		if (o.numberOfStars == 1) {
			engine.windowCollection.showWindow("stage_complete_1_stars", true);
		}
		if (o.numberOfStars == 2) {
			engine.windowCollection.showWindow("stage_complete_2_stars", true);
		}	
		if (o.numberOfStars == 3) {
			engine.windowCollection.showWindow("stage_complete_3_stars", true);
		}

		if (o.stage == 3) {
			if (o.numberOfGoldStars == 6) {
				engine.windowCollection.showWindow("stage_complete_all_gold_stars", true);
			}
			else {
				engine.windowCollection.showWindow("stage_complete_not_all_gold_stars", true);
			}
		}
		
		o.stageTransitionCounter = 360;
		engine.musicCollection.play(o.musicGain, false);		
	}
}
