package com.syrarix.games.kng;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;

/*
The sword is lobbed: it flies ahead, rises and falls in an arc, spinning, until it hits something or leaves the screen
(the engine then lets it die or removes it and the player gets a new sword)
 */
public class SwordLoob extends SwordStraight {
	private static final float SPEED = 2.5f;
	/**
	 * The sword starts moving up (negative y). At 0.2 a step it peaks after 20 steps and reaches
	 * the fall cap after 50 steps.
	 */
	private static final float START_FALL_SPEED = -4f;
	private static final float GRAVITY = 0.2f;
	private static final float MAX_FALL_SPEED = 6f;
	private static final float SPIN = 12f;

	private float fallSpeed;

	public SwordLoob(final PlayerElementHandling playerElementHandling) {
		super(playerElementHandling, SPEED);
	}

	@Override
	public void throwSword(final Engine engine, final GameObject sword, final GameObject main) {
		// the engine moves the sword ahead, update does the rise and fall
		super.throwSword(engine, sword, main);
		fallSpeed = START_FALL_SPEED;
	}

	@Override
	public boolean update(final Engine engine, final GameObject sword, final GameObject main) {
		// Position is changed before speed, so the first step moves by the full -4.
		sword.position.y += fallSpeed;
		fallSpeed += GRAVITY;
		// The cap keeps a long fall from speeding up without limit.
		if (fallSpeed > MAX_FALL_SPEED) {
			fallSpeed = MAX_FALL_SPEED;
		}
		sword.rotation -= SPIN * sword.mirrored.x;
		return false;
	}
}
