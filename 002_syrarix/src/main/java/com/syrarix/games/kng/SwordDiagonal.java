package com.syrarix.games.kng;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;

/*
The sword flies ahead and upwards at 45 degrees until it hits something or leaves the screen (the engine then lets it
die or removes it and the player gets a new sword)
 */
public class SwordDiagonal implements SwordSwingInterface {
	private static final float SPEED = 4f;

	private PlayerElementHandling playerElementHandling;

	public SwordDiagonal(final PlayerElementHandling playerElementHandling) {
		this.playerElementHandling = playerElementHandling;
	}

	@Override
	public void init(final Engine engine, final GameObject sword, final GameObject main) {
		sword.animationRunnerVariables.setAnimation(playerElementHandling.getSwordIdleAnimation());
		sword.movement.speed = 0;
		sword.movement.acceleration = 0;
		sword.rotation = 0;
	}

	@Override
	public void throwSword(final Engine engine, final GameObject sword, final GameObject main) {
		sword.animationRunnerVariables.setAnimation(playerElementHandling.getSwordThrowAnimation());
		sword.collisionActive = true;
		sword.mirrored.x = main.mirrored.x;
		sword.position.x = main.position.x - 12 * main.mirrored.x;
		sword.position.y = main.position.y - 6;

		// mirrored -1 looks to the right: up and right is 135 degrees, up and left 45 degrees
		if (main.mirrored.x == -1) {
			sword.movement.angle = 135;
			sword.rotation = -45;
		} else {
			sword.movement.angle = 45;
			sword.rotation = 45;
		}
		sword.movement.speed = SPEED;
		sword.movement.acceleration = 0;
	}

	@Override
	public boolean update(final Engine engine, final GameObject sword, final GameObject main) {
		return false;
	}
}
