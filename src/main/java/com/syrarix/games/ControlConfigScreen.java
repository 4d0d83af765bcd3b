/*
 * Button-remapping screen for two players, each with three rows: shoot, jump and back. The
 * constructor loads the saved fire and jump buttons into the two PlayerUtil instances. update
 * moves the row, reassigns a button, and on Back saves both choices and shows the window given to
 * activate, so activate must be called first. draw renders the rows for one player at that
 * player's x column.
 */
package com.syrarix.games;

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
	private Font fontSpecial;
	PlayerUtil[] playerUtils = new PlayerUtil[2];
	private int[] fire = new int[2];
	private int[] bomb = new int[2];
	/**
	 * Maps an input button code to an index into buttonTexts; -1 marks codes that cannot be
	 * assigned, and update ignores those.
	 */
	private int[] buttonMap = new int[15];
	private String[] buttonTexts = new String[7];
	int[] currentRow = new int[2];
	int[] xpos = new int[2];
	Flash selectColor = new Flash(1f,0f,1f);
	public boolean active;
	private WindowComponent returnWindow;
	
	public ControlConfigScreen(Font font, Font font16h,Font fontSpecial, PlayerUtil playerUtil1,PlayerUtil playerUtil2) {
		xpos[0] = 70;
		xpos[1] = 212;
		this.font = font;
		this.font16h = font16h;
		playerUtils[0] = playerUtil1;
		playerUtils[1] = playerUtil2;
		this.fontSpecial = fontSpecial;
		// input button code -> index into buttonTexts, -1 for buttons that can't be assigned
		for (int i = 0; i < 15; i++) {
			buttonMap[i] = -1;
		}
		buttonMap[4] = 0;
		buttonMap[5] = 1;
		buttonMap[8] = 2;
		buttonMap[9] = 3;
		buttonMap[12] = 4;
		buttonMap[13] = 5;
		buttonMap[6] = 6;
		buttonTexts[0] = "01";
		buttonTexts[1] = "23";
		buttonTexts[2] = "45";
		buttonTexts[3] = "67";
		buttonTexts[4] = "lm";
		buttonTexts[5] = "jk";
		buttonTexts[6] = "no";
	    String fireButtonText =  StaticHolder.resources.loadString("firebutton0");
	    String bombButtonText =  StaticHolder.resources.loadString("bombbutton0");
	    // Any stored value not above zero falls back to button 8 for fire and 4 for jump, and the
	    // same rule is repeated for player two.
	    int fb = StaticHolder.resources.parseIntFromString(fireButtonText);
		if ( fb > 0 ) {
			fire[0] = fb;
			playerUtil1.fireButton = fire[0];
		}
		else {
			fire[0] = 8;
			playerUtil1.fireButton = fire[0];
		}
		int bb = StaticHolder.resources.parseIntFromString(bombButtonText);
		if ( bb > 0 ) {
			bomb[0] = bb;
			playerUtil1.jumpButton = bomb[0]; 
		}
		else {
			bomb[0] = 4;
			playerUtil1.jumpButton = bomb[0];
		}
		fireButtonText =  StaticHolder.resources.loadString("firebutton1");
		bombButtonText =  StaticHolder.resources.loadString("bombbutton1");
	    fb = StaticHolder.resources.parseIntFromString(fireButtonText);
		if ( fb > 0 ) {
			fire[1] = fb;
			playerUtil2.fireButton = fire[1];
		}
		else {
			fire[1] = 8;
			playerUtil2.fireButton = fire[1];
		}
		bb = StaticHolder.resources.parseIntFromString(bombButtonText);
		if ( bb > 0 ) {
			bomb[1] = bb;
			playerUtil2.jumpButton = bomb[1]; 
		}
		else {
			bomb[1] = 4;
			playerUtil2.jumpButton = bomb[1];
		}
	}
	
	public boolean update(int player, WindowInputHelper input,Engine engine) {
		if ( input.isPressedUnrepeated(1)) {
			currentRow[player]++;
			if ( currentRow[player] > 2 ) {
				currentRow[player] = 2;
			}
		}
		if ( input.isPressedUnrepeated(0)) {
			currentRow[player]--;
			if ( currentRow[player] < 0 ) {
				currentRow[player] = 0;
			}
		}
		// Back is checked before reassignment and returns at once, so pressing button 4 on row 2
		// saves rather than remaps; the save keys match those read in the constructor.
		if ( input.isPressedUnrepeated(4) && currentRow[player] == 2) {
			active = false;
			StaticHolder.resources.saveString(fire[player]+"","firebutton"+player);
			StaticHolder.resources.saveString(bomb[player]+"","bombbutton"+player);
			engine.windowCollection.showWindow(returnWindow);
			return true;
		}
		// On row 0 or 1 a mappable button becomes the fire or jump button. If it equals the other
		// action's button, that action is left unassigned in PlayerUtil (-1) and shown as code 6:
		// with fire 8 and jump 4, pressing 8 on row 1 makes jump 8, shows fire as 6 and sets
		// fireButton to -1.
		int but = input.getFirstPressedUnrepeatButton();
		if ( but >= 0 && buttonMap[but] != -1 ) {
			if ( currentRow[player] == 0 ) {
				playerUtils[player].fireButton = but;
				if ( bomb[player] == but) {
					bomb[player] = 6;
					playerUtils[player].jumpButton = -1;
				}
				fire[player] = but;
			}
			if ( currentRow[player] == 1 ) {
				playerUtils[player].jumpButton = but;
				if ( fire[player] == but) {
					fire[player] = 6;
					playerUtils[player].fireButton = -1;
				}
				bomb[player] = but;
			}
		}
		selectColor.update();
		return false;
	}
	
	/**
	 * Highlights the selected row with the flashing colour, and finds each current button's label
	 * by looking its code up through buttonMap into buttonTexts.
	 */
	public void draw(int player) {
		EngineColor selected = Font.BLACK;
		if ( currentRow[player] == 0 ) {
			selected = selectColor.getColor();
		}
		font.drawText(xpos[player],140,"Shoot: ",3,selected,Font.WHITE);
		fontSpecial.drawText(xpos[player]+50,140,buttonTexts[(buttonMap[fire[player]])],0,Font.BLACK,Font.WHITE);
		selected = Font.BLACK;
		if ( currentRow[player] == 1 ) {
			selected = selectColor.getColor();
		}
		font.drawText(xpos[player],150,"Jump: ",3,selected,Font.WHITE);
		fontSpecial.drawText(xpos[player]+50,150,buttonTexts[buttonMap[ bomb[player]]],0,Font.BLACK,Font.WHITE);
		selected = Font.BLACK;
		if ( currentRow[player] == 2 ) {
			selected = selectColor.getColor();
		}
		font.drawText(xpos[player]+10,160,"Back",3,selected,Font.WHITE);
	}
	
	/**
	 * Resets both players to the first row and remembers which window update should show again on
	 * Back.
	 */
	public void activate(WindowComponent returnWindow) {
		this.returnWindow = returnWindow;
		currentRow[0] = 0;
		currentRow[1] = 0;
		active = true;
	}
	
}
