/*
 * Holds one arcade machine's picture, label and launch settings. draw renders the picture, a
 * flashing frame when the machine is selected, and the name centred beneath it.
 * createMainApplication builds a GameMain from the stored game name, callbacks and size. The label
 * width is measured once in the constructor, so font and name must not change later.
 */
package com.syrarix.android.gdx.arcade;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.syrarix.android.gdx.FeedbackToNative;
import com.syrarix.android.gdx.GameMain;
import com.syrarix.android.gdx.InAppPurchase;
import com.syrarix.android.gdx.TwinTigerShark;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.games.GameStart;

/**
 * Data and draw function for a single arcade machine.
 */

public class MachineData {

	String name;
	Image2D image;
	
	private SpriteBatch spriteBatch;
	private BitmapFont font;
	private float nameWidth;
	
	private FeedbackToNative ftnApp;
	private InAppPurchase iapApp;
	private String gameName;
	private int width;
	private int height;
	
	private Image2D frame;
	
	public MachineData(Image2D frame, String name, Image2D image, BitmapFont font, SpriteBatch spriteBatch, FeedbackToNative ftnApp, InAppPurchase iapApp, String gameName, int width, int height) {
		this.name = name;
		this.image = image;
		this.spriteBatch = spriteBatch;
		this.font = font;
		GlyphLayout tb = new GlyphLayout(font, name);
		this.nameWidth = tb.width;
		this.ftnApp = ftnApp;
		this.iapApp = iapApp;
		this.gameName = gameName;
		this.width = width;
		this.height = height;
		this.frame = frame;
	}
	
	/**
	 * flash splits alpha between two frame draws. For example, flash 0.3 draws the first frame at
	 * 0.3*alpha and the mirrored second frame at 0.7*alpha. The label is half-grey unless
	 * selected.
	 */
	public void draw(float x, float y, float scale, float alpha, boolean isSelected, float flash) {
		// draw the machine image
		image.draw(x, y, 0, 0, 0f, 1, 1, alpha, 
				scale, scale, 1f, 1f, 1f, 1f, false);
		font.setColor(0.5f,0.5f,0.5f,0.5f);
		if (isSelected) {
			font.setColor(1f,1f,1f,1f);
			//draw selected frame with a flash pattern (fading in and out)
			frame.draw(x, y, 0, 0, 0f, 1, 1, alpha * flash, 
					scale, scale, 1f, 1f, 1f, 1f, false, true);
			//draw selected frame
			frame.draw(x, y, 0, 0, 0f, -1, -1, alpha * (1f - flash), 
					scale, scale, 1f, 1f, 0.5f, 0f, false, true);
		}
		// With image height 352 and scale 1, the label sits at y+192.
		font.draw(spriteBatch, name, x - nameWidth/2f,y + (image.getHeight()/2) * scale + 16);
	}
	
	/**
	 * Resources are read from "resources/" plus gameName. A TwinTigerShark callback also gets the
	 * new GameMain in its static field.
	 */
	public GameMain createMainApplication(final String deviceName) {
		GameMain main = new GameMain(gameName, GameStart.OUYA, deviceName,
				"resources/"+gameName,iapApp, ftnApp, width, height, true);
		if (ftnApp instanceof TwinTigerShark)
			TwinTigerShark.gameMain = main;
		return main;
	}
}
