/*
 * Drawable 2D image supplied by the platform, with size queries and an update hook. The draw
 * overloads come in two groups: the first two take a full transform (pivot, angle, mirror flags,
 * alpha, scale, depth, colour tint and an overlay flag), and the last three copy a source
 * rectangle.
 */
package com.syrarix.engine.adapters;

public interface Image2D {

	public void draw(float x, float y, float pivotX, float pivotY, float angle, int mirrorX, int mirrorY, float alpha, float scaleX, float scaleY, float z,
			float r, float g, float b, boolean objectHitOverlayEffect);
	
	/**
	 * Takes the same arguments as the overload above plus one extra boolean, additive.
	 */
	public void draw(float x, float y, float pivotX, float pivotY, float angle, int mirrorX, int mirrorY, float alpha, float scaleX, float scaleY, float z,
			float r, float g, float b, boolean objectHitOverlayEffect, boolean additive);

	/**
	 * The source rectangle is given in integer pixels. This overload and the next one are the same
	 * apart from the trailing rotation.
	 */
	public void draw(float x, float y, float z, int sourceX, int sourceY, int sourceWidth, int sourceHeight, float r, float g, float b, float a);

	public void draw(float x, float y, float z, int sourceX, int sourceY, int sourceWidth, int sourceHeight, float r, float g, float b, float a, float rotation);

	/**
	 * Takes an explicit destination w and h in addition to the source rectangle.
	 */
	public void draw(float x, float y, float z, int w, int h, int sourceX, int sourceY, int sourceWidth, int sourceHeight, float r, float g, float b, float alpha);

	public void update();
	
	public int getWidth();
	
	public int getHeight();
}
