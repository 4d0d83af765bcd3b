/*
 * Runs the engine end to end through scripts, collisions, animations, bullet patterns, windows,
 * hiscores, state changes and particle effects. Each engine test goes through onEngine, which
 * builds a fresh EngineRig on the harness thread. The test then places objects, runs frames and
 * checks fields, the rig's log and the Drawn counts and bounds. The hiscore test alone runs
 * without an engine. Expected numbers come from the files in the enginetest resources, except for
 * the bullet pattern file, which its test writes itself.
 */
package com.syrarix.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.syrarix.android.gdx.GameHarness;
import com.syrarix.engine.gameobject.Emitter;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.animation.AnimationRunnerVariables;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.gameobject.particles.ParticleEffectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.engine.transitions.FadeBlackTransition;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.engine.util.HiscoreList;
import com.syrarix.engine.util.V2;

/** The engine's jobs that the games rest on, run through its own classes and the desktop adapters. */
public class EngineTest {

	/**
	 * A test body that may throw, so file writes and URI lookups need no try blocks.
	 */
	interface Body {
		void run(EngineRig rig) throws Exception;
	}

	/**
	 * Opens the harness, then runs the body with a new rig through GameHarness.on; the lambda
	 * returns null because on takes a value-returning body.
	 */
	private static void onEngine(final Body body) {
		GameHarness.open();
		GameHarness.on(() -> {
			body.run(new EngineRig());
			return null;
		});
	}

	@Test
	public void aScriptOfAGameObjectChangesItFrameByFrame() {
		onEngine(rig -> {
			GameObject go = rig.add("mover.g2d", 0, 0, null);
			// Position is read after each frame, so the values show one loop pass per frame: 0 to
			// 10, then 20, then 30.
			float[] x = new float[3];
			for (int i = 0; i < 3; i++) {
				rig.frames(1);
				x[i] = go.position.x;
			}
			assertEquals("loop 3 { add world_pos_x 10; frame }", "[10.0, 20.0, 30.0]", Arrays.toString(x));
			// After the fifth frame the object is inactive and the log holds only its removal,
			// with no dead entry.
			rig.frames(1);
			assertEquals("only the if whose test holds ran its block", 1, go.extraInteger);
			assertTrue(go.active);
			rig.frames(1);
			assertFalse(go.active);
			assertEquals(Arrays.asList("removed mover.g2d"), rig.log);
		});
	}

	@Test
	public void scriptValuesAreNumbersOrPropertiesAndBlocksNest() {
		onEngine(rig -> {
			GameObject go = rig.add("mover.g2d", 0, 0, "rules.txt");
			rig.frames(1);
			// The script's sums: 7 * 2 - 4 = 10.
			assertEquals("set var_2 7, set pos_z var_2, mul 2, sub 4", 10, go.z, 0);
			assertEquals("alpha is kept within 0..1", 0, go.alpha, 0);
			// extraInteger stays 0 on the second frame and reads 5 on the third, set from inside
			// the nested blocks.
			rig.frames(1);
			assertEquals(0, go.extraInteger);
			rig.frames(1);
			assertEquals("if_greater var_3 2 inside while_equals", 5, go.extraInteger);
			assertEquals(0, go.position.y, 0);
			rig.frames(1);
			assertEquals("the skipped while block left var_3 as it was", 3, go.position.y, 0);

			// Placed at 5, 6; after three frames it is still active and still at x 5.
			GameObject unscripted = rig.add("mover.g2d", 5, 6, "missing.txt");
			rig.frames(3);
			assertTrue("a missing script file reads as an empty script", unscripted.active);
			assertEquals(5, unscripted.position.x, 0);
		});
	}

	@Test
	public void gameObjectsFromFilesCollideLoseEnergyAndDie() {
		onEngine(rig -> {
			GameObject enemy = rig.add("enemy.g2d", 100, 100, null);
			// The enemy starts with 3 energy; each bullet placed 4 pixels to its right hits on the
			// next frame and costs 1, so energy reads 2, then 1, then 0.
			for (int energy = 2; energy >= 0; energy--) {
				rig.add("bullet.g2d", 104, 100, null);
				rig.frames(1);
				assertEquals(energy, enemy.energy);
			}
			// Each bullet dies on its hit; on the third hit the enemy's death is logged before the
			// bullet's.
			assertEquals(Arrays.asList("hit enemy.g2d bullet.g2d", "dead bullet.g2d", "hit enemy.g2d bullet.g2d", "dead bullet.g2d",
					"hit enemy.g2d bullet.g2d", "dead enemy.g2d", "dead bullet.g2d"), rig.log);
			assertTrue("the dying animation runs", enemy.active);
			// Six frames are enough for the dying animation to finish.
			rig.frames(6);
			assertFalse("then the object is gone", enemy.active);
		});
	}

