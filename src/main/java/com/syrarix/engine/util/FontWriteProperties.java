/*
 * Mutable holder for a text write cursor: x, y, text index and row position.
 */
package com.syrarix.engine.util;

public class FontWriteProperties {
	public int x;
	public int y;
	public int textIndex;
	public int rowPosition;
}
