package com.syrarix.android.gdx;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import com.badlogic.gdx.graphics.GL20;
import com.syrarix.games.GameStart;

/**
 * GameMain draws a launcher's overlay (HeavyRecoil's scanlines) over the game's picture: with the alpha blending
 * that the game's images are drawn with, so that its transparent pixels leave the picture under them.
 */
public class GameMainOverlayTest {
	@Test
	public void theOverlayIsDrawnOverThePictureWithAlphaBlending() {
		KnightSlash launcher = new KnightSlash();
		GameMain main = GameHarness.start(new GameMain(GameStart.KNIGHTSLASH, GameStart.PC, "resources/" + GameStart.KNIGHTSLASH,
				launcher, launcher, 800, 480, true, false, true));
		final int[] blending = new int[3];
		// Records the batch state at the moment GameMain draws the overlay.
		main.setOverlayDrawer(batch -> {
			blending[0] = batch.isBlendingEnabled() ? 1 : 0;
			blending[1] = batch.getBlendSrcFunc();
			blending[2] = batch.getBlendDstFunc();
		});
		GameHarness.frames(1);
		// Blending on with SRC_ALPHA and ONE_MINUS_SRC_ALPHA, so the overlay's alpha decides how
		// much of the picture shows through.
		assertArrayEquals(new int[] { 1, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA }, blending);
	}
}
