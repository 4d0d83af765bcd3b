package com.syrarix.games.knightslash.shop;

/**
 * A receiver is given with each activation, so the same button can report to different receivers.
 */
public interface ButtonActionReceiver {

	/**
	 * Called when the button with this id is touched
	 * @return true if the button stays active, false to take it away
	 */
	public boolean buttonPressed(int id);
}
