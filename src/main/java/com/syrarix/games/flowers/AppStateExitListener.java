/*
 * Callback that receives the result when the state manager exits.
 */
package com.syrarix.games.flowers;

import com.syrarix.games.flowers.appstates.AppStateResult;

public interface AppStateExitListener
{
	public void finished(AppStateResult result);
}
