/*
 * Pairs a CharacterIntArray with a parallel array of colours of the same capacity, one colour per
 * character. index counts colours written, and every add keeps it level with the wrapped array's
 * index; reset rewinds both and refills every colour with Font.WHITE.
 */
package com.syrarix.engine.util;

import com.syrarix.engine.font.Font;

public class ColoredCharacterIntArray {
	private CharacterIntArray cia;
	private EngineColor[] colors;
	public int index;
	
	public ColoredCharacterIntArray(int capacity) {
		cia = new CharacterIntArray(capacity);
		colors = new EngineColor[capacity];
	}
	
	public ColoredCharacterIntArray(String text) {
		cia = new CharacterIntArray(text.length());
		colors = new EngineColor[text.length()];
		cia.add(text);
		for (int i=0;i<text.length();i++) {
			colors[index++] = Font.WHITE;
		}
	}
	
	public void add(String text, EngineColor color) {
		cia.add(text);
		for (int i=0;i<text.length();i++) {
			colors[index++] = color;
		}
	}

	public void add(int number, EngineColor color) {
		// The character count of a number, commas included, is how far the wrapped index moved:
		// 12345 with separation enabled moves it 6, so 6 colours are written.
		int old = cia.index;
		cia.add(number);
		int nw = cia.index;
		for (int i=0;i<nw-old;i++) {
			colors[index++] = color;
		}
	}
	
	public void add(CharacterIntArray cia, EngineColor color) {
		// The parameter shadows the field, so this.cia is the target and cia the source.
		this.cia.add(cia);
		for (int i=0;i<cia.size();i++) {
			colors[index++] = color;
		}
	}
	
	public void add(ColoredCharacterIntArray cia) {
		this.cia.add(cia.getCharacterIntArray());
		for (int i=0;i<cia.size();i++) {
			colors[index++] = cia.getColor(i);
		}
	}
	
	public void reset() {
		cia.reset();
		index = 0;
		for (int i=0;i<colors.length;i++) {
			colors[i] = Font.WHITE;
		}
	}
	
	public int size() {
		return index;
	}
	
	public int maxSize() {
		return cia.maxSize();
	}

	public int get(int pos) {
		return cia.get(pos);
	}
	
	public EngineColor getColor(int pos) {
		return colors[pos];
	}

	public void addUnicodeCharacter(int i, EngineColor color) {
		cia.addUnicodeCharacter(i);
		colors[index++] = color;
	}

	public CharacterIntArray getCharacterIntArray() {
		return cia;
	}
}
