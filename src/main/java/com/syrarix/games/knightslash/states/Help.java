/*
 * Shows a help panel over a faded backdrop until it is dismissed. show sets the active flag, draw
 * renders the faded square, panel, title and two instruction rows only while that flag is set, and
 * update clears it when input 14 is pressed.
 */
package com.syrarix.games.knightslash.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.FadedSquare;
import com.syrarix.engine.windowsystem.NinePatchBackground;

public class Help {
		
	private NinePatchBackground bkg;
	private int width;
	private boolean active;

	private FadedSquare fadedSquare;
	private Font font;
	private Font titleFont;
	private int height;
	
	public Help(Engine engine, FadedSquare fadedSquare, Font titleFont, Font font){
		this.titleFont = titleFont;
		this.font = font;
		this.fadedSquare = fadedSquare;
		
		bkg = new NinePatchBackground(engine.imageCollection.getImage("popup_9p.png"), "", 1f);
		width = 500;
		height = 200;		
	}
	private ColorFormatedText row1 = new ColorFormatedText("<255,255,0>Long Press<255,255,255> to Jump High!");
	private ColorFormatedText row2 = new ColorFormatedText("<255,255,0>Double Tap<255,255,255> to Sword Slash!");
	public void draw(){
		if (!active){
			return;
		}
		//Draw the faded square	
		fadedSquare.draw();
		int x = 400;
		int y = 60;
		// Centres the 500-wide panel on x 400, so its left edge is 400 - 500/2 = 150.
		bkg.draw(x-width/2, y, 4f, width, height, 0.75f);
		titleFont.drawAnchoredText(400, 80, "Help", 1, Font.BLACK, Font.WHITE, 1f, 2);
		font.drawAnchoredText(400, 160, row1.getColoredText(), 1, Font.BLACK, 1f, 2);
		font.drawAnchoredText(400, 190, row2.getColoredText(), 1, Font.BLACK, 1f, 2);
	}	
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
	
	public void show(){
		setActive(true);
	}
	
	public void update(WindowInputHelper inputAdapter){
		if (inputAdapter.isPressedUnrepeated(14)){
			setActive(false);
		}
	}	
}
