/*
 * Switches between named app states by way of engine transitions. States are registered with add,
 * a switch is requested with next, and update starts the queued transition. When the transition
 * manager reports the in-phase done, the old state is finished and the requested one is
 * initialised. Until then, the current state is a no-op null state.
 */
package com.syrarix.games.flowers;

import com.syrarix.engine.Engine;
import com.syrarix.engine.transitions.Transition;
import com.syrarix.engine.transitions.TransitionListener;
import com.syrarix.engine.transitions.TransitionManager;
import com.syrarix.games.flowers.appstates.AppState;
import com.syrarix.games.flowers.appstates.AppStateResult;

public class AppStateManager implements TransitionListener
{
	private AppState currentState;
	private AppState nextState;
	private int transitionTime;
	/**
	 * Next free slot in states and stateNames; add advances it.
	 */
	private int stateIndex;
	private AppState[] states;
	private String[] stateNames;
	private AppState nullState = new AppStateNull();
	private AppStateResult nullResult = new AppStateResult(1);
	private AppStateResult nextResult;

	private Transition transition;
	private TransitionManager transitionManager;
	private AppStateExitListener exitListener;
	
	public AppStateManager(int maxStates, Engine e, AppStateExitListener exit)
	{
		states = new AppState[maxStates];
		stateNames = new String[maxStates];
		currentState = nullState;
		nextResult = nullResult;
		transitionManager = e.transitionManager;
		
		exitListener = exit;
	}
	
	public void add(String name, AppState state)
	{
		stateNames[stateIndex] = name;
		states[stateIndex++] = state;
	}
	
	public void next(String nextStateName, int transitionTime, AppStateResult appResult)
	{
		// A nonzero transitionTime means a switch is already queued, so further requests are
		// dropped until update consumes it.
		if (this.transitionTime != 0)
			return;
		
		this.transitionTime = transitionTime;
		nextResult = appResult;
		nextState = getState(nextStateName);
	}
	
	/**
	 * Linear lookup by name; unregistered names and empty slots fall back to the null state
	 * instead of returning null.
	 */
	private AppState getState(String nextStateName)
	{
		for (int i = 0; i < states.length; i += 1)
		{
			if (nextStateName.equals(stateNames[i]))
				return states[i];
		}
		
		return nullState;
	}

	public void update(Engine engine)
	{
		if (transitionTime > 0)
		{
			// Passing this manager as listener is what makes transitionInDone perform the swap;
			// zeroing the time afterwards starts the transition only once and re-enables next.
			transitionManager.startTransition(transition, transitionTime, this);
			transitionTime = 0;
		}
	}

	public AppState getCurrentState()
	{
		return currentState;
	}

	/**
	 * Switches immediately, without calling done on the old state or init on the new one.
	 */
	public void setState(String string)
	{
		currentState = getState(string);
	}

	public boolean isInTransition()
	{
		return transitionManager.isInTransit();
	}

	public void setTransition(Transition transition)
	{
		this.transition = transition;
	}



	public void exit(AppStateResult result)
	{
		exitListener.finished(result);
	}

	@Override
	public void transitionInDone(Transition transition, Engine e)
	{
		// The outgoing state is finished before the new one is initialised, and the new state gets
		// the result given to next along with this manager.
		currentState.done(e);
		currentState = nextState;
		currentState.init(e, nextResult, this);
	}
}
