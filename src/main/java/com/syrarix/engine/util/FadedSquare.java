/*
 * Draws an image stretched over the rectangle from a V4's x0,y0 to x1,y1, with fixed alpha and
 * depth z.
 */
package com.syrarix.engine.util;

import com.syrarix.engine.adapters.Image2D;

public class FadedSquare {
	Image2D image;
	private V2 pos = new V2();
	private V2 size = new V2();
	private float alpha;
	private float z;
	
	public FadedSquare(Image2D image, V4 pos, float alpha, float z) {
		this.z = z;
		this.image = image;
		this.pos.x = pos.x0;
		this.pos.y = pos.y0;
		// Stores scale factors, not pixels: a rectangle 200 wide over an image 50 wide gives 4.
		size.x = ((pos.x1-pos.x0) / image.getWidth());
		size.y = ((pos.y1-pos.y0) / image.getHeight());
		this.alpha = alpha;
	}

	public void draw() {
		draw(pos.x, pos.y);
	}
	
	public void draw(float x, float y) {
		image.draw(x, y, -(image.getWidth()/2), -(image.getHeight()/2), 0, 1, 1, alpha, size.x, size.y, z, 0, 0, 0, false);
	}
}
