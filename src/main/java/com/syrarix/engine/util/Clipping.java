/*
 * Holds a clip flag and padding; init copies both from another instance.
 */
package com.syrarix.engine.util;

public class Clipping {
	boolean active;
	V2 padding = new V2();
	
	public void init(Clipping clipping) {
		active = clipping.active;
		padding.init(clipping.padding);
	}
}