	@Test
	public void collisionRulesOfPickupsHandledHitsAndSpentBullets() {
		onEngine(rig -> {
			GameObject player = rig.add("player.g2d", 50, 50, null);
			// Both objects sit at 50, 50, so they hit on the first frame.
			GameObject pickup = rig.add("pickup.g2d", 50, 50, null);
			rig.frames(1);
			assertEquals("a pickup costs no energy", 5, player.energy);
			assertTrue(pickup.dead);

			// While the callback returns true neither side loses energy: the player stays at 5 and
			// the enemy at 3.
			rig.handleCollisions = true;
			GameObject enemy = rig.add("enemy.g2d", 50, 50, null);
			rig.frames(1);
			assertEquals("the game handled the hit", 5, player.energy);
			assertEquals(3, enemy.energy);

			rig.handleCollisions = false;
			// Two enemies of 3 energy at one place: a sum of 3 + 2 = 5 shows the bullet took a
			// point from just one of them.
			GameObject a = rig.add("enemy.g2d", 200, 50, null);
			GameObject b = rig.add("enemy.g2d", 200, 50, null);
			rig.add("bullet.g2d", 200, 50, null);
			rig.frames(1);
			assertEquals("a bullet hits one enemy", 5, a.energy + b.energy);
		});
	}

	@Test
	public void anAnimationSwitchKeepsItsPlayTypeAndStartsAOneFrameAnimationAtItsEnd() {
		onEngine(rig -> {
			GameObject go = rig.add("enemy.g2d", 0, 0, "missing.txt");
			// Ten frames are enough for the ONCE_REMOVE run to end and remove the object.
			go.animationRunnerVariables.setAnimation(1, AnimationRunnerVariables.ONCE_REMOVE, 5);
			rig.frames(10);
			assertFalse("the play type of the switch holds: its frames ran once and took the object", go.active);
			go = rig.add("enemy.g2d", 0, 0, "missing.txt");
			go.animationRunnerVariables.setAnimation(1);
			// The switch to animation 0 with ONCE_STAND and one frame shows as a single image on
			// the next frame.
			go.animationRunnerVariables.setAnimationStartOrAtEnd(0, AnimationRunnerVariables.ONCE_STAND, 1);
			rig.frames(1);
			assertEquals("its one frame is drawn", 1, rig.images.count);
		});
	}

