/*
 * Turns a string with embedded colour tags into a ColoredCharacterIntArray of characters and
 * colours. A tag holds three comma-separated 0 to 255 values between delimiters, 60 and 62 by
 * default or 91 and 93 when brackets are chosen; it sets the colour for the characters after it
 * and is not itself output. The colour field carries over between setText calls.
 */
package com.syrarix.engine.util;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;

public class ColorFormatedText {
	private int START_CHARACTER = 60;
	private int END_CHARACTER = 62;
	
	private CharacterIntArray txt;
	private ColoredCharacterIntArray cia;
	private EngineColor color = Font.WHITE;
	
	public ColorFormatedText(String text, int size) {
		create(text, size);
	}

	public ColorFormatedText(String text) {
		create(text, text.length());
	}
	
	public ColorFormatedText(String text, boolean useBracketsForColor) {
		if (useBracketsForColor) {
			START_CHARACTER = 91;
			END_CHARACTER = 93;
		}
		
		create(text, text.length());
	}
	
	public ColorFormatedText(ColoredCharacterIntArray cia) {
		this.cia = cia;
		txt = new CharacterIntArray(cia.maxSize());
	}
	
	public void setText(String text) {
		int i = 0;
		int index = 0;
		cia.reset();
		while (i<text.length()) {
			txt.reset();

			// For a normal character isFormatChange returns i, so this assignment also sets index
			// to i for the append below; for a tag it returns the position after the closing
			// delimiter.
			if ((index = isFormatChange(text, i)) > i) {
				color = getColorFor(text, i);
				i = index;
				continue;
			}
			
			// txt is reset each pass, so it carries exactly one character into cia with the
			// current colour.
			txt.addUnicodeCharacter(StaticHolder.stringFunctions.characterAt(text, index));
			cia.add(txt, color);
			index++;
			
			i = index;
		}
	}
	
	public void create(String text, int size) {
		cia = new ColoredCharacterIntArray(size);
		txt = new CharacterIntArray(cia.maxSize());
		setText(text);
	}
	
	private EngineColor getColorFor(String text, int index) {
		int endIndex = getNextEnd(text, index+1);
		
		String colorText = StaticHolder.stringFunctions.getSubstring(index+1, endIndex, text);
		String[] colors = StaticHolder.stringFunctions.split(colorText, ",");

		// Fewer than three comma parts throws ArrayIndexOutOfBoundsException; dividing by 255
		// turns 255,128,0 into about 1, 0.5, 0.
		int r = StaticHolder.resources.parseIntFromString(StaticHolder.stringFunctions.removeWhitespaces(colors[0]));
		int g = StaticHolder.resources.parseIntFromString(StaticHolder.stringFunctions.removeWhitespaces(colors[1]));
		int b = StaticHolder.resources.parseIntFromString(StaticHolder.stringFunctions.removeWhitespaces(colors[2]));
		
		return new EngineColor(r/255f,g/255f,b/255f);
	}
	
	private int isFormatChange(String text, int index) {

		if (StaticHolder.stringFunctions.characterAt(text, index)==START_CHARACTER) {
			int endIndex = getNextEnd(text, index+1);
			return endIndex+1;
		}
		return index;
	}
	
	private int getNextEnd(String text, int index) {
		for (int i=index;i<text.length();i++) {
			if (StaticHolder.stringFunctions.characterAt(text, i)==END_CHARACTER) {
				return i;
			}
		}
		return 99999;
	}
	
	public ColoredCharacterIntArray getColoredText() {
		return cia;
	}
}
