/*
 * Implements the engine's math interface on top of java.lang.Math, with angles in degrees: cos and
 * sin convert their input to radians, and atan2 converts its result back.
 */
package com.syrarix.android.gdx;

public class MathAdapterImpl implements com.syrarix.engine.adapters.Math {

	@Override
	public float getDegreesOfRadians(float rad) {
		return (float) Math.toDegrees(rad);
	}

	@Override
	public double getPI() {
		return Math.PI;
	}

	@Override
	public double random() {
		return Math.random();
	}

	@Override
	public float squareRootOf(float f) {
		return (float) Math.sqrt(f);
	}

	@Override
	public float cos(float deg) {
		return (float)Math.cos(Math.toRadians(deg));
	}

	@Override
	public float sin(float deg) {
		return (float)Math.sin(Math.toRadians(deg));
	}

	@Override
	public float atan2(float x, float y) {
		// The arguments are swapped before the call, so atan2(0, 1) passes (1, 0) to Math.atan2
		// and returns 90.
		return (float) Math.toDegrees(Math.atan2(y, x));
	}

	@Override
	public float e(float v) {
		return (float)Math.exp(v);
	}

}
