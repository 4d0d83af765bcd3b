/*
 * Stores one minimap cell: a shape code, raised by 16 once visited, and a bitmask of exit
 * directions built from RoomConnection.DIRECTIONS_BINARY that drawExits renders as small markers.
 */
package com.syrarix.games.kng.minimap;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.games.kng.RoomConnection;

public class MiniMapTile {
	int tile;
	int exits;

	public void setTile(int tile) {
		this.tile = tile;
	}

	public int getTile() {
		return tile;
	}

	public void addExit(int direction) {
		// Because exits are combined with OR, adding the same direction twice changes nothing.
		exits |= RoomConnection.DIRECTIONS_BINARY[direction];
	}

	/**
	 * Each flagged exit draws the same 8x8 sprite from (0,8) of image 5, shifted 4 pixels from the
	 * cell toward that direction.
	 */
	public void drawExits(int x, int y, Image2D miniMapImage) {
		
		if ((exits & RoomConnection.DIRECTIONS_BINARY[0]) != 0) {
			miniMapImage.draw(x, y-4, 5, 0, 8, 8, 8, 1, 1, 1, 1);
		}
		if ((exits & RoomConnection.DIRECTIONS_BINARY[1]) != 0) {
			miniMapImage.draw(x, y+4, 5, 0, 8, 8, 8, 1, 1, 1, 1);
		}
		if ((exits & RoomConnection.DIRECTIONS_BINARY[2]) != 0) {
			miniMapImage.draw(x-4, y, 5, 0, 8, 8, 8, 1, 1, 1, 1);
		}
		if ((exits & RoomConnection.DIRECTIONS_BINARY[3]) != 0) {
			miniMapImage.draw(x+4, y, 5, 0, 8, 8, 8, 1, 1, 1, 1);
		}
	
	}
	
}
