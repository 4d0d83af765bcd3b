/*
 * Defines a stage that is complete on the exact tick when the time passed in equals a target
 * picked in init. The target is (4 + a random whole number from 0 to 4) * MULTIPLIER, which gives
 * 1200 to 2400 in steps of 300 when random() is below 1. draw hands the current time and the
 * target to the shared progress bar. The stage places no board icon, and it does not react to
 * deaths.
 */
package com.syrarix.games.knightslash.stages;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.games.knightslash.PlatformSpecial;
import com.syrarix.games.knightslash.platformspecials.EnemyAndItemsCollection;
import com.syrarix.games.knightslash.states.BoardTile;

public class TimedStage implements Stage {

	public static final int MULTIPLIER = 300;
	private int time;
	
	private CharacterIntArray lengthCia = new CharacterIntArray(10);
	/**
	 * Returned as-is; chest fills 3 of the 10 entries, bat, ladyBug and spider 2 each, and frog 1.
	 */
	private PlatformSpecial[] randomPlatformSpecialTab = new PlatformSpecial[10];
	private ProgressBar progressBar;
		
	public TimedStage(EnemyAndItemsCollection enemyCollection, ProgressBar progressBar) {
		randomPlatformSpecialTab[0] = enemyCollection.bat;
		randomPlatformSpecialTab[1] = enemyCollection.bat;
		randomPlatformSpecialTab[2] = enemyCollection.chest;
		randomPlatformSpecialTab[3] = enemyCollection.chest;
		randomPlatformSpecialTab[4] = enemyCollection.chest;
		randomPlatformSpecialTab[5] = enemyCollection.spider;
		randomPlatformSpecialTab[6] = enemyCollection.frog;
		randomPlatformSpecialTab[7] = enemyCollection.ladyBug;
		randomPlatformSpecialTab[8] = enemyCollection.ladyBug;
		randomPlatformSpecialTab[9] = enemyCollection.spider;
		this.progressBar = progressBar;
	}
	
	@Override
	public void setIcon(Engine engine, float x, float y, BoardTile tile) {
	}

	@Override
	public PlatformSpecial[] getPlatformSpecialTab() {
		return randomPlatformSpecialTab;
	}

	@Override
	public boolean isStageComplete(int time) {
		// The completion test needs exact equality with the target, not a time at or past it.
		if (time==this.time)
			return true;
		return false;
	}

	@Override
	public void init() {
		// For example, random() = 0.5 gives (int) 2.5 = 2, so the target is (4 + 2) * 300 = 1800.
		time = (4+(int)(StaticHolder.math.random()*5))*MULTIPLIER;
	}

	@Override
	public void update(int time) {
	}

	@Override
	public void draw(Font font, int time) {
		// The bar gets the current time and the target, so its progress is their ratio, e.g. 900
		// of 1800 at the halfway point.
		progressBar.draw(time, this.time);
	}

	@Override
	public void registerObjectDead(GameObject gameObject) {
	}

	@Override
	public int[] getPickupTypeTab() {
		return null;
	}

	ColorFormatedText title = new ColorFormatedText("Chamber");
	ColorFormatedText text = new ColorFormatedText("Get to the door!");
	@Override
	public ColorFormatedText getTitle() {
		return title;
	}

	@Override
	public ColorFormatedText getText() {
		return text;
	}
}
