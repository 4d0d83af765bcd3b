/*
 * Until start has been pressed, each draw covers the screen with the white image and writes a
 * notice telling the player to press start, followed by a flashing blue prompt. After that it
 * draws nothing, and the flash stops advancing.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.util.Flash;

public class LegalNotice {
	String row0 = "Notice";
	String row1 = "In order to play";
	String row2 = "this game";
	String row3 = "you need to press the";
	String row4 = "start button on your";
	String row5 = "controller. Failing to";
	String row6 = "do so may result in";
	String row7 = "not being able to play";
	String row8 = "the game at all.";
	String row9 = "The start button is";
	String rowA = "located to the left of";
	String rowB = "the blue X button.";
	String pressStartText = "PRESS START BUTTON";
	Flash blueFlash = new Flash(0f, 0.5f, 1f);

	public void draw(Font font, Font font16h, boolean hasPressedStart, Image2D whiteImage) {
		if (hasPressedStart) {
			return;
		}
		blueFlash.update();
		// The scale factors are 192 and 352 over the image size, and the draw point 96,176 is half
		// of each.
		float scaleX = 192 / whiteImage.getWidth();
		float scaleY = 352 / whiteImage.getHeight();
		whiteImage.draw(96f, 176f, 0f, 0f, 0f, 1, 1, 0.8f, scaleX, scaleY, 5f, 0, 0f, 0f, false);
		int x, y, yplus;
		yplus = 10;
		x = 16;
		y = 32;
		// The heading sits at y 32, followed by one blank row, so row1 lands at 52 and rowB at
		// 152, with rows ten apart.
		font.drawText(x, y, row0, 0, Font.BLACK, Font.WHITE);
		y += yplus;
		y += yplus;
		font.drawText(x, y, row1, 0, Font.BLACK, Font.WHITE);
		y += yplus;
		font.drawText(x, y, row2, 0, Font.BLACK, Font.RED);
		y += yplus;
		font.drawText(x, y, row3, 0, Font.BLACK, Font.WHITE);
		y += yplus;
		font.drawText(x, y, row4, 0, Font.BLACK, Font.WHITE);
		y += yplus;
		font.drawText(x, y, row5, 0, Font.BLACK, Font.WHITE);
		y += yplus;
		font.drawText(x, y, row6, 0, Font.BLACK, Font.WHITE);
		y += yplus;
		font.drawText(x, y, row7, 0, Font.BLACK, Font.WHITE);
		y += yplus;
		font.drawText(x, y, row8, 0, Font.BLACK, Font.WHITE);
		y += yplus;
		font.drawText(x, y, row9, 0, Font.BLACK, Font.WHITE);
		y += yplus;
		font.drawText(x, y, rowA, 0, Font.BLACK, Font.WHITE);
		y += yplus;
		font.drawText(x, y, rowB, 0, Font.BLACK, Font.WHITE);

		// Centres the prompt assuming 6 pixels per glyph: 18 characters give 96 - 54 = 42.
		font16h.drawText(96 - 6 * pressStartText.length() / 2, 190, pressStartText, 5, blueFlash.getColor(),
				Font.WHITE);
	}
}
