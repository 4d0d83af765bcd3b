package com.syrarix.engine.statehandling;

import com.syrarix.engine.Engine;
import com.syrarix.engine.input.WindowInputHelper;

/**
 * The ways in which the engine's states (screens) operate.
 */
public interface State {
		
	  
	/**
	 * StateManager calls init when this state becomes current and skips update while a transition
	 * runs; it never calls actionFired itself.
	 */
	public void actionFired(StateManager stateManager, Engine engine,  String key,   String value, int command);	  

	  /**
	   * Called when this state is first started. The game may just be started or we have changed to this from another state.
	   *
	   * @param result A StateResult describing the conditions which were returned when last state finished, or StateManager.NULL_RESULT if none was given
	   */
	  public void init(Engine engine, StateResult result);

	  /**
	   * Call once every game loop
	   *
	   * @param gs The game state manager in use
	   */
	  public void update(StateManager gs,  Engine engine, WindowInputHelper[] InputAdapters);

	  /**
	   * Render this State.
	   */
	  public void draw(Engine engine);

}