	@Test
	public void anEmittedBulletPatternSequenceRunsEachPatternTurnedByTheEmitterAndEnds() {
		onEngine(rig -> {
			// ten patterns (the sequences' first capacity) of one aimed bullet each, one frame apart
			File file = new File(new File(EngineTest.class.getResource("/enginetest").toURI()), "bulletscripts/ten.b2s");
			file.getParentFile().mkdirs();
			try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
				// The leading int is the pattern count; each pattern then takes twelve values, six
				// ints and six floats, in the order below.
				out.writeInt(10);
				for (int i = 0; i < 10; i++) {
					out.writeInt(1);// bullets
					out.writeInt(0);// type
					out.writeInt(1);// loops
					out.writeInt(1);// loop delay
					out.writeFloat(2);// speed
					out.writeFloat(0);// start angle
					out.writeFloat(0);// end angle
					out.writeFloat(0);// acceleration
					out.writeInt(1);// aimed
					out.writeFloat(0);// loop angle shift
					out.writeFloat(0);// loop speed acceleration
					out.writeInt(1);// delay after it
				}
			}
			GameObject owner = rig.add("mover.g2d", 100, 100, "missing.txt");
			// The target sits 100 pixels to the right of the owner at the same height.
			rig.aimAt = rig.add("mover.g2d", 200, 100, "missing.txt");
			Emitter emitter = new Emitter();
			emitter.type = Emitter.BULLETPATTERN_ONCE;
			emitter.bulletPatternSequence = rig.engine.getBulletPatternSequenceCollection().get("ten.b2s");
			emitter.bulletPatternInitVariables = new BulletPatternInitVariables();
			emitter.position = new V2();
			// Degrees added to the aim of every pattern.
			emitter.direction = 30;
			emitter.check(-1, 0, 0, 0, 0, rig.engine.gameObjectManager, owner);
			// Ten patterns one frame apart end well within 30 frames; a total of 10 shows that no
			// pattern repeated.
			rig.frames(30);
			assertEquals("each pattern fired, then the sequence ended", 10, rig.bulletsFired);
			// The angle comes back as -150; adding 360 gives 210, which is 180 towards the target
			// plus 30.
			assertEquals("aimed at the target on the right (180), turned by the emitter's 30 degrees", 180 + 30, rig.bullet.movement.angle + 360, 0.01);
		});
	}

	@Test
	public void aWindowFromFileMovesFocusWithInputAndFiresItsActions() {
		onEngine(rig -> {
			// Twenty frames pass after a window is shown, before any key is pressed.
			rig.engine.windowCollection.showWindow("main", false);
			rig.frames(20);
			// From the first button, DOWN reaches Options and Z presses it.
			rig.key(Keys.DOWN);
			rig.key(Keys.Z);
			assertTrue("Options opens its WINDOW", rig.engine.windowCollection.isWindowShown("options"));
			rig.frames(20);
			rig.key(Keys.C);
			assertEquals("the back key takes the BACK button", "main", rig.engine.windowCollection.getCurrentWindowName());
			rig.frames(20);
			// Back on main, focus is still on Options, so UP reaches the play button, which logs
			// "play p1".
			rig.key(Keys.UP);
			rig.key(Keys.Z);
			assertEquals(Arrays.asList("play p1"), rig.log);
		});
	}

	@Test
	public void focusWrapsInAWrappingGroupAndStopsAtTheEndsOfAnother() {
		onEngine(rig -> {
			rig.engine.windowCollection.showWindow("main", false);
			rig.frames(20);
			// main wraps: UP from its first button lands on the last one, which fires quit with an
			// empty parameter.
			rig.key(Keys.UP);
			rig.key(Keys.Z);
			assertEquals(Arrays.asList("quit "), rig.log);

			rig.engine.windowCollection.showWindow("options", false);
			rig.frames(20);
			// options does not wrap: UP at its top stays on the sound button, and later two DOWNs
			// reach BACK.
			rig.key(Keys.UP);
			rig.key(Keys.Z);
			assertEquals(Arrays.asList("quit ", "sound on"), rig.log);
			rig.key(Keys.DOWN);
			rig.key(Keys.DOWN);
			rig.key(Keys.Z);
			assertEquals("BACK", "main", rig.engine.windowCollection.getCurrentWindowName());
		});
	}

	@Test
	public void hiscoreListsKeepTheirOrderAndMoveWholeRows() {
		// Runs without the engine; only the static entry is set before the list is built.
		HiscoreList.NULL_ENTRY = new HiscoreEntry();
		HiscoreList list = new HiscoreList(4, "t");
		// add returns the place taken: 300 goes to 0, 100 to 1, then 200 to 1, which pushes CCC
		// down to place 2.
		assertEquals(0, list.add(300, "AAA", 0));
		assertEquals(1, list.add(100, "CCC", 0));
		assertEquals(1, list.add(200, "BBB", 1));
		HiscoreEntry moved = list.getList()[2];
		assertEquals("CCC", moved.tag);
		// The moved row's text is rebuilt for its new place, numbered from 1.
		assertTrue(moved.text, moved.text.startsWith("3.  CCC...") && moved.text.endsWith(" 100"));
		// getTextForPlace marks the given place with an arrow.
		assertTrue(list.getTextForPlace(1), list.getTextForPlace(1).startsWith("-> 2.  BBB"));

		// addV2 with an existing score and name still returns place 0 but adds no row, so place 3
		// stays empty.
		assertEquals("the same score and name is not added twice", 0, list.addV2(300, "AAA", "", "", 0));
		assertEquals("", list.getTag(3));
		// On equal scores the newcomer DDD goes above AAA.
		assertEquals("a tie goes above", 0, list.addV2(300, "DDD", "", "", 0));
		assertEquals("[DDD, AAA, BBB, CCC]", Arrays.toString(new String[] { list.getTag(0), list.getTag(1), list.getTag(2), list.getTag(3) }));
		// With all four rows full, a score below every one of them gets -1.
		assertEquals(-1, list.add(50, "EEE", 0));
		assertEquals("BBB", list.getLatest().tag);
	}

	static class Screen implements State {
		/**
		 * Counts what the manager calls and keeps the result handed to init.
		 */
		int inits, updates;
		StateResult result;

		public void actionFired(StateManager states, Engine engine, String key, String value, int command) {
		}

		public void init(Engine engine, StateResult result) {
			inits++;
			this.result = result;
		}

		public void update(StateManager states, Engine engine, WindowInputHelper[] inputs) {
			updates++;
		}

		public void draw(Engine engine) {
		}
	}

	@Test
	public void theStateManagerChangesStateThroughATransition() {
		onEngine(rig -> {
			Screen a = new Screen(), b = new Screen();
			// The fade uses box.png; in this test each half of it takes ten frames.
			StateManager states = new StateManager(2, rig.engine,
					new FadeBlackTransition(rig.engine.imageCollection.getImage("box.png"), 320, 240, 10));
			states.add(1, a);
			states.add(2, b);
			states.set(1);
			rig.states = states;
			StateResult result = new StateResult(1);
			result.add(7, 42);
			// State 9 was never added, so the change is ignored and a keeps updating.
			states.change(9, result);
			rig.frames(2);
			assertEquals("no such state: no change", 2, a.updates);

			// b is initialised on the tenth frame with the same result, so the 42 stored under 7
			// reaches it.
			states.change(2, result);
			rig.frames(9);
			assertEquals(0, b.inits);
			assertTrue("the transition draws", rig.images.count > 0);
			rig.frames(1);
			assertEquals("the next state starts after the first half", 1, b.inits);
			assertEquals(42, b.result.get(7));
			assertTrue(states.isState(2));
			// Ten more frames finish the second half; no state updates during either half, so a
			// stays at 2 and b at 0 until the next frame.
			rig.frames(10);
			assertFalse(rig.engine.transitionManager.isInTransit());
			assertEquals("no state runs while in transit", 2, a.updates);
			assertEquals(0, b.updates);
			rig.frames(1);
			assertEquals(1, b.updates);
		});
	}

	@Test
	public void aParticleEffectFromFileRunsDrawsAndEnds() {
		onEngine(rig -> {
			ParticleEffectManager particles = rig.engine.particleEffectManager;
			particles.load("burst", "particles/burst.txt", 2, 4, rig.engine.imageCollection);
			particles.activate("burst", 100, 50, 0);
			rig.frames(1);
			assertTrue("Count min: 2", rig.images.count >= 2);
			// Every image of the first frame sits at x 98, two to the left of the activation
			// point.
			assertEquals("drawn where activated, centred", 98, rig.images.minX, 0.01);
			assertEquals(98, rig.images.maxX, 0.01);
			rig.frames(9);
			// After ten frames minY is 38, ten below the starting 48, which is one pixel a frame.
			assertEquals("the first moved up at 60 pixels a second", 48 - 10, rig.images.minY, 0.5);
			rig.frames(20);
			// Thirty frames in, every particle has expired.
			assertEquals("100 ms of emission, 200 ms of life", 0, rig.images.count);
			// The same effect can be activated again after it ends.
			particles.activate("burst", 100, 50, 0);
			rig.frames(1);
			assertTrue("it runs again", rig.images.count >= 2);
		});
	}

	@Test
	public void eachEmitterOfAFileRunsAndAContinuousOneKeepsRunning() {
		onEngine(rig -> {
			ParticleEffectManager particles = rig.engine.particleEffectManager;
			particles.load("pair", "particles/pair.txt", 1, 4, rig.engine.imageCollection);
			particles.activate("pair", 10, 10, 0);
			rig.frames(1);
			assertTrue(rig.images.count > 0);
			// The first emitter draws ordinary images at once; the second's output is counted in
			// additive.
			assertEquals("the second emitter waits its delay", 0, rig.additive.count);
			rig.frames(9);
			// By the tenth frame exactly one additive image shows.
			assertEquals("and then draws additive", 1, rig.additive.count);
			// Sentinels outside the expected range, replaced by the first frame that draws
			// anything.
			float minX = 99, maxX = -99;
			int drawn = 0;
			for (int i = 0; i < 210; i++) {
				rig.frames(1);
				if (rig.images.count > 0) {
					minX = Math.min(minX, rig.images.minX);
					maxX = Math.max(maxX, rig.images.maxX);
				}
				// drawn is reset through iteration 199, so it sums only the last ten frames,
				// around 220 frames after activation.
				drawn = i < 200 ? 0 : drawn + rig.images.count;
			}
			// The additive emitter has ended by then.
			assertEquals(0, rig.additive.count);
			assertTrue("the continuous emitter still runs", drawn > 0);
			// Activated at x 10, the images span more than 10 pixels within 8..28.
			assertTrue("a line 20 wide from where activated: " + minX + ".." + maxX, minX >= 8 && maxX < 28 && maxX - minX > 10);
		});
	}
}
