package com.syrarix.engine.transitions;

import com.syrarix.engine.Engine;

/**
 * update never reports completion; TransitionManager treats its own instance as idle by identity,
 * not by this result.
 */
public class NullTransition implements Transition {

	@Override
	public void draw() {
		// Transition should do nothing
		
	}

	@Override
	public void transitionIn(int time, TransitionListener listener) {
		// Transition should do nothing

	}
	public void transitionOut(int time) {
		// Transition should do nothing

	}

	@Override
	public boolean update(Engine engine) {
		// Transition should do nothing
		return false;
	}

}
