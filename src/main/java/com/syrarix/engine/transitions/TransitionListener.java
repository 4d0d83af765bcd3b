package com.syrarix.engine.transitions;

import com.syrarix.engine.Engine;

/**
 * A class that represents a listener for when the incoming half of a transition has finished.
 */
public interface TransitionListener {
	/**
	 * Notification that the incoming half of the transition has finished
	 * @param transition the transition that signalled it
	 * @param engine The engine that is running the transition
	 */
	  public void transitionInDone(Transition transition, Engine engine);
}
