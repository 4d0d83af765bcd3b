/*
 * Routes the engine's string helpers to java.lang.String and Long. Out-of-range indexes and bad
 * input therefore throw the standard runtime exceptions.
 */
package com.syrarix.android.gdx;

import com.syrarix.engine.adapters.StringFunctionAdapter;

public class StringFunctionAdapterImpl implements StringFunctionAdapter {

	@Override
	public int getLastIndexOf(String character, String row) {
		return row.lastIndexOf(character);
	}

	@Override
	public String getSubstring(int startIndex, String row) {
		return row.substring(startIndex);
	}

	@Override
	public boolean contains(String text, String contain) {
		return text.contains(contain);
	}

	@Override
	public String[] split(String text, String splitter) {
		// splitter is a regular expression, so "." or "|" must be escaped to split on that literal
		// character.
		return text.split(splitter);
	}

	@Override
	public int characterAt(String text, int index) {
		// Returns the char code, so 'A' gives 65.
		return text.charAt(index);
	}

	@Override
	public String numberToXDigitString(int number, int digits) {
		// With digits 4 the format becomes "%04d", so 42 gives "0042"; numbers longer than digits
		// are not cut.
		String format = String.format("%%0%dd", digits);
		return String.format(format, number);
	}

	@Override
	public String longToBase36(long value) {
		// Digits above 9 become lowercase letters: 35 gives "z", and longFromBase36("z") returns
		// 35.
		return Long.toString(value, 36);
	}

	@Override
	public long longFromBase36(String value) {
		return Long.parseLong(value, 36);
	}

	@Override
	public String getSubstring(int startIndex, int endIndex, String text) {
		return text.substring(startIndex, endIndex);
	}

	@Override
	public String removeWhitespaces(String text) {
		// Trims only the ends: " a b " gives "a b".
		return text.trim();
	}

}
