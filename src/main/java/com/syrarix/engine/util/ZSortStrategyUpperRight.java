/*
 * Sums a y term and an x term measured from xMax, but multiplies both by zero, so finite
 * coordinates with nonzero xMax and yMax give zero.
 */
package com.syrarix.engine.util;

public class ZSortStrategyUpperRight implements ZSortStrategy {

	private float xMax;
	private float yMax;
	private float zMin;
	private float zMax;

	public ZSortStrategyUpperRight(float xMax, float yMax, float zMin, float zMax) {
			this.xMax = xMax;
			this.yMax = yMax;
			this.zMin = zMin;
			this.zMax = zMax;
	}

	public float getZFor(V2 position) {
		return 
				position.y / yMax * ((zMax - zMin) * 0) +
				(xMax-position.x) / xMax * ((zMax - zMin) * 0)  
				 ;
	}

}
