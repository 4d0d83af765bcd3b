package com.syrarix.games.knightslash.popup;

import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.animation.interpolations.InterpolationCollection;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.windowsystem.NinePatchBackground;

/**
 * A popup with a title row above its text row that drops in, stays a while and fades out
 */
public class SimplePopup extends SingelRowPopup {

	private static final int IN_TIME = 20;
	private static final int PADDING = 16;
	private static final float DROP = 60;

	private Font titleFont;
	private ColoredCharacterIntArray title;

	public SimplePopup(NinePatchBackground background, Font titleFont, Font textFont, InterpolationCollection interpolationCollection) {
		// Interpolation 1, 20 frames in and padding 16. An inOffset of -60 makes it come down from
		// 60 above its place.
		super(background, textFont, interpolationCollection, 1, IN_TIME, PADDING, -DROP);
		this.titleFont = titleFont;
	}

	/**
	 * Shows the popup centered on x with its top at y
	 * @param frames how long it stays after dropping in
	 */
	public void set(ColoredCharacterIntArray title, ColoredCharacterIntArray text, int x, int y, int frames) {
		this.title = title;
		set(text, x, y, frames);
		// For example, a title of 10 characters 16 wide with padding 16 gives 160 + 32 = 192.
		int titleWidth = titleFont.drawWidth * title.size() + padding * 2;
		if (titleWidth > width) {
			width = titleWidth;
		}
		// Room for the title row plus one padding between the rows.
		height += titleFont.drawHeight + padding;
	}

	@Override
	void drawRows(int top, float alpha) {
		titleFont.drawAnchoredText(x, top, title, 1, Font.BLACK, alpha, Font.CENTERED);
		// The text row starts below the title and its padding, matching the height added in set.
		super.drawRows(top + titleFont.drawHeight + padding, alpha);
	}
}
