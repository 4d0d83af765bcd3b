/*
 * Declares a callback that receives the game and engine on stage clear.
 */
package com.syrarix.games;

import com.syrarix.engine.Engine;

public interface StageClearListener {
	public void action(Oscar game, Engine eng);
}
