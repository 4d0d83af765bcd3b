/*
 * Counts game loops without drawing anything. When the incoming countdown reaches zero, it
 * notifies the listener and restarts the count in outgoing mode, and update returns true when that
 * second count ends.
 */
package com.syrarix.engine.transitions;

import com.syrarix.engine.Engine;

public class SimpleTransition implements Transition {
	private int mode;
	TransitionListener listener;
	private int initTime = 0;
	private int time;
	private int presetTime = -1;

	@Override
	public void draw() {
	}

	@Override
	public void transitionIn(int transitionTime, TransitionListener listener) {
		if (presetTime != -1) {
			transitionTime = presetTime;
		}
		this.listener = listener;
		this.time = transitionTime;
		this.initTime = transitionTime;
		mode = TransitionManager.IN;
	}

	public void transitionOut() {
		time = initTime;
		mode = TransitionManager.OUT;
	}

	@Override
	public boolean update(Engine engine) {
		// time must start above zero; from 0 or below, the count never equals zero.
		time--;
		if (time == 0) {
			if (mode != TransitionManager.IN) {
				return true;
			}

			listener.transitionInDone(this, engine);
			transitionOut();
		}
		return false;
	}
}
