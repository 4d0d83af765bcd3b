/*
 * One timed caption on a shared frame clock: it reports whether a frame falls in its active window
 * and gives a fade-in and fade-out alpha for drawing.
 */
package com.syrarix.games.flowers;

import com.syrarix.engine.font.Font;
import com.syrarix.engine.util.EngineColor;

public class IntroText
{
	private String text;
	private EngineColor color;
	private int time, startTime;

	public IntroText(int startTime, int time, EngineColor color, String text) 
	{
		this.text = text;
		this.color = color;
		this.startTime = startTime;
		this.time = time;
	}
	
	
	public void draw(int x, int y, Font font, float alpha)
	{
		// Centres the text on x by subtracting half its width.
		font.drawText(x-(font.getWidth(text) / 2), y, text, 0, Font.BLACK,color, alpha);
	}
	
	public float getAlpha(int currentTime, int fadeTime)
	{
		// Example with start 0, time 100, fade 30: frame 15 gives 0.5, frame 80 gives 1 - 10/30 ≈
		// 0.67, and frame 50 gives 1.
		if (currentTime - startTime < fadeTime)
			return(float)(currentTime - startTime) / (float)fadeTime;
		if (currentTime - (startTime + time - fadeTime) <= fadeTime && (currentTime - (startTime + time - fadeTime)) > 0)
			return 1f - ((float)(currentTime - (startTime + time - fadeTime)) / (float)fadeTime);
		return 1f;
	}
	
	public boolean isWithinTime(int currentTime)
	{
		// The window is half-open, so frame startTime + time is already outside it.
		if (currentTime >= startTime && currentTime < (startTime + time))
			return true;
		return false;
	}


	public void drawUncentered(int x, int y, Font font, float alpha) {
		font.drawText(x,y, text, 0, Font.BLACK,color, alpha);
	}
}
