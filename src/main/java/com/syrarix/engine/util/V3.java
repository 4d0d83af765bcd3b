/*
 * A mutable 3D float vector; init copies all three coordinates from another vector.
 */
package com.syrarix.engine.util;

public class V3 {
	public float x;
	public float y;
	public float z;

	public void init(V3 v3) {
		x = v3.x;
		y = v3.y;
		z = v3.z;
	}

}
