/*
 * Drives the player knight in the slash game. The constructor loads normal and gold part images,
 * and init spawns a fresh knight object. Each update frame moves the knight forward, scrolls the
 * background vertically and handles key 14 as jump or airborne slash. The end of a slash triggers
 * a sword-area sweep and, with the gold sword, a fire projectile. Gold parts are swapped into the
 * shared "main.p2d" animation, and a gold body absorbs one hit with 60 frames of blinking
 * invulnerability. init must run before update, since update reads knightObject without a null
 * check.
 */
package com.syrarix.games.knightslash;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.RunningGameObjectCollection;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.V2;
import com.syrarix.games.knightslash.states.SlashGame;

public class KnightBoy {
	/**
	 * Animation indexes on the knight's animated object.
	 */
	private static final int IDLE = 4;
	private static final int SLASH = 5;
	/**
	 * An enemy counts as in range when it is more than 80 ahead in x and less than 340 away.
	 */
	public static final float SWORD_RANGE_MIN = 80;
	public static final float SWORD_RANGE_MAX = 340;
	/**
	 * Templates copied into running objects by addObject; they are reused on every init or fire.
	 */
	GameObject knightInit = new GameObject();
	GameObject mainFireGameObject = new GameObject();

	private Engine engine;
	private Script script = new Script();
	private GameObject knightObject;
	private int jumpCounter;
	private Platforms platforms;
	private int slashCounter = 0;
	private SlashGame slashGame;
	private GameObject swordArea = new GameObject();
	private int smartBombCounter;

	private Image2D goldSword;
	private Image2D goldBody;
	private Image2D goldLeftArm;
	private Image2D goldRightArm;
	private Image2D goldLeftLeg;
	private Image2D goldRightLeg;
	private Image2D goldLeftFoot;
	private Image2D goldRightFoot;

	public boolean hasGoldBody;
	public boolean hasGoldSword;
	private Image2D sword;
	private Image2D body;
	private Image2D leftArm;
	private Image2D rightArm;
	private Image2D leftLeg;
	private Image2D rightLeg;
	private Image2D leftFoot;
	private Image2D rightFoot;
	private int undeadCounter;

	public KnightBoy(Engine engine, Platforms platforms, SlashGame slashGame) {
		this.slashGame = slashGame;
		this.engine = engine;
		swordArea.setProperties(engine.getGameObjectPropertiesCollection().get(
				"mainswordarea.g2d"));
		knightInit.setProperties(engine.getGameObjectPropertiesCollection()
				.get("main.g2d"));
		mainFireGameObject.setProperties(engine
				.getGameObjectPropertiesCollection().get("main_fire.g2d"));
		mainFireGameObject.movement.speed = 15;
		mainFireGameObject.movement.angle = 180;

		this.platforms = platforms;

		goldSword = engine.imageCollection.getImage("main_gold_sword.png");
		goldBody = engine.imageCollection.getImage("main_body_gold.png");
		goldLeftArm = engine.imageCollection.getImage("main_leftarm_gold.png");
		goldRightArm = engine.imageCollection
				.getImage("main_rightarm_gold.png");
		goldLeftLeg = engine.imageCollection.getImage("main_leftleg_gold.png");
		goldRightLeg = engine.imageCollection
				.getImage("main_rightleg_gold.png");
		goldLeftFoot = engine.imageCollection
				.getImage("main_leftfoot_gold.png");
		goldRightFoot = engine.imageCollection
				.getImage("main_rightfoot_gold.png");

		sword = engine.imageCollection.getImage("main_sword.png");
		body = engine.imageCollection.getImage("main_body.png");
		leftArm = engine.imageCollection.getImage("main_leftarm.png");
		rightArm = engine.imageCollection.getImage("main_rightarm.png");
		leftLeg = engine.imageCollection.getImage("main_leftleg.png");
		rightLeg = engine.imageCollection.getImage("main_rightleg.png");
		leftFoot = engine.imageCollection.getImage("main_leftfoot.png");
		rightFoot = engine.imageCollection.getImage("main_rightfoot.png");

	}

