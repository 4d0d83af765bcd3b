/*
 * Draws one image stretched over the screen with a changing alpha. Alpha rises by a fixed step
 * each tick during the incoming half, and the listener is told when that countdown ends. The same
 * countdown then runs again with a falling step until update returns true.
 */
package com.syrarix.engine.transitions;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;

public class FadeBlackTransition implements Transition {
	  private int mode;
	  private Image2D image;
	  float scaleX;
	  float scaleY;
	  private float alpha = 0;
	  private float alphaAdder;
	  TransitionListener listener;
	  private int initTime = 0;
	  private int time;
	  private int presetTime = -1;
	  
	  
	  public FadeBlackTransition(Image2D image, int w, int h) {
	    this.image = image;
	    scaleX =  w/image.getWidth();
	    scaleY = h/image.getHeight();
	  }
	  
	  public FadeBlackTransition(Image2D image, int w, int h, int time) {
	    this.image = image;
	    scaleX =  w/image.getWidth();
	    scaleY = h/image.getHeight();
	    // A preset time overrides whatever time transitionIn is later given.
	    presetTime = time;
	  }
	  
	  public void transitionIn(int transitionTime, TransitionListener listener) {
	    if (presetTime != -1)
	      transitionTime = presetTime; 
	    alpha = 0;
	    this.listener = listener;
	    this.time = transitionTime;
	    this.initTime = transitionTime;
	    alphaAdder = 1.0f/(this.time-1);
	    mode = TransitionManager.IN;
	  }

	  public void transitionOut() {
	    time = initTime;
	    alphaAdder = (-1.0f)/initTime;
	    mode = TransitionManager.OUT;
	  }
	  
	  public boolean update(Engine engine) {
	    // Alpha moves before the countdown check, so every tick changes it, including the last
	    // tick of each half: with 30 ticks, the incoming half adds 30 steps of 1/29.
	    alpha += alphaAdder;
	    time--;
	    if (time == 0) {
	      if (mode != TransitionManager.IN)
	        return true;

	      listener.transitionInDone(this, engine);
	      transitionOut();
	    }
	    return false; 
	  }
	  
	  public void draw() {
		  image.draw(0, 0, -(image.getWidth()/2), -(image.getHeight()/2), 0.0f, 1, 1, alpha, scaleX, scaleY, 6, 0, 0, 0, false);
	  }

}
