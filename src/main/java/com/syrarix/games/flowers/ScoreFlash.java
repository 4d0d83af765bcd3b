/*
 * A score number that floats up half a pixel per update and fades out linearly. A time of 0 marks
 * the instance as free for the manager to reuse.
 */
package com.syrarix.games.flowers;

import com.syrarix.engine.font.Font;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.V2;

public class ScoreFlash {

	private V2 pos = new V2();
	public int time;
	private float alpha;
	private int initTime;
	private CharacterIntArray scoreCIA = new CharacterIntArray(5);
	
	public ScoreFlash()
	{
		
	}
	
	public void init(int time, int score, V2 pos)
	{
		this.time = time;
		this.initTime = time;
		this.pos.init(pos);
		alpha = 1f;
		scoreCIA.reset();
		scoreCIA.add(score);
	}
	
	public void update()
	{
		if (this.time > 0)
		{
			this.time--;
			pos.y-=0.5f;
			// Example: initTime 60 gives alpha 45/60 = 0.75 after 15 updates. With time 0 this
			// branch never runs, so it never divides by zero.
			alpha = ((float)this.time / (float)this.initTime);
		}
	}
	
	public void draw(Font font)
	{
		if (this.time > 0)
		{
			// The centring assumes 6 pixels per character.
			font.drawText(((int)pos.x)-(scoreCIA.size()*6/2), (int)pos.y, scoreCIA,1, alpha);
		}
	}
	
	
}
