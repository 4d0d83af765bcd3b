/*
 * Builds an Engine from desktop adapters and a game callback that records what the engine reports,
 * so tests can drive it one frame at a time. The constructor builds the adapter collection and
 * hands it to Engine together with this object. That collection holds the input handler, a
 * resource reader rooted at enginetest/, an image factory whose images draw into two Drawn lists,
 * and string and math adapters. frames follows a render loop: it polls input, lets the engine
 * update and draw into the lists, then flushes them through the batch. The callback overrides
 * write collisions, deaths, removals and window actions into log, and every bullet pattern gets
 * one shared GameObject.
 */
package com.syrarix.engine;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.syrarix.android.gdx.ControllerAndInputHandling;
import com.syrarix.android.gdx.Image2DImpl;
import com.syrarix.android.gdx.ImagesToDraw;
import com.syrarix.android.gdx.MathAdapterImpl;
import com.syrarix.android.gdx.ResourceImpl;
import com.syrarix.android.gdx.StringFunctionAdapterImpl;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.Image2DFactory;
import com.syrarix.engine.adapters.InputAdapter;
import com.syrarix.engine.adapters.Math;
import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.adapters.StringFunctionAdapter;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.NullEngineCallback;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.windowsystem.BackgroundCollection;
import com.syrarix.engine.windowsystem.WindowActionListener;
import com.syrarix.engine.windowsystem.WindowButton;
import com.syrarix.engine.windowsystem.WindowCollection;
import com.syrarix.engine.windowsystem.WindowComponent;
import com.syrarix.engine.windowsystem.WindowsFocusGroupCollection;

/**
 * The Engine built as GameMain.create builds it, with the real adapters reading src/test/resources/enginetest,
 * and a game (this callback) that records what the engine tells it. Use it on the GL thread.
 */
class EngineRig extends NullEngineCallback implements WindowActionListener {
	/**
	 * Entries in the order the engine reported them, such as "hit enemy.g2d bullet.g2d", "dead
	 * bullet.g2d", "removed mover.g2d" or "play p1"; tests compare the list whole.
	 */
	final List<String> log = new ArrayList<String>();
	final ControllerAndInputHandling input = new ControllerAndInputHandling("", false);
	final SpriteBatch batch = new SpriteBatch();
	/**
	 * images receives the ordinary draws and additive the additive ones, since the factory passes
	 * both to every Image2DImpl; frames clears both before each draw, so their counts and bounds
	 * describe only the last frame.
	 */
	final Drawn images = new Drawn(batch, 1700), additive = new Drawn(batch, 200);
	final Engine engine;
	/**
	 * Null until a test sets it; frameUpdate then updates it once per engine update.
	 */
	StateManager states;
	/**
	 * Returned from collisionOccured; while false the engine applies the hit itself and energy
	 * drops.
	 */
	boolean handleCollisions;
	/** What aimed bullet patterns aim at; the bullet they fired last, and how many. */
	GameObject aimAt;
	/**
	 * One instance serves every pattern bullet, so after a volley it holds only the last bullet's
	 * position and movement.
	 */
	final GameObject bullet = new GameObject();
	int bulletsFired;

	EngineRig() {
		// Input is set up before the adapter collection, which hands input.inputAdapters to the
		// engine.
		input.create(800, 480);
		input.setScale(1, 1);
		final ResourceImpl resources = new ResourceImpl(null, null, null, null, null);
		// Resource paths resolve under enginetest/, the folder the tests name their .g2d, script
		// and window files relative to.
		resources.dir = "enginetest/";
		final Image2D nullImage = (Image2D) Proxy.newProxyInstance(Image2D.class.getClassLoader(), new Class<?>[] { Image2D.class },
				(proxy, method, args) -> method.getReturnType() == int.class ? 0 : null);
		final Image2DFactory factory = new Image2DFactory() {
			public Image2D create(String filename) {
				// Each image loads from the enginetest folder and draws into images or additive.
				return new Image2DImpl("enginetest", filename, images, additive, false);
			}

			public Image2D createNullImage() {
				return nullImage;
			}
		};
		final StringFunctionAdapter strings = new StringFunctionAdapterImpl();
		final MathAdapterImpl math = new MathAdapterImpl();
		// The rig itself is the engine's callback, so the overrides below receive its reports.
		engine = new Engine(new AdapterCollection() {
			public StringFunctionAdapter getStringFunctions() {
				return strings;
			}

			public Resources getResources() {
				return resources;
			}

			public Math getMath() {
				return math;
			}

			public InputAdapter[] getInputs() {
				return input.inputAdapters;
			}

			public InputAdapter getInput(int i) {
				return input.inputAdapters[i];
			}

			public Image2DFactory getImage2DFactory() {
				return factory;
			}
		}, this);
		// Needs the engine's properties collection, so it can only come after the engine is built.
		bullet.setProperties(engine.getGameObjectPropertiesCollection().get("bullet.g2d"));
	}

