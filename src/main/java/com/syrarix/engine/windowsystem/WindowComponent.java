/*
 * Contract shared by window elements: callers poll input through checkForInputAction, advance
 * state with update and render with draw, passing an offset and an alpha. Layout setters,
 * centering flags, visibility, focus and reset complete it, and getChildren exposes nested
 * components.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.V2;

public interface WindowComponent {
  public void draw (int x, int y, float alpha, EngineCallback game, GameObjectManager gso);
  public void setPosition (int x, int y);
  public void setSize (int width, int height);
  public void setBackground (WindowBackground background);
  public void setVisible (boolean set);
  public void setFocus (boolean hasFocus);
  public void update ();
  public V2 getPosition ();
  public V2 getSize ();
  public boolean isCenteredX ();
  public boolean isCenteredY ();
  public void setCenteredX (boolean set);
  public void setCenteredY (boolean set);
  public boolean checkForInputAction (WindowInputHelper keyboard, WindowInputHelper gamepad);
  public WindowComponent[] getChildren ();
  public void reset (EngineCallback game);
  public boolean isVisible ();
}
