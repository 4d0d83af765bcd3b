/*
 * Reports one input device as booleans for four directions, eight fire buttons, start and back,
 * plus touch state and the last touch position as a V2. It also offers vibrate with a duration.
 */
package com.syrarix.engine.adapters;

import com.syrarix.engine.util.V2;

public interface InputAdapter {

	public boolean getLeftButton();

	public boolean getRightButton();

	public boolean getUpButton();

	public boolean getDownButton();

	public boolean getFireButton1();

	public boolean getFireButton2();

	public boolean getFireButton3();

	public boolean getFireButton4();

	public boolean getFireButton5();

	public boolean getFireButton6();

	public boolean getFireButton7();

	public boolean getFireButton8();

	public boolean getStartButton();

	public boolean getBackButton();

	public boolean getTouched();

	public V2 getLastTouch();

	public void vibrate(float duration);


}
