/*
 * Contract for one game screen: init receives the result handed over on a switch, update and draw
 * run each frame, and actionFired receives window commands.
 */
package com.syrarix.games.zombie.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.input.WindowInputHelper;

public interface ZombieState {
	public void update(ZombieStateManager zombieStateManager, Engine engine, WindowInputHelper[] inputAdapters);
	
	public void init(Engine engine, ZombieStateResult result);
	
	public void draw(Engine engine);
	
	public void actionFired(ZombieStateManager manager, Engine engine, String windowName, String actionCommand, int controllerID);
}
