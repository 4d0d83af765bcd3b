/*
 * Draws monospaced text by copying glyph cells from one sheet image with the given colour and
 * alpha. convertCharacter finds each glyph cell, either in the two-row layout sized by the
 * constructor or in the grid layout chosen by setBitmapCharacterAttributes. The drawText overloads
 * draw shadow copies at growing diagonal offsets before the text itself. The wrapping overloads go
 * through drawLineBreakText, which splits text into words with getWord and renders them with
 * drawWord. Glyph lookups and word results pass through the shared characterSourcePos and pos
 * fields. Every glyph reaches the image through draw, which applies the rotation given to
 * setRotation.
 */
package com.syrarix.engine.font;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.FontWriteProperties;

public class Font {
  public String fontName;

  /**
   * Two-row layout: glyphs sit in two rows of this many columns, so the constructor divides the
   * image width by it and the height by two.
   */
  private final static int NUMBER_OF_CHARACTERS_PER_ROW = 58;
  private final static int NUMBER_OF_CHARACTERS = 116;
  /**
   * Anchor codes read by drawAnchoredText; any other value makes those methods draw nothing.
   */
  public final static int LEFT = 0;
  public final static int RIGHT = 1;
  public final static int CENTERED = 2;

  /**
   * Pixel size of one glyph cell in the sheet, used as the source rectangle; drawWidth and
   * drawHeight below are the pen advance per character and per row, and start equal to these.
   */
  public int characterWidth;
  public int characterHeight;
  private Image2D fontImage;
  /**
   * Only 0, 1 and 3 are handled by draw; with any other value nothing is drawn.
   */
  private int rotation;
  private int screenWidth;
  private int screenHeight;

  public int drawWidth;
  public int drawHeight;

  /**
   * Grid size used only after setBitmapCharacterAttributes, and read only in the grid branch of
   * convertCharacter.
   */
  private int charactersPerRow;
  private int charactersPerCol;
  
  /**
   * Not assigned in this class; the overloads that default to BLACK and WHITE read these, so they
   * must be set before those overloads run.
   */
  public static EngineColor ORANGE;
  public static EngineColor BLACK;
  public static EngineColor GREEN;
  public static EngineColor WHITE;
  public static EngineColor YELLOW;
  public static EngineColor RED;
  public static EngineColor LIGHT_RED;
  public static EngineColor BLUE;
  public static EngineColor LIGHT_BLUE;
  public static EngineColor LIGHT_GRAY;
  public static EngineColor DARK_GRAY;
  public static EngineColor DARK_RED;
  public static EngineColor DARK_BLUE;
  public static EngineColor DARK_GREEN;

  public Font(Image2D fontImage, String fontName) {
    this.fontImage = fontImage;
    // Example: a 928 by 32 pixel sheet gives 16 by 16 pixel cells.
    characterWidth = fontImage.getWidth() / NUMBER_OF_CHARACTERS_PER_ROW;
    characterHeight = fontImage.getHeight() / 2;

    drawWidth = characterWidth;
    drawHeight = characterHeight;

    this.fontName = fontName;
  }

  /**
   * Switches to the grid layout: the sheet is split into charactersPerRow by charactersPerCol
   * cells, and the flag makes convertCharacter index glyphs row by row from character 32. The draw
   * sizes set only the pen advance, so they may differ from the cell size.
   */
  public void setBitmapCharacterAttributes(int charactersPerRow, int charactersPerCol, int drawWidth,
    int drawHeight) {
    this.charactersPerRow = charactersPerRow;
    this.charactersPerCol = charactersPerCol;
    this.drawWidth = drawWidth;
    this.drawHeight = drawHeight;

    newTypeOfFont = true;

    characterWidth = fontImage.getWidth() / charactersPerRow;
    characterHeight = fontImage.getHeight() / charactersPerCol;
  }

  /**
   * The screen size is needed to mirror coordinates for rotations 1 and 3 in draw.
   */
  public void setRotation(int rotation, int screenWidth, int screenHeight) {
    this.rotation = rotation;
    this.screenWidth = screenWidth;
    this.screenHeight = screenHeight;
  }

