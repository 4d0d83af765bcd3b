/*
 * Awards extra lives when a score gain crosses a multiple of the configured step, and keeps a
 * coloured label naming that step.
 */
package com.syrarix.games.beaststg;

import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;

public class ExtendEvery {
	public int score;
	public ColoredCharacterIntArray extendEveryCCIA;
	
	public ExtendEvery(int score) {
		this.score = score; 		
		extendEveryCCIA = (new ColorFormatedText("Extend every: <255,192,0>"+score)).getColoredText();
	}
	
	//returns true if the player will be rewarded
	public boolean checkAndDoExtend(Player player, int score, int scoreToAdd) {
		// The parameter score is the total before the gain and shadows the field. Example, step
		// 1000: 1900 plus 300 leaves remainder 900, and 1200 reaches 1000, so one life.
		int sc = score % this.score;
		if((sc+scoreToAdd) >= this.score) {
			player.lives += (1 + (scoreToAdd / this.score)); 
			return true; 
		}
		return false; 
	}
}
