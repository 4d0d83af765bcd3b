/*
 * Defines a stage that is complete once three qualifying deaths have been counted.
 * registerObjectDead adds one for each dead object whose properties name is "enemies.g2d" and
 * whose extraInteger is 2. init resets the count and sets up spiderObject from the shared
 * boardPieces template with animation 4, so it must run before update and draw use that object.
 * draw shows three counter icons, and setIcon moves the same boardPieces template to place this
 * stage's board icon.
 */
package com.syrarix.games.knightslash.stages;

import com.syrarix.engine.Engine;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.games.knightslash.PlatformSpecial;
import com.syrarix.games.knightslash.platformspecials.EnemyAndItemsCollection;
import com.syrarix.games.knightslash.states.BoardTile;

public class ThreeSpidersStage implements Stage {
	private CharacterIntArray lengthCia = new CharacterIntArray(10);
	/**
	 * Returned as-is by getPlatformSpecialTab; spider fills 4 of the 10 entries, chest and bat 2
	 * each, ladyBug and frog 1 each.
	 */
	private PlatformSpecial[] randomPlatformSpecialTab = new PlatformSpecial[10];
	private int numSpiders;
	private GameObject boardPieces;
	private Script script;
	
	GameObject spiderObject = new GameObject();
	private Engine engine;
	
	public ThreeSpidersStage(Engine engine, EnemyAndItemsCollection enemyCollection, GameObject boardPieces, Script script) {
		randomPlatformSpecialTab[0] = enemyCollection.spider;
		randomPlatformSpecialTab[1] = enemyCollection.spider;
		randomPlatformSpecialTab[2] = enemyCollection.chest;
		randomPlatformSpecialTab[3] = enemyCollection.chest;
		randomPlatformSpecialTab[4] = enemyCollection.bat;
		randomPlatformSpecialTab[5] = enemyCollection.spider;
		randomPlatformSpecialTab[6] = enemyCollection.bat;
		randomPlatformSpecialTab[7] = enemyCollection.ladyBug;
		randomPlatformSpecialTab[8] = enemyCollection.frog;
		randomPlatformSpecialTab[9] = enemyCollection.spider;
		
		this.script = script;
		this.boardPieces = boardPieces;
		
		this.engine = engine;
	}

	@Override
	public void setIcon(Engine engine, float x, float y, BoardTile tile) {
		// Hidden tiles get no icon at all.
		if (!tile.isVisible())
			return;
		
		// The shared boardPieces template is moved and given animation 4 for each call, so its
		// position holds whatever the last call set.
		boardPieces.position.x = x;
		boardPieces.position.y = y;
		boardPieces.animationRunnerVariables.animation = 4;
		// The first argument is 0 only when the tile's alpha is exactly 1f, and 20 otherwise.
		engine.gameObjectManager.addObject((tile.alpha==1f)?0:20, 4, boardPieces, script, null);
	}

	@Override
	public PlatformSpecial[] getPlatformSpecialTab() {
		return randomPlatformSpecialTab;
	}

	@Override
	public boolean isStageComplete(int time) {
		// The time argument is ignored; completion depends only on the count, and a count above 3
		// still counts as complete.
		if (this.numSpiders>=3)
			return true;
		return false;
	}

	@Override
	public void init() {
		numSpiders = 0;
		spiderObject.init(0, boardPieces, script, 0);
		spiderObject.animationRunnerVariables.animation = 4;
	}

	@Override
	public void update(int time) {
		engine.gameObjectManager.updateSimple(spiderObject);
	}

	@Override
	public void draw(Font font, int time) {
		// The single spiderObject is redrawn three times at x 760, 710 and 660. For example, with
		// numSpiders 1 the icon at 760 is opaque and the other two are drawn at alpha 0.25.
		for (int i = 0; i<3; i++) {
			spiderObject.alpha = .25f;
			if (this.numSpiders>i)
				spiderObject.alpha = 1f;
			
			spiderObject.position.x = 760-50*i;
			spiderObject.position.y = 40;
			
			engine.gameObjectManager.drawSimple(spiderObject);
		}
	}

	@Override
	public void registerObjectDead(GameObject gameObject) {
		if ("enemies.g2d".equals(gameObject.propertiesName) && gameObject.extraInteger==2) {
			this.numSpiders++;
		}
	}

	@Override
	public int[] getPickupTypeTab() {
		return null;
	}

	ColorFormatedText title = new ColorFormatedText("Spiders");
	ColorFormatedText text = new ColorFormatedText("Slay <255,128,0>3<255,255,255> Spiders!");
	@Override
	public ColorFormatedText getTitle() {
		return title;
	}

	@Override
	public ColorFormatedText getText() {
		return text;
	}


}
