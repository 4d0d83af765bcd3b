/*
 * Lets the player choose which input buttons fire and bomb, keeping the choices on Player and in
 * saved string resources. The constructor builds a table from button index to glyph text, then
 * restores any saved choices. update moves a three-row cursor, rebinds on button presses, and on
 * confirming the last row saves and shows the window passed to activate. draw shows each row with
 * its current binding. activate must run before Back is confirmed, since update shows
 * returnWindow.
 */
package com.syrarix.games.beaststg;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.Flash;
import com.syrarix.engine.windowsystem.WindowComponent;

public class ControlConfigScreen {
	private Font font;
	private Font font16h;
	private Player player; 
	private Font fontSpecial;
	private int fire = 4;
	private int bomb = 8;
	/**
	 * Maps a button index to a slot in buttonTexts; -1 marks buttons that cannot be bound, and
	 * update ignores presses of those.
	 */
	private int[] buttonMap = new int[15];
	private String[] buttonTexts = new String[7];
	int currentRow = 0;
	Flash selectColor = new Flash(1, 0, 1);
	public boolean active;
	private WindowComponent returnWindow;
	
	public ControlConfigScreen(Font font, Font font16h, Font fontSpecial, Player player ) {
		this.font = font; 
		this.font16h = font16h;
		this.player = player; 
		this.fontSpecial = fontSpecial;
		
		for(int i = 0; i < 15; i++) {
			buttonMap[i] = -1; 
		}
		// Only buttons 4, 5, 8, 9, 12, 13 and 6 are bindable; 6 is where a displaced binding is
		// parked for display.
		buttonMap[4 ] = 0;
		buttonMap[5 ] = 1;
		
		buttonMap[8 ] = 2;
		buttonMap[9 ] = 3;
		
		buttonMap[12] = 4;
		buttonMap[13] = 5;
		
		buttonMap[6 ] = 6;
		
		buttonTexts[0] = "01";
		buttonTexts[1] = "23";
		buttonTexts[2] = "45";
		buttonTexts[3] = "67";
		buttonTexts[4] = "lm";
		buttonTexts[5] = "jk";
		buttonTexts[6] = "no";
		
		String fireButtonText = StaticHolder.resources.loadString("firebutton");
		String bombButtonText = StaticHolder.resources.loadString("bombbutton");
		
		// A parsed value above zero replaces the default; otherwise the default is still copied to
		// the player so the screen and Player start out matching.
		int fb = StaticHolder.resources.parseIntFromString(fireButtonText);	
		if(fb > 0) {
			fire = fb;
			player.fireButton = fb;
		} else {
			player.fireButton = fire;
		}
		
		int bb = StaticHolder.resources.parseIntFromString(bombButtonText);
		if(bb > 0) {
			bomb = bb;
			player.bombButton = bb;
		} else {
			player.bombButton = bomb;
		}
	}
	
	public boolean update(WindowInputHelper input, Engine engine) {
		// 1 = down, 0 = up
		if(input.isPressedUnrepeated(1)) {
			currentRow++;
			if(currentRow > 2) {currentRow = 2;}
		}
		if(input.isPressedUnrepeated(0)) {
			currentRow--;
			if(currentRow < 0) {currentRow = 0;}
		}
		// Button 4 confirms only on the Back row; on other rows this check does not consume the
		// press, so it may still be handled below as a rebinding.
		if(	input.isPressedUnrepeated(4) 
			&& currentRow == 2) {

			active = false;
			StaticHolder.resources.saveString(fire+"", "firebutton");
			StaticHolder.resources.saveString(bomb+"", "bombbutton");

			engine.windowCollection.showWindow(returnWindow);
			return true;
		}
		
		// Chekt welke buttons er ingedrukt zijn
		int but = input.getFirstPressedUnrepeatButton();
		if(but >= 0) {
			if(buttonMap[but] != -1) { 
				// Taking a button already held by the other action parks that action on 6 for
				// display and clears its Player binding to -1, so one button never drives both.
				// Example: fire 4, bomb 8, pressing 8 on row 0 gives fire 8, bomb shown as 6,
				// player.bombButton -1.
				if(currentRow == 0) {
					player.fireButton = but;
					if(bomb == but) {
						bomb = 6;
						player.bombButton = -1;
						
					}
					fire = but;
				}
				if(currentRow == 1) {
					player.bombButton = but; 
					if(fire == but) {
						fire = 6;
						player.fireButton = -1;
						
					}
					bomb = but;
				}
			}
		}
		selectColor.update();
		return false;
	}
	
	public void draw() {
		
		// Each row is black unless it is the cursor row, which takes the flashing colour advanced
		// in update.
		EngineColor selected = Font.BLACK;
		if(currentRow == 0) {selected = selectColor.getColor();}
		font.drawText( 70, 280, "Shoot: ", 3, selected, Font.WHITE);
		// fire and bomb hold button indices, so buttonMap first turns them into the buttonTexts
		// slot with their glyphs.
		fontSpecial.drawText( 110, 280, buttonTexts[buttonMap[fire]],0,  Font.BLACK, Font.WHITE);
		
		selected = Font.BLACK;
		if(currentRow == 1) {selected = selectColor.getColor();}
		font.drawText( 70, 290, "Bomb: ", 3, selected, Font.WHITE);
		fontSpecial.drawText( 110, 290, buttonTexts[buttonMap[bomb]], 0, Font.BLACK, Font.WHITE);
		
		selected = Font.BLACK;
		if(currentRow == 2) {selected = selectColor.getColor();}
		font.drawText( 80, 300, "Back", 3, selected, Font.WHITE);
	}
	
	public void activate(WindowComponent returnWindow) {
		this.returnWindow = returnWindow;
		currentRow = 0;
		active = true;
	}
}
