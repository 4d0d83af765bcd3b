/*
 * Declares what a stage supplies to its caller: special and pickup tables, a board icon, texts,
 * and per-tick update, drawing and completion checks. The implementations set their state in init,
 * so init must come first.
 */
package com.syrarix.games.knightslash.stages;

import com.syrarix.engine.Engine;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.games.knightslash.PlatformSpecial;
import com.syrarix.games.knightslash.states.BoardTile;

public interface Stage {

	public void init();
	public void setIcon(Engine engine, float x, float y, BoardTile boardTile);
	public PlatformSpecial[] getPlatformSpecialTab();
	/**
	 * The timed stages return null here, so callers must allow for null.
	 */
	public int[] getPickupTypeTab();
	public boolean isStageComplete(int time);

	public void update(int time);
	public void draw(Font font, int time);

	public void registerObjectDead(GameObject obj);

	public ColorFormatedText getTitle();
	public ColorFormatedText getText();
}
