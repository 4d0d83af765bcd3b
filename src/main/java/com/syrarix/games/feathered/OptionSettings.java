/*
 * Two integer option values, both starting at zero.
 */
package com.syrarix.games.feathered;

public class OptionSettings {
	public int screenSize=0;
	public int rotatedControls=0;	
}