  public void drawCharacter(int x, int y, int characterNumber, int shadofOffset) {
    drawCharacter(x, y, characterNumber, shadofOffset, BLACK, WHITE, 1);
  }

  /**
   * Scratch result shared by every glyph lookup; each convertCharacter call overwrites it, and
   * callers read it right after.
   */
  CharacterSourcePos  characterSourcePos = new CharacterSourcePos();
  public void drawCharacter(int x, int y, int characterNumber, int shadofOffset, EngineColor shadowColor,
    EngineColor textColor, float alpha) {
    // The lookup runs before the space check, so even a space overwrites characterSourcePos.
    convertCharacter(characterNumber, characterSourcePos);
    if (characterNumber == ' ') return;
    int i;
    // One shadow copy per pixel of offset, stepping right and down, so an offset of 3 draws copies
    // at +1, +2 and +3; the text glyph comes last so it lands on top.
    for (i = 1; i <= shadofOffset; i++) {
      draw(x + i, y + i, 5, characterSourcePos.x, characterSourcePos.y, characterWidth, characterHeight,
        shadowColor.r, shadowColor.g, shadowColor.b, alpha);
    }
    draw(x, y, 5, characterSourcePos.x, characterSourcePos.y, characterWidth, characterHeight,
      textColor.r, textColor.g, textColor.b, alpha);
  }

  /**
   * With a width of 10000 characters, rows shorter than that never wrap, so only explicit newlines
   * start a new row.
   */
  public void drawText(int x, int y, String text, int shadowOffset) {
    int i;
    for (i = 1; i <= shadowOffset; i++) { drawLineBreakText(x + i, y + i, text, BLACK, 10000, 1); }
    drawLineBreakText(x, y, text, WHITE, 10000, 1);
  }

  public void drawText(int x, int y, String text, int shadowOffset, float alpha) {
    int i;
    for (i = 1; i <= shadowOffset; i++) {
      drawLineBreakText(x + i, y + i, text, BLACK, 10000, alpha);
    }
    drawLineBreakText(x, y, text, WHITE, 10000, alpha);
  }

  /**
   * The shadow passes use one shadowColor for every character through the plain character array,
   * while the final pass keeps each character's own colour.
   */
  public void drawText(int x, int y, ColoredCharacterIntArray text, int shadowOffset, int width,
    boolean bold, float a, EngineColor shadowColor) {
    int i;
    for (i = 1; i <= shadowOffset; i++) {
      drawLineBreakText(x + i, y + i, text.getCharacterIntArray(), shadowColor, width, a);
    }
    drawLineBreakText(x, y, text, width, a);
  }

  public void drawText(int x, int y, CharacterIntArray text, int shadowOffset, int width, boolean bold,
    float a, EngineColor color, EngineColor shadowColor) {
    int i;
    for (i = 1; i <= shadowOffset; i++) {
      drawLineBreakText(x + i, y + i, text, shadowColor, width, a);
      // Bold is made by drawing each layer a second time one pixel to the right.
      if (bold) drawLineBreakText(x + i + 1, y + i, text, shadowColor, width, a);
    }

    drawLineBreakText(x, y, text, color, width, a);
    if (bold) drawLineBreakText(x + 1, y, text, color, width, a);
  }

  public void drawText(int x, int y, String text, int shadowOffset, int width, boolean bold, float a,
    EngineColor color, EngineColor shadowColor) {
    int i;
    for (i = 1; i <= shadowOffset; i++) {
        drawLineBreakText(x + i, y + i, text, shadowColor, width, a);
      if (bold) drawLineBreakText(x + i + 1, y + i, text, shadowColor, width, a);
    }

    drawLineBreakText(x, y, text, color, width, a);
    if (bold) drawLineBreakText(x + 1, y, text, color, width, a);
  }

  public void drawText(int x, int y, String text, int shadowOffset, EngineColor shadowColor, EngineColor textColor) {
    int i;
    for (i = 1; i <= shadowOffset; i++) { drawLineBreakText(x + i, y + i, text, shadowColor, 10000, 1); }
    drawLineBreakText(x, y, text, textColor, 10000, 1);
  }

