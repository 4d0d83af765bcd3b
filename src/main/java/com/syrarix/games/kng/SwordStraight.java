package com.syrarix.games.kng;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;

/*
The sword flies straight ahead until it hits something or leaves the screen (the engine then lets it die or removes it
and the player gets a new sword). The other swords fly from the same throw and change only what differs.
 */
public class SwordStraight implements SwordSwingInterface {
	private static final float SPEED = 4f;

	private PlayerElementHandling playerElementHandling;
	/**
	 * The speed is set by the subclass. The public constructor uses 4.
	 */
	private float speed;

	public SwordStraight(final PlayerElementHandling playerElementHandling) {
		this(playerElementHandling, SPEED);
	}

	protected SwordStraight(final PlayerElementHandling playerElementHandling, final float speed) {
		this.playerElementHandling = playerElementHandling;
		this.speed = speed;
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
		// The sword starts 12 pixels ahead of the player and 6 up. Facing right (mirrored -1)
		// gives x + 12.
		sword.position.x = main.position.x - 12 * main.mirrored.x;
		sword.position.y = main.position.y - 6;
		// Rotation is reset because the spinning swords leave it changed.
		sword.rotation = 0;

		// mirrored -1 looks to the right
		sword.movement.angle = main.mirrored.x == -1 ? 180 : 0;
		sword.movement.speed = speed;
		sword.movement.acceleration = 0;
	}

	@Override
	public boolean update(final Engine engine, final GameObject sword, final GameObject main) {
		// Never ends the swing itself. The flight ends when the sword hits something or leaves the
		// screen.
		return false;
	}
}
