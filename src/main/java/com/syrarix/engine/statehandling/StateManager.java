/*
 * Registers states under int names and keeps one current state, which receives the update and draw
 * calls. change defers a switch: it stores the target and its result and starts the shared
 * transition, and transitionInDone swaps in and inits that state when the incoming half ends. set
 * switches at once, without a transition. While the transition manager is in transit, state
 * updates pause but drawing continues.
 */
package com.syrarix.engine.statehandling;

import com.syrarix.engine.Engine;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.transitions.Transition;
import com.syrarix.engine.transitions.TransitionListener;
import com.syrarix.engine.transitions.TransitionManager;

/**
 * Holds the game's states and switches between them, either directly or through a transition.
 */

public class StateManager implements TransitionListener {
	/**
	 * Static, so a fresh capacity-1 result replaces it each time a StateManager is built.
	 */
	public static StateResult NULL_RESULT;  
	  private int[] stateNames;  
	  private State[] states;
	  /**
	   * Count of registered states and the next free slot in both parallel arrays; an add past the
	   * constructor's numOfStates throws ArrayIndexOutOfBoundsException.
	   */
	  private int index;
	  private State currentState;
	  private Engine engine;
	  private Transition transition;
	  private TransitionManager transitionManager;
	  /**
	   * Length in game loops passed to the transition on each change.
	   */
	  private int transitionTime = 30;
	  private State nextState;

	  private StateResult nextStateResult;
	  
	  public StateManager(int numOfStates, Engine engine, Transition transition) {
		    NULL_RESULT = new StateResult(1);
		    states = new State[numOfStates];
		    stateNames = new int[numOfStates];
		    this.engine = engine;
		    this.transition = transition; 
		    this.transitionManager = engine.transitionManager;
		  }
	  
	  public void change(int stateName, StateResult result) {
		    for (int i=0; i<index; i++) {
		      if (stateNames[i] == stateName) {
		        nextState = states[i];
		        nextStateResult = result;
		        transitionManager.startTransition(transition, transitionTime, this);
		      }
		    }
	  }
	  
	  /**
	   * Call once every game loop.
	   */
	  public void update(Engine engine, WindowInputHelper[] InputAdapters) {
	    // currentState starts null, so set must have been called before update or draw.
	    if (!transitionManager.isInTransit())
	      currentState.update(this, engine, InputAdapters);
	  }

	  public void draw(Engine engine) {
	    currentState.draw(engine);
	  }

	  public void add(int stateName, State state) {
	    states[index] = state;
	    stateNames[index++] = stateName;
	  }

	  public void transitionInDone(Transition transition, Engine engine) {
	    currentState = nextState;
	    
	    currentState.init(engine, nextStateResult);
	  }
  
	  public void set(int stateName, StateResult result) {
		    for (int i=0; i<index; i++) {
		      if (stateNames[i] == stateName) {
		        currentState = states[i];
		        currentState.init(engine, result);
		      }
		    }
		  }
		  
		  public void set(int stateName) {
		    set(stateName, NULL_RESULT);
		  }
		  
		  public boolean isState(int stateName) {
		    for (int i=0; i<index; i++) {
		      if (stateNames[i] == stateName) 
		        return currentState == states[i] ? true : false;
		    }  
		    return false; 
		  }
		  
	  public State getState() {
	    return currentState; 
	  }

}
