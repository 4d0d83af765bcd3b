package com.syrarix.android.gdx.arcade;

import com.badlogic.gdx.ApplicationListener;

/**
 * The game the arcade has started; the arcade hands its own calls on to it.
 */
public class ArcadeGameRunning {

	/**
	 * Must be set before any call. Every method hands on to it with no null check.
	 */
	public ApplicationListener applicationListener;

	public void resize(int width, int height) {
		applicationListener.resize(width, height);
	}

	public void render() {
		applicationListener.render();
	}

	public void pause() {
		applicationListener.pause();
	}

	public void resume() {
		applicationListener.resume();
	}

	public void dispose() {
		applicationListener.dispose();
	}
}
