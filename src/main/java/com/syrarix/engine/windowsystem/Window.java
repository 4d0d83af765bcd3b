/*
 * Hosts a group of child components placed relative to the window and fades the whole group in and
 * out. setVisible starts a fade, and update advances it by 0.05 per call and updates the children.
 * draw paints the background and then each child with the window's offset and combined alpha.
 * checkForInputAction offers input to the children in array order until one handles it. Input is
 * accepted only at full opacity, and a fading-out window stays visible until its alpha drops below
 * zero.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.V2;

public class Window implements WindowComponent {
	// Base window - carries components and manipulates them

	public String name;
	public WindowBackground background;
	private V2 position;
	private V2 size;
	private boolean centeredX;
	private boolean centeredY;
	private WindowComponent[] children = null;
	private boolean visible = false;
	private float alpha;
	private float alphaDir;

	public Window(final int x, final int y,
			final WindowComponent[] windowComponents) {
		position = new V2();
		position.x = x;
		position.y = y;
		size = new V2();

		// Stores the caller's array itself, so later changes to that array show up in this window.
		children = windowComponents;
	}

	public Window(final int x, final int y,
			final WindowComponent windowComponent) {
		position = new V2();
		position.x = x;
		position.y = y;
		size = new V2();

		children = new WindowComponent[1];
		children[0] = windowComponent;
	}

	@Override
	public void update() {
		if (!visible) {
			return;
		}

		// One step per update, so fading in from 0 to 1 takes about twenty updates, and fading out
		// from 1 takes about as many before visible turns false.
		alpha += 0.05f * alphaDir;
		if (alpha > 1f) {
			alpha = 1f;
		}
		if (alpha < 0f) {
			alpha = 0f;
			visible = false;
		}

		// Children keep updating during the fade-out, since visible only turns false once alpha
		// falls below zero.
		if (null != children) {
			for (int i = 0; i < children.length; i++) {
				children[i].update();
			}
		} else {
			return;
		}

	}

	@Override
	public void draw(int xOffset, int yOffset, float alpha,
			EngineCallback engineCallback, GameObjectManager gameObjectManager) {
		if (!visible) {
			return;
		}
		if (null != background) {
			background.draw((int) position.x + xOffset,
					(int) position.y + yOffset, (int) size.x, (int) size.y,
					alpha * this.alpha);
		}
		if (null == children) {
			return;
		}

		for (int i = 0; i < children.length; i++) {
			int xx = (int) position.x + xOffset;
			int yy = (int) position.y + yOffset;

			// Centered children get the window's midpoint as their origin. For example, a 200x100
			// window at (40, 30) passes (140, 80), and the child centers itself around that point.
			if (children[i].isCenteredX()) {
				xx += (int) (size.x / 2);
			}
			if (children[i].isCenteredY()) {
				yy += (int) (size.y / 2);
			}

			children[i].draw(xx, yy, alpha * this.alpha, engineCallback,
					gameObjectManager);
		}
	}

	@Override
	public void setPosition(int x, int y) {
		position.x = x;
		position.y = y;
	}

	@Override
	public void setBackground(WindowBackground background) {
		this.background = background;
	}

	@Override
	public void setSize(int w, int h) {
		size.x = w;
		size.y = h;
	}

	@Override
	public boolean isCenteredX() {
		return centeredX;
	}

	@Override
	public boolean isCenteredY() {
		return centeredY;
	}

	@Override
	public boolean checkForInputAction(WindowInputHelper primaryInput,
			WindowInputHelper secondaryInput) {
		if (!visible) {
			return false;
		}
		// Blocks input until the fade-in finishes, and also during a fade-out once the first
		// update has lowered alpha below 1.
		if (alpha < 1f) {
			return false;
		}

		if (null == children) {
			return false;
		}
		// The first child that reports handling the input stops the loop, so earlier children in
		// the array take priority.
		for (int i = 0; i < children.length; i++) {
			if (children[i].checkForInputAction(primaryInput, secondaryInput)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void setVisible(boolean visible) {
		// Showing restarts from fully transparent. Hiding does not clear visible here; it only
		// starts the fade-out that update finishes.
		if (visible) {
			this.visible = true;
			alphaDir = 1f;
			alpha = 0;
		} else {
			alphaDir = -1f;
			alpha = 1f;
		}
	}

	@Override
	public void setFocus(boolean focus) {
	}

	@Override
	public V2 getPosition() {
		return position;
	}

	@Override
	public V2 getSize() {
		return size;
	}

	@Override
	public void setCenteredX(boolean centered) {
		centeredX = centered;
	}

	@Override
	public void setCenteredY(boolean centered) {
		centeredY = centered;
	}

	@Override
	public WindowComponent[] getChildren() {
		return children;
	}

	@Override
	public void reset(EngineCallback engineCallback) {
		if (null == children) {
			return;
		}

		// Resets each child, makes it visible and restarts this window's alpha at 0; visible and
		// the fade direction are left as they were.
		for (int i = 0; i < children.length; i++) {
			children[i].reset(engineCallback);
			children[i].setVisible(true);
			alpha = 0f;
		}
	}

	@Override
	public boolean isVisible() {
		return visible;
	}
}
