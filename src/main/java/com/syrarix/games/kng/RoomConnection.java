/*
 * One room exit with its direction, source and target world, room and screen; setEntrance
 * registers the matching return exit.
 */
package com.syrarix.games.kng;

public class RoomConnection {
	public static final int UP = 0;
	public static final int DOWN = 1;
	public static final int LEFT = 2;
	public static final int RIGHT = 3;

	/**
	 * Bit values 1, 2, 4 and 8, filled by the instance initializer.
	 */
	public static int[] DIRECTIONS_BINARY = new int[4];

	public int fromWorld, fromRoom, fromScreenX, fromScreenY, direction, toWorld, toRoom, toScreenX, toScreenY;

	{
		DIRECTIONS_BINARY[UP] = 1;
		DIRECTIONS_BINARY[DOWN] = 2;
		DIRECTIONS_BINARY[LEFT] = 4;
		DIRECTIONS_BINARY[RIGHT] = 8;
	}

	/**
	 * Reverses the direction (DOWN falls to the default UP) and swaps source and target.
	 */
	public void setEntrance(final RoomConnections roomConnections) {
		int dir = UP;
		if (direction == UP) {
			dir = DOWN;
		} else if (direction == LEFT) {
			dir = RIGHT;
		} else if (direction == RIGHT) {
			dir = LEFT;
		}
		roomConnections.add(dir, toWorld, toScreenX, toScreenY, fromWorld, fromRoom, fromScreenX, fromScreenY);
	}
};