  public void drawText(int x, int y, String text, int shadowOffset, EngineColor shadowColor, EngineColor textColor,
    float alpha) {
    int i;
    for (i = 1; i <= shadowOffset; i++) { drawLineBreakText(x + i, y + i, text, shadowColor, 10000, alpha); }
    drawLineBreakText(x, y, text, textColor, 10000, alpha);
  }

  public void drawText(int x, int y, ColoredCharacterIntArray text, int shadowOffset, int width, float alpha,
    EngineColor shadowColor) {
    int i;
    for (i = 1; i <= shadowOffset; i++) {
      drawLineBreakText(x + i, y + i, text.getCharacterIntArray(), shadowColor, width, alpha);
    }
    drawLineBreakText(x, y, text, width, alpha);
  }

  /**
   * Scratch output of drawWord: the pen position, text index and row length after a word, which
   * the drawLineBreakText loops copy back into their locals.
   */
  FontWriteProperties pos = new FontWriteProperties();
  private boolean newTypeOfFont;

  /**
   * Word-wrapping draw in which width counts characters, not pixels: ii is the number of
   * characters already on the current row, and a word whose length plus ii exceeds width starts a
   * new row at origX. Example with width 10: after "status " ii is 7, and the next word "ready "
   * has length 6; 13 > 10, so it moves down drawHeight and is drawn with ii reset to 0. A word
   * longer than width is still drawn whole on its new row.
   */
  public void drawLineBreakText(int x, int y, String text, EngineColor color, int width, float alpha) {
    int origX = x;

    boolean done = false;
    int i = 0;
    int ii = 0;
    while (!done) {
      // end is the word length including its trailing space or newline, or -1 once the text is
      // used up; otherwise it is at least 1, so i always advances and the loop ends.
      int end = getWord(text, i);

      if (end != -1) {
        if (ii + end <= width) {
          drawWord(x, y, text, i, i + end, color.r, color.g, color.b, pos, origX, ii, alpha);
          i = pos.textIndex;
          ii = pos.rowPosition;
          x = pos.x;
          y = pos.y;
        } else {
          x = origX;
          y += drawHeight;
          ii = 0;

          drawWord(x, y, text, i, i + end, color.r, color.g, color.b, pos, origX, ii, alpha);
          i = pos.textIndex;
          ii = pos.rowPosition;
          x = pos.x;
          y = pos.y;
        }
      } else {
        done = true;
      }
    }
  }

  /**
   * Same wrapping as the String version, but each glyph keeps its own colour from the array.
   */
  public void drawLineBreakText(int x, int y, ColoredCharacterIntArray text, int width, float alpha) {
    int origX = x;

    boolean done = false;
    int i = 0;
    int ii = 0;
    while (!done) {
      int end = getWord(text, i);

      if (end != -1) {
        if (ii + end <= width) {
          drawWord(x, y, text, i, i + end, pos, origX, ii, alpha);
          i = pos.textIndex;
          ii = pos.rowPosition;
          x = pos.x;
          y = pos.y;
        } else {
          x = origX;
          y += drawHeight;
          ii = 0;

          drawWord(x, y, text, i, i + end, pos, origX, ii, alpha);
          i = pos.textIndex;
          ii = pos.rowPosition;
          x = pos.x;
          y = pos.y;
        }
      } else {
        done = true;
      }
    }
  }

  /**
   * Same wrapping as the String version, reading character codes from the array.
   */
  public void drawLineBreakText(int x, int y, CharacterIntArray text, EngineColor color, int width, float alpha) {
    int origX = x;

    boolean done = false;
    int i = 0;
    int ii = 0;
    while (!done) {
      int end = getWord(text, i);

      if (end != -1) {
        if (ii + end <= width) {
          drawWord(x, y, text, i, i + end, color.r, color.g, color.b, pos, origX, ii, alpha);
          i = pos.textIndex;
          ii = pos.rowPosition;
          x = pos.x;
          y = pos.y;
        } else {
          x = origX;
          y += drawHeight;
          ii = 0;

          drawWord(x, y, text, i, i + end, color.r, color.g, color.b, pos, origX, ii, alpha);
          i = pos.textIndex;
          ii = pos.rowPosition;
          x = pos.x;
          y = pos.y;
        }
      } else {
        done = true;
      }
    }
  }

