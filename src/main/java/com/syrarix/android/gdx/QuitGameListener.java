/*
 * Callback interface with a single method, signalling that the game has quit.
 */
package com.syrarix.android.gdx;

public interface QuitGameListener {
	public void gameQuit();
}
