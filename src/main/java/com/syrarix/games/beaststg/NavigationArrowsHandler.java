/*
 * Loads left and right arrow images and draws either with one pulsing scale that advances on each
 * update call.
 */
package com.syrarix.games.beaststg;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.StaticHolder;

public class NavigationArrowsHandler {
	private Image2D[] arrows = new Image2D[2];
	private float arrowScale;
	private int counter;
	
	public NavigationArrowsHandler(Engine engine) {		
		arrows[0] = engine.imageCollection.getImage("arrow_left.png");
		arrows[1] = engine.imageCollection.getImage("arrow_right.png");
	}
	
	public void update() {
		counter++;		
		// The scale is 0.75 plus a quarter of the sine of counter times 16, so it swings between
		// 0.5 and 1 as the sine spans -1 to 1.
		arrowScale = 0.75f+  (StaticHolder.math.sin(counter * 16.0f) * 0.25f);	
	}
	
	public void drawRight(int x, int y) {
		arrows[1].draw(x, y, 0, 0, 0, 1, 1, 1, arrowScale, arrowScale, 4, 1, 1, 1, false);
	}
	
	public void drawLeft(int x, int y) {
		arrows[0].draw(x, y, 0, 0, 0, 1, 1, 1, arrowScale, arrowScale, 4, 1, 1, 1, false);
	}
}
