/*
 * Covers the screen with a grid of tiles from three images, showing more rows from the top as the
 * incoming countdown runs. After the listener is notified, it slides alternate rows left and right
 * during the outgoing countdown, and update returns true when that second countdown ends.
 */
package com.syrarix.engine.transitions;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;

public class FadeBrickTransition implements Transition {
	  private int mode;
	  private Image2D[] images;
	  TransitionListener listener;
	  private int initTime = 0;
	  private int time;
	  
	  int w;
	  int h;
	  private int screenWidth;
	  private float z;
	  private int iw;
	  private int ih;
	  
	  public FadeBrickTransition(Image2D image1, Image2D image2, Image2D image3, int w, int h, float z) {
	    // Fixed five-image cycle, picked per tile by (count+y)%5, which staggers the pattern from
	    // tile to tile and from row to row.
	    images = new Image2D[5];
	    images[0] = image2;
	    images[1] = image1;
	    images[2] = image3;
	    images[3] = image1;
	    images[4] = image2;
	    
	    iw = image1.getWidth();
	    ih = image1.getHeight();

	    this.z = z;
	    this.screenWidth = w;
        // Grid size in whole tiles, using image1's size for all three images.
        this.w = w/image1.getWidth();
	    this.h = h/image1.getHeight();
	  }
	  
	  public void transitionIn(int transitionTime, TransitionListener listener) {
	    this.listener = listener;
	    this.time = transitionTime;
	    this.initTime = transitionTime;
	    mode = TransitionManager.IN;
	  }

	  public void transitionOut() {
		  time = initTime;
		  mode = TransitionManager.OUT;
	  }
	  
	  public boolean update(Engine engine) {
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
		  int count = 0;
		  if (mode == TransitionManager.IN) 
		  {
			  // The number of rows shown grows with elapsed time: with h of 10 and 15 of 30 ticks
			  // left, newH is 5 and rows 0 to 5 are drawn.
			  float newH = h * (1-((float)time/initTime)); 
			  for (int y=0; y<(int)newH+1; y++) {
				  for (int x=0; x<w; x++) {
					  images[(count+y)%5].draw(x*iw, y*ih, -(iw/2), -(ih/2), 0.0f, 1, 1, 1.0f, 1.0f, 1.0f, z, 1, 1, 1, false);
					  count++;
				  }
			  }
		  }
		  else if (mode == TransitionManager.OUT) 
		  {
			  for (int y=0; y<h; y++) {
				  for (int x=0; x<w; x++) {
					  float xx = screenWidth * (1-((float)time/initTime)); 
					  // Even rows move left and odd rows move right, by up to screenWidth as time
					  // runs out.
					  if (y % 2 == 0)
						  xx *= -1;
					  images[(count+y)%5].draw(xx+(x*iw), y*ih, -(iw/2), -(ih/2), 0.0f, 1, 1, 1.0f, 1.0f, 1.0f, z, 1, 1, 1, false);
					  count++;
				  }
			  }
		  }
	  }
}
