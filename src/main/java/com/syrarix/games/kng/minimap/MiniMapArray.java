/*
 * Holds a 44x24 grid of minimap cells and the top-left cell of every placed room. setRoom fills a
 * room's rectangle with shape codes that depend on each cell's position within the room.
 * playerPosCheck marks the player's cell as visited by adding 16 to its code and advances a
 * pulsing alpha. draw renders only visited cells, then their exits, and drawPlayerPos overlays a
 * marker using that alpha. The player methods read roomStarts, so setRoom must already have run
 * for the given world and room.
 */
package com.syrarix.games.kng.minimap;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V2int;

public class MiniMapArray {

	/**
	 * Shape codes for rooms at least two cells each way, indexed [row][column]: row 0 is the top
	 * edge and 2 the bottom, column 0 is the left edge and 2 the right, and 1 is the interior.
	 */
	private int[][] largeRoomTiles;
	private int[] tallRoomTiles;
	private int[] wideRoomTiles;
	/**
	 * Grid size in cells; map is indexed [x][y], with y growing downward.
	 */
	private int w = 44;
	private int h = 24;
	private MiniMapTile[][] map;
	private V2int[][] roomStarts;

	public MiniMapArray(int maxNumberOfWorlds, int maxNumberOfRooms) {

		largeRoomTiles = new int[3][];
		largeRoomTiles[0] = new int[3];
		largeRoomTiles[1] = new int[3];
		largeRoomTiles[2] = new int[3];

		largeRoomTiles[0][0] = 3;
		largeRoomTiles[0][1] = 7;
		largeRoomTiles[0][2] = 6;
		largeRoomTiles[1][0] = 11;
		largeRoomTiles[1][1] = 15;
		largeRoomTiles[1][2] = 14;
		largeRoomTiles[2][0] = 9;
		largeRoomTiles[2][1] = 13;
		largeRoomTiles[2][2] = 12;

		tallRoomTiles = new int[3];
		tallRoomTiles[0] = 2;
		tallRoomTiles[1] = 10;
		tallRoomTiles[2] = 8;
		
		wideRoomTiles = new int[3];
		wideRoomTiles[0] = 1;
		wideRoomTiles[1] = 5;
		wideRoomTiles[2] = 4;

		map = new MiniMapTile[w][];
		for(int i = 0; i < w; i++) {
			map[i] = new MiniMapTile[h];
		}
		
		roomStarts = new V2int[maxNumberOfWorlds][];
		for(int i = 0; i < maxNumberOfWorlds; i++) {
			roomStarts[i] = new V2int[maxNumberOfRooms]; 
		}
		
	}

	
	public  void setExit(int x, int y, int direction) {
		map[x][y].addExit(direction);
	}
	
	public  boolean setRoom(int x, int y, V2 backgroundSize, int world, int room ) { //x 0,y 0 us topleft
		// The start cell is stored before the occupancy test, so it is set even when true is
		// returned.
		roomStarts[world][room] = new V2int();
		roomStarts[world][room].x = x;
		roomStarts[world][room].y = y;
		// Each 352x192 pixels of background is one cell, by integer division: 704x192 gives w 2
		// and h 1, and a background smaller than one screen gives 0 and places no cells.
		int w = (int)backgroundSize.x/352;
		int h = (int)backgroundSize.y/192;
		System.out.println("minimap setroom "+x+" "+y+" "+w+" "+h);
		for(int i = x; i < x+w; i++) {
			for(int j = y; j < y+h; j++) {
				// Cells filled earlier in this loop stay filled when a later cell is found
				// occupied; a room reaching past the 44x24 grid throws.
				if (map[i][j] != null) {
					return true;
				}
				map[i][j] = new MiniMapTile();
				map[i][j].setTile(calculateTile(i-x, j-y, w, h));
			}
		}
		
		return false;
	}