	/**
	 * The flag is set first, and the animation's images are replaced by file name, so every object
	 * using "main.p2d" changes together.
	 */
	public void setGoldSword() {
		hasGoldSword = true;
		engine.animatedObjects.get("main.p2d").replaceAllImages(
				"main_sword." + "png", goldSword);
	}

	public void setNormalSword() {
		hasGoldSword = false;
		engine.animatedObjects.get("main.p2d").replaceAllImages(
				"main_sword." + "png", sword);
	}

	public void setGoldBody() {
		hasGoldBody = true;
		engine.animatedObjects.get("main.p2d").replaceAllImages(
				"main_body." + "png", goldBody);
		engine.animatedObjects.get("main.p2d").replaceAllImages(
				"main_leftarm." + "png", goldLeftArm);
		engine.animatedObjects.get("main.p2d").replaceAllImages(
				"main_rightarm." + "png", goldRightArm);
		engine.animatedObjects.get("main.p2d").replaceAllImages(
				"main_leftfoot." + "png", goldLeftFoot);
		engine.animatedObjects.get("main.p2d").replaceAllImages(
				"main_rightfoot." + "png", goldRightFoot);
		engine.animatedObjects.get("main.p2d").replaceAllImages(
				"main_leftleg." + "png", goldLeftLeg);
		engine.animatedObjects.get("main.p2d").replaceAllImages(
				"main_rightleg." + "png", goldRightLeg);
	}

	public void setNormalBody() {
		hasGoldBody = false;
		engine.animatedObjects.get("main.p2d").replaceAllImages(
				"main_body." + "png", body);
		engine.animatedObjects.get("main.p2d").replaceAllImages(
				"main_leftarm." + "png", leftArm);
		engine.animatedObjects.get("main.p2d").replaceAllImages(
				"main_rightarm." + "png", rightArm);
		engine.animatedObjects.get("main.p2d").replaceAllImages(
				"main_leftfoot." + "png", leftFoot);
		engine.animatedObjects.get("main.p2d").replaceAllImages(
				"main_rightfoot." + "png", rightFoot);
		engine.animatedObjects.get("main.p2d").replaceAllImages(
				"main_leftleg." + "png", leftLeg);
		engine.animatedObjects.get("main.p2d").replaceAllImages(
				"main_rightleg." + "png", rightLeg);
	}

	public void init() {
		// All counters are reset so no slash, sweep or invulnerability carries into a new knight.
		smartBombCounter = 0;
		slashCounter = 0;
		undeadCounter = 0;
		// The start x falls back as game speed rises: speed 2 gives 200 - 120 = 80.
		knightInit.position.x = 200f - (slashGame.speed * 60f);
		knightInit.position.y = 400;
		knightInit.animationRunnerVariables.animation = IDLE;
		knightObject = engine.gameObjectManager
				.addObject(2, knightInit, script);
		knightObject.gravityRunner.setMaxClimbValue(60);

	}

	public void mainFire(V2 position) {
		mainFireGameObject.position.init(position);
		// Fire spawns 260 pixels ahead of the knight and 30 pixels up.
		mainFireGameObject.position.x += 260;
		mainFireGameObject.position.y -= 30;
		engine.gameObjectManager.addObject(3, mainFireGameObject, script);
	}

