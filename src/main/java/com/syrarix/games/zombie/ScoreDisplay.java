/*
 * Shows one floating score popup, optionally with an " xN" multiplier, that drifts upward and
 * fades out over 60 updates before marking itself inactive.
 */
package com.syrarix.games.zombie;

import com.syrarix.engine.font.Font;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.V2;

public class ScoreDisplay {

	private V2 pos = new V2();
	private int score;
	private int multiplier;
	private int counter;
	public boolean active;

	public void init(V2 pos, int score, int multiplier){
		this.active = true;
		this.pos.init(pos);
		this.score = score;
		this.multiplier = multiplier;
		this.counter = 60;
	}
	
	/**
	 * The text is centred on pos; for example, "100 x2" is 6 characters, so at a width of 8 it
	 * starts 24 pixels left of pos.x, and the alpha counter/60 fades from 1 toward 0.
	 */
	public void draw(Font font, CharacterIntArray cia){
		cia.reset();
		cia.add(score);
		if(multiplier>1){
			cia.add(" x");
			cia.add(multiplier);
		}
		int hw = cia.size()*font.characterWidth/2;
		if(multiplier==16){
			font.drawText( (int)pos.x -hw, (int) pos.y, cia, 1, Font.RED, Font.WHITE, counter/60f);
		} else {
			font.drawText( (int)pos.x -hw, (int) pos.y,cia, 1, Font.BLACK, Font.WHITE, counter/60f);
		}
	}
	
	public void update(){
		// Over its 60-frame life the popup rises 30 pixels.
		pos.y-=0.5f;
		
		counter--;
		if(counter==0){
			active = false;
		}
	}
}
