/*
 * Reads a binary window layout from a resource stream and fills the focus-group and window
 * collections from it. The stream holds a count of focus-group records, then a count of top-level
 * windows, each a name followed by a window record. A window record holds its bounds, an optional
 * background and a list of child records, each starting with a type tag that picks the button,
 * text, animation or nested-window reader; nested windows recurse through the same reader. Every
 * reader consumes its fields in a fixed order, so the sequence of reads here is the file format.
 * Groups are read first so that buttons can find their group's listener by name.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.adapters.Stream;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.font.FontCollection;
import com.syrarix.engine.gameobject.ImageCollection;
import com.syrarix.engine.gameobject.animation.AnimatedObject;
import com.syrarix.engine.gameobject.animation.AnimatedObjectCollection;
import com.syrarix.engine.gameobject.animation.interpolations.InterpolationCollection;

public class WindowLoaderBinary {
	/**
	 * Created on the first call to the shorter load overload and kept afterwards, so every call
	 * through that overload passes the same instance.
	 */
	ColorCollection colorCollection = null;

	/**
	 * Delegates to the full overload with this loader's own color collection instead of one
	 * supplied by the caller.
	 */
	public void load(String filename, WindowsFocusGroupCollection wfgc, WindowCollection wc, ImageCollection imageCollection,
			FontCollection fontCollection, AnimatedObjectCollection objectCollection, InterpolationCollection interpolationCollection,
			BackgroundCollection backgroundCollection, SoundEffectCollection soundEffectCollection) {
		if (colorCollection == null) {
			colorCollection = new ColorCollection(100);
		}
		
		load(filename, wfgc, wc, imageCollection, fontCollection, objectCollection, interpolationCollection, backgroundCollection, soundEffectCollection, colorCollection);
	}

	public void load(String filename, WindowsFocusGroupCollection wfgc, WindowCollection wc, ImageCollection imageCollection,
			FontCollection fontCollection, AnimatedObjectCollection objectCollection, InterpolationCollection interpolationCollection,
			BackgroundCollection backgroundCollection, SoundEffectCollection soundEffectCollection, ColorCollection colorCollection) {
		// Everything after this is sequential reads from this one stream, so each count read tells
		// how many records follow.
		Stream s = StaticHolder.resources.startStream(filename);
		
		int numGroups = s.readInt();
		for (int i = 0; i < numGroups; i++) {
			String groupName = s.readString();
			int capacity = s.readInt();
			// The flag is stored as an int and only exactly 1 means true; 0, 2 or -1 all read as
			// false.
			boolean wrap = (s.readInt() == 1 ? true: false);
			int forwardButton = s.readInt();
			int backwardButton = s.readInt();
			String changeFileName = s.readString();
			String selectFileName = s.readString();
			// The collection ignores a group name it already holds, so a repeated group record
			// still consumes its fields but the first definition is kept.
			wfgc.add(groupName, capacity, forwardButton, backwardButton, wrap, changeFileName, selectFileName, soundEffectCollection);
		}
		
		int numWindows = s.readInt();
		for (int i = 0; i < numWindows; i++) {
			String windowName = s.readString();
			// A null parent array and index 0 mark a top-level window, so readWindow only returns
			// it and stores it nowhere.
			Window win = readWindow(s, null, 0, objectCollection, fontCollection, wfgc, imageCollection, backgroundCollection, interpolationCollection, colorCollection);
			wc.add(windowName, win);
		}
	}
	
	/**
	 * Reads bounds, background name and alpha, then the child count and that many child records.
	 * When a parent array is given, the finished window is also stored at its slot, which is how
	 * nested windows reach their parent's child list.
	 */
	private Window readWindow(Stream s, WindowComponent[] windowComponent, int index, AnimatedObjectCollection objectCollection,
			FontCollection fontCollection, WindowsFocusGroupCollection wfgc, ImageCollection imageCollection,
			BackgroundCollection backgroundCollection, InterpolationCollection interpolationCollection, ColorCollection colorCollection) {
		int x = s.readInt();
		int y = s.readInt();
		int w = s.readInt();
		int h = s.readInt();
		String backgroundName = s.readString();
		float backgroundAlpha = s.readFloat();
		
		WindowBackground background;
		// An empty name means no background, but the alpha above was still read so the following
		// fields line up.
		if ("".equals(backgroundName)) {
			background = null;
		} else {
			background = backgroundCollection.get(backgroundName, imageCollection, backgroundAlpha);
		}

		
		int numChildren = s.readInt();
		WindowComponent[] children = null;
		// A count of zero leaves children null rather than an empty array, and Window receives
		// that null.
		if (numChildren != 0) {
			children = new WindowComponent[numChildren];
			for (int j = 0; j < numChildren; j++) {
				readWindowComponent(s, children, j, fontCollection, wfgc, imageCollection, objectCollection, interpolationCollection, backgroundCollection, colorCollection);
			}
		}
		Window win = new Window(x, y, children);
		win.setBackground(background);
		win.setSize(w, h);
		if (windowComponent != null) {
			windowComponent[index] = win;
		}
		
		return win;
	}

	
	private void readWindowComponent(Stream s, WindowComponent[] windowComponent, int index, FontCollection fontCollection, WindowsFocusGroupCollection wfgc,
			ImageCollection imageCollection, AnimatedObjectCollection objectCollection, InterpolationCollection interpolationCollection, BackgroundCollection backgroundCollection, ColorCollection colorCollection) {
		// Tags 0 to 4 are handled below; any other tag reads nothing more and leaves this slot
		// null.
		int windowType = s.readInt();

		if (windowType == 0) {
			// BUTTON
			readWindowButton(s, windowComponent, index, fontCollection, wfgc, imageCollection, backgroundCollection);
		} else if (windowType == 1 || windowType == 4) {
			// TEXT
			// type == 4 -> "special" text with shadow
			readWindowText(windowType, s, windowComponent, index, fontCollection, wfgc, imageCollection, backgroundCollection, colorCollection);
		} else if (windowType == 2) {
			// ANIMATION
			readWindowAnimation(s, windowComponent, index, fontCollection, wfgc, imageCollection, interpolationCollection, objectCollection);
		} else if (windowType == 3) {
			// nested WINDOW
			readWindow(s, windowComponent, index, objectCollection, fontCollection, wfgc, imageCollection, backgroundCollection, interpolationCollection, colorCollection);
		}
	}

	/**
	 * Record order is object name, x, y, width, height, delay, animation number. The animated
	 * object is registered in the object collection by name and handed to the new component.
	 */
	private void readWindowAnimation(Stream s, WindowComponent[] windowComponent, int index, FontCollection fontCollection, WindowsFocusGroupCollection wfgc,
			ImageCollection imageCollection, InterpolationCollection interpolationCollection, AnimatedObjectCollection objectCollection) {
		String objectName = s.readString();
		int x = s.readInt();
		int y = s.readInt();
		int w = s.readInt();
		int h = s.readInt();
		int delay = s.readInt();
		int animationNumber = s.readInt();
		AnimatedObject ao = objectCollection.add(objectName);

		windowComponent[index] = new WindowAnimation(ao, interpolationCollection, objectName, delay, animationNumber);
		windowComponent[index].setPosition(x, y);
		windowComponent[index].setSize(w, h);
	}

	/**
	 * Record order is text, x, y, width, height, center-x flag, center-y flag, font name,
	 * background name and a flags int; type 4 records then add shadow offset, text color and
	 * shadow color.
	 */
	private void readWindowText(int type, Stream s, WindowComponent[] windowComponent, int index, FontCollection fontCollection, WindowsFocusGroupCollection wfgc,
			ImageCollection imageCollection, BackgroundCollection backgroundCollection, ColorCollection colorCollection) {
		String text = s.readString();
		int x = s.readInt();
		int y = s.readInt();
		int w = s.readInt();
		int h = s.readInt();
		boolean cx = (s.readInt() == 1 ? true: false);
		boolean cy = (s.readInt() == 1 ? true: false);
		String fontName = s.readString();
		String backgroundName = s.readString();

		WindowBackground background;
		if ("".equals(backgroundName)) {
			background = null;
		} else {
			// Text backgrounds are always drawn at alpha 1.0, since text records carry no alpha
			// field.
			background = backgroundCollection.get(backgroundName, imageCollection, 1.0f);
		}
		
		int special = s.readInt();
		// Only bit 0 of the flags is read: 3 gives 3 & 1 = 1, so bold; 2 gives 0, so not bold.
		boolean bold = ((special & 0x01) == 1 ? true: false);
		
		windowComponent[index] = new WindowText(text, fontCollection.getFont(fontName), bold, colorCollection);
		windowComponent[index].setBackground(background);
		windowComponent[index].setPosition(x, y);
		windowComponent[index].setSize(w, h);
		windowComponent[index].setCenteredX(cx);
		windowComponent[index].setCenteredY(cy);

		// Defaults for type 1 records: a one-pixel shadow, white text and a black shadow, given as
		// comma-separated strings for the color collection.
		int shadowOffset = 1;
		String color = "255,255,255";
		String shadowColor = "0,0,0";

		// These three fields come after the flags int, so only type 4 records contain them.
		if (type == 4) {
			shadowOffset = s.readInt();
			color = s.readString();
			shadowColor = s.readString();
		}
		
		((WindowText) windowComponent[index]).setShadowOffset(shadowOffset);
		((WindowText) windowComponent[index]).setShadowColorFromText(shadowColor);
		((WindowText) windowComponent[index]).setColorFromText(color);
	}

	/**
	 * Record order is label, group name, x, y, width, height, font name, background name, center-x
	 * flag, center-y flag, action, parameter; unlike text, the centering flags follow the
	 * background here. The button's listener is its focus group, found by name, so the group must
	 * already have been read.
	 */
	private void readWindowButton(Stream s, WindowComponent[] windowComponent, int index, FontCollection fontCollection, WindowsFocusGroupCollection wfgc,
			ImageCollection imageCollection, BackgroundCollection backgroundCollection) {
		String label = s.readString();
		String groupName = s.readString();
		int x = s.readInt();
		int y = s.readInt();
		int w = s.readInt();
		int h = s.readInt();
		String fontName = s.readString();
		String backgroundName = s.readString();
		
		WindowBackground background;
		if ("".equals(backgroundName)) {
			background = null;
		} else {
			background = backgroundCollection.get(backgroundName, imageCollection, 1.0f);
		}
	
		boolean cx = (s.readInt() == 1 ? true: false);
		boolean cy = (s.readInt() == 1 ? true: false);
		String action = s.readString();
		String parameter = s.readString();
	
		windowComponent[index] = new WindowButton(label, wfgc.getListenerForGroup(groupName), fontCollection.getFont(fontName), action, parameter);
		windowComponent[index].setBackground(background);
		windowComponent[index].setPosition(x, y);
		windowComponent[index].setSize(w, h);
		windowComponent[index].setCenteredX(cx);
		windowComponent[index].setCenteredY(cy);
		// Groups append in file order, and that order is the order forward and backward presses
		// move focus through.
		wfgc.addToGroup(groupName, windowComponent[index]);
	}
}
