/*
 * Title screen state. init clears all objects, loads the title scene, shows the title window,
 * resets the background position and stops the music. Each frame after that, the background
 * scrolls at half a pixel while the fake counter advances by one. It draws nothing and keeps
 * running while a window is shown.
 */
package com.syrarix.games.feathered;

import com.syrarix.engine.Engine;
import com.syrarix.engine.input.WindowInputHelper;

public class TitleState implements State {
	private FeatheredOrbs fo;

	public TitleState(FeatheredOrbs fo) {
		this.fo = fo;
	}

	@Override
	public void frameUpdate(Engine engine, WindowInputHelper[] inputAdapters) {
		fo.bkgPosFakeX++;
		fo.backgroundPosition.x+=0.5f;
	}

	@Override
	public void init(Engine engine) {
		engine.gameObjectManager.clearAll();
		engine.loadAndShowScene("title.s2d", null);		
		engine.windowCollection.showWindow("title_window", true);
				
		fo.backgroundPosition.x=0;	
		engine.musicCollection.stopAll();		
	}

	@Override
	public void draw(Engine engine) {
		
	}

	@Override
	public boolean shouldRunShowingWindow() {
		return true;
	}
}
