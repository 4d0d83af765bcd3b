/*
 * Renders a hiscore table. Each entry has the rank and tag on one line and the stage and
 * difficulty below, with the score right-aligned, and entries whose selectedProperty is nonzero
 * flash with a thicker shadow. Buttons passed to addButtons become the children: they are stacked
 * below the list and get forwarded update, draw, input and reset calls. addButtons must run before
 * any of those calls, because children is null until then.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.Flash;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.engine.util.HiscoreList;
import com.syrarix.engine.util.V2;

public class WindowHiscoreList implements WindowComponent {

  private Font font;
  private HiscoreEntry [] hiscoreList;
  private boolean visible;
  private Font headLineFont;
  private int x;
  private int y;
  private Flash flashColor;
  private EngineColor color;
  private int shadowSize = 1;
  /**
   * Reusable text buffers, cleared and refilled for every entry on every draw.
   */
  private CharacterIntArray score = new CharacterIntArray(10);
  private ColoredCharacterIntArray posAndTag = new ColoredCharacterIntArray (30);
  private CharacterIntArray stageAndDiff = new CharacterIntArray (50);
  private WindowHiscoreConfig config;
  private int ySpacing;
  private WindowComponent[] children;
  private int buttonYStart;
  private int buttonSpacingY;
  
  public WindowHiscoreList (WindowHiscoreConfig config, Font headLineFont, HiscoreList hiscoreList, Font font, Font buttonFont) {
    
    this.config = config;
    this.font = font;
    this.headLineFont = headLineFont;
    this.hiscoreList = hiscoreList.getList();
    flashColor = new Flash (1f, 0.5f, 0.0f);
    flashColor.set(config.flashColor);
    int numCharactersWidth = 30;
    // Left edge of a block 30 characters wide centered on the screen; draw adds it to the
    // children's x offset.
    x = (config.screenSize.x - numCharactersWidth * font.characterWidth) / 2;
    
    // Entry pitch: a character height of 8 with the default 3.0 gives 24 pixels.
    ySpacing = (int)(font.characterHeight * config.ySpacingInCharacters);
    // Buttons start below the headline and all entries; with the defaults and ten entries that is
    // 60 + 24*10 + 20 = 320.
    buttonYStart = config.buttonStartYinPixelsPadding + ySpacing * hiscoreList.size() + config.headlineY;
    
    score.setThousandSeparation(true);
    buttonSpacingY = buttonFont.characterHeight;
  }

  @Override
  public void draw(int x, int y, float alpha, EngineCallback game, GameObjectManager gso) {
    if (!visible) {
      return;
    }

    headLineFont.drawAnchoredText(config.screenSize.x/2, this.y + y + config.headlineY, config.headline, 1, Font.BLACK, Font.WHITE, alpha, 2);
    for (int i=0; i < hiscoreList.length; i++) {
      // A nonzero selectedProperty highlights the entry with the flashing color and a shadow of 3.
      if (hiscoreList [i].selectedProperty != 0) {
        color = flashColor.getColor ();
        shadowSize = 3;
      } else {
        color = Font.BLACK;
        shadowSize = 1;
      }
      
      posAndTag.reset();
      stageAndDiff.reset();
      score.reset();
      
      score.add(hiscoreList[i].score);
      
      // The rank is 1-based and follows array order.
      posAndTag.add (i + 1, Font.LIGHT_BLUE);
      posAndTag.add(config.spaceCharacter, Font.WHITE);
      posAndTag.add(hiscoreList [i].tag, Font.WHITE);
      
      stageAndDiff.add(hiscoreList[i].stage);
      stageAndDiff.addSeveral(2, config.spaceCharacter);
      stageAndDiff.add(hiscoreList[i].difficulty);
      
      // The first line is drawn at x 6 and the second, one character height lower, at x 18. The
      // score is anchored 8 pixels from the right edge, on the first line when sameRow is set.
      font.drawText(6, this.y + config.generalYpos + y + i * ySpacing, posAndTag, shadowSize, color, alpha);
      font.drawText(18, this.y + config.generalYpos + y + font.characterHeight + i * ySpacing, stageAndDiff, shadowSize, color, Font.ORANGE, alpha);
      font.drawAnchoredText(config.screenSize.x - 8, this.y + config.generalYpos + y + (config.sameRow ? 0 : font.characterHeight) + i * ySpacing, score, shadowSize, color, Font.YELLOW, alpha, 1);
      
    }
    
    for (int i = 0; i < children.length; i++) {
      int xx = this.x + x;
      int yy = this.y + y;
      // A centered axis ignores the offset and uses the screen middle; addButtons marks every
      // button centered in X.
      if (children[i].isCenteredX()) {
        xx = config.screenSize.x / 2;
      }
      if (children [i].isCenteredY()) {
        yy = config.screenSize.y / 2;
      }
      children[i].draw(xx, yy, alpha, game, gso);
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
    for (int i = 0; i < children.length; i++) {
      children[i].update();
    }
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
    // Every child sees the input, their results are ignored, and this returns true whenever
    // visible.
    for (int i = 0; i < children.length; i++) {
      children[i].checkForInputAction(keyboard, gamepad);
    }
    return true;
  }

  @Override
  public WindowComponent[] getChildren() {
    return children;
  }

  @Override
  public void reset(EngineCallback game) {
    for (int i = 0; i < children.length; i++) {
      children[i].reset(game);
    }
  }

  @Override
  public boolean isVisible() {
    return visible;
  }

  /**
   * Keeps the passed array itself as children. Buttons stack one buttonFont character height apart
   * from buttonYStart, and x is given as 0 since they are centered in X.
   */
  public void addButtons(WindowComponent[] buttons) {
    children = buttons;
    
    for (int i = 0 ; i < buttons.length; i++) {
      buttons [i].setPosition(0, buttonYStart + i * buttonSpacingY);
      buttons [i].setCenteredX(true);
    }
  }

}
