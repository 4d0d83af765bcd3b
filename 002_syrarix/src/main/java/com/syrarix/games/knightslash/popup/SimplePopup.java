package com.syrarix.games.knightslash.popup;

import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.animation.InterpolationType;
import com.syrarix.engine.gameobject.animation.interpolations.InterpolationCollection;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.windowsystem.NinePatchBackground;

/**
 * A popup with a title row and a text row that drops in, stays a while and fades out
 */
public class SimplePopup {

	private static final int IN_TIME = 20;
	private static final int OUT_TIME = 20;
	private static final int PADDING = 16;
	private static final float DROP = 60;
	private static final float Z = 4.5f;

	private NinePatchBackground background;
	private Font titleFont;
	private Font textFont;
	private InterpolationType inInterpolation;
	private InterpolationType outInterpolation;
	private ColoredCharacterIntArray title;
	private ColoredCharacterIntArray text;
	private int x;
	private int y;
	private int width;
	private int height;
	private int time;
	private int frames;
	private boolean active;

	public SimplePopup(NinePatchBackground background, Font titleFont, Font textFont, InterpolationCollection interpolationCollection) {
		this.background = background;
		this.titleFont = titleFont;
		this.textFont = textFont;
		inInterpolation = interpolationCollection.interpolation(1);
		outInterpolation = interpolationCollection.interpolation(4);
	}

	/**
	 * Shows the popup centered on x with its top at y
	 * @param frames how long it stays after dropping in
	 */
	public void set(ColoredCharacterIntArray title, ColoredCharacterIntArray text, int x, int y, int frames) {
		this.title = title;
		this.text = text;
		this.x = x;
		this.y = y;
		this.frames = frames;
		time = 0;
		active = true;

		int titleWidth = titleFont.drawWidth * title.size();
		int textWidth = textFont.drawWidth * text.size();
		width = (titleWidth > textWidth ? titleWidth : textWidth) + PADDING * 2;
		height = titleFont.drawHeight + textFont.drawHeight + PADDING * 3;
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
			offset = -(1f - inInterpolation.getMultiplier(time, IN_TIME)) * DROP;
			alpha = time / (float) IN_TIME;
		} else if (time > IN_TIME + frames) {
			alpha = 1f - outInterpolation.getMultiplier(time - IN_TIME - frames, OUT_TIME);
		}
		int yy = y + (int) offset;
		background.draw(x - width / 2, yy, Z, width, height, alpha);
		titleFont.drawAnchoredText(x, yy + PADDING, title, 1, Font.BLACK, alpha, Font.CENTERED);
		textFont.drawAnchoredText(x, yy + PADDING * 2 + titleFont.drawHeight, text, 1, Font.BLACK, alpha, Font.CENTERED);
	}

	public void clear() {
		active = false;
	}
}
