/*
 * A touch button whose box is the text width plus padding on each side, centered on x, y. init
 * places it, sets its receiver and restarts the appear timer. update advances that timer up to
 * APPEAR_TIME, and draw turns the interpolation's multiplier into both a drop offset and an alpha.
 * checkAction hit-tests a touch and hands the id to the receiver.
 */
package com.syrarix.games.knightslash.shop;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.animation.InterpolationType;
import com.syrarix.engine.windowsystem.NinePatchBackground;

/**
 * A touch button: a nine patch with a text, dropping into place with its
 * interpolation when activated
 */
public class KnightButton {

	private static final int APPEAR_TIME = 30;
	private static final int PADDING = 16;
	private static final float DROP = 40;
	private static final float Z = 4.5f;

	int id;
	private String text;
	private NinePatchBackground background;
	private Font font;
	private InterpolationType interpolation;
	private ButtonActionReceiver receiver;
	private int x;
	private int y;
	private int width;
	private int height;
	private int time;
	private boolean active;

	public KnightButton(int id, String text, Image2D ninePatch, Font font, InterpolationType interpolation) {
		this.id = id;
		this.text = text;
		this.font = font;
		this.interpolation = interpolation;
		background = new NinePatchBackground(ninePatch, "", 1f);
		// Width and height are fixed here, since the text never changes after construction.
		width = font.getWidth(text) + PADDING * 2;
		height = font.drawHeight + PADDING * 2;
	}

	/**
	 * Activates the button centered on x, y
	 */
	public void init(int x, int y, ButtonActionReceiver receiver) {
		this.x = x;
		this.y = y;
		this.receiver = receiver;
		time = 0;
		active = true;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Hands a touch inside the active button to its receiver
	 * @return true if the touch was on the button
	 */
	public boolean checkAction(int touchX, int touchY) {
		if (!active) {
			return false;
		}
		if (touchX < x - width / 2 || touchX > x + width / 2 || touchY < y - height / 2 || touchY > y + height / 2) {
			return false;
		}
		// A false answer takes the button away, but the touch still counts as handled and true is
		// returned.
		if (!receiver.buttonPressed(id)) {
			deActivate();
		}
		return true;
	}

	public void deActivate() {
		active = false;
	}

	public void update() {
		if (active && time < APPEAR_TIME) {
			time++;
		}
	}

	public void draw() {
		if (!active) {
			return;
		}
		float m = 1f;
		// Once time reaches APPEAR_TIME, m stays 1, so the button rests at its place fully opaque.
		if (time < APPEAR_TIME) {
			m = interpolation.getMultiplier(time, APPEAR_TIME);
		}
		// Only the alpha is clamped to 0..1. The unclamped m still drives the offset, so a
		// multiplier above 1 pushes the box below its rest place.
		float alpha = m;
		if (alpha > 1f) {
			alpha = 1f;
		}
		if (alpha < 0f) {
			alpha = 0f;
		}
		// For example, at m 0 the top is DROP (40) pixels above y - height / 2, and at m 1 it is
		// exactly there.
		int yy = y - height / 2 - (int) ((1f - m) * DROP);
		background.draw(x - width / 2, yy, Z, width, height, alpha);
		// The text top sits PADDING below the box top, matching height = drawHeight + 2 * PADDING.
		font.drawAnchoredText(x, yy + PADDING, text, 1, Font.BLACK, Font.WHITE, alpha, Font.CENTERED);
	}
}
