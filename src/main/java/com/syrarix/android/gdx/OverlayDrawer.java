/*
 * A callback that draws extra content into the sprite batch it is given.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface OverlayDrawer {
	public void draw(SpriteBatch spriteBatch);
}