  /**
   * Shifts x left by the full or half text width in pixels. Example: drawWidth 8 and five
   * characters move x by 40 for RIGHT and by 8 * 5 / 2 = 20 for CENTERED. The width counts every
   * character, newlines included.
   */
  public void drawAnchoredText(int x, int y, String text, int shadofOffset,
    EngineColor shadowColor, EngineColor textColor, float alpha, int anchor) {
    if (anchor == RIGHT) drawText(x - drawWidth * text.length(), y, text, shadofOffset, shadowColor, textColor,
      alpha);
    else if (anchor == LEFT) drawText(x, y, text, shadofOffset, shadowColor, textColor, alpha);
    else if (anchor == CENTERED) drawText(x - drawWidth * text.length() / 2, y, text, shadofOffset, shadowColor,
      textColor, alpha);
  }

  /**
   * Unlike the String variant, this routes to the per-character drawText, which does not wrap.
   */
  public void drawAnchoredText(int x, int y, CharacterIntArray characterIntArray, int shadofOffset,
    EngineColor shadowColor, EngineColor textColor, float alpha, int anchor) {
    if (anchor == RIGHT) drawText(x - drawWidth * characterIntArray.size(), y, characterIntArray, shadofOffset,
      shadowColor, textColor, alpha);
    else if (anchor == LEFT) drawText(x, y, characterIntArray, shadofOffset, shadowColor, textColor, alpha);
    else if (anchor == CENTERED) drawText(x - drawWidth * characterIntArray.size() / 2, y, characterIntArray,
      shadofOffset, shadowColor, textColor, alpha);
  }

  public void drawAnchoredText(int x, int y, ColoredCharacterIntArray characterIntArray, int shadofOffset,
    EngineColor shadowColor, float alpha, int anchor) {
    if (anchor == RIGHT) drawText(x - drawWidth * characterIntArray.size(), y, characterIntArray, shadofOffset,
      shadowColor, alpha);
    else if (anchor == LEFT) drawText(x, y, characterIntArray, shadofOffset, shadowColor, alpha);
    else if (anchor == CENTERED) drawText(x - drawWidth * characterIntArray.size() / 2, y, characterIntArray,
      shadofOffset, shadowColor, alpha);
  }

  /**
   * Draws without wrapping: '\n' returns to originalX one row lower, and every other code advances
   * by drawWidth.
   */
  public void drawText(int x, int y, CharacterIntArray characterIntArray, int shadofOffset, EngineColor shadowColor,
    EngineColor textColor, float alpha) {
    int i;
    int originalX = x;
    int originalY = y;

    // The first pass draws shadows and glyphs together; the second pass redraws every glyph with
    // no shadow after all shadows exist, so no shadow of a later character lies over an earlier
    // glyph.
    if (shadofOffset > 0) {
      for (i = 0; i < characterIntArray.size(); i++) {
        if (characterIntArray.get(i) == '\n') {
          y += drawHeight;
          x = originalX;
        } else {
          drawCharacter (x, y, characterIntArray.get(i), shadofOffset, shadowColor, textColor, alpha);
          x += drawWidth;
        }
      }
    }

    x = originalX;
    y = originalY;
    for (i = 0; i < characterIntArray.size(); i++) {
      if (characterIntArray.get(i) == '\n') {
        y += drawHeight;
        x = originalX;
      } else {
        drawCharacter (x, y, characterIntArray.get(i), 0, shadowColor, textColor, alpha);
        x += drawWidth;
      }
    }
  }
  
