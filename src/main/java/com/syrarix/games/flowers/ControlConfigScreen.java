/*
 * Menu for rebinding three player actions (plant seed, jump and change seed) to button codes. The
 * constructor loads saved codes from resources and applies them to the player. update runs each
 * frame to move the row selection and to bind the pressed mappable button to the selected action.
 * When Back is confirmed, it saves all three codes. draw shows each row with its button glyph, and
 * the selected row flashes. Taking a button from another action unbinds that action on the player.
 */
package com.syrarix.games.flowers;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.Flash;

public class ControlConfigScreen
{
	private Font font;
	private Font font16h;
	private Florist player;
	private Font fontSpecial;
	/**
	 * Defaults, kept when no saved code parses above zero; these values also index buttonMap when
	 * drawing.
	 */
	private int fire = 8;
	private int jump = 4;
	private int change = 5;
	/**
	 * Indexed by button code: -1 marks a button that cannot be bound, otherwise the value picks
	 * the glyph pair in buttonTexts.
	 */
	private int[] buttonMap = new int[15];
	private String[] buttonTexts = new String[7];
	/**
	 * Rows 0 to 2 select fire, jump and change; row 3 is Back.
	 */
	int currentRow = 0;
	Flash selectColor = new Flash(1, 0, 1);
	public boolean active;
	
	public ControlConfigScreen(Font font, Font font16h, Font fontSpecial, Florist player)
	{
		this.font = font;
		this.font16h = font16h;
		this.player = player;
		this.fontSpecial = fontSpecial;
		
		for (int i = 0; i < 15; i += 1)
			buttonMap[i] = -1;
		
		// assignable button codes, mapped to their index in buttonTexts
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

		String fireb = StaticHolder.resources.loadString("firebutton");
		String changeb = StaticHolder.resources.loadString("changebutton");
		String jumpb = StaticHolder.resources.loadString("jumpbutton");
		
		int firebut = StaticHolder.resources.parseIntFromString(fireb);
		
		// A saved value that parses to zero or less keeps the default, so the player is still
		// bound to 8 for fire.
		if (firebut > 0)
		{
			fire = firebut;
			player.fireButton = firebut;
		}else{
			player.fireButton = fire;
		}
		
		int savedButton = StaticHolder.resources.parseIntFromString(changeb);
		
		if (savedButton > 0)
		{
			change = savedButton;
			player.fastChangeButton = savedButton;
		}else{
			player.fastChangeButton = change;
		}
		
		savedButton = StaticHolder.resources.parseIntFromString(jumpb);
		
		if (savedButton > 0)
		{
			jump = savedButton;
			player.jumpButton = savedButton;
		}else{
			player.jumpButton = jump;
		}
	}

	public boolean update(WindowInputHelper input)
	{
		// Code 1 moves down a row and code 0 moves up, clamped to rows 0 through 3.
		if (input.isPressedUnrepeated(1))
		{
			currentRow += 1;
			if (currentRow > 3)
				currentRow = 3;
		}

		if (input.isPressedUnrepeated(0))
		{
			currentRow -= 1;
			if (currentRow < 0)
				currentRow = 0;
		}
		
		if (input.isPressedUnrepeated(4))
		{
			// Code 4 only confirms on the Back row; on other rows it falls through and is bound
			// like any mapped button.
			if (currentRow == 3)
			{
				active = false;
				
				// Saved as decimal strings under the same keys the constructor reads back.
				StaticHolder.resources.saveString(fire+"", "firebutton");
				StaticHolder.resources.saveString(jump+"", "jumpbutton");
				StaticHolder.resources.saveString(change+"", "changebutton");
				
				return true;
			}
		}
		
		int but = input.getFirstPressedUnrepeatButton();
		
		// Only codes with a buttonMap entry can be bound.
		if (but >= 0 && buttonMap[but] != -1)
		{
			if (currentRow == 0)
			{
				player.fireButton = but;
				
				// Example: binding fire to 4 while jump is 4 unbinds the player's jump (-1) and
				// sets jump to 6. Code 6 maps to glyph slot 6, so draw still finds a valid index.
				if (jump == but)
				{
					jump = 6;
					player.jumpButton = -1;  
				}
				
				if (change == but)
				{
					change = 6;
					player.fastChangeButton = -1;  
				}
				
				fire = but;
			}
			
			if (currentRow == 2)
			{
				player.fastChangeButton = but;
				
				if (fire == but)
				{
					fire = 6;
					player.fireButton = -1;  
				}
				
				if (jump == but)
				{
					jump = 6;
					player.jumpButton = -1;  
				}
				
				change = but;
			}
			
			if (currentRow == 1)
			{
				player.jumpButton = but;
				
				if (fire == but)
				{
					fire = 6;
					player.fireButton = -1;  
				}
				
				if (change == but)
				{
					change = 6;
					player.fastChangeButton = -1;  
				}
				
				jump = but;
			}
		}
		
		selectColor.update();
		
		return false;
	}

	public void draw()
	{
		int x = 140;
		int y = 80;
		
		EngineColor selected = Font.BLACK;
		
		if (currentRow == 0)
			selected = selectColor.getColor();
		
		font.drawText(x, y, "Plant Seed: ", 3, selected, Font.WHITE);
		
		// The stored code becomes a buttonTexts index through buttonMap.
		fontSpecial.drawText(x+80, y, buttonTexts[buttonMap[fire]], 0, Font.BLACK, Font.WHITE);
		
		selected = Font.BLACK;
		
		if (currentRow == 1)
			selected = selectColor.getColor();
		
		font.drawText(x, y+10, "Jump: ", 3, selected, Font.WHITE);
		
		fontSpecial.drawText(x+80, y+10, buttonTexts[buttonMap[jump]], 0, Font.BLACK, Font.WHITE);
		
		selected = Font.BLACK;
		
		if (currentRow == 2)
			selected = selectColor.getColor();
		
		font.drawText(x, y+20, "Change Seed: ", 3, selected, Font.WHITE);
		
		fontSpecial.drawText(x+80, y+20, buttonTexts[buttonMap[change]], 0, Font.BLACK, Font.WHITE);

		selected = Font.BLACK;
		
		if (currentRow == 3)
			selected = selectColor.getColor();
		
		font.drawText(x+10, y+30, "Back", 3, selected, Font.WHITE);
	}
	
	/**
	 * Resets the selection to the first row each time the screen opens.
	 */
	public void activate()
	{
		currentRow = 0;
		active = true;
	}
}
