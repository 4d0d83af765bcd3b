/*
 * Runs at most one transition at a time and uses a NullTransition as the idle marker.
 * startTransition installs a transition and calls its transitionIn. update forwards each tick and
 * goes back to the idle marker once the transition reports completion. isInTransit only checks
 * whether the idle marker is in place.
 */
package com.syrarix.engine.transitions;

import com.syrarix.engine.Engine;

public class TransitionManager {
	 Transition currentTransition;
	 Transition nullTransition;
	 private boolean isOkToUpdateDuringTransit;
	 
	 /**
	  * Mode values that the transitions store to tell the incoming half from the outgoing one.
	  */
	 public static final int IN = 0;
	 public static final int OUT = 1;
	 
	 public TransitionManager() {
		 nullTransition = new NullTransition();
		  this.currentTransition = nullTransition;
	  }
	 
	  public boolean isInTransit() {
	    if (currentTransition != nullTransition)
	      return true;
		return false; 
	  }
	  
	  public void update(Engine engine) {
	    if (currentTransition.update(engine)) 
	      currentTransition = nullTransition;
	  }
	  
	  public void draw() {
	    currentTransition.draw();  
	  }

	  public void startTransition(Transition transition, int time, TransitionListener listener) {
	    currentTransition = transition;
	    transition.transitionIn(time, listener);
	  }
	  
	  /**
	   * Only this overload changes the stored flag; the other overload leaves its last value in
	   * place.
	   */
	  public void startTransition(Transition transition, int time, TransitionListener listener, boolean isOkToUpdateDuringTransit) {
		 this.setIsOkToUpdateDuringTransit(isOkToUpdateDuringTransit);
	    currentTransition = transition;
	    transition.transitionIn(time, listener);
	  }
	public boolean okToUpdateDuringTransit() {
		return isOkToUpdateDuringTransit;
	}
	public void setIsOkToUpdateDuringTransit(boolean isOkToUpdateDuringTransit) {
		this.isOkToUpdateDuringTransit = isOkToUpdateDuringTransit;
	}
}
