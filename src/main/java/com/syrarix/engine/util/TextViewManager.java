/*
 * Pools a fixed number of TextViews: add reuses the first view whose countdown is exactly zero,
 * while draw and update act only on views still counting down, so a view is free again once its
 * time reaches zero.
 */
package com.syrarix.engine.util;

import com.syrarix.engine.font.Font;

public class TextViewManager {
	public TextView[] textViews;
	private Font font;

	public TextViewManager(int viewCount, int viewCharCount, Font font) {
		textViews = new TextView[viewCount];
		for (int i = 0;i< textViews.length;i++) {
			textViews[i] = new TextView(viewCharCount);
		}
		this.font = font;
	}
	
	public void add (ColoredCharacterIntArray text, V2 position, V2 positionMovement, float textViewMaxTime) {
		for (int i = 0;i< textViews.length;i++) {
			// When every view is busy, the new text is dropped.
			if (textViews[i].textViewTime == 0) {
				textViews[i].init(text,position,positionMovement, textViewMaxTime);
				return;
			}
		}
	}
	
	public void draw () {
		for (int i = 0;i< textViews.length;i++) {
			if (textViews[i].textViewTime > 0) {
				font.drawAnchoredText(
						(int) (textViews[i].textViewPosition.x ),
						(int) (textViews[i].textViewPosition.y ), 
						textViews[i].text, 0, Font.DARK_GRAY, textViews[i].getAlpha(), 2);
			}
		}
	}

	public void update() {
		for (int i = 0;i< textViews.length;i++) {
			if (textViews[i].textViewTime > 0) {
				textViews[i].update();
			}
		}
	}
}
