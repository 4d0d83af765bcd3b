/*
 * Holds one room's exits and doors. add fills the exits in order into an array sized by numExits,
 * and getConnectionFor looks them up by direction and source screen. addDoor appends doors, and
 * only added doors are visited when an orb is destroyed or doors are opened.
 */
package com.syrarix.games.kng;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;

public class RoomConnections {
	private int currentIndex = 0;
	private int doorIndex = 0;

	private RoomConnection[] roomConnections;
	private int roomNumber;

	private DoorState[] doorState;
	private boolean orbIsInRoomAndIsDestroyed = false;
	private String name;

	public RoomConnections(final String name, final int numExits, final int roomNumber, final int numDoors) {
		roomConnections = new RoomConnection[numExits];
		// Stored modulo 15, so room 17 becomes 2; add records this as every exit's source room.
		this.roomNumber = roomNumber % 15;

		this.name = name;
		if (numDoors > 0) {
			doorState = new DoorState[numDoors];
		}
	}

	/**
	 * Each call takes the next free slot; getNumberOfConnections reports how many slots are
	 * filled.
	 */
	public RoomConnection add(final int dir, final int worldNumber, final int fromX, final int fromY, final int toWorld, final int toRoom, final int toX, final int toY) {
		roomConnections[currentIndex] = new RoomConnection();
		roomConnections[currentIndex].direction = dir;
		roomConnections[currentIndex].fromWorld = worldNumber;
		roomConnections[currentIndex].fromRoom = roomNumber;
		roomConnections[currentIndex].fromScreenX = fromX;
		roomConnections[currentIndex].fromScreenY = fromY;
		roomConnections[currentIndex].toWorld = toWorld;
		roomConnections[currentIndex].toRoom = toRoom;
		roomConnections[currentIndex].toScreenX = toX;
		roomConnections[currentIndex].toScreenY = toY;
		currentIndex++;

		return roomConnections[currentIndex - 1];
	}

	/**
	 * Scans every slot, so it expects all numExits slots to be filled, and returns the first exit
	 * matching direction and source screen, or null.
	 */
	public RoomConnection getConnectionFor(final int direction, final int screenX, final int screenY) {
		for (int i = 0; i < roomConnections.length; i++) {
			if (roomConnections[i].direction == direction) {
				if (roomConnections[i].fromScreenX == screenX && roomConnections[i].fromScreenY == screenY) {
					return roomConnections[i];
				}
			}
		}
		return null;
	}

	/**
	 * doorState exists only when numDoors was above zero.
	 */
	public void addDoor(final DoorState doorState) {
		this.doorState[doorIndex++] = doorState;
	}

	public void dragonOrbDestroyed(final int orbNumber) {
		for (int i = 0; i < doorIndex; i++) {
			doorState[i].openIfOrb(orbNumber);
		}
	}

	public void openDoors(final Engine engine, final GameObject doorAnimation, final Script doorAnimationScript) {
		for (int i = 0; i < doorIndex; i++) {
			doorState[i].removeTilesIfOpen(engine, doorAnimation, doorAnimationScript);
		}
	}

	public void markRoomForHavingAnOrbThatIsDestroyed() {
		orbIsInRoomAndIsDestroyed = true;
	}

	public boolean isOrbDestroyed() {
		return orbIsInRoomAndIsDestroyed;
	}

	public String getName() {
		return name;
	}

	public int getNumberOfConnections() {
		return currentIndex;
	}

	public RoomConnection getConnection(final int i) {
		return roomConnections[i];
	}
}
