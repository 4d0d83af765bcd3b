/*
 * Holds the buttons that share focus navigation and serves as their action listener. A button
 * press arrives here; the group moves focus and plays the change sound, or plays the select sound
 * and then returns to the previous window, shows a named window, or passes the action to the outer
 * listener. Buttons are appended in order into a fixed array; index counts filled slots while
 * capacity sizes the array and bounds the wrap or clamp of focus. Members are cast to
 * WindowButton, so anything else added fails the cast.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.util.Flash;

public class WindowsFocusGroup implements WindowActionListener {
	private WindowComponent[] components;
	/**
	 * Number of slots filled so far, and the next slot add writes to.
	 */
	private int index;
	public int forwardButton;
	public int backwardButton;
	public boolean wrap;
	public int capacity;
	private WindowActionListener actionListener;
	private WindowCollection windowCollection;
	/**
	 * One Flash instance is shared by every added button; setFocusFlash replaces it for all of
	 * them.
	 */
	private Flash focusColor = new Flash(0.0f, 1.0f, 0.0f);
	public String changeSoundName;
	public String selectSoundName;
	private SoundAdapter changeSound;
	private SoundAdapter selectSound;

	public WindowsFocusGroup(int capacity, int forwardButton, int backwardButton, boolean wrap, WindowActionListener actionListener, WindowCollection windowCollection, String changeSoundName, String selectSoundName, SoundEffectCollection soundEffectCollection) {
		this.changeSoundName = changeSoundName;
		this.selectSoundName = selectSoundName;
		// Sounds are looked up once, when the group is constructed.
		this.changeSound = soundEffectCollection.get(changeSoundName);
		this.selectSound = soundEffectCollection.get(selectSoundName);
		
		this.components = new WindowComponent[capacity];
		this.forwardButton = forwardButton;
		this.backwardButton = backwardButton;
		this.wrap = wrap;
		this.capacity = capacity;
		this.actionListener = actionListener;
		this.windowCollection = windowCollection;
	}

	public void gotFocused(WindowComponent component) {
	}

	/**
	 * Button 5 scans all members for a back target: an action of "BACK" returns to the previous
	 * window and scanning continues, while the first member flagged as a back button clears the
	 * window stack, shows its window or fires its action, and ends the call. Any other button
	 * finds the pressed member and handles forward, backward or select.
	 */
	public void gotPressed(WindowButton component, int button, int controllerIndex) {
		boolean back = false;
		// button 5 is the back key
		if (button == 5) {
			back = true;
		}
		
		for (int i = 0; i < index; i++) {
			if (back) {
				WindowButton backComponent = (WindowButton) components[i];
				if ("BACK".equals(backComponent.action)) {
					selectSound.play(50, false);
					windowCollection.showWindowFromStack();
				} else if (((WindowButton) components[i]).isBackButton) {
					selectSound.play(50, false);
					if ("WINDOW".equals(backComponent.action)) {
						windowCollection.clearStack();
						windowCollection.showWindow(backComponent.parameter, false);
					} else {
						windowCollection.clearStack();
						actionListener.actionFired(backComponent.action, backComponent.parameter, controllerIndex);
					}
					return;
				}
			} else {
				if (component.equals(components[i])) {
					if (button == forwardButton) {
						// selectionChanged only decides whether the change sound plays; setFocus
						// does the wrap or clamp. With capacity 3 and no wrap, forward from slot 2
						// gives 3, so no sound and focus stays on 2.
						if (selectionChanged(i + 1)) {
							changeSound.play(50, false);
						}
						setFocus(i + 1);
					} else if (button == backwardButton) {
						if (selectionChanged(i - 1)) {
							changeSound.play(50, false);
						}
						setFocus(i - 1);
					} else if (button == 4) {
						// button 4 selects the focused component
						selectSound.play(50, false);
						if ("BACK".equals(component.action)) {
							selectSound.play(50, false);
							windowCollection.showWindowFromStack();
						} else if ("WINDOW".equals(component.action)) {
							windowCollection.showWindow(component.parameter, false);
						} else {
							actionListener.actionFired(component.action, component.parameter, controllerIndex);
						}
					}
					return;
				}
			}
		}
	}

	/**
	 * With wrap on, returns false only for a one-slot group; with wrap off, false when the index
	 * is outside 0 to capacity - 1.
	 */
	private boolean selectionChanged(int componentIndex) {
		if (wrap) {
			if (capacity == 1) return false;
		} else {
			if (componentIndex >= capacity) {
				componentIndex = capacity - 1;
				return false;
			} else if (componentIndex < 0) {
				componentIndex = 0;
				return false;
			}
		}
		
		return true;
	}

	/**
	 * Clears focus on every filled slot, then wraps or clamps by capacity: with wrap on and
	 * capacity 4, -1 becomes 3 and 4 becomes 0. The chosen slot must hold a component, so the
	 * group is expected to be filled to capacity.
	 */
	public void setFocus(int componentIndex) {
		for (int i = 0; i < index; i ++) {
			components[i].setFocus(false);
		}

		if (wrap) {
			if (componentIndex >= capacity) componentIndex = 0;
			else if (componentIndex < 0) componentIndex = capacity - 1;
		} else {
			if (componentIndex >= capacity) componentIndex = capacity - 1;
			else if (componentIndex < 0) componentIndex = 0;
		}

		components[componentIndex].setFocus(true);
	}

	/**
	 * Slots are not checked, so more than capacity adds throws ArrayIndexOutOfBoundsException.
	 */
	public void add(WindowComponent windowComponent) {
		components[index] = windowComponent;
		((WindowButton) components[index]).setFocusColor(focusColor);
		index++;
	}

	public void actionFired(String action, String parameter, int controllerIndex) {
	}

	/**
	 * Applies the new flash to every button already added, and later adds pick it up too.
	 */
	public void setFocusFlash(Flash flash) {
		this.focusColor = flash;
		for (int i = 0; i < index; i ++) {
			((WindowButton) components[i]).setFocusColor(focusColor);
		}
	}


}