	/**
	 * Picks a cell's code from its offset (i,j) inside a w-by-h room. For a 3x2 room, cell (1,1)
	 * takes column 1 and row 2, giving largeRoomTiles[2][1] = 13. A single-cell room always gets
	 * 0.
	 */
	private int calculateTile(int i, int j, int w, int h) {
		if (h > 1) {
			if (w > 1) {
				int x = 1;
				int y = 1;//normal
				if (i == w-1) {
					x = 2;
				} else if (i == 0){
					x = 0;
				}
				if (j == h-1) {
					y = 2;
				} else if (j == 0){
					y = 0;
				}
				return largeRoomTiles[y][x];
			} else {
				int y = 1; //normal
				if (j == h-1) {
					y = 2;
				} else if (j == 0){
					y = 0;
				}
				return tallRoomTiles[y];
			}
		} else {
			if (w > 1) {
				int x = 1; //normal
				if (i == w-1) {
					x = 2;
				} else if (i == 0){
					x = 0;
				}
				return wideRoomTiles[x];
				
			} else {
				return 0;
			}
		}
		
	}

	private String[] hexTab = {"A", "B", "C", "D", "E", "F"};
	
	/**
	 * Shared placeholder for empty cells with code 0, so readers can call getTile() without a null
	 * check; draw detects empty cells by identity with it.
	 */
	private MiniMapTile nullTile = new MiniMapTile();
	
	private MiniMapTile getTile(int x, int y) {
		if (map[x][y] == null) {
			return nullTile;
		}
		return map[x][y];
	}

	public void print() {
		for(int j = 0; j < h; j++) {
			for(int i=0; i < w; i++) {
				int a = getTile(i, j).getTile();
				if (a>=10) {
					System.out.print(""+hexTab[a-10]);
				} else {
					System.out.print(a);
				}
			}
			System.out.println();
		}
	}

	public void draw(Image2D miniMapImage) {
		int x = 0;
		int y = 0;
		for(int j = 0; j < h; j++) {
			for(int i=0; i < w; i++) {
				MiniMapTile tile = getTile(i, j);
				if (tile != nullTile) {
					int tileNum = tile.getTile();
					// Only codes of 16 or more, meaning visited, are drawn. Subtracting 16
					// recovers the shape code, which picks an 8-pixel column in image 5; code 13
					// reads from source x 104.
					if (tileNum >= 16) {
						tileNum -= 16;
						x = i*8;
						y = j*8;
						miniMapImage.draw(x, y, 5, tileNum * 8, 0, 8, 8, 1, 1, 1, 1);
					}
				}
			}
		}
		// A second pass draws exits after every tile, so exit markers lie over neighbouring tiles
		// instead of under them.
		for(int j = 0; j < h; j++) {
			for(int i=0; i < w; i++) {
				MiniMapTile tile = getTile(i, j);
				if (tile != nullTile) {
					int tileNum = tile.getTile();
					if (tileNum >= 16) {
						tileNum -= 16;
						x = i*8;
						y = j*8;
						tile.drawExits(x, y, miniMapImage);
					}
				}
			}
		}
		
	}


	/**
	 * Alpha steps by 0.04 per playerPosCheck call and reverses at 0 and 1, taking about 25 calls
	 * per sweep.
	 */
	private float playerPosAlpha = 0;
	private float playerPosDir = 0.04f;
	
	public void playerPosCheck(V2 position, int world, int room) {
		int i = roomStarts[world][room].x;
		int j = roomStarts[world][room].y;
		
		// The player's pixel position divided by the screen size gives a cell offset within the
		// room, e.g. x 400 adds 1.
		i+= (int)(position.x + 0)/352;
		j+= (int)(position.y + 0)/192;
		// The below-16 test stops a visited cell from being raised by 16 a second time.
		if (getTile(i, j).getTile() < 16) {
			map[i][j].setTile(getTile(i, j).getTile() + 16);
		}
		
		playerPosAlpha += playerPosDir; 
		
		if (playerPosAlpha > 1) {
			playerPosAlpha = 1;
			playerPosDir *= -1;
		}
		if (playerPosAlpha < 0) {
			playerPosAlpha = 0;
			playerPosDir *= -1;
		}
	}


	public void drawPlayerPos(V2 position, int world, int room, Image2D miniMapImage) {
		int i = roomStarts[world][room].x;
		int j = roomStarts[world][room].y;
		
		i+= (int)(position.x + 0)/352;
		j+= (int)(position.y + 0)/192;
		// The 16x16 marker from source x 128 is placed one pixel up and left of the cell's pixel
		// corner, faded by the pulsing alpha.
		miniMapImage.draw(i*8-1, j*8-1, 5, 128, 0, 16, 16, 1, 1, 1, playerPosAlpha);
	}


}
