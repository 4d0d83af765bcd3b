/*
 * Runs a timed stage whose target, 600 or 900, is drawn in init and which completes when the
 * caller's time matches it exactly. Spikes dominate its special table. Visible tiles receive the
 * shared board-piece template with animation 3, and draw reports progress through the shared
 * ProgressBar. time starts at 0, so init must run before the per-tick calls.
 */
package com.syrarix.games.knightslash.stages;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.games.knightslash.PlatformSpecial;
import com.syrarix.games.knightslash.platformspecials.EnemyAndItemsCollection;
import com.syrarix.games.knightslash.states.BoardTile;

public class SpikeStage implements Stage {
	
	private static final int MULTIPLIER = 300;
	
	private PlatformSpecial[] randomPlatformSpecialTab;

	private GameObject boardPieces;

	private Script script;
	
	private CharacterIntArray lengthCia = new CharacterIntArray(10);
	
	private int time;

	private ProgressBar progressBar;

	public SpikeStage(EnemyAndItemsCollection enemyCollection, GameObject boardPieces, Script script, ProgressBar progressBar) {
		randomPlatformSpecialTab = new PlatformSpecial[6];
		// Spikes take four of the six slots, with one spider and one chest.
		randomPlatformSpecialTab[0] = enemyCollection.spike;
		randomPlatformSpecialTab[1] = enemyCollection.spike;
		randomPlatformSpecialTab[2] = enemyCollection.spike;
		randomPlatformSpecialTab[3] = enemyCollection.spike;
		randomPlatformSpecialTab[4] = enemyCollection.spider;
		randomPlatformSpecialTab[5] = enemyCollection.chest;
		
		this.progressBar = progressBar;
		this.boardPieces = boardPieces;
		this.script = script;
	}
	
	@Override
	public void setIcon(Engine engine, float x, float y, BoardTile boardTile) {
		// Invisible tiles get nothing; otherwise the single template is repositioned and queued,
		// with first argument 0 for fully opaque tiles and 20 otherwise.
		if (!boardTile.isVisible()) return;
		
		boardPieces.position.x = x;
		boardPieces.position.y = y;
		boardPieces.animationRunnerVariables.animation = 3;		
		engine.gameObjectManager.addObject(boardTile.alpha == 1.0f ? 0 : 20, 4, boardPieces, script, null);
	}

	@Override
	public PlatformSpecial[] getPlatformSpecialTab() {
		return randomPlatformSpecialTab;
	}
	
	@Override
	public boolean isStageComplete(int time) {
		// Only the exact target value returns true, and any other time, including a later one,
		// returns false.
		if (time == this.time) return true;
		return false;
	}
	
	@Override
	public void init() {
		// If random() yields a value in [0,1), (int)(r*2) is 0 or 1, giving 600 or 900; for
		// example, 0.9 gives (2+1)*300 = 900.
		time = (2+(int)(StaticHolder.math.random()*2))*MULTIPLIER;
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
	
	ColorFormatedText title = new ColorFormatedText("Spike Trap");
	ColorFormatedText text = new ColorFormatedText("Jump over the <255,128,0>Spikes");

	@Override
	public ColorFormatedText getTitle() {
		return title;
	}

	@Override
	public ColorFormatedText getText() {
		return text;
	}
}
