/*
 * Packs score, character and weapon into a digit string followed by a two-digit checksum, then
 * turns that string into base 36. decode reverses this and sets all three fields to zero when the
 * checksum does not match.
 */
package com.syrarix.engine.util;

import com.syrarix.engine.adapters.StaticHolder;

public class PlayerProgress {
	public int score;
	public int character;
	public int weapon;

	private String getCode() {
		String codeScore = StaticHolder.stringFunctions.numberToXDigitString(score, 8);
		String scharacter = "" + character;
		String sweapon = "" + this.weapon;
		// The layout is a leading 1, then character at index 1, weapon at index 2, score at
		// indexes 3 to 10 and the checksum last; the leading 1 keeps a leading zero when the
		// string is parsed as a long, and decode assumes character and weapon are one digit each.
		String code = "1" + scharacter + sweapon + codeScore;
		String checkSumString =StaticHolder.stringFunctions.numberToXDigitString(checkSum(),2);
		code += checkSumString;
		return code;
	}

	private int checkSum() {
		// For score 1234, character 2 and weapon 3, the checksum is 1239 % 100 = 39.
		return (score + character + weapon)%100;
	}

	private boolean isSameChecksum(int checkSum) {
		if (this.checkSum() == checkSum)
			return true;
		else
			return false;
	}

	public String getEncoded() {
		long code = StaticHolder.resources.parseLongFromString(this.getCode());
		return StaticHolder.stringFunctions.longToBase36(code);
	}

	public void decode(String encodedString) {
		String code = StaticHolder.stringFunctions.longFromBase36(encodedString) + "";
		String scharacter = StaticHolder.stringFunctions.getSubstring(1, 2, code);
		String sweapon = StaticHolder.stringFunctions.getSubstring(2, 3, code);
		String codeScore = StaticHolder.stringFunctions.getSubstring(3, 11, code);
		String codeCheckSum = StaticHolder.stringFunctions.getSubstring(
				code.length() - 2, code);
		this.score = StaticHolder.resources.parseIntFromString(codeScore);
		this.weapon = StaticHolder.resources.parseIntFromString(sweapon);
		this.character = StaticHolder.resources.parseIntFromString(scharacter);
		if (!isSameChecksum(StaticHolder.resources.parseIntFromString((codeCheckSum)))) {
			this.score = 0;
			this.weapon = 0;
			this.character = 0;
		}
	}
}
