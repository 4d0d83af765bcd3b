/*
 * Shows a logo image for 180 update ticks, then switches to state 2 with a new one-slot
 * StateResult.
 */
package com.syrarix.games.knightslash.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;

public class Splash implements State {
	
	private Image2D backgroundImage;
	private int time = 0;
	
	public Splash(Engine engine) {
		
		backgroundImage = engine.imageCollection.getImage("wpg_logo.png");
		
		
	}
	

	@Override
	public void update(StateManager stateManager, Engine engine,
			WindowInputHelper[] inputAdapters) {

		time++;
		
		// The equality test makes the change fire exactly once, on tick 180.
		if (time == 180) {
				
			stateManager.change(2, new StateResult(1));
		}
	}

	@Override
	public void init(Engine engine, StateResult result) {
		

	}

	@Override
	public void draw(Engine engine) {

        // The negative half-width and half-height offsets centre the image on the origin.
        backgroundImage.draw(
        		0, 0, 
        		-backgroundImage.getWidth() / 2, -backgroundImage.getHeight() / 2, 
        		0, 
        		1, 1, 
        		1, 1, 1, 0.01f, 
        		1, 1, 1, 
        		false);
		
	}

	@Override
	public void actionFired(StateManager stateManager, Engine engine,
			String action, String parameter, int controllerIndex) {
		
	}

}
