/*
 * Plays captions one after another. add places each caption after the previous one by adding up
 * durations, update advances the frame clock, and draw shows the captions active at the current
 * frame with 30-frame fades.
 */
package com.syrarix.games.flowers;

import com.syrarix.engine.font.Font;
import com.syrarix.engine.util.EngineColor;

public class IntroTexts {
	
	private IntroText[] texts;
	private int index;
	private int indexTime = 0;
	private int currentTime;
	
	public IntroTexts(int capacity) {
		texts = new IntroText[capacity];
	}

	/**
	 * Only the clock rewinds. Captions and indexTime stay, so a later add still starts after the
	 * existing total.
	 */
	public void reset() {
		currentTime = 0;
	}

	/**
	 * Add a line of text to display.
	 */
	public void add(int time, EngineColor color, String text) {
		// Capacity must cover every add, otherwise the array index goes past its end and throws.
		texts[index++] = new IntroText(indexTime, time, color, text);
		indexTime += time;
	}
	
	public void update() {
		currentTime++;
	}
	
	public void draw(int x, int y, Font font) {
		for(int i=0; i<index; i++) {
			if(texts[i].isWithinTime(currentTime))
				texts[i].draw(x, y, font, texts[i].getAlpha(currentTime, 30));
		}
	}

	public void drawUncentered(int x, int y, Font font) {
		for(int i=0; i<index; i++) {
			if(texts[i].isWithinTime(currentTime))
				texts[i].drawUncentered(x, y, font, texts[i].getAlpha(currentTime, 30));
		}
	}
	
	public int getTotalTime() {
		return indexTime;
	}
}
