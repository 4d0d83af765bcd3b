/*
 * Callback interface through which window components report focus changes, button presses with
 * their input type and source, and named actions.
 */
package com.syrarix.engine.windowsystem;

public interface WindowActionListener{
	void gotFocused(WindowComponent which);
	void gotPressed(WindowButton which, int inputType, int buttonId);
	void actionFired(String group, String action, int buttonId);
}
