/*
 * Draws one image stretched to fill a requested rectangle, with its own alpha multiplied into the
 * caller's alpha.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.adapters.Image2D;

public class ImageBackground implements WindowBackground {
	public int width;
	public String filename;
	public int height;
	public float sx;
	public float sy;
	public float alpha;
	public Image2D image;

	public ImageBackground(Image2D image, String filename, float alpha) {
		this.image = image;
		this.width = image.getWidth();
		this.height = image.getHeight();
		this.filename = filename;
		this.alpha = alpha;
	}

	@Override
	public void draw(int x, int y, int w, int h, float alpha) {
		// Scale factors stretch the image to the target box, so a 64x32 image drawn into 128x96
		// gives sx 2 and sy 3; they are recomputed on every draw.
		sx = (float) w / (float) width;
		sy = (float) h / (float) height;

		image.draw(x, y, -width / 2, -height / 2, 0, 1, 1, alpha * this.alpha,
				sx, sy, 5, 1, 1, 1, false);

	}
}
