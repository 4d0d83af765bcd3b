/*
 * Supplies a z value that each implementation derives from a 2D position.
 */
package com.syrarix.engine.util;

public interface ZSortStrategy {
	public float getZFor(V2 position);
}
