/*
 * String helpers supplied by the platform: searching, two substring overloads, splitting,
 * character codes, fixed-digit number formatting, base-36 conversion of longs, and whitespace
 * removal. Unlike String's own methods, each call takes the string as an argument.
 */
package com.syrarix.engine.adapters;

public interface StringFunctionAdapter {

	public abstract int getLastIndexOf(String character, String row);

	public abstract String getSubstring(int i, String string);

	public abstract boolean contains(String s, String contain);

	public abstract String[] split(String s, String ch);

	public abstract int characterAt(String s, int i);

	public abstract String numberToXDigitString(int number, int numDigits);

	public abstract String longToBase36(long value);

	public abstract long longFromBase36(String value);

	public abstract String getSubstring(int startIndex, int endIndex, String text);

	public abstract String removeWhitespaces(String s);

}
