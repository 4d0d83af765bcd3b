/*
 * Runs a collection stage that completes once three gem pickups have been counted, whatever the
 * time. registerObjectDead raises the count for each dead pickups.g2d object whose extraInteger is
 * 4. draw shows three slots for that count using one reused GameObject, and update passes that
 * object to updateSimple. init resets the count and prepares rubyObject, so it must come before
 * update and draw.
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

public class RubyStage implements Stage {
	
	PlatformSpecial[] randomPlatformSpecialTab;
	private GameObject boardPieces;
	private Script script;
	private int numRubies;
	private int[] pickupTypeTab;
	private CharacterIntArray lengthCia = new CharacterIntArray(10);

	
	GameObject rubyObject = new GameObject();

	private Engine engine;
	
	public RubyStage(Engine engine, EnemyAndItemsCollection enemyCollection, GameObject boardPieces, Script script) {
		randomPlatformSpecialTab = new PlatformSpecial[10];
		pickupTypeTab = new int[5];
		
		this.boardPieces = boardPieces;
		this.script = script;
		
		// Chests take four of the ten slots; bats, frogs and spiders take two each.
		randomPlatformSpecialTab[0] = enemyCollection.chest;
		randomPlatformSpecialTab[1] = enemyCollection.chest;
		randomPlatformSpecialTab[2] = enemyCollection.chest;
		randomPlatformSpecialTab[3] = enemyCollection.chest;
		randomPlatformSpecialTab[4] = enemyCollection.bat;
		randomPlatformSpecialTab[5] = enemyCollection.bat;
		randomPlatformSpecialTab[6] = enemyCollection.frog;
		randomPlatformSpecialTab[7] = enemyCollection.frog;
		randomPlatformSpecialTab[8] = enemyCollection.spider;
		randomPlatformSpecialTab[9] = enemyCollection.spider;
		
		// Pickup type 4, the type registerObjectDead counts, fills two of the five entries.
		pickupTypeTab[0] = 0;
		pickupTypeTab[1] = 0;
		pickupTypeTab[2] = 2;
		pickupTypeTab[3] = 4;
		pickupTypeTab[4] = 4;

		this.engine = engine;
	}
	
	@Override
	public void setIcon(Engine engine, float x, float y, BoardTile boardTile) {
		if (!boardTile.isVisible()) return;
		
		boardPieces.position.x = x;
		boardPieces.position.y = y;
		boardPieces.animationRunnerVariables.animation = 6;		
		engine.gameObjectManager.addObject(boardTile.alpha == 1.0f ? 0 : 20, 4, boardPieces, script, null);
	}

	@Override
	public PlatformSpecial[] getPlatformSpecialTab() {
		return randomPlatformSpecialTab;
	}
	
	@Override
	public boolean isStageComplete(int time) {
		// Time is ignored here, and the count must be exactly 3, so a count past 3 reports false.
		if (numRubies == 3) return true;
		return false;
	}
	
	@Override
	public void init() {
		numRubies = 0;

		// rubyObject uses the same template and script as the board icon, and the same animation
		// 6.
		rubyObject.init(0, boardPieces, script, 0);
		rubyObject.animationRunnerVariables.animation = 6;
	}
	
	@Override
	public void update(int time) {
		engine.gameObjectManager.updateSimple(rubyObject);
	}
	
	@Override
	public void draw(Font font, int time) {
		for (int i = 0; i < 3; i++) {
			rubyObject.alpha = 0.25f;
			// Slots are drawn right to left at x 760, 710 and 660; with numRubies 1 only the first
			// is opaque and the other two stay at 0.25 alpha.
			if (numRubies > i) rubyObject.alpha = 1.0f;
			rubyObject.position.x = 760-50*i;
			rubyObject.position.y = 40;
			engine.gameObjectManager.drawSimple(rubyObject);
		}
	}

	@Override
	public void registerObjectDead(GameObject obj) {
		// Both the properties name and extraInteger 4 must match; other dead objects leave the
		// count unchanged.
		if ("pickups.g2d".equals(obj.propertiesName) && obj.extraInteger == 4) {
			numRubies++;
		}
	}

	@Override
	public int[] getPickupTypeTab() {
		return pickupTypeTab;
	}

	ColorFormatedText title = new ColorFormatedText("Gems");
	ColorFormatedText text = new ColorFormatedText("Collect <255,128,0>3<255,255,255> Gems");

	@Override
	public ColorFormatedText getTitle() {
		return title;
	}

	@Override
	public ColorFormatedText getText() {
		return text;
	}
}
