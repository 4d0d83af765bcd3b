package com.syrarix.games.knightslash.popup;

import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.animation.InterpolationType;
import com.syrarix.engine.gameobject.animation.interpolations.InterpolationCollection;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.windowsystem.NinePatchBackground;

/**
 * A one row popup that pops up, stays a while and fades out
 */
public class SingelRowPopup {

	private static final int IN_TIME = 15;
	private static final int OUT_TIME = 15;
	private static final int PADDING = 12;
	private static final float RISE = 30;
	private static final float Z = 4.5f;

	private NinePatchBackground background;
	private Font font;
	private InterpolationType inInterpolation;
	private InterpolationType outInterpolation;
	private ColoredCharacterIntArray text;
	private int x;
	private int y;
	private int width;
	private int height;
	private int time;
	private int frames;
	private boolean active;

	public SingelRowPopup(NinePatchBackground background, Font font, InterpolationCollection interpolationCollection) {
		this.background = background;
		this.font = font;
		inInterpolation = interpolationCollection.interpolation(2);
		outInterpolation = interpolationCollection.interpolation(4);
	}

	/**
	 * Shows the popup centered on x with its top at y
	 * @param frames how long it stays after popping up
	 */
	public void set(ColoredCharacterIntArray text, int x, int y, int frames) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.frames = frames;
		time = 0;
		active = true;

		width = font.drawWidth * text.size() + PADDING * 2;
		height = font.drawHeight + PADDING * 2;
	}

	public void update() {
		if (!active) {
			return;
		}
		time++;
		if (time >= IN_TIME + frames + OUT_TIME) {
			active = false;
		}
	}

	public void draw() {
		if (!active) {
			return;
		}
		float alpha = 1f;
		float offset = 0;
		if (time < IN_TIME) {
			offset = (1f - inInterpolation.getMultiplier(time, IN_TIME)) * RISE;
			alpha = time / (float) IN_TIME;
		} else if (time > IN_TIME + frames) {
			alpha = 1f - outInterpolation.getMultiplier(time - IN_TIME - frames, OUT_TIME);
		}
		int yy = y + (int) offset;
		background.draw(x - width / 2, yy, Z, width, height, alpha);
		font.drawAnchoredText(x, yy + PADDING, text, 1, Font.BLACK, alpha, Font.CENTERED);
	}

	public void clear() {
		active = false;
	}
}
