package com.syrarix.games.kng;

import com.syrarix.engine.Engine;
import com.syrarix.engine.background.Map;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.V2int;

/*
A locked door of a room: an area of tiles that is removed when the door is open. A door opens when the dragon orb with
its orb number is destroyed or when it is opened by its door number (the door after the boss).
 */
public class DoorState {
	/**
	 * The door and orb numbers are checked independently. Once open is set, nothing clears it.
	 */
	private int doorNumber;
	private int orbNumber;
	private V2int position = new V2int();
	private V2int size = new V2int();
	private boolean open = false;
	private boolean tilesRemoved = false;

	public DoorState(final int doorNumber, final int orbNumber, final int tileX, final int tileY, final int widthInTiles, final int heightInTiles) {
		this.doorNumber = doorNumber;
		this.orbNumber = orbNumber;
		position.x = tileX;
		position.y = tileY;
		size.x = widthInTiles;
		size.y = heightInTiles;
	}

	public void openIfOrb(final int orbNumber) {
		if (this.orbNumber == orbNumber) {
			open = true;
		}
	}

	public void openIfNumber(final int doorNumber) {
		if (this.doorNumber == doorNumber) {
			open = true;
		}
	}

	/*
	must be called while the door's room is the current scene. The map keeps the change, so it is done once.
	 */
	public void removeTilesIfOpen(final Engine engine, final GameObject doorAnimation, final Script script) {
		if (!open || tilesRemoved) {
			return;
		}
		// Set before the work so a second call, even in a later update, changes nothing.
		tilesRemoved = true;

		// the door's tiles go from every layer but the background layer 0, the standing layer included
		Map map = engine.getScene().getMap();
		for (int layer = 1; layer < map.getNumLayers(); layer++) {
			map.fillArea(layer, position, size, Map.EMPTY_TILE);
		}

		// position is in tiles. For example, tile (10, 4) with 16 px tiles puts the animation at
		// (160, 64).
		doorAnimation.position.x = position.x * map.getTileWidth();
		doorAnimation.position.y = position.y * map.getTileHeight();
		engine.gameObjectManager.addObject(GameObjectManager.NON_INTERACITVE, doorAnimation, script);
	}
}
