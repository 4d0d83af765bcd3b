/*
 * Draws a nine-patch frame by cutting the source image into a 3x3 grid, so the corners keep their
 * size while the edges and centre stretch to the target rectangle. The five-argument draw from
 * WindowBackground forwards to the z-aware draw. That draw issues nine image draws: four corners,
 * four edges, then the centre. Tile size is computed once in the constructor from the image
 * dimensions.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.adapters.Image2D;

public class NinePatchBackground implements WindowBackground {
	private Image2D image;
	private int squareWidth;
	private int squareHeight;
	public String filename;
	public float alpha;

	public NinePatchBackground(Image2D image, String filename, float alpha) {
		this.image = image;
		// the image is split into a 3x3 grid of tiles
		this.squareWidth = image.getWidth() / 3;
		// Integer division, so a 96x96 image gives 32x32 tiles with source offsets 0, 32 and 64.
		this.squareHeight = image.getHeight() / 3;
		this.filename = filename;
		this.alpha = alpha;
	}

	public void draw(int x, int y, float z, int w, int h, float alpha) {
		// The caller's alpha is scaled once here by the background's own alpha and shared by all
		// nine draws.
		alpha = alpha * this.alpha;

		// Corners
		image.draw(x, y, z, 0, 0, squareWidth, squareHeight, 1, 1, 1, alpha);
		// Right-hand pieces start one tile in from the right edge and read from the third tile
		// column, at squareWidth * 2.
		image.draw(x + w - squareWidth, y, z, squareWidth * 2, 0, squareWidth,
				squareHeight, 1, 1, 1, alpha);
		image.draw(x, y + h - squareHeight, z, 0, squareHeight * 2,
				squareWidth, squareHeight, 1, 1, 1, alpha);
		image.draw(x + w - squareWidth, y + h - squareHeight, z,
				squareWidth * 2, squareHeight * 2, squareWidth, squareHeight, 1,
				1, 1, alpha);

		// Edges
		// Top and bottom edges
		image.draw(x + squareWidth, y, z, w - 2 * squareWidth, squareHeight,
				squareWidth, 0, squareWidth, squareHeight, 1, 1, 1, alpha);
		// Edges stretch along one axis to fill the space between the corners. With w 200 and
		// 32-pixel tiles, the top and bottom strips are 136 wide and start at x + 32. The
		// rectangle needs to be at least two tiles wide and high for these extents to stay
		// non-negative.
		image.draw(x + squareWidth, y + h - squareHeight, z, w - 2
				* squareWidth, squareHeight, squareWidth, squareHeight * 2,
				squareWidth, squareHeight, 1, 1, 1, alpha);
		// Left and right edges
		image.draw(x, y + squareHeight, z, squareWidth, h - 2 * squareHeight, 0,
				squareHeight, squareWidth, squareHeight, 1, 1, 1, alpha);
		image.draw(x + w - squareWidth, y + squareHeight, z, squareWidth, h - 2
				* squareHeight, squareWidth * 2, squareHeight, squareWidth,
				squareHeight, 1, 1, 1, alpha);

		// Center
		image.draw(x + squareWidth, y + squareHeight, z,
				w - 2 * squareWidth, h - 2 * squareHeight, squareWidth,
				squareHeight, squareWidth, squareHeight, 1, 1, 1, alpha);

	}
	@Override
	public void draw(int x, int y, int w, int h, float alpha) {
		// default z
		draw(x,y,5, w, h, alpha);
	}
}
