package com.syrarix.engine.transitions;

import com.syrarix.engine.Engine;

/**
 * A class that represents a transition between two scenes.
 */

public interface Transition {
	/**
	 * Begins a transition
	 * @param time How many game loops to transition for
	 * @param listener The object to notify when the incoming half of the transition has finished
	 */
	public void transitionIn(int time, TransitionListener listener);
	
	/**
	 * Renders the effect of the transition
	 */
	public void draw();

	  /**
	   * Called every game loop
	   * @param engine The engine in use
	   * @return true if the transition has completed
	   */
	  public boolean update(Engine engine);

	}
