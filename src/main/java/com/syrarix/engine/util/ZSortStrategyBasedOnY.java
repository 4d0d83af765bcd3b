/*
 * Scales y linearly into z as y / yMax * (zMax - zMin), so yMax 100, zMin 0, zMax 10 and y 50 give
 * 5.
 */
package com.syrarix.engine.util;

public class ZSortStrategyBasedOnY implements ZSortStrategy {

	private float yMax;
	private float zMin;
	private float zMax;

	public ZSortStrategyBasedOnY(float yMax, float zMin, float zMax) {
		this.yMax = yMax;
		this.zMin = zMin;
		this.zMax = zMax;
	}

	@Override
	public float getZFor(V2 position) {
		return position.y / yMax * (zMax - zMin);
	}

}