	public void update(WindowInputHelper inputAdapters, float speed,
			V2 backgroundPosition) {
		if (!knightObject.active) {
			return;
		}

		knightObject.alpha = 1;
		if (undeadCounter > 0) {
			undeadCounter--;
			// Invulnerability blinks in two-frame steps: counters 59 and 58 give 0.5 alpha, while
			// 57 and 56 give 1.
			knightObject.alpha = (undeadCounter % 4 >= 2 ? 0.5f : 1f);
		}

		knightObject.position.x += speed;
		// Above y 200 the background follows the knight upward; otherwise it stays at 0.
		if (knightObject.position.y < 200) {
			backgroundPosition.y = knightObject.position.y - 200;
		} else {
			backgroundPosition.y = 0;
		}

		// Slash timeline: a slash sets 25 frames, and when they run out the sweep runs for 20
		// frames, with gold-sword fire spawned at that same moment.
		if (slashCounter > 0) {
			slashCounter--;
			if (slashCounter == 0) {
				smartBombCounter = 20;
				if (hasGoldSword) {
					mainFire(knightObject.position);
				}
			}
		}
		if (smartBombCounter > 0) {
			smartBombCounter--;
			// The sword area is moved to the knight on every sweep frame, so the sweep follows the
			// knight.
			swordArea.position.init(knightObject.position);
			engine.gameObjectManager.smartBombArea(0, 2, swordArea, 0,
					knightObject, false, backgroundPosition);
		}

		// Input is read only while no slash is running. A fresh press while falling or jumping,
		// and not already slashing, starts a slash; any other fresh press calls initiateJump and
		// sets a 10-frame minimum.
		if (slashCounter == 0) {
			if (inputAdapters.isPressedUnrepeated(14)) {

				if (knightObject.animationRunnerVariables.animation != SLASH
						&& (knightObject.gravityRunner.isFalling() || knightObject.gravityRunner
								.isJumping())) {
					knightObject.gravityRunner.cancelJump(knightObject);
					knightObject.animationRunnerVariables
							.setAnimationAndAfterAnimation(SLASH, IDLE);
					knightObject.gravityRunner.setOverrideGravityAnimations(true);
					slashCounter = 25;
					// The early return skips the jumpCounter decrement and the fall-death check
					// for this frame.
					return;
				} else {
					knightObject.gravityRunner.setOverrideGravityAnimations(false);
					jumpCounter = 10;
					knightObject.gravityRunner.initiateJump(knightObject,
							10f, false);
				}
			} else {
				// Releasing the key after the 10-frame minimum cuts the jump short, which gives
				// variable jump height.
				if (!inputAdapters.isPressed(14)
						&& knightObject.gravityRunner.isJumping()
						&& jumpCounter <= 0) {
					knightObject.gravityRunner.cancelJump(knightObject);
				}
			}
			jumpCounter--;
		}
		// Falling below y 600 hands the knight to killKnight.
		if (knightObject.position.y > 600) {
			slashGame.killKnight(knightObject);
		}

	}

	/**
	 * Scans every slot of running collection 0 for an active "enemies.g2d" object whose
	 * collisionWith is not 2 and that lies within the sword range.
	 */
	public boolean isEnemyWithinRange(V2 mainPosition) {
		RunningGameObjectCollection rgoc = engine.gameObjectManager
				.getRunningObjects(0);

		for (int i = 0; i < RunningGameObjectCollection.MAX_NUMBER_OF_RUNNING_OBJECTS; i++) {
			GameObject go = rgoc.get(i);
			if (go.active
					&& go.active
					&& go.position.x > mainPosition.x + SWORD_RANGE_MIN
					&& "enemies.g2d".equals(go.propertiesName)
					&& go.collisionWith != 2
					&& go.position.size(mainPosition) < SWORD_RANGE_MAX) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true when the hit is absorbed, either because of invulnerability or because a gold
	 * body is lost. Any hit outside invulnerability removes the gold sword, even when false is
	 * returned.
	 */
	public boolean knightHit(GameObject enemy, GameObject main) {
		if (undeadCounter > 0) {
			return true; // undead
		}

		if (hasGoldSword) {
			setNormalSword();
		}
		if (hasGoldBody) {
			setNormalBody();
			// After losing the gold body the knight gets 60 frames of invulnerability, and the
			// enemy loses one energy.
			undeadCounter = 60;
			enemy.energy--;
			slashGame.createExplosionShatter(main, engine);
			return true;
		}
		return false;

	}

	public boolean isDead() {
		// Before the first init there is no knight object, so it counts as dead.
		if (knightObject == null) {
			return true;
		}
		return !knightObject.active;
	}

	/**
	 * Writes the current flags back into the shared animation images, because the flags alone do
	 * not change what is drawn.
	 */
	public void setGoldIfEquiped() {
		if (hasGoldBody) {
			setGoldBody();
		} else {
			setNormalBody();
		}
		if (hasGoldSword) {
			setGoldSword();
		} else {
			setNormalSword();
		}		
	}

}
