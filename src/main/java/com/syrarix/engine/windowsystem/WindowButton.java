/*
 * Clickable text button with an optional background that reports presses to a
 * WindowActionListener. The constructor measures the label to give an initial box the size of the
 * text. setPosition and then setSize pad the box around the text, reset resolves the text to draw,
 * and draw records where the box landed so touches can be hit-tested against it. Labels containing
 * "${" take their text from the EngineCallback on each reset, and the box resizes with it. Key and
 * pad presses act only while the button is focused, while touches need only visibility.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.Flash;
import com.syrarix.engine.util.V2;

public class WindowButton implements WindowComponent {

	private WindowActionListener listener;
	public WindowBackground background;
	public Font font;
	public ColoredCharacterIntArray label;
	private V2 textPosition;
	private V2 position;
	private V2 size;
	private V2 textSize;
	private boolean centeredX;
	private boolean centeredY;
	private boolean visible = true;
	private boolean inputFocused = false;
	public String groupName;
	public String action;
	public String parameter;
	private boolean textFromCallback;
	private ColoredCharacterIntArray finalText;
	private Flash focusColor;
	public boolean isBackButton;
	public String labelName;
	private int touchTextX0;
	private int touchTextY0;

	public WindowButton(final String label,
			final WindowActionListener listener, final Font font,
			final String action, final String parameter) {
		position = new V2();
		size = new V2();
		textPosition = new V2();
		textSize = new V2();
		this.listener = listener;
		this.font = font;
		this.labelName = label;
		this.label = new ColorFormatedText(label, true).getColoredText();
		size.x = font.getWidth(label);
		size.y = font.getHeight(label);
		textSize.x = size.x;
		textSize.y = size.y;
		this.action = action;
		this.parameter = parameter;
		isBackButton = false;
		// Only the exact spellings BACK, back and Back mark a back button.
		if ("BACK".equals(label) || "back".equals(label) || "Back".equals(label)) {
			isBackButton = true;
		}
		// finalText stays null until reset runs. Window.reset and the show methods of
		// WindowCollection call reset before a window is made visible.
		textFromCallback = StaticHolder.stringFunctions.contains(label, "${");
	}

	@Override
	public void update() {
		if (!visible) {
			return;
		}

		if (inputFocused) {
			// A Flash must be set through setFocusColor before focus is given, because both update
			// and draw use it while the button is focused.
			focusColor.update();
		}
	}

	@Override
	public void draw(int xOffset, int yOffset, float alpha,
			EngineCallback engineCallback, GameObjectManager gameObjectManager) {
		if (!visible) {
			return;
		}

		int xx = xOffset;
		int yy = yOffset;
		int txx = xOffset;
		int tyy = yOffset;

		// Centered mode ignores the stored positions and centers the box and the text on the
		// offset separately. For example, a 100x40 box with 60x20 text at offset (300, 200) draws
		// the box at (250, 180) and the text at (270, 190).
		if (centeredX) {
			xx -= (int) (size.x / 2);
			txx -= (int) (textSize.x / 2);
		} else {
			xx += (int) position.x;
			txx += (int) textPosition.x;
		}

		if (centeredY) {
			yy -= (int) (size.y / 2);
			tyy -= (int) (textSize.y / 2);
		} else {
			yy += (int) position.y;
			tyy += (int) textPosition.y;
		}

		if (null != background) {
			background.draw(xx, yy, (int) size.x, (int) size.y, alpha);
		}

		if (inputFocused) {
			font.drawText(txx, tyy, finalText, 3,
					focusColor.getColor(), alpha);
		} else {
			font.drawText(txx, tyy, finalText, 1, Font.BLACK,
					alpha);
		}
		// isTouchOnText tests against this box origin, so touches are matched to where the button
		// was last drawn; before the first draw the origin is (0, 0).
		touchTextX0 = xx;
		touchTextY0 = yy;
	}

	@Override
	public void setPosition(int x, int y) {
		position.x = x;
		position.y = y;
		textPosition.x = x;
		textPosition.y = y;
	}

	@Override
	public void setBackground(WindowBackground background) {
		this.background = background;
	}

	@Override
	public void setSize(int w, int h) {
		// Padding splits the extra size evenly. Text 60x20 at (100, 50) with setSize(100, 40)
		// gives padding (20, 10): the text stays at (100, 50) and the box becomes 100x40 at (80,
		// 40). Call setPosition first, because it puts the box and text back on the same point and
		// would undo the padding.
		int paddingX = (w - (int) size.x) / 2;
		int paddingY = (h - (int) size.y) / 2;
		textPosition.x = position.x;
		textPosition.y = position.y;

		position.x -= paddingX;
		position.y -= paddingY;
		size.x = w;
		size.y = h;
	}

	@Override
	public boolean isCenteredX() {
		return centeredX;
	}

	@Override
	public boolean isCenteredY() {
		return centeredY;
	}

	@Override
	public boolean checkForInputAction(WindowInputHelper primaryInput,
			WindowInputHelper secondaryInput) {
		boolean handled = false;

		if (!visible) {
			return handled;
		}

		int button0 = primaryInput.getFirstPressedUnrepeatButton();
		int button1 = secondaryInput.getFirstPressedUnrepeatButton();

		// button 14 is the touch input
		if (primaryInput.isPressedUnrepeated(14)) {
			// Touch is checked before focus, so any visible button can be tapped. Clearing button
			// 14 after a hit stops later components from taking the same touch. A miss returns at
			// once, so this button does not examine key presses in that frame.
			if (isTouchOnText(primaryInput.getLastTouch())) {
				// a touch on the button is reported as button 4
				listener.gotPressed(this, 4, 0);
				primaryInput.setButtonPressed(14, false);
				return true;
			} else {
				return false;
			}
		}

		if (!inputFocused) {
			return handled;
		}

		// Primary input wins when both sources have a fresh press; the third argument tells the
		// listener the source, 0 for primary and 1 for secondary.
		if (button0 != -1) {
			listener.gotPressed(this, button0, 0);
			handled = true;
		} else if (button1 != -1) {
			listener.gotPressed(this, button1, 1);
			handled = true;
		}

		return handled;
	}

	private boolean isTouchOnText(V2 touchPos) {
		// Half-open bounds: with the box at (80, 40) and a size of 100x40, x from 80 to 179 and y
		// from 40 to 79 count as hits.
		if (touchPos.x >= touchTextX0
				&& touchPos.x < touchTextX0 + size.x
				&& touchPos.y >= touchTextY0
				&& touchPos.y < touchTextY0 + size.y) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public void setFocus(boolean focus) {
		inputFocused = focus;
		// Only gaining focus notifies the listener; losing focus is silent.
		if (focus) {
			listener.gotFocused(this);
		}
	}

	@Override
	public V2 getPosition() {
		// Returns the text position, which stays at the point given to setPosition rather than at
		// the padded box corner.
		return textPosition;
	}

	@Override
	public V2 getSize() {
		return size;
	}

	@Override
	public void setCenteredX(boolean centered) {
		centeredX = centered;
	}

	@Override
	public void setCenteredY(boolean centered) {
		centeredY = centered;
	}

	@Override
	public WindowComponent[] getChildren() {
		return null;
	}

	@Override
	public void reset(EngineCallback engineCallback) {
		// Keeps the padding from setSize by changing size only by the change in text size. A box
		// 100 wide around 60-wide text becomes 120 wide when the resolved text is 80 wide. The
		// position is not shifted, so the box grows to the right and downward.
		if (textFromCallback) {
			finalText = engineCallback.getText(labelName);
			float textW = font.getWidth(finalText.getCharacterIntArray());
			float textH = font.getHeight("");
			size.x += textW - textSize.x;
			size.y += textH - textSize.y;
			textSize.x = textW;
			textSize.y = textH;
		} else {
			finalText = label;
		}
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	public void setFocusColor(Flash focusColor) {
		this.focusColor = focusColor;
	}
}
