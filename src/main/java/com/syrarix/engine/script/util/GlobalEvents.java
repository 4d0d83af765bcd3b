/*
 * Holds five float event slots and a camera-move flag shared through the script runner, and
 * reports the camera as the engine callback's background position, read afresh on every call
 * rather than cached.
 */
package com.syrarix.engine.script.util;

import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.util.V2;

public class GlobalEvents {
	
	private float [] evnts;
	public boolean cameraMove = true;
	public EngineCallback engineCallback;
	public GlobalEvents(EngineCallback engineCallback) {
		this.engineCallback = engineCallback;
		evnts = new float[5];
	}
	public float getCameraX() {
		return engineCallback.getBackgroundPosition().x;
	}
	
	public float getCameraY() {
		return engineCallback.getBackgroundPosition().y;
	}
	
	public void reset() {
		for (int k = 0; k < evnts.length; k++) {
			evnts[k] = 0;
		}
		cameraMove = true;
	}
	/**
	 * Indexes outside 0 to 4 throw ArrayIndexOutOfBoundsException, since the array has five slots.
	 */
	public void setEvent(int evnt, float newVal)	 {
		evnts[evnt] = newVal;
	}
	public float getEvent(int evnt) {
		return evnts[evnt];
	}
	public V2 getCamera() {
		return engineCallback.getBackgroundPosition();
	}
}
