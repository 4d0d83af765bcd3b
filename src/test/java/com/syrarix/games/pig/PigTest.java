package com.syrarix.games.pig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.syrarix.android.gdx.GameHarness;
import com.syrarix.android.gdx.GameMain;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.RunningGameObjectCollection;
import com.syrarix.games.GameStart;

/**
 * Pig as its launcher builds it: title, play, the pig's death, the hiscore screen whose Facebook share the
 * launcher answers, and the rules of play beneath them. The launcher keeps the hiscore in assets/knightslash/.
 */
public class PigTest {
	private static final File SAVES = new File("knightslash");
	private com.syrarix.android.gdx.Pig launcher;
	private Pig pig;

	@Before
	public void clearSaves() {
		GameHarness.clearSaves("knightslash");
	}

	@After
	public void leaveNoSaves() {
		clearSaves();
	}

	private void start() {
		launcher = new com.syrarix.android.gdx.Pig();
		GameMain gameMain = new GameMain(GameStart.PIG, GameStart.MOBILE, "resources/" + GameStart.PIG, launcher, launcher, 480, 800, true, true, true);
		gameMain.setFacebookAndAdsInterface(launcher, launcher);
		GameHarness.start(gameMain);
		pig = (Pig) GameHarness.game();
	}

	private Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private int state() throws Exception {
		return (Integer) field(pig, "state");
	}

	private MainPig mainPig() throws Exception {
		return (MainPig) field(pig, "mainPig");
	}

	/** Touches the game's 480x800 screen: the 800x480 test window stretches x only (GameMain's scale). */
	private void tap(float x, float y) {
		// Only x is scaled: 240 becomes 400 in the window, y stays as given.
		GameHarness.touch(Math.round(x * 800 / 480f), Math.round(y));
	}

	/** Waits out the play button's 60-frame delay and touches it. */
	private void play() throws Exception {
		GameHarness.frames(60);
		tap(240, 560);
		assertEquals(Pig.STATE_PLAY, state());
	}

	/** A running pickup of the given animation (0 star, 1 diamond), or null. */
	private GameObject pickup(int animation) {
		// Array 5 holds the pickups.
		RunningGameObjectCollection pickups = GameHarness.engine().gameObjectManager.getRunningObjects(5);
		for (int i = 0; i < RunningGameObjectCollection.MAX_NUMBER_OF_RUNNING_OBJECTS; i++) {
			GameObject o = pickups.get(i);
			if (o.active && o.animationRunnerVariables.animation == animation) {
				return o;
			}
		}
		return null;
	}

	/**
	 * Keeps the pig on its first platform, turning it at the platform's edges, while the platform carries it up
	 * to its death at the top (no other row reaches it); takes the first star and the first diamond if asked.
	 */
	private void ride(boolean takeStar, boolean takeDiamond) throws Exception {
		GameObject pigObject = (GameObject) field(mainPig(), "mainPigObject");
		float last = pigObject.position.x;
		for (int f = 0; f < 1500 && state() == Pig.STATE_PLAY; f++) {
			GameHarness.frames(1);
			int score = mainPig().getScore();
			float mirror = pigObject.mirrored.x;
			GameObject o = takeStar ? pickup(0) : takeDiamond ? pickup(1) : null;
			if (state() != Pig.STATE_PLAY) {
				break;
			} else if (o != null) {
				if (!takeStar) {
					// A pauses, S resumes; the check after the pair shows the diamond's speed
					// kept.
					GameHarness.key(Keys.A, 1);
					GameHarness.key(Keys.S, 1);
					assertEquals("the diamond goes on at its own speed after a pause", 0.5f, o.movement.speed, 0);
				}
				tap(o.position.x, o.position.y);
				assertFalse(o.active);
				assertEquals(score + (takeStar ? 1 : 5), mainPig().getScore());
				assertEquals("a touch on a star does not turn the pig", mirror, pigObject.mirrored.x, 0);
				// After the star the diamond is still wanted; after the diamond it is cleared, as
				// the last check needs.
				takeDiamond &= takeStar;
				takeStar = false;
			} else if ((pigObject.position.x > last && pigObject.position.x >= 200) || (pigObject.position.x < last && pigObject.position.x <= 120)) {
				// Off the screen, so the touch lands on no pickup.
				tap(-100, -100);
				assertEquals("a touch elsewhere turns the pig", -mirror, pigObject.mirrored.x, 0);
			}
			last = pigObject.position.x;
		}
		assertFalse("the diamond came", takeDiamond);
	}

	@Test
	public void titlePlayDeathTitleThenHiscoreScreenWithoutFacebookShare() throws Exception {
		start();
		assertEquals(Pig.STATE_TITLE, state());
		play();
		ride(false, false);
		assertEquals("no stars, no hiscore: back to the title", Pig.STATE_TITLE, state());
		assertEquals(0, mainPig().getHiscore());
		assertFalse(new File(SAVES, "hiscore").exists());

		play();
		assertEquals(0, mainPig().getScore());
		GameObject star = null;
		// A star must come within 400 frames, or the touch below fails on null.
		for (int f = 0; f < 400 && (star = pickup(0)) == null; f++) {
			GameHarness.frames(1);
		}
		tap(star.position.x, star.position.y);
		assertEquals(1, mainPig().getScore());
		// Without help the pig dies within 4000 frames.
		for (int f = 0; f < 4000 && state() == Pig.STATE_PLAY; f++) {
			GameHarness.frames(1);
		}
		assertEquals("a new hiscore: the hiscore screen", Pig.STATE_FACEBOOK, state());
		assertTrue(mainPig().getHiscore() >= 1);
		assertEquals("" + mainPig().getHiscore(), launcher.loadString("hiscore"));
		assertNull("the launcher cannot share to Facebook: no share button", field(pig, "facebookButton"));
		play();
		assertEquals(0, mainPig().getScore());
	}

	@Test
	public void rulesOfPlay() throws Exception {
		// the hiscore comes from the launcher's save
		launcher = new com.syrarix.android.gdx.Pig();
		// Saved before start(), which makes a new launcher reading the same store.
		launcher.saveString("1000", "hiscore");
		start();
		assertEquals(1000, mainPig().getHiscore());

		// the play button answers only after its delay, and only on itself
		tap(240, 560);
		assertEquals(Pig.STATE_TITLE, state());
		GameHarness.frames(60);
		// After the delay, a touch off the button still does nothing.
		tap(240, 300);
		assertEquals(Pig.STATE_TITLE, state());
		tap(240, 560);
		assertEquals(Pig.STATE_PLAY, state());

		// start pauses the platforms until back
		GameObject platform = GameHarness.engine().gameObjectManager.getRunningObjects(0).get(0);
		assertTrue(platform.active);
		GameHarness.key(Keys.A, 1);
		float y = platform.position.y;
		GameHarness.frames(30);
		assertEquals(y, platform.position.y, 0);
		GameHarness.key(Keys.S, 1);
		assertTrue(platform.position.y < y);

		// a star counts one, a diamond five; a hiscore not beaten stays
		ride(true, true);
		assertEquals(Pig.STATE_TITLE, state());
		// One star and one diamond: 1 + 5 = 6.
		assertEquals(6, mainPig().getScore());
		assertEquals(1000, mainPig().getHiscore());
		assertEquals("1000", launcher.loadString("hiscore"));
	}
}
