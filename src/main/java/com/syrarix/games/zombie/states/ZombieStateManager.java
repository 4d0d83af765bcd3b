/*
 * Holds the registered game states under integer ids and switches between them through a fade
 * transition. change records the target and its result, then starts the fade. When the transition
 * manager reports the fade-in done, the target becomes current and is initialised with that
 * result. While a transition runs, the current state is drawn but not updated. set must be called
 * once before update or draw, since both use the current state directly.
 */
package com.syrarix.games.zombie.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.transitions.FadeBlackTransition;
import com.syrarix.engine.transitions.Transition;
import com.syrarix.engine.transitions.TransitionListener;
import com.syrarix.engine.transitions.TransitionManager;

public class ZombieStateManager implements TransitionListener {
	/**
	 * Shared empty result, so every get on it returns -1; each constructor call rebuilds it.
	 */
	public static ZombieStateResult NULL_RESULT;
	
	private int[] stateNames;
	private ZombieState[] states;
	private int index;
	
	private ZombieState currentState;
	
	private Engine engine;
	
	private FadeBlackTransition fadeBlackTransition;
	private TransitionManager transitionManager;
	
	private int transitionTime = 30;
	private ZombieState nextState;
	private ZombieStateResult nextStateResult;
	
	public ZombieStateManager(int numStates, Engine engine) {
		NULL_RESULT = new ZombieStateResult(1);
		this.states = new ZombieState[numStates];
		this.stateNames = new int[numStates];
		
		this.engine = engine;
		
		// prepare transitions
		Image2D whiteSquare = engine
				.imageCollection
				.getImage("unsourced/white32x32.png");
		fadeBlackTransition = new FadeBlackTransition(whiteSquare, 480, 480 - 188);
		
		this.transitionManager = engine.transitionManager;
	}
	
	/**
	 * Unknown ids are ignored, and the old state keeps running until transitionInDone swaps it.
	 */
	public void change(int nextState, ZombieStateResult result) {
		for(int i = 0; i < this.index; i++) {
			if(this.stateNames[i] == nextState) {
				this.nextState = this.states[i];
				this.nextStateResult = result;
				this.transitionManager.startTransition(
						this.fadeBlackTransition, 
						this.transitionTime, 
						this
					);
			}
		}
	}
	
	public void update(Engine engine, WindowInputHelper[] inputAdapters) {
		if(!this.transitionManager.isInTransit()) {
			this.currentState.update(this, engine, inputAdapters);
		}
	} 
	
	public void draw(Engine engine) {
		this.currentState.draw(engine);
	}
	
	/**
	 * At most numStates states can be added, and ids are matched in insertion order.
	 */
	public void add(int name, ZombieState state) {
		this.states[this.index] = state;
		this.stateNames[this.index++] = name;
	}
	
	@Override
	public void transitionInDone(Transition transition, Engine engine) {
		this.currentState = this.nextState;
		this.currentState.init(engine, this.nextStateResult);
	}

	/**
	 * does no transition.
	 * @param nextState
	 */
	public void set(int nextState) {
		for(int i = 0; i < this.index; i++) {
			if(this.stateNames[i] == nextState) {
				this.currentState = this.states[i];
				this.currentState.init(this.engine, NULL_RESULT);
			}
		}		
	}
	
	/**
	 * Only the first registration of an id is compared with the current state.
	 */
	public boolean isState(int stateName) {
		for(int i = 0; i < this.index; i++) {
			if(this.stateNames[i] == stateName) {
				if(this.currentState == this.states[i]) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}

	public ZombieState getState() {
		return this.currentState;
	}
	
}
