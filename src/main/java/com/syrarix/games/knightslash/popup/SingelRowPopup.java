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
	private static final int PADDING = 12;
	private static final float RISE = 30;
	private static final float Z = 4.5f;

	private NinePatchBackground background;
	private Font font;
	private InterpolationType inInterpolation;
	private InterpolationType outInterpolation;
	private int inTime;
	private float inOffset;
	private ColoredCharacterIntArray text;
	/**
	 * These fields are package visible so SimplePopup can read and grow them.
	 */
	int padding;
	int x;
	private int y;
	int width;
	int height;
	private int time;
	private int frames;
	private boolean active;

	public SingelRowPopup(NinePatchBackground background, Font font, InterpolationCollection interpolationCollection) {
		// Interpolation 2, 15 frames in and padding 12, rising from 30 below its place.
		this(background, font, interpolationCollection, 2, IN_TIME, PADDING, RISE);
	}

	/**
	 * @param inInterpolation the interpolation it comes in with
	 * @param inTime frames it takes to come in, and to fade out
	 * @param inOffset how far below its place it comes in from (negative: above)
	 */
	SingelRowPopup(NinePatchBackground background, Font font, InterpolationCollection interpolationCollection,
			int inInterpolation, int inTime, int padding, float inOffset) {
		this.background = background;
		this.font = font;
		this.inInterpolation = interpolationCollection.interpolation(inInterpolation);
		// Fading out always uses interpolation 4, whatever the popup comes in with.
		outInterpolation = interpolationCollection.interpolation(4);
		this.inTime = inTime;
		this.padding = padding;
		this.inOffset = inOffset;
	}

	/**
	 * Shows the popup centered on x with its top at y
	 * @param frames how long it stays after coming in
	 */
	public void set(ColoredCharacterIntArray text, int x, int y, int frames) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.frames = frames;
		// Restarts the popup even when one is still showing.
		time = 0;
		active = true;

		// For example, 8 characters of drawWidth 16 with padding 12 gives 128 + 24 = 152.
		width = font.drawWidth * text.size() + padding * 2;
		height = font.drawHeight + padding * 2;
	}

	public void update() {
		if (!active) {
			return;
		}
		time++;
		// Lasts inTime + frames + inTime updates, for example 15 + 60 + 15 = 90, and then stops
		// drawing.
		if (time >= inTime + frames + inTime) {
			active = false;
		}
	}

	public void draw() {
		if (!active) {
			return;
		}
		float alpha = 1f;
		float offset = 0;
		if (time < inTime) {
			// The offset is inOffset scaled by 1 minus the multiplier, so it is 0 once the
			// multiplier reaches 1.
			offset = (1f - inInterpolation.getMultiplier(time, inTime)) * inOffset;
			// Fades in linearly from 0 at time 0, whatever the in interpolation is.
			alpha = time / (float) inTime;
		} else if (time > inTime + frames) {
			alpha = 1f - outInterpolation.getMultiplier(time - inTime - frames, inTime);
		}
		int yy = y + (int) offset;
		// x is the centre, so the background starts half the width to its left.
		background.draw(x - width / 2, yy, Z, width, height, alpha);
		drawRows(yy + padding, alpha);
	}

	/**
	 * Draws the text rows from the first row's top
	 */
	void drawRows(int top, float alpha) {
		font.drawAnchoredText(x, top, text, 1, Font.BLACK, alpha, Font.CENTERED);
	}

	public void clear() {
		active = false;
	}
}
