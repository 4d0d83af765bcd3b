package com.syrarix.games.feathered;

import com.syrarix.engine.Engine;
import com.syrarix.engine.input.WindowInputHelper;

/**
 * Screen states; shouldRunShowingWindow tells whether the state runs while a window shows.
 */
public interface State {

	void init(Engine engine);

	void frameUpdate(Engine engine, WindowInputHelper[] inputAdapters);

	void draw(Engine engine);

	boolean shouldRunShowingWindow();

}
