/*
 * Maps the distance between two points to 0 below length1, to 1 above length2 and linearly in
 * between; with 10 and 20, a distance of 15 gives 0.5.
 */
package com.syrarix.engine.util;

public class PointsDiffInterpolator {
	
	V2 tmp = new V2();
	
	public PointsDiffInterpolator () {
		
	}
	
	public float getFactor (V2 pos1, V2 pos2, float length1, float length2) {
		float ret = 0;
		tmp.init(pos2);
		tmp.sub(pos1);
		float len = tmp.size();
		if (len > length2) {
			ret = 1;
		}
		else {
			if (len < length1) {
				ret = 0;
			} else {
				ret = (len - length1) / (length2 - length1);
			}
		}
		return ret;
	}
}