  public void drawText(int x, int y, ColoredCharacterIntArray characterIntArray, int shadofOffset,
    EngineColor shadowColor, float alpha) {
    int i;
    int originalX = x;
    int originalY = y;

    // Each character's own colour is used for its glyph in both passes, while all shadows share
    // shadowColor.
    if (shadofOffset > 0) {
      for (i = 0; i < characterIntArray.size(); i++) {
        if (characterIntArray.get(i) == '\n') {
          y += drawHeight;
          x = originalX;
        } else {
          drawCharacter (x, y, characterIntArray.get(i), shadofOffset, shadowColor, characterIntArray.getColor(i), alpha);
          x += drawWidth;
        }
      }
    }

    x = originalX;
    y = originalY;
    for (i = 0; i < characterIntArray.size(); i++) {
      if (characterIntArray.get(i) == '\n') {
        y += drawHeight;
        x = originalX;
      } else {
        drawCharacter (x, y, characterIntArray.get(i), 0, shadowColor, characterIntArray.getColor(i), alpha);
        x += drawWidth;
      }
    }
  }

  public void drawText(int x, int y, CharacterIntArray characterIntArray, int shadofOffset, float alpha) {
    drawText(x, y, characterIntArray, shadofOffset, BLACK, WHITE, alpha);
  }

  public void drawText(int x, int y, CharacterIntArray characterIntArray, int shadofOffset) {
    drawText(x, y, characterIntArray, shadofOffset, BLACK, WHITE, 1);
  }

  public void drawText(int x, int y, ColoredCharacterIntArray characterIntArray, int shadofOffset) {
    drawText(x, y, characterIntArray, shadofOffset, BLACK, 1);
  }

  /**
   * Draws text from start up to end, starting with the pen at (x, y), and writes the resulting
   * pen, index and row length into pos, since one return value cannot carry them all. Spaces only
   * advance the pen; a newline moves to origX one row lower and resets the row count ii.
   */
  private void drawWord(int x, int y, String text, int start, int end, float r, float g, float b,
    FontWriteProperties pos, int origX, int ii, float alpha) {
    int i;
    for (i = start; i < end; i++) {
      int characterX = StaticHolder.stringFunctions.characterAt(text, i);
      // Looked up for spaces and newlines too, but the result is used only in the glyph branch.
      convertCharacter(characterX, characterSourcePos);
      if (characterX == ' ') {
        x += drawWidth;
        ii++;
      } else if (characterX == '\n') {
        y += drawHeight;
        x = origX;
        ii = 0;
      } else {
        draw(x, y, 5, characterSourcePos.x, characterSourcePos.y, characterWidth, characterHeight, r, g, b, alpha);
        x += drawWidth;
        ii++;
      }
    }

    pos.x = x;
    pos.y = y;
    pos.textIndex = i;
    pos.rowPosition = ii;
  }
  
  private void drawWord(int x, int y, ColoredCharacterIntArray text, int start, int end, FontWriteProperties pos, int origX, int ii, float alpha) {
    int i;
    for (i = start; i < end; i++) {
      int characterX = text.get(i);
      convertCharacter(characterX, characterSourcePos);
      if (characterX == ' ') {
        x += drawWidth;
        ii++;
      }
      else if (characterX == '\n') {
        y += drawHeight;
        x = origX;
        ii = 0;
      }  else {
        draw(x, y, 5, characterSourcePos.x, characterSourcePos.y, characterWidth, characterHeight, text.getColor(i).r, text.getColor(i).g,
          text.getColor(i).b, alpha);
        x += drawWidth;
        ii++;
      }
    }

    pos.x = x;
    pos.y = y;
    pos.textIndex = i;
    pos.rowPosition = ii;
  }

  private void drawWord(int x, int y, CharacterIntArray text, int start, int end, float r, float g, float b,
    FontWriteProperties pos, int origX, int ii, float alpha) {
    int i;
    for (i = start; i < end; i++) {
      int characterX = text.get(i);
      convertCharacter(characterX, characterSourcePos);
      if (characterX == ' ') {
        x += drawWidth;
        ii++;
      } else if (characterX == '\n') {
        y += drawHeight;
        x = origX;
        ii = 0;
      } else {
        draw(x, y, 5, characterSourcePos.x, characterSourcePos.y, characterWidth, characterHeight,
          r, g, b, alpha);
        x += drawWidth;
        ii++;
      }
    }

    pos.x = x;
    pos.y = y;
    pos.textIndex = i;
    pos.rowPosition = ii;
  }

