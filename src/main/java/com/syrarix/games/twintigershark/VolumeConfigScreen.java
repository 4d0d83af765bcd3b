/*
 * Keeps two volume levels, one for sound effects and one for music, each a step from 0 to 5, and
 * lets the player change them on a three-row menu. The constructor restores the saved steps and
 * applies them at once. update reads unrepeated presses, moves the row cursor, changes the
 * selected level and sends it to the audio as step / 5. draw renders the rows and highlights the
 * selected one. Closing saves both steps under the same keys the constructor reads, and activate
 * resets the cursor before the screen is shown again.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.Flash;

public class VolumeConfigScreen {

	private Font font;
	/**
	 * Glyph buffer reused for both level bars; draw resets it before building each row.
	 */
	private CharacterIntArray cia = new CharacterIntArray(10);
	
	/**
	 * Levels are steps from 0 to 5; these defaults stay when no saved value exists.
	 */
	private int sfxVol = 3;
	private int musicVol = 5;
	
	/**
	 * Cursor row: 0 is sfx, 1 is music, 2 is Back. update clamps it to that range and does not
	 * wrap.
	 */
	private int currentRow = 0;
	private Flash selectColor = new Flash(1, 0, 1);
	
	public boolean active;
	
	public VolumeConfigScreen(Font font) {
		this.font = font;
		String sfxVolume = StaticHolder.resources.loadString("tts_sfxVolume");
		String musicVolume = StaticHolder.resources.loadString("tts_musicVolume");
		// A null or empty saved string keeps the default instead of being parsed.
		if(sfxVolume != null && !"".equals(sfxVolume))
			sfxVol = StaticHolder.resources.parseIntFromString(sfxVolume);
		if(musicVolume != null && !"".equals(musicVolume))
			musicVol = StaticHolder.resources.parseIntFromString(musicVolume);
		
		// Applied here so the loaded levels take effect before the screen opens; a step of 3 gives
		// 0.6. The true flag selects sfx and false selects music, as in update.
		StaticHolder.resources.setVolume(true, sfxVol / 5f);
		StaticHolder.resources.setVolume(false, musicVol / 5f);
		
	}
	
	//return true when the screen is closed and the volumes have been saved
	public boolean update(WindowInputHelper input) {
		if(input.isPressedUnrepeated(1)) {
			currentRow++;
			if(currentRow > 2)
				currentRow = 2;
		}
		if(input.isPressedUnrepeated(0)) {
			currentRow--;
			if(currentRow < 0)
				currentRow = 0;
		}
		
		// Code 2 lowers and code 3 raises the level of the selected row, and on the Back row both
		// do nothing. Each change goes to the audio at once, so the player hears it before
		// anything is saved.
		if(input.isPressedUnrepeated(2)) {
			if(currentRow == 0) {
				sfxVol--;
				if(sfxVol < 0)
					sfxVol = 0;
				StaticHolder.resources.setVolume(true, sfxVol / 5f);
			}
			else if(currentRow == 1) {
				musicVol--;
				if(musicVol < 0)
					musicVol = 0;
				StaticHolder.resources.setVolume(false, musicVol / 5f);
			}
		}
		if(input.isPressedUnrepeated(3)) {
			if(currentRow == 0) {
				sfxVol++;
				if(sfxVol > 5)
					sfxVol = 5;
				StaticHolder.resources.setVolume(true, sfxVol / 5f);
			}
			else if(currentRow == 1) {
				musicVol++;
				if(musicVol > 5)
					musicVol = 5;
				StaticHolder.resources.setVolume(false, musicVol / 5f);
			}
		}
		
		// Code 4 closes the screen only from the Back row, while code 5 below closes it from any
		// row; both save the same way.
		if(input.isPressedUnrepeated(4) && currentRow == 2) {
			//"Back" selected: close the screen and save the volumes
			active = false;
			StaticHolder.resources.saveString(sfxVol + "", "tts_sfxVolume");
			StaticHolder.resources.saveString(musicVol + "", "tts_musicVolume");
			return true;
		}
		if(input.isPressedUnrepeated(5)) {
			active = false;
			StaticHolder.resources.saveString(sfxVol + "", "tts_sfxVolume");
			StaticHolder.resources.saveString(musicVol + "", "tts_musicVolume");
			return true;
		}
		
		// Skipped on the closing frame, because both closing paths return first.
		selectColor.update();
		return false;
	}
	
	public void draw() {

		EngineColor selected = Font.BLACK;
		if(currentRow == 0)
			selected = selectColor.getColor();
		font.drawText(70, 280, "Sfx: ", 3, selected, Font.WHITE);
		cia.reset();
		// Builds a five-glyph bar with one glyph for each step up to the level and a second glyph
		// for the rest; level 3 gives three of the first and two of the second.
		for(int i = 0; i < 5; i++) {
			if(sfxVol > i)
				cia.addUnicodeCharacter(0x81);
			else
				cia.addUnicodeCharacter(0x82);
		}
		font.drawText(110, 280, cia, 0, Font.BLACK, Font.WHITE, 1f);
		
		
		selected = Font.BLACK;
		if(currentRow == 1)
			selected = selectColor.getColor();
		font.drawText(70, 290, "Music: ", 3, selected, Font.WHITE);
		cia.reset();
		for(int i = 0; i < 5; i++) {
			if(musicVol > i)
				cia.addUnicodeCharacter(0x81);
			else
				cia.addUnicodeCharacter(0x82);
		}
		font.drawText(110, 290, cia, 0, Font.BLACK, Font.WHITE, 1f);
		
		selected = Font.BLACK;
		if(currentRow == 2)
			selected = selectColor.getColor();
		font.drawText(80, 300, "Back", 3, selected, Font.WHITE);
		
		
	}
	
	/**
	 * The cursor goes back to the sfx row, while the levels keep their last values.
	 */
	public void activate() {
		currentRow = 0;
		active = true;
	}
	
}
