/*
 * Draws stage progress with the bar's right end fixed at x 820. It draws one bar segment per whole
 * 600 of maxTime, a marker at each segment start the knight has reached, and the knight icon at
 * its elapsed offset.
 */
package com.syrarix.games.knightslash.stages;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;

public class ProgressBar {
	
	private Image2D progressBar, progressPlupp, progressKnight;	
	
	private int progressBarWidth;
	
	public ProgressBar(Engine engine) {
		progressBar = engine.imageCollection.getImage("progress_bar.png"); 
		progressPlupp = engine.imageCollection.getImage("progress_plupp.png"); 
		progressKnight = engine.imageCollection.getImage("progress_knight.png");

		progressBarWidth = 96;
	}
	
	public void draw(int time, int maxTime) {
		int xx = 820;
		// This is the width placed left of the anchor: maxTime 600 gives 96 and 900 gives 144,
		// while r is 1 for both because of integer division. With time 330 and maxTime 600, kx =
		// 270/540*1*96 = 48.
		int x = (maxTime*progressBarWidth/600);
		int y = 40;
		// Knight offset along the bar, scaled by elapsed fraction of the stage time
		int kx = (int)(((time-60)/(float)(maxTime-60))*(maxTime/600)*progressBarWidth);
		int ky = 40-progressKnight.getHeight()/2;
		int i = 0;
		int r = maxTime/600;
		for (i = 0; i < r; i++) {
			progressBar.draw(xx-x+i*progressBarWidth, y, 0, 0, 0, 1, 1, 1f, 1f, 1f, 5, 1, 1, 1, false);
			if (kx >= i*progressBarWidth) {
				progressPlupp.draw(xx-x+i*progressBarWidth-progressBarWidth/2, y-2, 0, 0, 0, 1, 1, 1f, 1f, 1f, 5, 1, 1, 1, false);
			}
		}		

		// After the loop i equals r, so this marks the end of the last segment once kx reaches
		// r*96.
		if (kx >= i*progressBarWidth) {
			progressPlupp.draw(xx-x+i*progressBarWidth-progressBarWidth/2, y-2, 0, 0, 0, 1, 1, 1f, 1f, 1f, 5, 1, 1, 1, false);
		}
		
		progressKnight.draw(xx-x+kx-progressBarWidth/2, ky, 0, 0, 0, 1, 1, 1f, 1f, 1f, 5, 1, 1, 1, false);
	}
}
