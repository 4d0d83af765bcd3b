/*
 * Tracks one door in map layer 4. clear saves the tiles at and just below its position, then
 * blanks an area of the given size with 0. close writes those two saved tiles back.
 */
package com.syrarix.games.flowers;

import com.syrarix.engine.Engine;
import com.syrarix.engine.util.V2int;

public class Door
{
	private boolean hasBackup = false;
	private boolean cleared = false;
	private int[] backup = new int[2];
	public V2int position = new V2int();
	
	public Door(int x, int y)
	{
		position.x = x;
		position.y = y;
	}
	
	public void clear(Engine e, V2int doorSize)
	{
		hasBackup = true;
		
		backup[0] = e.getScene().getMap().getTileFor(4, position.x, position.y);
		backup[1] = e.getScene().getMap().getTileFor(4, position.x, position.y+1);
		
		cleared = true;
		
		e.getScene().getMap().fillArea(4, position, doorSize, 0);
	}
	
	public boolean isOpen()
	{
		return cleared;
	}
	
	public void close(Engine e)
	{
		cleared = false;
		
		// A door closed before it was ever cleared has nothing to restore, but it still reports as
		// not open.
		if (!hasBackup)
			return;
		
		e.getScene().getMap().setTile(4, position.x, position.y, backup[0]);
		e.getScene().getMap().setTile(4, position.x, position.y+1, backup[1]);
	}
}
