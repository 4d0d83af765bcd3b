/*
 * Collects one frame's draw requests in preallocated SortableImage slots, then sorts and draws
 * them in one pass. add fills the next pool slot and draw sorts with SortableImage's ordering
 * before drawing each one. clear must be called between frames, or the pool stays used up and old
 * entries are drawn again.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// References all images to draw

public class ImagesToDraw
{
	List<SortableImage> images = new ArrayList<SortableImage>();
	
	// Used to avoid garbage collection
	int sortableImagePoolIndex = 0;
	/**
	 * Fixed at construction; every slot shares the given SpriteBatch.
	 */
	SortableImage[] sortableImagePool;
	
	public ImagesToDraw(SpriteBatch spriteBatch, int size)
	{
		sortableImagePool = new SortableImage[size];
		for(int i=0; i<sortableImagePool.length; i++)
			sortableImagePool[i] = new SortableImage(spriteBatch);
	}
	
	public void clear()
	{
		sortableImagePoolIndex = 0;
		images.clear();		
	}
	
	public void add(
			Texture texture,
			float x,
			float y,
			float z,
			float originX,
			float originY,
			int width,
			int height,
			int sourceX,
			int sourceY,
			int srcWidth,
			int srcHeight,
			float scaleX,
			float scaleY,
			float angle,
			boolean flipX,
			boolean flipY,
			float r,
			float g,
			float b,
			float alpha)
	{
		// Once the pool is full, further adds are dropped while the index keeps growing until
		// clear; with size 100, the 101st add is not drawn.
		if(sortableImagePoolIndex < sortableImagePool.length)
		{
			sortableImagePool[sortableImagePoolIndex].set(texture, x, y, z, originX, originY, width, height, sourceX, sourceY, srcWidth, srcHeight, scaleX, scaleY, angle, flipX, flipY, r, g, b, alpha);
			images.add(sortableImagePool[sortableImagePoolIndex]);
		}
		
		sortableImagePoolIndex++;
	}
	
	public void draw()
	{
        //Sort images back to front
        Collections.sort(images);

        // Draw back to front
        for(SortableImage image: images)
            image.draw();
	}
}
