/*
 * A window component that draws one line of colored text with a shadow, optionally over a
 * background and centered. The string is parsed into colored characters when constructed; if it
 * contains "${", reset instead asks the engine callback for the text by the raw string. draw uses
 * the text chosen by reset, so reset must run before the first draw. Input and focus requests are
 * ignored.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.V2;

public class WindowText implements WindowComponent {
	private V2 position;
	private V2 size;
	public Font font;
	public WindowBackground background;
	public ColoredCharacterIntArray text;
	private boolean centeredX;
	private boolean centeredY;
	private boolean visible = true;
	public boolean bold;
	private boolean textFromCallback = false;
	/**
	 * Set only by reset, either to the parsed text or to the callback's text; null until reset
	 * runs.
	 */
	private ColoredCharacterIntArray finalText;
	private ColorCollection colors;
	
	public int shadowOffset;
	public EngineColor color;
	public EngineColor shadowColor;
	public String colorAsText;
	public String shadowColorAsText;

	public String textName;

	public WindowText(String text, Font font, boolean bold, ColorCollection colors) {
		this.font = font;
		this.text = new ColorFormatedText(text, true).getColoredText();
		this.bold = bold;
		this.colors = colors;
		this.textName = text;
		
		position = new V2();
		size = new V2();

		// Marks text that must be resolved through the engine callback on each reset.
		textFromCallback = StaticHolder.stringFunctions.contains(text, "${");
	}
	

	public void update() {
		if (!visible) return;
	}

	public void draw(int x, int y, float alpha, EngineCallback engineCallback, GameObjectManager gameObjectManager) {
		if (!visible) return;
		
		if (background != null) {
			background.draw((int) position.x + x, (int) position.y + y, (int) size.x, (int) size.y, alpha);
		}
		
		int xx = x;
		int yy = y;
		if (centeredX) {
			// Centering ignores position.x and shifts left by half the text width: 10 characters
			// at width 8 with x = 160 start at 120.
			xx -= (finalText.size () * font.characterWidth) / 2;
		} else {
			xx += (int) position.x;
		}
		if (centeredY) {
			// Centering ignores position.y and moves up by half the component height: height 20
			// draws at y - 10.
			yy -= (int) ( size.y / 2);
		} else {
			yy += (int) position.y;
		}

		// The character limit is width over character width in integer division, e.g. 100 / 8 =
		// 12.
		font.drawText(xx, yy, finalText, shadowOffset, (int) size.x / font.characterWidth, bold, alpha, shadowColor);
	}

	public void setPosition(int x, int y) {
		position.x = x;
		position.y = y;
	}
	
	public void setBackground(WindowBackground background) {
		this.background = background;
	}
	
	public void setSize(int w, int h) {
		size.x = w;
		size.y = h;
	}

	public boolean checkForInputAction(WindowInputHelper input, WindowInputHelper secondaryInput) {
		return false;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public void setFocus(boolean focus) {
		// do nothing
	}
	
	public V2 getPosition() {
		return position;
	}

	public V2 getSize() {
		return size;
	}

	public void setCenteredX(boolean c) {
		centeredX = c;
	}
	
	public void setCenteredY(boolean c) {
		centeredY = c;
	}
	
	@Override
	public boolean isCenteredX() {
		return centeredX;
	}

	@Override
	public boolean isCenteredY() {
		return centeredY;
	}
	
	public WindowComponent[] getChildren() {
		return null;
	}
	

	public void reset(EngineCallback engineCallback) {
		if (textFromCallback) {
			// textName is the unparsed constructor string, used here as the key for the callback.
			finalText = engineCallback.getText(textName);
		} else {
			finalText = text;
		}
	}


	public boolean isVisible() {
		return visible;
	}


	public void setColorFromText(String color) {
		// The raw string is kept beside the resolved color.
		this.color = colors.get(color);
		this.colorAsText = color;
	}


	public void setShadowColorFromText(String shadowColor) {
		this.shadowColor = colors.get(shadowColor);
		this.shadowColorAsText = shadowColor;
	}


	public void setShadowOffset(int shadowOffset) {
		this.shadowOffset = shadowOffset;
	}
}
