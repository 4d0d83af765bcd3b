/*
 * Creates Image2D instances from a string, or through createNullImage without one.
 */
package com.syrarix.engine.adapters;

public interface Image2DFactory {

	public Image2D create(String string);
	
	public Image2D createNullImage();
	
}
