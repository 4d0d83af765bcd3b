package com.syrarix.games.kng;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.util.V2;

/*
The sword spins ahead, slows down, turns and flies back to the player who catches it
 */
public class SwordBoomerang extends SwordStraight {
	private static final float SPEED = 5f;
	/**
	 * A negative acceleration slows the throw. From 5, at 0.15 a step, the speed reaches zero
	 * after 34 steps, and then the sword turns back.
	 */
	private static final float SLOW_DOWN = -0.15f;
	private static final float RETURN_SPEED = 4f;
	private static final float CATCH_DISTANCE = 8f;
	private static final float SPIN = 20f;

	private boolean returning;
	private V2 toSword = new V2();

	public SwordBoomerang(final PlayerElementHandling playerElementHandling) {
		super(playerElementHandling, SPEED);
	}

	@Override
	public void throwSword(final Engine engine, final GameObject sword, final GameObject main) {
		super.throwSword(engine, sword, main);
		sword.movement.acceleration = SLOW_DOWN;
		returning = false;
	}

	@Override
	public boolean update(final Engine engine, final GameObject sword, final GameObject main) {
		// The spin direction follows the way the sword faces.
		sword.rotation -= SPIN * sword.mirrored.x;

		if (!returning) {
			// While speed stays above zero the sword is still flying out.
			if (sword.movement.speed > 0) {
				return false;
			}
			returning = true;
			sword.movement.acceleration = 0;
			sword.movement.speed = RETURN_SPEED;
		}

		// fly towards the player's hand, an angle from the player to the sword moves the sword to the player
		toSword.x = sword.position.x - main.position.x;
		// The 6 matches the throw height set in SwordStraight.throwSword, so the sword comes back
		// to the point it left from.
		toSword.y = sword.position.y - (main.position.y - 6);
		// The catch is checked before the angle is set. Turning off collision here matters,
		// because init leaves collisionActive as it is.
		if (toSword.size() <= CATCH_DISTANCE) {
			sword.collisionActive = false;
			sword.simpleBackgroundCollisionAction = false;
			init(engine, sword, main);
			return true;
		}
		sword.movement.angle = toSword.getAngle();
		return false;
	}
}
