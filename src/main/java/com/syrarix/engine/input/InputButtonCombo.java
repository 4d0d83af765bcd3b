/*
 * Holds one changed button: its index in name and its new pressed state.
 */
package com.syrarix.engine.input;

public class InputButtonCombo {

	public int name;
	public boolean value;
	
}
