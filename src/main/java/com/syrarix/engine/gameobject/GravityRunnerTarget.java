package com.syrarix.engine.gameobject;

import com.syrarix.engine.util.V2;

/**
 * GravityRunnerTarget is the target to where a GravityRunner should
 * use as surfaces to try to collide and stand on.
 *
 */
public interface GravityRunnerTarget {
	/**
	 * Distance of y below the standing surface. GravityRunner lands on it only when the value is 0
	 * or more and below its limit.
	 */
	public float getYDiff (float y, V2 cameraPosition);
	public int getImpactProperty (float x, float y);
	public boolean setStandingAtBottom (float x, float y);
}
