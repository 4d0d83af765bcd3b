/*
 * Runs a timed stage whose target time is drawn at random in init. The stage is complete once the
 * caller's time equals that target. The constructor fills a six-entry special table that is mostly
 * mist. setIcon places a shared board-piece template on visible tiles, and draw passes elapsed and
 * target time to the shared ProgressBar. The target lives in time, so init must run before
 * isStageComplete or draw.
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

public class MistStage implements Stage {
	
	private static final int MULTIPLIER = 300;
	
	private PlatformSpecial[] randomPlatformSpecialTab;

	private GameObject boardPieces;

	private Script script;
	
	private CharacterIntArray lengthCia = new CharacterIntArray(10);
	
	private int time;

	private ProgressBar progressBar;

	public MistStage(EnemyAndItemsCollection enemyCollection, GameObject boardPieces, Script script, ProgressBar progressBar) {
		// Mist fills four of the six slots, with one bat and one chest.
		randomPlatformSpecialTab = new PlatformSpecial[6];
		randomPlatformSpecialTab[0] = enemyCollection.mist;
		randomPlatformSpecialTab[1] = enemyCollection.mist;
		randomPlatformSpecialTab[2] = enemyCollection.mist;
		randomPlatformSpecialTab[3] = enemyCollection.mist;
		randomPlatformSpecialTab[4] = enemyCollection.bat;
		randomPlatformSpecialTab[5] = enemyCollection.chest;

		this.boardPieces = boardPieces;
		this.script = script;
		this.progressBar = progressBar;
	}
	
	@Override
	public void setIcon(Engine engine, float x, float y, BoardTile boardTile) {
		// Hidden tiles get no icon; otherwise the single boardPieces template is repositioned and
		// passed to addObject, with 0 as the first argument for fully opaque tiles and 20
		// otherwise.
		if (!boardTile.isVisible()) return;
		
		boardPieces.position.x = x;
		boardPieces.position.y = y;
		boardPieces.animationRunnerVariables.animation = 10;		
		engine.gameObjectManager.addObject(boardTile.alpha == 1.0f ? 0 : 20, 4, boardPieces, script, null);
	}

	@Override
	public PlatformSpecial[] getPlatformSpecialTab() {
		return randomPlatformSpecialTab;
	}
	
	@Override
	public boolean isStageComplete(int time) {
		// The test is equality, not >=, so completion is reported only on the call where time
		// equals the target exactly.
		if (time == this.time) return true;
		return false;
	}
	
	@Override
	public void init() {
		// If random() yields a value in [0,1), the cast gives 0 or 1, so the target is 600 or 900;
		// for example, 0.7 gives (2+1)*300 = 900.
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
	
	ColorFormatedText title = new ColorFormatedText("Poison Mist");
	ColorFormatedText text = new ColorFormatedText("Push the <255,0,255>Mist<255,255,255> away");

	@Override
	public ColorFormatedText getTitle() {
		return title;
	}

	@Override
	public ColorFormatedText getText() {
		return text;
	}
}
