package com.syrarix.games.beaststg.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.util.V2;
import com.syrarix.games.beaststg.BeastSTG;

/**
 * The scrolling background shared by the menu states. Moves the camera
 * position the engine draws the current scene's map with.
 */
public class CommonBackground
{

	private Engine engine;
	private V2 position;
	private float bottom;

	public CommonBackground(Engine engine, V2 position)
	{
		this.engine = engine;
		this.position = position;
	}

	/**
	 * Scroll the background, starting over at the bottom set by setAtMiddleBottom when the top is reached.
	 */
	public void update(float dy)
	{
		// With a negative dy the view moves up. Past the top it jumps back to the bottom, e.g.
		// bottom 648 at -0.5 per update repeats every 1296 updates.
		position.y += dy;
		if (position.y < 0)
		{
			position.y = bottom;
		}
	}

	/**
	 * Centre the camera horizontally and put it at the bottom of the map.
	 */
	public void setAtMiddleBottom()
	{
		position.x = (engine.getScene().getMap().getWidth() - BeastSTG.SCREEN_WIDTH) / 2;
		// 352 is the camera height Playing sets, so the view rests on the map's bottom edge, e.g.
		// map height 1000 gives 648.
		bottom = engine.getScene().getMap().getHeight() - 352;
		position.y = bottom;
	}

	public V2 getPosition()
	{
		return position;
	}

}
