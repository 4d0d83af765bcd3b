/*
 * A fixed pool of five score flashes that are updated and drawn together; add reuses the first
 * idle one.
 */
package com.syrarix.games.flowers;

import com.syrarix.engine.font.Font;
import com.syrarix.engine.util.V2;

public class ScoreFlashManager {

	ScoreFlash[] scores;
	private Font font;
	
	public ScoreFlashManager(Font font)
	{
		scores = new ScoreFlash[5];
		this.font = font;
		for (int i = 0; i < scores.length; i++)
			scores[i] = new ScoreFlash();
	}
	
	public void update()
	{
		for (int i = 0; i < scores.length; i++)
		{
			scores[i].update();
		}
	}
	
	public void draw()
	{
		for (int i = 0; i < scores.length; i++)
		{
			scores[i].draw(font);
		}
	}
	
	public void add(int time, int score, V2 pos)
	{
		for (int i = 0; i < scores.length; i++)
		{
			// When all five flashes are still running, the new score is silently dropped.
			if (scores[i].time == 0)
			{
				scores[i].init(time, score, pos);
				return;
			}
		}
	}
}
