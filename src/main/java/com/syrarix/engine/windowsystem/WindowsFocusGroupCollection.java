/*
 * Registry of focus groups by name, kept in two parallel arrays filled up to index. The loader
 * registers groups from the file first, then fetches each button's listener by group name and
 * appends the button to that group. Every lookup is a linear scan where the first match wins, and
 * an unknown name returns null or does nothing. Capacity is fixed at construction.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.util.Flash;

public class WindowsFocusGroupCollection {
	public WindowsFocusGroup[] groups;
	public String[] groupNames;
	public int index;
	WindowActionListener actionListener;
	WindowCollection windowCollection;

	public WindowsFocusGroupCollection(int capacity, WindowActionListener actionListener, WindowCollection windowCollection) {
		groups = new WindowsFocusGroup[capacity];
		groupNames = new String[capacity];
		this.actionListener = actionListener;
		this.windowCollection = windowCollection;
	}

	/**
	 * Unlike the other add, this one does not check for a name already present.
	 */
	public void add(String groupName, WindowsFocusGroup wfg) {
		groups[index] = wfg;
		groupNames[index] = groupName;
		index++;
	}

	public void add(String groupName, int capacity, int forwardButton, int backwardButton, boolean wrap, String changeSound, String selectSound, SoundEffectCollection soundEffectCollection) {
		// A name already registered is ignored, keeping the first group.
		for (int i = 0; i < index; i++) {
			if (groupName.equals(groupNames[i])) {
				return;
			}
		}
		
		groups[index] = new WindowsFocusGroup(capacity, forwardButton, backwardButton, wrap, actionListener,
				windowCollection, changeSound, selectSound, soundEffectCollection);
		groupNames[index] = groupName;
		index++;
	}

	public void addToGroup(String groupName, WindowComponent windowComponent) {
		for (int i = 0; i < index; i++) {
			if (groupName.equals(groupNames[i])) {
				groups[i].add(windowComponent);
				return;
			}
		}
	}

	public void focusFirst() {
		for (int i = 0; i < index; i++) {
			groups[i].setFocus(0);
		}
	}

	/**
	 * The group itself is the listener that buttons report to.
	 */
	public WindowActionListener getListenerForGroup(String groupName) {
		for (int i = 0; i < index; i++) {
			if (groupName.equals(groupNames[i])) {
				return groups[i];
			}
		}
		return null;
	}

	/**
	 * Only the count is reset; later adds reuse slots from 0 and overwrite the old entries.
	 */
	public void clear() {
		index = 0;
	}
	
	public void setFocusFlash(String groupName, Flash flash) {
		for (int i = 0; i < index; i++) {
			if (groupName.equals(groupNames[i])) {
				groups[i].setFocusFlash(flash);
				return;
			}
		}
	}
	
	public void setFocusFlashForAll(Flash flash) {
		for (int i = 0; i < index; i++) {
			groups[i].setFocusFlash(flash);
		}		
	}
}
