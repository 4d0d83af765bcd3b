/*
 * Holds one deferred sprite draw. set copies every SpriteBatch.draw argument plus a tint, and draw
 * later replays them on the shared batch. Sorting a list of these orders it by ascending z.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SortableImage implements Comparable<SortableImage>{

	private SpriteBatch spriteBatch;
	private Texture texture;
	private float x, y, z, originX, originY, scaleX, scaleY, angle, r, g, b, alpha;
	private int height, width, sourceX, sourceY, srcWidth, srcHeight;
	private boolean flipX, flipY;
	
	@Override
	public int compareTo(SortableImage o) {
		// Float.compare gives a total order, even for NaN and -0.0 depth values.
		return Float.compare(this.z, o.z);
	}
	
	public SortableImage(SpriteBatch spriteBatch) {
		this.spriteBatch = spriteBatch;
	}
	
	public void set(Texture texture, float x, float y, float z, float originX,float originY,
			int width, int height, int sourceX, int sourceY, int srcWidth, int srcHeight, float scaleX, float scaleY,
			float angle,  boolean flipX, boolean flipY, float r, float g, float b, float alpha) {
		this.texture = texture;
		this.x = x;
		this.y = y;
		this.z = z;
		this.originX = originX;
		this.originY = originY;
		this.width = width;
		this.height = height;
		this.sourceX = sourceX;
		this.sourceY = sourceY;
		this.srcWidth = srcWidth;
		this.srcHeight = srcHeight;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.angle = angle;
		this.flipX = flipX;
		this.flipY = flipY;
		this.r = r;
		this.g = g;
		this.b = b;
		this.alpha = alpha;		
	}
	
	public void draw() {
		// The batch keeps this colour after the call, so later draws on the same batch are tinted
		// alike until the colour is set again.
		spriteBatch.setColor(r, g, b, alpha);
		spriteBatch.draw(texture, x, y, originX, originY, width, height, scaleX, scaleY, angle, 
				sourceX, sourceY, srcWidth, srcHeight, flipX, flipY);
	}
}