	/** Runs frames as GameMain.render does: input, engine update, engine draw, the batch. */
	void frames(int n) {
		// checkButtons runs before update so the engine sees this frame's keys, and
		// clearStartButtons after it so a press is used once; the lists are cleared before draw so
		// their counts hold one frame.
		for (int i = 0; i < n; i++) {
			input.checkButtons();
			engine.update();
			input.clearStartButtons();
			images.clear();
			additive.clear();
			engine.draw();
			batch.begin();
			images.draw();
			additive.draw();
			batch.end();
		}
	}

	/** Presses a key for a frame and lets it go for one. */
	void key(int keycode) {
		// The key is down for one whole frame, then up for one, so a menu sees a single press.
		input.keyDown(keycode);
		frames(1);
		input.keyUp(keycode);
		frames(1);
	}

	/** Adds an object of a .g2d file at x, y running the named script (null: the file's own). */
	GameObject add(String g2d, float x, float y, String script) {
		GameObjectProperties properties = engine.getGameObjectPropertiesCollection().get(g2d);
		GameObject go = new GameObject();
		go.setProperties(properties);
		go.position.x = x;
		go.position.y = y;
		// A null script picks the file's defaultScript; otherwise the name is looked up in the
		// script collection. The object given back is whatever addObject returns.
		return engine.gameObjectManager.addObject(go.objectType, go,
				script == null ? properties.defaultScript : engine.getScriptCollection().get(script));
	}

	@Override
	public void createWindows(WindowCollection windows, Engine e) {
		// This rig is the focus groups' action listener, so buttons loaded from menu.w2d reach
		// actionFired and the log.
		WindowsFocusGroupCollection groups = new WindowsFocusGroupCollection(5, this, windows);
		e.windowLoader.load("windows/menu.w2d", groups, windows, e.imageCollection, e.getFontCollection(), e.animatedObjects,
				e.interpolationCollection, new BackgroundCollection(2), e.soundEffectCollection);
		// The window tests count their UP and DOWN presses from the focus set here.
		groups.focusFirst();
	}

	@Override
	public boolean frameUpdate(Engine e, WindowInputHelper[] inputs) {
		// Without a state manager each frame only returns true.
		if (states != null) {
			states.update(e, inputs);
		}
		return true;
	}

	@Override
	public boolean collisionOccured(GameObject object, GameObject other, Engine e) {
		// A bullet hitting an enemy logs "hit enemy.g2d bullet.g2d", the object first, then the
		// one it met.
		log.add("hit " + object.propertiesName + " " + other.propertiesName);
		return handleCollisions;
	}

	@Override
	public GameObject getBulletPatternGameObject(int objectId, float x, float y) {
		// Counts every bullet requested and moves the shared object to x, y; the aim test reads
		// bulletsFired and the bullet's final angle.
		bulletsFired++;
		bullet.position.x = x;
		bullet.position.y = y;
		return bullet;
	}

	@Override
	public GameObject getPlayerObjectForAim(GameObject from) {
		// Null unless a test sets a target.
		return aimAt;
	}

	@Override
	public void objectDead(GameObject object, Engine e) {
		log.add("dead " + object.propertiesName);
	}

	@Override
	public void removed(GameObject object, Engine e) {
		log.add("removed " + object.propertiesName);
	}

	public void gotFocused(WindowComponent which) {
	}

	public void gotPressed(WindowButton which, int button, int controller) {
	}

	public void actionFired(String action, String parameter, int controller) {
		// An empty parameter leaves a trailing space, as in "quit ".
		log.add(action + " " + parameter);
	}

	/** The images a frame drew, counted, with the bounds of their places. */
	static class Drawn extends ImagesToDraw {
		/**
		 * count is the number of images added since the last clear; minX, maxX and minY bound the
		 * places of those images.
		 */
		int count;
		float minX, maxX, minY;

		Drawn(SpriteBatch batch, int size) {
			super(batch, size);
		}

		@Override
		public void clear() {
			super.clear();
			count = 0;
		}

		@Override
		public void add(Texture t, float x, float y, float z, float ox, float oy, int w, int h, int sx, int sy, int sw, int sh,
				float scaleX, float scaleY, float angle, boolean flipX, boolean flipY, float r, float g, float b, float a) {
			// clear does not reset the bounds; instead the first add after it, seeing count 0,
			// sets each bound to its own x or y.
			minX = count == 0 || x < minX ? x : minX;
			maxX = count == 0 || x > maxX ? x : maxX;
			// count goes up only here, after the two lines above have read the old value; adds at
			// x 98 and then 102 leave the bounds at 98..102.
			minY = count++ == 0 || y < minY ? y : minY;
			super.add(t, x, y, z, ox, oy, w, h, sx, sy, sw, sh, scaleX, scaleY, angle, flipX, flipY, r, g, b, a);
		}
	}
}
