/*
 * Draws stacked horizontal strips of one image whose vertical scale grows from 0 to full during
 * the incoming half and shrinks back during the outgoing half, each step shaped by the
 * interpolation. When the incoming countdown ends, it notifies the listener and restarts the same
 * countdown in outgoing mode. update returns true when that second countdown ends.
 */
package com.syrarix.engine.transitions;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.gameobject.animation.InterpolationType;
import com.syrarix.engine.util.EngineColor;

public class CurtainTransition implements Transition {
	  private int mode;
	  private Image2D image;
	  float scaleX;
	  float scaleY;
	  private float alpha = 0;
	  private float alphaAdder;
	  TransitionListener listener;
	  private int initTime = 0;
	  private int time;
	  private int numCurtains;
	  private EngineColor color;
	  private InterpolationType interpolation;
	  
	  public CurtainTransition(Image2D image, int w, int h, EngineColor color, InterpolationType interpolation) {
	    this.image = image;  
	    this.color = color;
	    // Both operands are ints, so the ratio is a whole number: 800/64 gives 12.
	    scaleX = w/image.getWidth();
	    scaleY = 1.0f;
	    this.numCurtains = h/image.getHeight();
	    this.interpolation = interpolation;
	  }
	  
	  public void transitionIn(int transitionTime, TransitionListener listener) {
	    alpha = 0;
	    this.listener = listener;
	    this.time = transitionTime;
	    this.initTime = transitionTime;
	    // With a time of 30 the step is 1/29, and update adds it on the 29 ticks where time is
	    // still above zero, so alpha is about 1 when the midpoint fires.
	    alphaAdder = 1.0f/(this.time-1);
	    scaleY = 0;
	    mode = TransitionManager.IN;
	  }

	  public void transitionOut() {
	    time = initTime;
	    alphaAdder = (-1.0f)/initTime;
	    scaleY = 1;
	    mode = TransitionManager.OUT;
	  }
	  
	  public boolean update(Engine engine) {
	    time--;
	    if (time == 0) {
	      if (mode != TransitionManager.IN)
	        return true;

	      listener.transitionInDone(this, engine);
	      transitionOut();
	    } else 
	    {
	      alpha += alphaAdder;
	      scaleY = interpolation.getMultiplier(alpha);
	    }
	    return false; 
	  }
	  
	  public void draw() {
	    for (int i=0; i<numCurtains; i++)  
	    	image.draw(0, (i*image.getHeight())+(image.getHeight()/2), -(image.getWidth()/2), 0, 0.0f, 1, 1, 1, scaleX, scaleY, 6, color.r, color.g, color.b, false);
	  }

}
