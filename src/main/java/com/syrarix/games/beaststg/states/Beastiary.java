/*
 * Game state for browsing unlocked beasts. init clears objects and bullet patterns, loads the
 * beastiary scene, sets sky layer 3's horizontal position multiplier to 1, and resets the
 * BeastiaryManager. Each update returns to state 0 on input 4, and only when more than one beast
 * is unlocked do inputs 3 and 2 step forward and back. It then advances the manager, the
 * background and the arrows. draw shows the arrows under the same condition, then the manager's
 * content.
 */
package com.syrarix.games.beaststg.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.NavigationArrowsHandler;
import com.syrarix.games.beaststg.beastiary.BeastiaryManager;

public class Beastiary implements State
{
	
	public static final int SKY_0_LAYER = 3;
	private BeastiaryManager manager;
	private GameObjectInitsToKeepTrackOf gotkto = new GameObjectInitsToKeepTrackOf(1);
	private CommonBackground commonBackground;
	private NavigationArrowsHandler arrowHandler;

	public Beastiary(Engine e, BeastiaryManager manager, CommonBackground commonBackground, NavigationArrowsHandler arrowHandler)
	{
		this.manager = manager;
		this.commonBackground = commonBackground;
		this.arrowHandler = arrowHandler;
	}

	@Override
	public void update(StateManager stateManager, Engine engine, WindowInputHelper[] inputAdapters)
	{
		// There is no early return, so the rest of this update still runs after the state change
		// is requested.
		if(inputAdapters[0].isPressedUnrepeated(4)) stateManager.change(0, null);
		
		// With one or no beasts unlocked, paging is disabled here and draw hides the arrows, so
		// input and display stay in step.
		if(manager.numBeastsUnlocked() > 1) {
			if(inputAdapters[0].isPressedUnrepeated(3)) {
				manager.showNext();
			}
			
			if(inputAdapters[0].isPressedUnrepeated(2)) {
				manager.showPrevious();
			}
		}
		
		manager.update();
		commonBackground.update(-0.5f);
		
		arrowHandler.update();
	}

	@Override
	public void init(Engine engine, StateResult result)
	{
		engine.gameObjectManager.clearAll();
		engine.gameObjectManager.clearBulletPatterns();
		engine.loadAndShowScene("beastiary.s2d", gotkto);
		engine.getScene().getMap().layerProperties[SKY_0_LAYER].positionMultiplicatorX = 1;
		commonBackground.setAtMiddleBottom();
		manager.clear();
	}
	
	@Override
	public void draw(Engine engine)
	{
		if(manager.numBeastsUnlocked() > 1) {
			arrowHandler.drawLeft(24, 228);
			arrowHandler.drawRight(BeastSTG.SCREEN_WIDTH - 24, 228);
		}
		
		// Content area starts at 16,16 and spans the screen width minus a 16-pixel margin on each
		// side.
		manager.draw(16, 16, BeastSTG.SCREEN_WIDTH - 32);
	}

	@Override
	public void actionFired(StateManager stateManager, Engine engine, String action, String parameter, int controllerIndex)
	{
	}


}
