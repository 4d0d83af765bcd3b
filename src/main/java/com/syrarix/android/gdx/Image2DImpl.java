/*
 * Wraps one libGDX texture as the engine's Image2D and queues each draw call as an entry in an
 * ImagesToDraw list instead of drawing at once. Normal draws go to sb; the last rotating overload
 * can route to sbAdditive instead. The source-rectangle overloads place the image by a corner,
 * with a negative-height origin and a vertical flip. The rotating overloads center the image on a
 * pivot.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.syrarix.engine.adapters.Image2D;

public class Image2DImpl implements Image2D
{
	String dir = "resources/";
	Texture texture;
	int width;
	int height;
	ImagesToDraw sb;
	ImagesToDraw sbAdditive;
	
	public Image2DImpl(String filename, ImagesToDraw sb, ImagesToDraw sbAdditive)
	{
		// Loaded without mipmaps from resources/ plus the name; the cached size drives the
		// centered draws.
		texture = new Texture(Gdx.files.internal(dir+filename), false);
		width = texture.getWidth();
		height = texture.getHeight();
		System.out.println("Loading image: "+dir+filename+" "+width+" "+height+" "+texture.getTextureObjectHandle());
	
		this.sb = sb;
		this.sbAdditive = sbAdditive;
	}	
	
	public Image2DImpl(String dir, String filename, ImagesToDraw sb, ImagesToDraw sbAdditive, boolean mobileGame)
	{
		texture = new Texture(Gdx.files.internal(dir+"/"+filename), false);
		// Mobile builds smooth scaled images with linear filtering; otherwise libGDX's default
		// filter stays.
		if(mobileGame)
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		width = texture.getWidth();
		height = texture.getHeight();
		System.out.println("Loading image: "+dir+"/"+filename+" "+width+" "+height+" "+texture.getTextureObjectHandle());
	
		this.sb = sb;
		this.sbAdditive = sbAdditive;
	}	
	
	@Override
	public void update()
	{
		// nothing to do
	}
	
	@Override
	public int getWidth()
	{
		return width;
	}
	
	@Override
	public int getHeight()
	{
		return height;
	}

    @Override
    public void draw(float x, float y, float z, int w, int h, int sourceX, int sourceY, int sourceWidth, int sourceHeight, float r, float g, float b, float alpha)
    {
        // Position is cut to whole pixels; the source rectangle is stretched to w by h and flipped
        // vertically, with the origin at -sourceHeight.
        sb.add(texture, (int)x, (int)y, z, 0, -sourceHeight, w, h, sourceX, sourceY, sourceWidth, sourceHeight, 1, 1, 0, false, true, r, g, b, alpha);      
    }

    @Override
    public void draw(float x, float y, float pivotX, float pivotY, float angle, int mirrorX, int mirrorY, float alpha, float scaleX,
            float scaleY, float z, float r, float g, float b, boolean objectHitOverlayEffect)
    {
        draw(x, y, pivotX, pivotY, angle, mirrorX, mirrorY, alpha, scaleX, scaleY, z, r, g, b, objectHitOverlayEffect, false);
    }
    
    @Override
    public void draw(float x, float y, float pivotX, float pivotY, float angle, int mirrorX, int mirrorY, float alpha, float scaleX,
            float scaleY, float z, float r, float g, float b, boolean objectHitOverlayEffect, boolean additive)
    {
        // Clamps alpha to 0..1, so -0.2 becomes 0 and 1.5 becomes 1.
        if(alpha < 0.0f)
            alpha = 0.0f;
        if(alpha > 1.0f)
            alpha = 1.0f;
        
        // This is the integer half size plus the truncated pivot: width 33 and pivotX 2.7 give 16
        // + 2 = 18. Subtracting it from x puts the pivot at x, where scale and angle turn about
        // it.
        float originX = width / 2 + (int)pivotX;
        float originY = height / 2 + (int)pivotY;
        
        // mirrorX of -1 flips horizontally, mirrorY of 1 flips vertically.
        if(additive)
            sbAdditive.add(texture, x-originX, y-originY, z, originX, originY, width, height, 0, 0, width, height, scaleX, scaleY, angle, mirrorX == -1, mirrorY == 1, r, g, b, alpha);
        else
            sb.add(texture, x-originX, y-originY, z, originX, originY, width, height, 0, 0, width, height, scaleX, scaleY, angle, mirrorX == -1, mirrorY == 1, r, g, b, alpha);

        // A hit shows as a second copy of the same quad, tinted pure red at 0.8 alpha and queued
        // right after the base image into the same list.
        if (objectHitOverlayEffect)
        {
            if(additive)
                sbAdditive.add(texture, x-originX, y-originY, z, originX, originY, width, height, 0, 0, width, height, scaleX, scaleY, angle, mirrorX == -1, mirrorY == 1, 1, 0, 0, .8f);
            else
                sb.add(texture, x-originX, y-originY, z, originX, originY, width, height, 0, 0, width, height, scaleX, scaleY, angle, mirrorX == -1, mirrorY == 1, 1, 0, 0, .8f);
        }
    }    
    
    @Override
    public void draw(float x, float y, float z, int sourceX, int sourceY, int sourceWidth, int sourceHeight, float r, float g, float b, float a)
    {
        // Like the stretched overload but drawn at the source rectangle's own size; the next
        // overload adds a rotation angle.
        sb.add(texture, (int)x, (int)y, z, 0, -sourceHeight, sourceWidth, sourceHeight, sourceX, sourceY, sourceWidth, sourceHeight, 1, 1, 0, false, true, r, g, b, a);
    }

    @Override
    public void draw(float x, float y, float z, int sourceX, int sourceY, int sourceWidth, int sourceHeight, float r, float g, float b, float a, float rotation)
    {
        sb.add(texture, (int)x, (int)y, z, 0, -sourceHeight, sourceWidth, sourceHeight, sourceX, sourceY, sourceWidth, sourceHeight, 1, 1, rotation, false, true, r, g, b, a);        
    }
}
