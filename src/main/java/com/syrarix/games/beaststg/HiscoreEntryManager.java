/*
 * Keeps three hiscore entries, each loaded from and saved to its own file name, and maps a ship
 * number to one of them. getEntry finds the slot whose stored ship matches and claims a free slot
 * when none does, so the slot-to-ship pairing can change at run time. saveHiscores writes all
 * three back under the names used to load them.
 */
package com.syrarix.games.beaststg;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.util.HiscoreEntry;

public class HiscoreEntryManager {
	public HiscoreEntryForShip[] hiscoreEntryForShip = new HiscoreEntryForShip[3];
	public HiscoreEntryManager() {
		hiscoreEntryForShip[0] = new HiscoreEntryForShip("beasths", 10);
		hiscoreEntryForShip[1] = new HiscoreEntryForShip("beasths1", 20);
		hiscoreEntryForShip[2] = new HiscoreEntryForShip("beasths2", 30);
	}
	
	public void saveHiscores() {
		StaticHolder.resources.saveHiscores(hiscoreEntryForShip[0].tmpHiscore, "beasths");
		StaticHolder.resources.saveHiscores(hiscoreEntryForShip[1].tmpHiscore, "beasths1");
		StaticHolder.resources.saveHiscores(hiscoreEntryForShip[2].tmpHiscore, "beasths2");
	}
	
	public void setTag(String username) {
		hiscoreEntryForShip[0].tmpHiscore[0].tag = username;
		hiscoreEntryForShip[1].tmpHiscore[0].tag = username;
		hiscoreEntryForShip[2].tmpHiscore[0].tag = username;
	}

	/**
	 * Slots are checked in order 0, 1, 2 and the first whose ship equals playerShip wins. Defaults
	 * all carry ship 0, so on a fresh table ship 0 always matches slot 0.
	 */
	public HiscoreEntry getEntry(int playerShip) {
		if (playerShip == hiscoreEntryForShip[0].tmpHiscore[0].ship) {
			return hiscoreEntryForShip[0].tmpHiscore[0]; 
		} else if (playerShip == hiscoreEntryForShip[1].tmpHiscore[0].ship) {
			return hiscoreEntryForShip[1].tmpHiscore[0]; 
		} else if (playerShip == hiscoreEntryForShip[2].tmpHiscore[0].ship) {
			return hiscoreEntryForShip[2].tmpHiscore[0]; 
		} else {
			return addAndReturnNew(playerShip);
		}
	}

	/**
	 * Slot 0 is never claimed here. Slot 1 is taken while its ship is still 0; otherwise slot 2's
	 * ship is overwritten. Example on fresh defaults: a request for ship 1 takes slot 1, then a
	 * request for ship 2 takes slot 2.
	 */
	private HiscoreEntry addAndReturnNew(int playerShip) {
		if (hiscoreEntryForShip[1].tmpHiscore[0].ship == 0) {
			hiscoreEntryForShip[1].tmpHiscore[0].ship = playerShip;
			return hiscoreEntryForShip[1].tmpHiscore[0];
		} else {
			hiscoreEntryForShip[2].tmpHiscore[0].ship = playerShip;
			return hiscoreEntryForShip[2].tmpHiscore[0];
		}
	}
}
