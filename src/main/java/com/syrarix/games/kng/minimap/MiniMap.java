/*
 * Builds the minimap layout by walking room connections depth-first from world 0, room 0, then
 * passes player tracking and drawing on to a MiniMapArray. mapRoom preloads each room's scene to
 * learn its background size and asks setRoom to place it on the grid. When setRoom finds the area
 * already occupied, the walk stops at that room. Otherwise it marks each exit and recurses into
 * every connection except the one leading straight back. The constructor has to finish before
 * playerPosCheck or drawPlayerPos, because room start cells are recorded only during this walk.
 */
package com.syrarix.games.kng.minimap;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.background.Map;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V2int;
import com.syrarix.games.kng.RoomConnection;
import com.syrarix.games.kng.RoomConnections;
import com.syrarix.games.kng.Rooms;

public class MiniMap {
	/**
	 * The 16 and 15 bound world and room indexes; any connection whose target index reaches these
	 * makes the roomStarts lookup in MiniMapArray throw.
	 */
	MiniMapArray miniMapArray = new MiniMapArray(16, 15);

	public MiniMap(Rooms rooms, Engine engine, GameObjectInitsToKeepTrackOf gameObjectInitsToKeepTrackOf) {
		RoomConnections rc = rooms.getRoom(0, 0);
		V2int pos = new V2int();
		pos.x = 5;
		pos.y = 13;
		// The first room's top-left cell is (5,13), and -1/-1 as the origin means no connection is
		// skipped.
		mapRoom(pos, rc, 0,0,-1,-1, engine, rooms, gameObjectInitsToKeepTrackOf);
	}

	private void mapRoom(V2int pos, RoomConnections r, int world, int room, int fromWorld, int fromRoom, Engine engine, Rooms rooms, GameObjectInitsToKeepTrackOf gameObjectInitsToKeepTrackOf) {
		V2int tmp = new V2int();
		
		int s = engine.preloadScene(rooms.getSceneFilenameFor(world, room), gameObjectInitsToKeepTrackOf);
		Map m = engine.getSceneMap(s);
		// setRoom returns true when any cell the room would cover is already filled, and that
		// return is the only thing that ends loops longer than a direct back-and-forth.
		if (miniMapArray.setRoom(pos.x, pos.y, m.getBackgroundSize(), world, room)) {
			return; //allready mapped
		}
		
		for(int i = 0; i < r.getNumberOfConnections(); i++) {
			RoomConnection rc = r.getConnection(i);
			
			// Only the connection pointing back at the exact world and room just left is skipped.
			if (rc.toRoom != fromRoom || rc.toWorld != fromWorld ) { //dont go back
			
				// The exit cell is the room's top-left cell plus the connection's screen offset
				// inside the room, e.g. pos (5,13) with fromScreenX 1 gives x 6.
				tmp.x = pos.x + rc.fromScreenX;
				tmp.y = pos.y + rc.fromScreenY;
				System.out.println(""+tmp.x+" = "+pos.x+" "+rc.fromScreenX);
				System.out.println(""+tmp.y+" = "+pos.y+" "+rc.fromScreenY);
				// The exit is recorded on the exit cell before tmp is moved on to the neighbouring
				// room.
				miniMapArray.setExit(tmp.x, tmp.y, rc.direction);
	
				getNewPos(tmp, rc);
				RoomConnections nrc = rooms.getRoom(rc.toWorld, rc.toRoom);
				mapRoom(tmp, nrc, rc.toWorld, rc.toRoom, world, room, engine, rooms, gameObjectInitsToKeepTrackOf);		
			}
			
		}
	}

	/**
	 * Moves one cell in the exit direction (0 lowers y, 1 raises y, 2 lowers x, 3 raises x), then
	 * subtracts the entry screen offset, so tmp ends at the target room's top-left cell. For
	 * example, exit cell (6,13) with direction 3 becomes (7,13), and toScreenY 1 then gives
	 * (7,12).
	 */
	private void getNewPos(V2int tmp, RoomConnection rc) {
		if (rc.direction == 0) {
		tmp.y--;
		}
		if (rc.direction == 1) {
			tmp.y++;
		}
		if (rc.direction == 2) {
			tmp.x--;
		}
		if (rc.direction == 3) {
			tmp.x++;
		}
			tmp.x -= rc.toScreenX;
			tmp.y -= rc.toScreenY;
	}

	public void playerPosCheck(V2 position, int world, int room) {
		miniMapArray.playerPosCheck(position, world, room);
		
	}

	public void draw(Image2D miniMapImage) {
		miniMapArray.draw(miniMapImage);
		
	}
	
	public void drawPlayerPos(V2 position, int world, int room, Image2D miniMapImage) {
		miniMapArray.drawPlayerPos(position, world, room, miniMapImage);
		
	}
	
}
