/*
 * Holds input state as public flags for outside code to set, which the engine reads through the
 * InputAdapter getters. No polling happens here: each getter returns its field unchanged, touches
 * go to an empty d-pad hook, and vibration does nothing.
 */
package com.syrarix.android.gdx;

import com.syrarix.engine.adapters.InputAdapter;
import com.syrarix.engine.util.V2;

public class InputAdapterImpl implements InputAdapter
{
	public boolean downButton;
	public boolean upButton;
	public boolean leftButton;
	public boolean rightButton;
	public boolean fireButton1;
	public boolean fireButton2;
	public boolean fireButton3;
	public boolean fireButton4;
	public boolean fireButton5;
	public boolean fireButton6;
	public boolean fireButton7;
	public boolean fireButton8;
	public boolean touched;
	public V2 touchCoordinates = new V2();
	
	@Override public boolean getDownButton() { return downButton; }
	@Override public boolean getUpButton() { return upButton; }
	@Override public boolean getLeftButton() { return leftButton; }
	@Override public boolean getRightButton() { return rightButton; }
	@Override public boolean getFireButton1() { return fireButton1; }
	@Override public boolean getFireButton2() { return fireButton2; }
	@Override public boolean getFireButton3() { return fireButton3; }
	@Override public boolean getFireButton4() { return fireButton4; }
	@Override public boolean getFireButton5() { return fireButton5; }
	@Override public boolean getFireButton6() { return fireButton6; }
	@Override public boolean getFireButton7() { return fireButton7; }
	@Override public boolean getFireButton8() { return fireButton8; }
	@Override public boolean getTouched() { return touched; }
	
	/**
	 * The screen size arguments are ignored.
	 */
	public InputAdapterImpl(final int w, final int h)
	{
	}

    /**
     * Passes the touch to getDpadTouch and returns false in every case.
     */
    public boolean handleTouch(final int x, final int y, final int pointer, final boolean down)
    {
        getDpadTouch(x, y, down);

        
        return false;
    }

    public void getDpadTouch(float realX, float realY, boolean action)
    {
    }

    /**
     * Start and back are plain flags like the others, false until set.
     */
    public boolean startButton = false;
    public boolean backButton = false;
    @Override
    public boolean getStartButton()
    {
        return startButton;
    }
    @Override
    public boolean getBackButton()
    {
        return backButton;
    }
    
    /**
     * No vibration on this platform; strength is ignored.
     */
    @Override
    public void vibrate(float strength) {}
    
    @Override
    public V2 getLastTouch()
    {
        // Returns the shared V2 itself, so a caller holding it sees later writes to
        // touchCoordinates.
        return touchCoordinates;
    }
}
