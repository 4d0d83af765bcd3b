/*
 * Holds text as int character codes in a fixed-size array, with index serving as both write cursor
 * and size. Each add method writes at index and advances it; nothing grows the array, so writing
 * past capacity throws ArrayIndexOutOfBoundsException. add(int) uses tmpCharacters as digit
 * scratch, and reset rewinds index so the buffers are reused without new allocation.
 */
package com.syrarix.engine.util;

import com.syrarix.engine.adapters.StaticHolder;

public class CharacterIntArray {
	private int[] textCharacters;
	private int[] tmpCharacters;
	private boolean thousandSeparation;
	public int index = 0;
	
	
	public CharacterIntArray(int capacity) {
		textCharacters = new int[capacity];
		tmpCharacters = new int[capacity];
	}

	public CharacterIntArray(int capacity, boolean thousandSeparation) {
		textCharacters = new int[capacity];
		tmpCharacters = new int[capacity];
		this.thousandSeparation = thousandSeparation;
	}
	
	public CharacterIntArray(String text) {
		textCharacters = new int[text.length()];
		tmpCharacters = new int[text.length()];
		add(text);
	}
	
	public CharacterIntArray(String text, int extraCapacity) {
		textCharacters = new int[text.length()+extraCapacity];
		tmpCharacters = new int[text.length()+extraCapacity];
		add(text);
	}
	
	public void add(CharacterIntArray text) {
		for (int i=0;i<text.size();i++) {
			textCharacters[index++] = text.textCharacters[i];
		}
	}
	
	public void addUnicodeCharacter(int characterNumber) {
		textCharacters[index++] = characterNumber;
	}
	
	public void add(String text) {
		for (int i=0;i<text.length();i++) {
			textCharacters[index++] = StaticHolder.stringFunctions.characterAt(text, i);
		}
	}
	
	public void setThousandSeparation(boolean thousandSeparation) {
		this.thousandSeparation = thousandSeparation;
	}
	
	public void add(int number) {
		int tmpPos = 0;
		int tmp1 = number;
		int tmp2;
		int tmp3;
		// Peels digits least significant first into tmpCharacters; the body runs at least once, so
		// 0 yields a single digit.
		while ((tmp2 = tmp1/10) >= 0) {
			tmp3 = ((tmp1-(tmp2*10))%10);
			tmpCharacters[tmpPos] = tmp3;
			tmpPos++;
			tmp1 = tmp2;
			if (tmp1 == 0) {
				break;
			}
		}
		
		for (int i=0;i<tmpPos;i++) {
			// Digits are written most significant first, with 44 (comma) before each group of
			// three: 1234567 has tmpPos 7, commas go before i = 1 and i = 4, giving 1,234,567; 48
			// is the code of '0'.
			if (thousandSeparation && ((tmpPos-i) % 3 == 0) && i != 0) {
				textCharacters[index++] = 44;
			}
			textCharacters[index++] = tmpCharacters[tmpPos-i-1]+48;
		}
	}
	
	public void reset() {
		index = 0;
	}
	
	public int size() {
		return index;
	}

	public int get(int i) {
		return textCharacters[i];
	}

	public String asText() {
		String txt = "";
		for (int i=0;i<index;i++) {
			txt += textCharacters[i]+",";
		}
		return txt;
	}
	
	public void addAndPadBefore(String character, CharacterIntArray cia, int maxWidth) {
		// Adds the whole character string maxWidth minus cia's size times; a negative count adds
		// nothing.
		int w = maxWidth-cia.size();
		for (int i=0;i<w;i++) {
			add(character);
		}
		add(cia);
	}
	
	public void addAndPadAfter(String character, CharacterIntArray cia, int maxWidth) {
		int w = maxWidth-cia.size();
		add(cia);
		for (int i=0;i<w;i++) {
			add(character);
		}
	}
	
	public void addSeveral(int num, String character) {
		for (int i=0;i<num;i++) {
			add(character);
		}
	}
	
	public int maxSize() {
		return textCharacters.length;
	}
}