  /**
   * Returns how many characters there are from start up to and including the first space or
   * newline, or the count to the end if none follows, or -1 when start is past the end. Example:
   * for "ab cd", start 0 gives 3 and start 3 gives 2.
   */
  private int getWord(String text, int start) {
    if (start >= text.length()) return -1;

    int end = 0;
    for (int i = start; i < text.length(); i++) {
      int characterX = StaticHolder.stringFunctions.characterAt(text, i);
      if (characterX == ' ' || characterX == '\n') return end + 1;

      end++;
    }

    if (end == 0) return -1;

    return end;
  }
  
  private int getWord(ColoredCharacterIntArray text, int start) {
    if (start >= text.size()) return -1;

    int end = 0;
    for (int i = start; i < text.size(); i++) {
      int characterX = text.get(i);
      if (characterX == ' ' || characterX == '\n') return end + 1;

      end++;
    }

    if (end == 0) return -1;

    return end;
  }

  private int getWord(CharacterIntArray text, int start) {
    if (start >= text.size()) return -1;

    int end = 0;
    for (int i = start; i < text.size(); i++) {
      int characterX = text.get(i);
      if (characterX == ' ' || characterX == '\n') return end + 1;

      end++;
    }

    if (end == 0) return -1;

    return end;
  }

  /**
   * Maps a character code to the top-left pixel of its glyph cell in the sheet and stores it in
   * characterSourcePos.
   */
  private void convertCharacter(int characterX, CharacterSourcePos characterSourcePos) {
    if (newTypeOfFont) {
      // Grid layout: the glyph index is the code minus 32, laid out row by row. Example with 16
      // per row: 'A' (65) has index 33, so row 2, column 1.
      int y = (characterX - 32) / charactersPerRow;
      int x = (characterX - 32) % charactersPerRow;

      characterSourcePos.x = x * characterWidth;
      characterSourcePos.y = y * characterHeight;
      return;
    }

    // Bottom row of the two-row layout: codes 91 to 148 are columns 0 to 57.
    if (characterX >= 91 && characterX <= 148) {
      characterX -= 91;
      characterX *= characterWidth;

      characterSourcePos.x = characterX;
      characterSourcePos.y = characterHeight;
      return;
    } else {
      // Set before the next checks so both the top-row case and the fallback use row 0.
      characterSourcePos.y = 0;
    }

    // Top row: only codes 33 to 90 reach this test, since higher ones returned above, giving
    // columns 0 to 57. Example: 'A' (65) maps to column 32.
    if (characterX > 32 && characterX < 149) {
      characterX -= 33;
      characterX *= characterWidth;

      characterSourcePos.x = characterX;
      return;
    }

    // Codes of 32 or below, and of 149 or above, fall back to column 31 of the top row.
    characterSourcePos.x = 31 * characterWidth;
  }

  /**
   * Monospaced: every character counts as drawWidth, and newlines are not treated specially.
   */
  public int getWidth(String label) {
    return drawWidth * label.length();
  }

  /**
   * Always one row, whatever the label holds.
   */
  public int getHeight(String label) {
    return drawHeight;
  }

  public int getWidth(CharacterIntArray characterIntArray) {
    return drawWidth * characterIntArray.size();
  }

  /**
   * Applies the screen rotation. Rotation 1 maps (x, y) to (screenWidth - y, x) with angle 90, and
   * rotation 3 maps it to (y, screenHeight - x) with angle -90. Example: with screenWidth 800 and
   * rotation 1, a glyph at (10, 20) is drawn at (780, 10).
   */
  private void draw(float x, float y, float z, int sourceX, int sourceY, int sourceWidth, int sourceHeight,
    float r, float g, float b, float a) {
    if (rotation == 0) {
      fontImage.draw(x, y, z, sourceX, sourceY, sourceWidth, sourceHeight, r, g, b, a);
    } else if (rotation == 1) {
      fontImage.draw(screenWidth - y, x, z, sourceX, sourceY, sourceWidth, sourceHeight, r, g, b, a, 90);
    } else if (rotation == 3) {
      fontImage.draw(y, screenHeight - x, z, sourceX, sourceY, sourceWidth, sourceHeight, r, g, b, a, -90);
    }
  }
}
