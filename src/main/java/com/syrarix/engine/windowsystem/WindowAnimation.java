/*
 * Shows an animated object inside a window after an optional start delay. update counts
 * delayCounter down by one per call, and once it reaches zero it advances the animation through
 * its AnimationRunnerVariables. draw paints only while the counter is zero, at the parent offset
 * plus the component's own position. reset clears the runner state, selects the configured
 * animation again and restarts the delay, so the animation replays whenever its window is reset.
 * The component never handles input and ignores size, centering, background, focus and visibility
 * settings.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.animation.AnimatedObject;
import com.syrarix.engine.gameobject.animation.AnimationRunnerVariables;
import com.syrarix.engine.gameobject.animation.FrameInterpolator;
import com.syrarix.engine.gameobject.animation.interpolations.InterpolationCollection;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.V2;

public class WindowAnimation implements WindowComponent {

	public String objectName;
	public int delay;
	public int animationNumber;
	private V2 position;
	private AnimatedObject animatedObject;
	private FrameInterpolator frameInterpolator;
	private V2 mirrored;
	private AnimationRunnerVariables animationRunnerVariables;
	private V2 scale;
	private V2 size;
	private int delayCounter;

	public WindowAnimation(AnimatedObject animatedObject,
			InterpolationCollection interpolationCollection, String objectName,
			int delay, int animationNumber) {
		this.delay = delay;
		this.objectName = objectName;
		this.animatedObject = animatedObject;
		this.animationNumber = animationNumber;

		mirrored = new V2(1, 1);
		scale = new V2(1, 1);

		position = new V2();
		size = new V2();

		frameInterpolator = new FrameInterpolator(interpolationCollection);

		animationRunnerVariables = new AnimationRunnerVariables();
		animationRunnerVariables.clear();
		animationRunnerVariables.setAnimation(animationNumber);
		// With delay 30, the 30th update brings the counter to 0 and advances the animation in
		// that same call; with delay 0, it animates from the first update.
		delayCounter = delay;
	}

	@Override
	public boolean checkForInputAction(WindowInputHelper primaryInput,
			WindowInputHelper secondaryInput) {
		// not used
		return false;
	}

	@Override
	public void draw(int xOffset, int yOffset, float alpha,
			EngineCallback engineCallback, GameObjectManager gameObjectManager) {
		// Nothing is drawn while the delay runs; scale and mirrored stay at (1, 1) as set in the
		// constructor.
		if (delayCounter == 0) {
			animatedObject.draw(xOffset + position.x, yOffset + position.y,
					0, scale, animationRunnerVariables, mirrored,
					frameInterpolator, 1f, 1f, 1f, alpha, false, 5.0f,
					gameObjectManager);
		}
	}

	@Override
	public void update() {
		if (delayCounter > 0) {
			delayCounter--;
		}
		if (delayCounter == 0) {
			animatedObject.update(animationRunnerVariables);
		}
	}

	@Override
	public WindowComponent[] getChildren() {
		return null;
	}

	@Override
	public V2 getPosition() {
		return position;
	}

	@Override
	public V2 getSize() {
		return size;
	}

	@Override
	public boolean isCenteredX() {
		// Always false, so Window.draw never moves this component to the window's midpoint, and
		// its position is measured from the window's corner.
		return false;
	}

	@Override
	public boolean isCenteredY() {
		return false;
	}

	@Override
	public void setBackground(WindowBackground background) {
	}

	@Override
	public void setCenteredX(boolean centered) {
	}

	@Override
	public void setCenteredY(boolean centered) {
	}

	@Override
	public void setFocus(boolean focus) {
	}

	@Override
	public void setPosition(int x, int y) {
		position.x = x;
		position.y = y;
	}

	@Override
	public void setSize(int w, int h) {
	}

	@Override
	public void setVisible(boolean visible) {
	}

	@Override
	public void reset(EngineCallback engineCallback) {
		animationRunnerVariables.clear();
		animationRunnerVariables.setAnimation(animationNumber);
		delayCounter = delay;
	}

	@Override
	public boolean isVisible() {
		// Always true, since setVisible has no effect on this component.
		return true;
	}

}
