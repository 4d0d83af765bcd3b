/*
 * Holds the layout and text settings that a hiscore list window reads, with defaults, and builds
 * that window's buttons. getButtons creates a focus group holding either an upload button that
 * fires uploadAction plus a back button, or only the back button. It registers the group under
 * "hiscores_" plus the identifier and returns the buttons for WindowHiscoreList.addButtons.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.V2int;

public class WindowHiscoreConfig {
  
  /**
   * Row pitch of list entries, as a multiple of the list font's character height.
   */
  public float ySpacingInCharacters = 3f;
  /**
   * Pixels between the headline-plus-entries block and the first button.
   */
  public int buttonStartYinPixelsPadding = 60;
  public V2int screenSize;
  public String headline = "Hiscore List";
  public String spaceCharacter = " ";
  public boolean showUploadButton;
  public String uploadButtonText = "View/Upload Hiscores";
  public String backButtonText = "Back";
  public int headlineY = 20;
  public int generalYpos = 50;
  public EngineColor flashColor;
  /**
   * When true, the score is drawn on an entry's first line instead of its second.
   */
  public boolean sameRow = false;
  
  public WindowHiscoreConfig () {
    flashColor = new EngineColor (1f, 0.5f, 0.0f);
    screenSize = new V2int ();
  }
  
  public WindowComponent [] getButtons (
    String identifier,
    WindowActionListener listener,
    Font font,
    String backWindow, 
    WindowsFocusGroupCollection windowsFocusGroupCollection,
    WindowCollection windowCollection,
    SoundEffectCollection soundEffectCollection,
    String uploadAction) {
    
    // The upload button comes first in both the array and the group, followed by the back button.
    if (showUploadButton) {
      WindowsFocusGroup wfg = new WindowsFocusGroup(2, 1, 0, false, listener, windowCollection, "sounds/soft_clinc.wav", "sounds/ping.wav", soundEffectCollection);
      WindowComponent [] buttons = new WindowComponent [2];
      buttons [0] = new WindowButton (uploadButtonText, wfg, font, "ACTION", uploadAction);
      buttons [1] = new WindowButton (backButtonText, wfg, font, "WINDOW", backWindow);
      
      wfg.add(buttons[0]);
      wfg.add(buttons[1]);
      
      windowsFocusGroupCollection.add("hiscores_" + identifier, wfg);
      return buttons;
    } else {
      WindowsFocusGroup wfg = new WindowsFocusGroup(1, 1, 0, false, listener, windowCollection, "sounds/soft_clinc.wav", "sounds/ping.wav", soundEffectCollection);
      WindowComponent [] buttons = new WindowComponent [1];
      buttons [0] = new WindowButton (backButtonText, wfg, font, "WINDOW", backWindow);
      
      wfg.add(buttons[0]);
      
      windowsFocusGroupCollection.add("hiscores_" + identifier, wfg);
      return buttons;
    }
    
    
  }
  
}
