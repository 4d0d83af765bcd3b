/*
 * Name entry screen: a 10-by-9 grid of character codes starting at 33, plus an extra row holding a
 * delete cell and a done cell, is walked with a wrapping cursor, and selecting a cell writes its
 * code into an eight-slot tag. checkForInputAction turns key presses into move and setTagCharacter
 * calls, and draw renders the grid, the cursor marker and the tag. When the done cell is chosen
 * the component hides itself and fires the listener once, after which getTagText yields all eight
 * slots.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.Flash;
import com.syrarix.engine.util.V2;

public class WindowEnterTag implements WindowComponent {
  
  private static final int X = 0;
  private static final int Y = 1;
  /**
   * Selectable grid cells: codes START through START+89 fill the 10-by-9 grid, and START+90 is
   * 123, the bound draw uses.
   */
  private static final int MAX_CHARACTERS = 90;
  /**
   * The delete and done cells after the grid, at row-major cursor indices 90 and 91.
   */
  private static final int EXTRA_CHARACTERS = 2;
  private static final int START = 33;
  private static final int CHARACTERS_IN_TAG = 8;
  
  /**
   * Entered character codes, one per slot, with '_' marking an empty slot.
   */
  private int [] tag;
  /**
   * Set by setTagCharacter when the done cell is chosen, and consumed at the end of the same
   * checkForInputAction call.
   */
  private boolean quitAndSave;
  private int screenWidth;
  private int screenHeight;
  private boolean visible;
  private Flash flashColor;
  private Image2D marker;
  private int cursorX;
  private int cursorY;
  private Font font;
  private Font fontBig;
  private WindowActionListener windowActionListener;
  private int tagY;
  private int enterTagY;
  
  private int charactersPerRow;
  private int charactersPerColumn;
  /**
   * Slot the next selected character goes to; it stays within 0..7.
   */
  private int tagIndex;
  private String doneActionParamter;
  
  
  private int realX;
  private int realY;
  private int fontWidth;
  private int fontHeight;
  
  
  public WindowEnterTag (
      Image2D marker,
      WindowActionListener windowActionListener,
      int screenWidth,
      int screenHeight,
      String doneActionParamter,
      Font font,
      Font fontBig) {
    tag = new int [CHARACTERS_IN_TAG];
    this.marker = marker;
    this.windowActionListener = windowActionListener;
    this.screenHeight = screenHeight;
    this.screenWidth = screenWidth;
    this.doneActionParamter = doneActionParamter;
    this.font = font;
    this.fontBig = fontBig;
    charactersPerRow = 10;
    charactersPerColumn = 9;
    flashColor = new Flash(1f, 0f, 0f);
    
   
    
    // Cell size comes from the character width alone: for characterWidth 8 a cell is 16 wide and
    // 24 high.
    fontWidth = font.characterWidth * 4 / 2;
    fontHeight = font.characterWidth * 6 / 2;
    
    // Centers the grid; with screenWidth 320 and 16-pixel cells, realX = 160 - 16*10/2 = 80.
    realX = screenWidth / 2 - fontWidth * charactersPerRow / 2;
    realY = screenHeight / 2 - fontHeight * charactersPerColumn / 2;
    
    // The title sits two cell heights above the grid, and the tag row sits one cell below the
    // extra row at row index charactersPerColumn.
    enterTagY = realY - fontHeight * 2;
    tagY = realY + fontHeight * charactersPerColumn + fontHeight;
    for (int i=0; i < CHARACTERS_IN_TAG; i++) {
      tag [i] = '_';
    }
    // reset does not read its argument, so null is accepted here; it also zeroes the cursor and
    // tagIndex.
    reset (null);
  }
  
  @Override
  public void draw(int x, int y, float alpha, EngineCallback game, GameObjectManager gso) {
    if (!visible) {
      return;
    }
    
    // The passed offsets are replaced by the precomputed centered origin, so a parent's offset
    // does not move this component.
    x = realX;
    y = realY; 
    
    
    fontBig.drawAnchoredText (screenWidth/2, enterTagY, "Enter Name", 2, Font.BLACK, Font.WHITE, 1f, 2 );
    
    for (int i=0; i < charactersPerColumn; i++) {
      for (int j=0; j < charactersPerRow; j++) {
        int currentCharacter = START + j + i * charactersPerRow;
        if (currentCharacter < 123) {
          if (cursorX == j && cursorY == i) {
            font.drawCharacter(x + j * fontWidth, y + i * fontHeight, currentCharacter, 3, flashColor.getColor(), Font.WHITE, 1f);
          } else {
            font.drawCharacter(x + j * fontWidth, y + i * fontHeight, currentCharacter, 1, Font.BLACK, Font.LIGHT_GRAY, 1f);
          }
        }
      }
    }
    
    // The marker sits half a character into the cursor's cell.
    int mx = x + cursorX * fontWidth + font.characterWidth / 2;
    int my = y + cursorY * fontHeight + font.characterHeight / 2;
    
    marker.draw(mx, my, 0f, 0f, 0f, 1, 1, 1f, 1f, 1f, 4f, 1f, 1f, 1f, false);
    
    // Delete cell at column 0 and done cell at column 1 of the extra row.
    int backX = 0;
    int backY = charactersPerColumn;
    
    drawSpecialCharacter (x, y, backX, backY, 114);
    
    int endX = 1;
    int endY = charactersPerColumn;
    
    drawSpecialCharacter (x, y, endX, endY, 115);
    
    
    
    // The eight slots are centered on the screen one big-font character apart, and the slot at
    // tagIndex flashes.
    for (int i=0; i < CHARACTERS_IN_TAG; i++) {
      if (i == tagIndex) {
        fontBig.drawCharacter (i * fontBig.characterWidth + screenWidth / 2 - CHARACTERS_IN_TAG * fontBig.characterWidth / 2, tagY, tag [i], 2, flashColor.getColor(), Font.WHITE, 1f);
      } else {
        fontBig.drawCharacter (i * fontBig.characterWidth + screenWidth / 2 - CHARACTERS_IN_TAG * fontBig.characterWidth / 2, tagY, tag [i], 2, Font.BLACK, Font.WHITE, 1f);
      }
 
    }
    
    
    
  }

  /**
   * Draws one extra-row cell at grid column x and row y, highlighted like a grid cell when the
   * cursor is on it; its glyph code is START plus character.
   */
  private void drawSpecialCharacter (int sx, int sy, int x, int y, int character) {
    if (cursorX == x && cursorY == y) {
      font.drawCharacter(sx + x * fontWidth, sy + y * fontHeight, START + character, 3, flashColor.getColor(), Font.WHITE, 1f);
    } else {
      font.drawCharacter(sx + x * fontWidth, sy + y * fontHeight, START + character, 1, Font.BLACK, Font.LIGHT_GRAY, 1f);
    }
  }
  
  @Override
  public void setPosition(int x, int y) {
        
  }

  @Override
  public void setSize(int width, int height) {
    
    
  }

  @Override
  public void setBackground(WindowBackground background) {
    
    
  }

  @Override
  public void setVisible(boolean set) {
    visible = set;
    
  }

  @Override
  public void setFocus(boolean hasFocus) {
    
    
  }

  @Override
  public void update() {
    flashColor.update();
    
  }

  @Override
  public V2 getPosition() {
    
    return null;
  }

  @Override
  public V2 getSize() {
    
    return null;
  }

  @Override
  public boolean isCenteredX() {
    return false;
  }

  @Override
  public boolean isCenteredY() {
    return false;
  }

  @Override
  public void setCenteredX(boolean set) {
    
  }

  @Override
  public void setCenteredY(boolean set) {
    
  }

  @Override
  public boolean checkForInputAction(WindowInputHelper keyboard, WindowInputHelper gamepad) {
    if (!visible) {
      return false;
    }
    
    // Each unrepeated press moves one cell: index 3 moves right, 2 left, 0 up and 1 down, and
    // index 4 selects the cell under the cursor.
    if (keyboard.isPressedUnrepeated(3)) {
      move (X, 1);
    }
    
    if (keyboard.isPressedUnrepeated(2)) {
      move (X, -1);
    }
    
    if (keyboard.isPressedUnrepeated(0)) {
      move (Y, -1);
    }
    
    if (keyboard.isPressedUnrepeated(1)) {
      move (Y, 1);
    }
    
    if (keyboard.isPressedUnrepeated(4)) {
      setTagCharacter ();
    }
    
    // Checked after the select press in the same call, so the listener fires on the frame the done
    // cell is chosen; clearing the flag and hiding the component keep it from firing again.
    if (quitAndSave) {
      visible = false;
      quitAndSave = false;
      windowActionListener.actionFired("action", doneActionParamter, 0);
    }
     
    return true;
  }

  private void setTagCharacter() {
    
    int newCharacter = START + cursorX + cursorY * charactersPerRow;
    
    // Index 91 is the done cell.
    if (newCharacter-START == MAX_CHARACTERS+EXTRA_CHARACTERS-1) {
      quitAndSave = true;
      return;
    }
    
    // Index 90 is the delete cell. It blanks the current slot and, unless at slot 0, steps back
    // and blanks that slot too; with 'AB' entered and tagIndex 2, the tag becomes 'A' with
    // tagIndex 1.
    if (newCharacter-START == MAX_CHARACTERS+EXTRA_CHARACTERS-2) {
      tag [tagIndex] = '_';
      if (tagIndex > 0) {
        tagIndex--;
        tag [tagIndex] = '_';
      }
      return;
    }
    
    
    tag [tagIndex++] = newCharacter;
    // Past the last slot the index is pinned to 7, so further characters overwrite the final slot.
    if (tagIndex == CHARACTERS_IN_TAG) {
      tagIndex = CHARACTERS_IN_TAG - 1;
    }
  }

  /**
   * Moves the cursor by num along one axis, wrapping X over 10 columns and Y over 10 rows (the
   * grid plus the extra row).
   */
  private void move(int direction, int num) {
    if (direction == X) {
      cursorX += num;
      if (cursorX >= charactersPerRow) {
        cursorX -= charactersPerRow;
      }

      if (cursorX < 0) {
        cursorX += charactersPerRow;
      }
    }
    if (direction == Y) {
      cursorY += num;
      if (cursorY >= charactersPerColumn + 1) {
        cursorY -= (charactersPerColumn + 1);
      }

      if (cursorY < 0) {
        cursorY += (charactersPerColumn + 1);
      }
    }

    // Only indices 0..91 exist, so a cursor beyond the done cell snaps back to it. For example,
    // moving down from (5,8) gives index 95, so cursorX becomes 92 - 90 - 1 = 1.
    if ((cursorX + cursorY * charactersPerRow) >= (MAX_CHARACTERS + EXTRA_CHARACTERS)) {
      cursorX = (MAX_CHARACTERS + EXTRA_CHARACTERS - cursorY * charactersPerRow - 1);
    }

  }

  @Override
  public WindowComponent[] getChildren() {
    return null;
  }

  @Override
  public void reset(EngineCallback game) {
    tagIndex = 0;
    cursorX=0;
    cursorY=0;
    for (int i=0; i < CHARACTERS_IN_TAG; i++) {
      tag [i] = '_';
    }
    
  }

  @Override
  public boolean isVisible() {
    return visible;
  }

  /**
   * Concatenates all eight slots, '_' placeholders included.
   */
  public String getTagText () {
    String tagg = "";
    for (int i=0; i < CHARACTERS_IN_TAG; i++) {
      tagg += (char) tag [i];
    }
    return tagg;
  }
  
}
