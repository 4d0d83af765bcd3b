/*
 * Plays a scripted caption sequence over a scrolling, colour-shifting castle background. The
 * constructor loads the images, builds the popup and sets the game's lives, keys and coins. init
 * fills the ten captions, which must happen before the first caption shows at update 300. Each
 * update may show a caption, advances a timed tint fade and scrolls the background one unit. draw
 * tiles the tinted background, overlays the fade image and draws the popup on top.
 */
package com.syrarix.games.knightslash.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.animation.InterpolationType;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V3;
import com.syrarix.engine.windowsystem.NinePatchBackground;
import com.syrarix.games.knightslash.popup.SingelRowPopup;

public class MovieTrailerPopups implements State {

	private static final int FADE_TIME = 60;
	private SingelRowPopup popup;
	private int counter;
	private int index;
	
	private Image2D backgroundImage;
	private Image2D backgroundFadeImage;
	private ColorFormatedText[] titleText = new ColorFormatedText[10];
	private V2 pos = new V2();
	private V2 backgroundPosition = new V2();
	private V3 rgb = new V3();
	private V3 fromRgb = new V3();
	private V3 deltaRgb = new V3();
	private InterpolationType interpolation;
	private int fadeTime;
	
	/**
	 * Constructor
	 * @param slashGame
	 * @param engine 
	 * @param largeFont
	 * @param smallFont 
	 * @param interpolation
	 */
	public MovieTrailerPopups(SlashGame slashGame, 
			Engine engine, 
			Font largeFont, 
			Font smallFont, 
			InterpolationType interpolation) {
		
		backgroundImage = engine.imageCollection.getImage("bkg_castle_half.png");
		backgroundFadeImage = engine.imageCollection.getImage("bkg_fade.png");
		
		Image2D popupBkgImage = engine.imageCollection.getImage("singlerowpopup_9p.png");
		this.popup = new SingelRowPopup(
				new NinePatchBackground(popupBkgImage, "", 1f), 
				largeFont,
				engine.interpolationCollection
				);
		this.interpolation = interpolation;
		
		slashGame.setLives(99);
		slashGame.setKeys(12);
		slashGame.setCoins(1370);
	}
	
	@Override
	public void update(StateManager stateManager, Engine engine,WindowInputHelper[] inputAdapters) {
		counter++;
		// counter resets only when a caption is shown, so captions appear at updates 300, 600, …
		// 3000. After index reaches 10, counter runs past 300 and no further caption is shown.
		if (counter == 300 && index < titleText.length){
			popup.set(titleText[index].getColoredText(), 400, 100, 60);	
			counter=0;
			index++;
		}
		popup.update();
		
		fadeTime ++;
		// When fadeTime reaches 60, newFade resets it to 0 before the multiplier is computed, so
		// each fade spans fadeTime 0 to 59.
		if (fadeTime == FADE_TIME){
			newFade();
		}
		float m = interpolation.getMultiplier(fadeTime, FADE_TIME);
		// Each channel blends from the fade's start colour toward start + delta by the
		// interpolation multiplier.
		rgb.x = deltaRgb.x * m + fromRgb.x;
		rgb.y = deltaRgb.y * m + fromRgb.y;
		rgb.z = deltaRgb.z * m + fromRgb.z;
		
		backgroundPosition.x += 1;
	}

	private void newFade() {
		fadeTime = 0;
		// The new fade starts from the colour reached so far, so the tint continues without a
		// jump.
		fromRgb.init(rgb);
		// The target channel is 0.3 plus 0.7 times random(), stored as a delta from the start.
		// Example: start 0.5 and random 0.5 give target 0.65 and delta 0.15.
		deltaRgb.x = 0.3f + (float) StaticHolder.math.random()*0.7f - fromRgb.x;
		deltaRgb.y = 0.3f + (float) StaticHolder.math.random()*0.7f - fromRgb.y;
		deltaRgb.z = 0.3f + (float) StaticHolder.math.random()*0.7f - fromRgb.z;
	}

	@Override
	public void init(Engine engine, StateResult stateResult) {
		titleText[0] = new ColorFormatedText("A FUTURE PRINCE");
		titleText[1] = new ColorFormatedText("A CUTE BUG");
		titleText[2] = new ColorFormatedText("A HAIRY SPIDER");
		titleText[3] = new ColorFormatedText("A HOLE");
		titleText[4] = new ColorFormatedText("THEY ARE ALL");
		titleText[5] = new ColorFormatedText("A THREAT");
		titleText[6] = new ColorFormatedText("TO YOUR QUEST");
		titleText[7] = new ColorFormatedText("SLAY THE DRAGON!");
		titleText[8] = new ColorFormatedText("CLAIM THE CROWN!");
		titleText[9] = new ColorFormatedText("NOW!");		
	}

	@Override
	public void draw(Engine engine) {
		pos.init(backgroundPosition);
		// The scroll wraps every 800 units and is halved, giving an offset from 0 to 399.5.
		// Example: position 1000 gives 200, then 100. The three copies 400 apart cover the view at
		// every offset, and the wrap from 399.5 back to 0 lands on the next copy's spot.
		pos.x = pos.x%800;
		pos.x /= 2f;
		backgroundImage.draw(-pos.x, 0f, -backgroundImage.getWidth()/2, -backgroundImage.getHeight()/2, 0, 1, 1, 1f, 1f, 1f, 0f, rgb.x, rgb.y, rgb.z, false);
		backgroundImage.draw(-pos.x+400, 0f, -backgroundImage.getWidth()/2, -backgroundImage.getHeight()/2, 0, 1, 1, 1f, 1f, 1f, 0f, rgb.x, rgb.y, rgb.z, false);
		backgroundImage.draw(-pos.x+800, 0f, -backgroundImage.getWidth()/2, -backgroundImage.getHeight()/2, 0, 1, 1, 1f, 1f, 1f, 0f, rgb.x, rgb.y, rgb.z, false);		
		
		// A second row at y 240 repeats the same three copies.
		backgroundImage.draw(-pos.x, 240f, -backgroundImage.getWidth()/2, -backgroundImage.getHeight()/2, 0, 1, 1, 1f, 1f, 1f, 0f, rgb.x, rgb.y, rgb.z, false);
		backgroundImage.draw(-pos.x+400, 240f, -backgroundImage.getWidth()/2, -backgroundImage.getHeight()/2, 0, 1, 1, 1f, 1f, 1f, 0f, rgb.x, rgb.y, rgb.z, false);
		backgroundImage.draw(-pos.x+800, 240f, -backgroundImage.getWidth()/2, -backgroundImage.getHeight()/2, 0, 1, 1, 1f, 1f, 1f, 0f, rgb.x, rgb.y, rgb.z, false);
		
		backgroundFadeImage.draw(0, 0, -backgroundFadeImage.getWidth()/2, -backgroundFadeImage.getHeight()/2, 0, 1, 1, 1f, 1f, 1f, 0.01f, 1f, 1f, 1f, false);
		popup.draw();
	}


	@Override
	public void actionFired(StateManager stateManager, Engine engine, String action, String parameter, int controllerIndex) {
		
	}
}
