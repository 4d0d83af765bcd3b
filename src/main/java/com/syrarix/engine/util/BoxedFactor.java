/*
 * Maps a time to a progress factor from 0 to 1, clamped to a start and end window, and counting
 * down when start is after end.
 */
package com.syrarix.engine.util;

public class BoxedFactor {
	public float getFactor(int time, int startTime, int endTime) {
		if (startTime > endTime) {
			return reversedFactor(time, startTime, endTime);
		}
		if (time<startTime) {
			return 0;
		}
		if (time>=endTime) {
			return 1;
		}
		// Time 15 in the window 10 to 20 gives 0.5.
		return (float)(time - startTime) / (endTime - startTime);
	}
	
	private float reversedFactor(int time, int startTime, int endTime) {
		if (time > startTime) {
			return 0;
		}
		if (time <= endTime) {
			return 1;
		}
		return (float)(startTime - time) / (startTime - endTime);
	}
}
