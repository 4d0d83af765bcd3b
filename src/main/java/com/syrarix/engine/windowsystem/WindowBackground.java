/*
 * Draws a background into the rectangle x, y, w, h; ImageBackground and NinePatchBackground
 * multiply the passed alpha by their own.
 */
package com.syrarix.engine.windowsystem;

public interface WindowBackground {
	void draw(int x, int y, int w, int h, float alpha);
}
