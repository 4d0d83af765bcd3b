/*
 * Keeps a fixed pool of 16 reusable score popups and routes add, update, draw and clear to them.
 * All popups share one character buffer for drawing.
 */
package com.syrarix.games.zombie;

import com.syrarix.engine.font.Font;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.V2;

public class ScoreDisplayManager {
	
	ScoreDisplay []displays;
	CharacterIntArray cia;
	
	public ScoreDisplayManager(){
		
		displays = new ScoreDisplay[16];
		// The buffer holds 10 characters and is reset and refilled for each popup in turn as draw
		// runs.
		cia = new CharacterIntArray(10);
		for(int i=0;i<displays.length;i++){
			displays[i]= new ScoreDisplay();
		}
	}

	public void add(V2 pos, int score, int multiplier) {
		// Takes the first inactive slot; when all 16 are active, the new score is not shown.
		for(int i=0;i<displays.length;i++){
			if(displays[i].active==false){
				displays[i].init(pos, score, multiplier);
				return;
			}
		}
	}

	public void draw(Font font) {
		for(int i=0;i<displays.length;i++){
			if(displays[i].active==true){
				displays[i].draw(font, cia);
			}
		}
	}
	
	public void update(){
		for(int i=0;i<displays.length;i++){
			if(displays[i].active==true){
				displays[i].update();
			}
		}
	}
	
	public void clear(){
		for(int i=0;i<displays.length;i++){
			displays[i].active = false;
		}
	}
}
