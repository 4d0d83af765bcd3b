/*
 * Runs a timed stage with a fixed target of 900 that completes when the caller's time equals it,
 * with progress shown through the shared ProgressBar. It places no board icon and supplies no
 * pickup table, only its ten-entry special table and title texts. init sets the target, so it must
 * run before isStageComplete or draw.
 */
package com.syrarix.games.knightslash.stages;

import com.syrarix.engine.Engine;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.games.knightslash.PlatformSpecial;
import com.syrarix.games.knightslash.platformspecials.EnemyAndItemsCollection;
import com.syrarix.games.knightslash.states.BoardTile;

public class ShortTimedStage implements Stage {
	
	private static final int MULTIPLIER = 300;
	
	private PlatformSpecial[] randomPlatformSpecialTab;

	private CharacterIntArray lengthCia = new CharacterIntArray(10);

	private int time;

	private ProgressBar progressBar;

	public ShortTimedStage(EnemyAndItemsCollection enemyCollection, ProgressBar progressBar) {
		randomPlatformSpecialTab = new PlatformSpecial[10];
		// The table holds four chests, two bats, two spiders, one frog and one ladyBug.
		randomPlatformSpecialTab[0] = enemyCollection.chest;
		randomPlatformSpecialTab[1] = enemyCollection.chest;
		randomPlatformSpecialTab[2] = enemyCollection.chest;
		randomPlatformSpecialTab[3] = enemyCollection.chest;
		randomPlatformSpecialTab[4] = enemyCollection.bat;
		randomPlatformSpecialTab[5] = enemyCollection.bat;
		randomPlatformSpecialTab[6] = enemyCollection.frog;
		randomPlatformSpecialTab[7] = enemyCollection.ladyBug;
		randomPlatformSpecialTab[8] = enemyCollection.spider;
		randomPlatformSpecialTab[9] = enemyCollection.spider;
		
		this.progressBar = progressBar;
	}
	
	@Override
	public void setIcon(Engine engine, float x, float y, BoardTile boardTile) {}

	@Override
	public PlatformSpecial[] getPlatformSpecialTab() {
		return randomPlatformSpecialTab;
	}
	
	@Override
	public boolean isStageComplete(int time) {
		// Only an exact match counts, so a time past 900 that skipped it returns false.
		if (time == this.time) return true;
		return false;
	}
	
	@Override
	public void init() {
		// 3*300 = 900, so ProgressBar draws one segment (900/600 = 1) and places the bar 144 wide
		// left of its anchor.
		time = 3*MULTIPLIER;
	}
	
	@Override
	public void update(int time) {
		
	}
	
	@Override
	public void draw(Font font, int time) {
		progressBar.draw(time, this.time);
	}

	@Override
	public void registerObjectDead(GameObject obj) {
	}

	@Override
	public int[] getPickupTypeTab() {
		// This stage has no pickup table, so callers receive null.
		return null;
	}

	ColorFormatedText title = new ColorFormatedText("Chamber");
	ColorFormatedText text = new ColorFormatedText("Get to the Door!");

	@Override
	public ColorFormatedText getTitle() {
		return title;
	}

	@Override
	public ColorFormatedText getText() {
		return text;
	}
}
