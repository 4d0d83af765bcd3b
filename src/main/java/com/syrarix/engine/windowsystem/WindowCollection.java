/*
 * Registers top-level window components by name and switches between them, keeping a fixed-size
 * stack of previously shown windows for back navigation. showWindow hides every window and
 * optionally resets all of them. It then pushes the window that was visible before, and resets and
 * shows the named one. showWindowFromStack hides all windows and restores the popped entry. update
 * and draw go through the windows in insertion order, and the current window is the first whose
 * isVisible is true; a Window fading out still counts until its fade ends.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.V2;

public class WindowCollection {
	public WindowComponent[] windows;
	public String[] windowNames;
	public int index;
	private WindowInputHelper primaryInput;
	private WindowInputHelper secondaryInput;
	private EngineCallback engineCallback;
	private WindowComponent[] windowStack;
	private int stackIndex = 0;

	public WindowCollection(final int capacity, final int stackCapacity,
			EngineCallback engineCallback, WindowInputHelper primaryInput,
			WindowInputHelper secondaryInput) {
		windows = new WindowComponent[capacity];
		windowNames = new String[capacity];
		this.primaryInput = primaryInput;
		this.secondaryInput = secondaryInput;
		this.engineCallback = engineCallback;
		windowStack = new WindowComponent[stackCapacity];
	}

	public void clear() {
		for (int i = 0; i < index; i++) {
			windows[i].reset(engineCallback);
		}
	}

	public void showWindow(final String windowName, final boolean shouldClear) {
		// An empty name empties the back stack first; unless some window is registered under "",
		// the loop below then finds no match and everything stays hidden.
		if ("".equals(windowName)) {
			clearStack();
		}

		// Read before the loop below hides the windows, since a button stops reporting visible as
		// soon as it is hidden. The value is null when nothing is shown, and that null is pushed
		// too.
		WindowComponent curWin = getCurrentWindow();

		for (int i = 0; i < index; i++) {
			windows[i].setVisible(false);
		}

		if (shouldClear) {
			clear();
		}

		// When no window has this name, the stack is left unchanged, but all windows have already
		// been hidden.
		for (int i = 0; i < index; i++) {
			if (windowName.equals(windowNames[i])) {
				pushToStack(curWin);
				windows[i].reset(engineCallback);
				windows[i].setVisible(true);
				return;
			}
		}
	}

	public void add(final String name, final WindowComponent window) {
		// A repeated name is ignored and the first registration is kept; the fixed capacity must
		// cover every distinct name added.
		for (int i = 0; i < index; i++) {
			if (name.equals(windowNames[i])) {
				return;
			}
		}
		windows[index] = window;
		windowNames[index] = name;

		index++;
	}

	public void draw(EngineCallback engineCallback,
			GameObjectManager gameObjectManager) {
		for (int i = 0; i < index; i++) {
			// Every window is drawn at offset (0, 0) with full alpha; hidden ones return early in
			// their own draw.
			windows[i].draw(0, 0, 1, engineCallback, gameObjectManager);
		}
	}

	public void update() {
		for (int i = 0; i < index; i++) {
			windows[i].update();
			// Stops at the first window that handles input, so windows registered after it neither
			// see the input nor get their update this frame.
			if (windows[i]
					.checkForInputAction(primaryInput, secondaryInput)) {
				break;
			}
		}
	}

	public boolean isWindowShown() {
		for (int i = 0; i < index; i++) {
			if (windows[i].isVisible()) {
				return true;
			}
		}
		return false;
	}

	public boolean isWindowShown(final String name) {
		for (int i = 0; i < index; i++) {
			if (windows[i].isVisible() && name.equals(windowNames[i])) {
				return true;
			}
		}
		return false;
	}

	public String getCurrentWindowName() {
		for (int i = 0; i < index; i++) {
			if (windows[i].isVisible()) {
				return windowNames[i];
			}
		}
		return "";
	}

	public WindowComponent getCurrentWindow() {
		for (int i = 0; i < index; i++) {
			if (windows[i].isVisible()) {
				return windows[i];
			}
		}
		return null;
	}

	private void pushToStack(WindowComponent component) {
		// When the stack is full, the push is dropped silently.
		if (stackIndex < windowStack.length) {
			windowStack[stackIndex++] = component;
		}
	}

	private WindowComponent popFromStack() {
		// Popping an empty stack returns null and leaves stackIndex at 0.
		stackIndex--;
		if (stackIndex >= 0) {
			return windowStack[stackIndex];
		} else {
			stackIndex = 0;
			return null;
		}
	}

	public void clearStack() {
		stackIndex = 0;
	}

	public void showWindowFromStack() {
		for (int i = 0; i < index; i++) {
			windows[i].setVisible(false);
		}
		WindowComponent wc = popFromStack();
		if (wc == null) {
			return;
		}
		wc.reset(engineCallback);
		wc.setVisible(true);
	}

	public void moveTopWindows(final int dx, final int dy) {
		// Adds the delta to the position each window returns and writes it back through
		// setPosition. Components that derive other state there, such as a button realigning its
		// box with its text, see the move.
		V2 opos = new V2();
		for (int i = 0; i < index; i++) {
			opos = windows[i].getPosition();
			opos.x += dx;
			opos.y += dy;
			windows[i].setPosition((int) opos.x, (int) opos.y);
		}
	}

	/**
	 * Shows a registered component without hiding the others or touching the stack; equals decides
	 * the match.
	 */
	public void showWindow(WindowComponent returnWindow) {
		for (int i = 0; i < index; i++) {
			if (returnWindow.equals(windows[i])) {
				windows[i].reset(engineCallback);
				windows[i].setVisible(true);
				return;
			}
		}
	}
}
