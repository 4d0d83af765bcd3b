/*
 * Runs the title screen. init switches to a null scene, loops the title music and clears the
 * window stack before choosing which menu window to open. draw paints the title image each frame,
 * and update does nothing, so all input comes through actionFired. A menu action hides the
 * windows, stops all music, refills the shared result and asks the state manager to change to
 * state 2 for a new game or state 3 to continue; exit only raises the game's quit flag.
 */
package com.syrarix.games.zombie.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.games.zombie.Zombie;

public class ZombieStateTitle implements ZombieState {
	private Image2D titlePic;
	private Zombie zombie;
	/**
	 * The single result object this state hands to the manager on every change; it is reused, not
	 * created per transition.
	 */
	private ZombieStateResult res = new ZombieStateResult(3);
	
	public ZombieStateTitle(Zombie myGame, Engine engine) {
		this.titlePic = engine.imageCollection.getImage("unsourced/twtd_title.png");
		this.zombie = myGame;
		this.res.add(0, 3);
	}
	
	@Override
	public void update(ZombieStateManager stateManager, Engine engine,
			WindowInputHelper[] InputAdapters) {}

	@Override
	public void init(Engine engine, ZombieStateResult res) {
		engine.setNullScene();
		
		zombie.titleMusic.play(1,true);
		engine.windowCollection.clearStack();
		
		// Reads the incoming res parameter, not the field. When its slot 0 is 1, the continue_game
		// window is opened over the title window.
		if (res.get(0) == 1) {
			setContinueTextAndShowTitleWindow(engine);
			engine.windowCollection.showWindow("continue_game",true);
		} else {
			// With no flag from the caller, saved continue data decides between the full title
			// menu and the one without a continue option.
			if (zombie.getContinueData().hasContinue) {
				setContinueTextAndShowTitleWindow(engine);
			} else {
				engine.windowCollection.showWindow("title_no_continue",true);
			}	
		}
	}

	private void setContinueTextAndShowTitleWindow(Engine engine) {
		zombie.getContinueData().setContinueText();
		engine.windowCollection.showWindow("title",true);
	}

	@Override
	public void draw(Engine engine) {
		titlePic.draw(240, 135, 0, 0, 0, 1, 1, 1f,1f,1f, 4, 1f,1f,1f,false);
	}

	@Override
	public void actionFired(ZombieStateManager stateManager, Engine engine,
			String windowName, String actionCommand, int controllerID) {
		if ("new_game".equals(actionCommand)) {
			engine.windowCollection.showWindow("",true);
			engine.musicCollection.stopAll();
			// Reset comes first so values from an earlier transition, or the constructor's add(0,
			// 3), do not carry into the new state.
			res.reset();
			res.add(0, 0);
			res.add(1, 0);
			res.add(2, 0);
			stateManager.change(2, res);
			
		} else if ("continue".equals(actionCommand)) {
			engine.windowCollection.showWindow("",true);
			engine.musicCollection.stopAll();
			res.reset();
			res.add(0, 0);
			res.add(1, 0);
			// Slot 2 is 1 here and 0 for new_game; apart from the target state, this is the only
			// difference between the two paths.
			res.add(2, 1);
			stateManager.change(3, res);
			
		} else if ("exit".equals(actionCommand)) {
			zombie.shouldQuitB = true;
		}
	}
}
