/*
 * Runs a three-row volume menu with rows for sfx, music and "Back", using levels 0 to 5 for each
 * channel. A level is applied at once as level/5 and saved as a string when the menu closes.
 * activate must run first to set the exit window and reset the row. update handles input each
 * frame and returns true on the frame the menu closes, and draw renders the rows with the selected
 * one flashing.
 */
package com.syrarix.games.beaststg;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.Flash;
import com.syrarix.engine.windowsystem.WindowComponent;

public class VolumeConfigScreen {
	
	private Font font;
	private CharacterIntArray cia	= new CharacterIntArray(10);
	/**
	 * The default level is 3, which gives volume 0.6 when nothing has been saved.
	 */
	private int sfxVol	= 3;
	private int musicVol	= 3;
	private int currentRow	= 0;
	private Flash selectColor	= new Flash(1, 0, 1);
	public boolean active	;
	private SoundAdapter testSound;
	private WindowComponent returnWindow;
	
	
	public VolumeConfigScreen(Font font, SoundAdapter testSound){
		this.font	= font;
		this.testSound	= testSound;
		String sfxVolume	= StaticHolder.resources.loadString("sfxVolume");
		String musicVolume	= StaticHolder.resources.loadString("musicVolume");
		// An absent or empty stored string keeps the default level.
		if(sfxVolume != null && !"".equals(sfxVolume)){
			sfxVol	= StaticHolder.resources.parseIntFromString(sfxVolume);
		}
		if(musicVolume != null && !"".equals(musicVolume)){
			musicVol	= StaticHolder.resources.parseIntFromString(musicVolume);
		}
		// The levels take effect immediately; the true flag targets sfx and false targets music,
		// the same way update uses them.
		StaticHolder.resources.setVolume(true, sfxVol / 5.0f);
		StaticHolder.resources.setVolume(false, musicVol / 5.0f);
	}
	
	public boolean update(WindowInputHelper input, Engine engine){
		
		// next row
		if(input.isPressedUnrepeated(1)){
			currentRow++;
			// Rows clamp at 0 and 2 instead of wrapping around.
			if(currentRow > 2){
				currentRow	= 2;
			}
		}
		// previous row
		if(input.isPressedUnrepeated(0)){
			currentRow--;
			if(currentRow < 0){
				currentRow	= 0;
			}
		}
		
		// lower volume
		if(input.isPressedUnrepeated(2)){
			if(currentRow == 0){
				sfxVol--;
				if(sfxVol < 0){
					sfxVol	= 0;
				}
				StaticHolder.resources.setVolume(true, sfxVol / 5.0f);
				// Only sfx changes play the test sound, so the new level can be heard. It still
				// plays when the clamp left the level unchanged.
				testSound.play(1, false);
			}else if(currentRow == 1){
				musicVol--;
				if(musicVol < 0){
					musicVol	= 0;
				}
				StaticHolder.resources.setVolume(false, musicVol / 5.0f);
			}
		}
		// raise volume
		if(input.isPressedUnrepeated(3)){
			if(currentRow == 0){
				sfxVol++;
				if(sfxVol > 5){
					sfxVol	= 5;
				}
				StaticHolder.resources.setVolume(true, sfxVol / 5.0f);
				testSound.play(1, false);
			}else if(currentRow == 1){
				musicVol++;
				if(musicVol > 5){
					musicVol	= 5;
				}
				StaticHolder.resources.setVolume(false, musicVol / 5.0f);
			}
		}
		// confirm on the "Back" row
		if(input.isPressedUnrepeated(4)){
			// Confirm closes the menu only on row 2 and does nothing on the volume rows.
			if(currentRow == 2){
				active = false;
				StaticHolder.resources.saveString(sfxVol + "", "sfxVolume");
				StaticHolder.resources.saveString(musicVol + "", "musicVolume");
				engine.windowCollection.showWindow(returnWindow);
				return true;
			}
		}
		// leave from any row
		if(input.isPressedUnrepeated(5)){
			active = false;
			StaticHolder.resources.saveString(sfxVol + "", "sfxVolume");
			StaticHolder.resources.saveString(musicVol + "", "musicVolume");
			engine.windowCollection.showWindow(returnWindow);
			return true;
		}
		// Both exits return earlier, so the flash does not advance on the frame the menu closes.
		selectColor.update();
		return false;
	}
	
	public void draw(){
		// Unselected rows are drawn in BLACK, and only the current row takes the flashing color.
		EngineColor selected	= Font.BLACK;
		if(currentRow == 0){
			selected	= selectColor.getColor();
		}
		
		font.drawText(70, 280, "Sfx: ", 3, selected, Font.WHITE);
		cia.reset();
		// Builds five glyphs: code 129 for each step below the level and 130 for the rest. For
		// example, level 3 gives 129, 129, 129, 130, 130.
		for(int i = 0; i < 5; i++){
			if(sfxVol > i){
				cia.addUnicodeCharacter(129);
			}else{
				cia.addUnicodeCharacter(130);
			}
		}
		font.drawText(110, 280, cia, 0, Font.BLACK, Font.WHITE, 1.0f);
		
		
		selected	= Font.BLACK;
		if(currentRow == 1){
			selected	= selectColor.getColor();
		}
		
		font.drawText(70, 290, "Music: ", 3, selected, Font.WHITE);
		cia.reset();
		for(int i = 0; i < 5; i++){
			if(musicVol > i){
				cia.addUnicodeCharacter(129);
			}else{
				cia.addUnicodeCharacter(130);
			}
		}
		font.drawText(110, 290, cia, 0, Font.BLACK, Font.WHITE, 1.0f);
		
		
		selected	= Font.BLACK;
		if(currentRow == 2){
			selected	= selectColor.getColor();
		}
		font.drawText(80, 300, "Back", 3, selected, Font.WHITE);
	}
	
	/**
	 * Must be called before update, whose exits show returnWindow. Each activation starts again on
	 * the sfx row.
	 */
	public void activate(WindowComponent returnWindow){
		this.returnWindow	= returnWindow;
		currentRow	= 0;
		active	= true;
	}

}
