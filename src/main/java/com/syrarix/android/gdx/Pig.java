package com.syrarix.android.gdx;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.syrarix.games.GameStart;

/**
 * The desktop launcher of "pig", the touch sibling of TwinTigerSharkMobile, whose ad and Facebook stand-ins it hands on.
 */
public class Pig extends TwinTigerSharkMobile {

	public static void main(String[] args) {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Pig";
		cfg.width = 480;
		cfg.height = 800;

		Pig main = new Pig();
		// Portrait 480x800, matching the window size; the same instance serves as purchase, native
		// feedback, Facebook and ads handler.
		GameMain gameMain = new GameMain(GameStart.PIG, GameStart.MOBILE, "resources/"+GameStart.PIG, main, main, 480, 800, true, true, true);
		gameMain.setFacebookAndAdsInterface(main, main);
		app = new LwjglApplication(gameMain, cfg);
	}

	/**
	 * On this launcher nothing counts as bought, while the other desktop launchers report every
	 * item as bought.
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
