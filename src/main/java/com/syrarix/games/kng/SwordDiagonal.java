package com.syrarix.games.kng;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;

/*
The sword flies ahead and upwards at 45 degrees until it hits something or leaves the screen (the engine then lets it
die or removes it and the player gets a new sword)
 */
public class SwordDiagonal extends SwordStraight {

	public SwordDiagonal(final PlayerElementHandling playerElementHandling) {
		super(playerElementHandling);
	}

	@Override
	public void throwSword(final Engine engine, final GameObject sword, final GameObject main) {
		super.throwSword(engine, sword, main);

		// mirrored -1 looks to the right: up and right is 135 degrees, up and left 45 degrees
		if (main.mirrored.x == -1) {
			// Angle 90 is straight up under SwordStraight's 180-right, 0-left rule, so 135 and 45
			// lie halfway between. Any facing other than -1 goes left.
			sword.movement.angle = 135;
			// The rotation tilts the blade along its flight.
			sword.rotation = -45;
		} else {
			sword.movement.angle = 45;
			sword.rotation = 45;
		}
	}
}
