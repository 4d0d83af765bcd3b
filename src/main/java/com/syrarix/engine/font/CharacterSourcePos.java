/*
 * Holds the pixel position of one glyph cell within a font sheet image.
 */
package com.syrarix.engine.font;

public class CharacterSourcePos {
  public int x;
  public int y;
}
