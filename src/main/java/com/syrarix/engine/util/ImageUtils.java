/*
 * Wraps Image2D.draw so an image is placed by x, y and z alone, with every other argument fixed.
 */
package com.syrarix.engine.util;

import com.syrarix.engine.adapters.Image2D;

public class ImageUtils {
	
	public void drawSimple(float x, float y, float z, Image2D image) {
		image.draw(x, y, 0, 0, 0, 1, 1, 1.0f, 1.0f, 1.0f, z, 1.0f, 1.0f, 1.0f, false);
	}

}
