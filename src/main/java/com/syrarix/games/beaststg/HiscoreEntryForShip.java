/*
 * Holds one hiscore entry read from the named resource file, or filled with placeholder values and
 * the given default score when loading reports failure.
 */
package com.syrarix.games.beaststg;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.util.HiscoreEntry;

public class HiscoreEntryForShip {
	
	/**
	 * A one-element array, because loadHiscores and saveHiscores both take arrays of entries.
	 */
	public HiscoreEntry[] tmpHiscore = new HiscoreEntry[1];

	public HiscoreEntryForShip(String filename, int defaultScore) {
		tmpHiscore[0] = new HiscoreEntry();
		if (!StaticHolder.resources.loadHiscores(tmpHiscore, filename)) {
			tmpHiscore[0].tag = "none";
			tmpHiscore[0].score = defaultScore;
			tmpHiscore[0].stage = "1";
			tmpHiscore[0].ship = 0;
			tmpHiscore[0].difficulty = "Default";
		}
	}

}
