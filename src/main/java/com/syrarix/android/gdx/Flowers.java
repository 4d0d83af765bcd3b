/*
 * Starts the X S.E.E.D game in a desktop window through LWJGL by handing a GameMain, built for the
 * PC target with its resources folder, to a new application stored in app.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.syrarix.games.GameStart;

/**
 * The desktop launcher of "flowers" (X S.E.E.D), the sibling of UndeadSEED; the Arcade starts it too.
 */
public class Flowers extends UndeadSEED {

	public static void main(String[] args) {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "X S.E.E.D";
		cfg.width = 1280;
		cfg.height = 720;
		// Exactly two arguments replace the 1280x720 default as width, then height, and any other
		// count keeps it; a non-numeric argument throws NumberFormatException.
		if(args.length == 2) {
			cfg.width = Integer.parseInt(args[0]);
			cfg.height = Integer.parseInt(args[1]);
		}
		cfg.fullscreen = false;

		Flowers main = new Flowers();
		app = new LwjglApplication(new GameMain(GameStart.FLOWERS, GameStart.PC, "resources/"+GameStart.FLOWERS, main, main, 352, 192, true), cfg);
	}

	/**
	 * Buying always fails and nothing ever counts as bought.
	 */
	@Override
	public boolean buy(String item) {
		return false;
	}

	@Override
	public boolean hasBought(String item) {
		return false;
	}
}
