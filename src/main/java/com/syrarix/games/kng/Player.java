/*
 * Drives the player character each frame: it reads the buttons, moves and animates the main
 * object, and handles jumping, double jumping, knockback after a hit and the thrown sword. It
 * keeps a shield object and a sword object attached to the player, and it scrolls and clamps the
 * shared background position. update is the per-frame entry point, while gotHit, coinColected,
 * swordDead, setShield, setSword and activateAbility change its state from outside. When the
 * player comes within 8 pixels of a background edge, update starts a fade with this object as
 * listener, and transitionInDone then asks Rooms to change rooms and rebuilds the three objects
 * from their templates.
 */
package com.syrarix.games.kng;

import com.syrarix.engine.Engine;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.transitions.FadeBlackTransition;
import com.syrarix.engine.transitions.Transition;
import com.syrarix.engine.transitions.TransitionListener;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.V2;

public class Player implements TransitionListener {
	/**
	 * Ability id compared in activateAbility; this value turns on double jumping.
	 */
	public static final int DOUBLE_JUMP = 0;

	/**
	 * Distance above the position that canMoveUp probes for a blocking ceiling tile.
	 */
	private float playerHeight = 21f;

	private float mainSpeed = 1.5f;

	/**
	 * Set when a jump starts, so releasing the button in mid-air can cut that jump short once.
	 */
	private boolean jumpIsOn = false;

	/**
	 * Makes the player release the jump button between jumps; holding it never starts a second
	 * jump.
	 */
	private boolean lastFrameJumpPressed;

	private GameObjectProperties mainProperties;
	private GameObject mainObjectInit, mainObject;
	private Script script = new Script();
	private Rooms rooms;

	private GameObject shieldObjectInit, shieldObject;
	private GameObject swordObjectInit, swordObject;

	public PlayerElementHandling playerElementHandling = new PlayerElementHandling();
	/**
	 * -1 while the sword is held; otherwise the number of frames since the throw, advanced in
	 * updateSwordPos.
	 */
	private int swordInSwing = -1;

	private int maxEnergy = 3;
	private int energy = maxEnergy;

	/**
	 * Button index forced down during knockback: 2 pushes left and 3 pushes right. gotHit chooses
	 * it.
	 */
	private int moveWhenHitDir = 2;
	private boolean gameOver;

	/**
	 * Facing value held during knockback, so the player keeps facing the way they faced when hit
	 * while being pushed backwards.
	 */
	private int moveWhenHitDirMirror;
	/**
	 * Frames of flicker after a hit; when it reaches zero, the main object's energy, dead, hit and
	 * collision flags are restored.
	 */
	private int playerHitUndeadCounter;
	
	/**
	 * Frames during which real input is replaced by the knockback move; gotHit ignores hits while
	 * this is above zero.
	 */
	public int playerHitNonMoveCounter;

	/**
	 * Fractional frame counter; it advances 0.2 per drawCoins call, so each of the four glyphs
	 * shows for five calls.
	 */
	private float coinAnimIndex = 0f;
	private String[] coinAnim = new String[] { "T", "U", "V", "W" };
	private int coins;
	private CharacterIntArray coinCharacterArray = new CharacterIntArray(3);

	private boolean doubleJump = false;
	private int doubleJumpCounter;

	/**
	 * Background position handed to Rooms on a room change and clamped afterwards in
	 * transitionInDone.
	 */
	private V2 bkgPos;

	/**
	 * Places the player 64 pixels right of the background position at y 160, facing right
	 * (mirrored -1 is the value used when moving right). Shield and sword are created after
	 * mainObject because their placement and swing setup read it.
	 */
	public Player(final Engine engine, final GameObjectPropertiesCollection gameObjectPropertiesCollection, final V2 backgroundPosition, final Rooms rooms, final V2 bkgPos) {
		this.rooms = rooms;
		this.bkgPos = bkgPos;
		mainProperties = gameObjectPropertiesCollection.get("main.g2d");

		mainObjectInit = new GameObject();
		mainObjectInit.setProperties(mainProperties);
		mainObjectInit.position.x = backgroundPosition.x + 64;
		mainObjectInit.position.y = 160;
		mainObjectInit.mirrored.x = -1;

		// addObject returns the live object, and all later changes go to mainObject;
		// mainObjectInit remains a template reused on restarts and room changes.
		mainObject = engine.gameObjectManager.addObject(2, mainObjectInit, script);

		shieldObjectInit = new GameObject();
		shieldObjectInit.setProperties(gameObjectPropertiesCollection.get("main_shield.g2d"));
		createNewShield(engine);

		swordObjectInit = new GameObject();
		swordObjectInit.setProperties(gameObjectPropertiesCollection.get("main_sword.g2d"));
		createNewSword(engine);
	}

	public V2 getPosition(final V2 cameraPosition) {
		return mainObject.getPositionsInWorldSpace(cameraPosition);
	}

	public V2 getPositionInScreenSpace(final V2 cameraPosition) {
		return mainObject.getScreenSpacePosition(cameraPosition);
	}

	/**
	 * Resets the counters and coins and re-adds the player, sword and shield, 100 pixels right of
	 * bkgX. lastFrameJumpPressed starts true, so a jump button still held from the restart does
	 * not jump at once.
	 */
	public void restartPlayer(final Engine engine, final float bkgX) {
		gameOver = false;
		playerHitNonMoveCounter = 0;
		playerHitUndeadCounter = 0;
		coins = 0;
		energy = maxEnergy;
		lastFrameJumpPressed = true;

		mainObjectInit.position.x = bkgX + 100;
		mainObjectInit.position.y = 160;
		mainObjectInit.mirrored.x = -1f;

		mainObject = engine.gameObjectManager.addObject(2, mainObjectInit, script);

		createNewSword(engine);
		createNewShield(engine);
	}

	private void createNewShield(final Engine engine) {
		shieldObject = engine.gameObjectManager.addObject(2, shieldObjectInit, script);
		shieldObject.animationRunnerVariables.setAnimation(playerElementHandling.getShieldIdleAnimation());

		updateShieldPos(engine);
	}

	private void createNewSword(final Engine engine) {
		// Marks the new sword as held, so updateSwordPos places it beside the player instead of
		// running a swing.
		swordInSwing = -1;

		swordObject = engine.gameObjectManager.addObject(3, swordObjectInit, script);
		// A new sword starts with background and object collision off; updateSwordPos switches
		// background collision on during a throw.
		swordObject.autoClipCounter = 0;
		swordObject.simpleBackgroundCollisionAction = false;
		swordObject.collisionActive = false;
		updateSwordPos(engine);

		// Must run after mainObject is assigned, because the swing is initialised against both
		// objects.
		playerElementHandling.getCurrentSwing().init(engine, swordObject, mainObject);
	}

	/**
	 * Runs in a fixed order: knockback input, flicker, horizontal move, throw, jump, animation,
	 * ceiling check, room edges, camera, clamp, then attachments. It returns early when the game
	 * is over or a room edge is reached.
	 */
	public void update(final WindowInputHelper windowInputHelper, final V2 backgroundPosition, final Engine engine, final FadeBlackTransition fadeToBlack) {
		if (gameOver) {
			return;
		}

		// Real input is cleared and replaced. For example, a hit while facing right sets
		// moveWhenHitDir to 2, so left and jump are held for 44 frames. On the frame the counter
		// reaches 0, nothing is forced.
		if (playerHitNonMoveCounter > 0) {
			windowInputHelper.clearGamePlayButtons();

			playerHitNonMoveCounter--;
			if (playerHitNonMoveCounter > 0) {
				windowInputHelper.setButtonPressed(moveWhenHitDir, true);
				windowInputHelper.setButtonPressed(4, true);
			}
		}

		// Alpha is reset to 1 each frame and dropped to 0.2 on even counts, so the sprite blinks
		// every other frame for 90 frames.
		if (playerHitUndeadCounter > 0) {
			mainObject.alpha = 1f;
			playerHitUndeadCounter--;
			if (playerHitUndeadCounter > 0) {
				if (playerHitUndeadCounter % 2 == 0) {
					mainObject.alpha = 0.2f;
				}
			} else {
				mainObject.energy = 10;
				mainObject.dead = false;
				mainObject.hit = false;

				mainObject.collisionActive = true;
			}
		}

		/* sides */boolean mainMoved = false;
		float oldX = mainObject.position.x;
		// Left wins when both directions are held. mirrored.x 1 means facing left and -1 means
		// facing right; updateShieldPos and updateSwordPos test these values.
		if (windowInputHelper.isPressed(2) && canMoveLeft(mainSpeed, backgroundPosition, engine, mainObject)) {
			mainObject.position.x -= mainSpeed;
			mainObject.mirrored.x = 1;
			mainMoved = true;
		} else if (windowInputHelper.isPressed(3) && canMoveRight(mainSpeed, backgroundPosition, engine, mainObject)) {
			mainObject.position.x += mainSpeed;
			mainObject.mirrored.x = -1;
			mainMoved = true;
		}

		// A throw needs a fresh press and a sword in hand; setting the count to 0 starts the
		// frames that updateSwordPos advances.
		if (windowInputHelper.isPressedUnrepeated(5) && swordInSwing < 0) {
			// throw sword
			swordInSwing = 0;
			playerElementHandling.getCurrentSwing().throwSword(engine, swordObject, mainObject);

			mainObject.animationRunnerVariables.setAnimation(3);
		}

		// jump
		if (windowInputHelper.isPressed(4)) {
			// Down plus jump drops through with a value of 8 instead of jumping.
			if (windowInputHelper.isPressed(1)) {
				mainObject.gravityRunner.drop(mainObject, 8f, true);
			} else {
				// A ground jump needs a newly pressed button. In the air, with double jump
				// enabled, one more jump is allowed until the player stands again and
				// doubleJumpCounter is reset below.
				if (mainObject.gravityRunner.isStanding() && !lastFrameJumpPressed) {
					jumpIsOn = true;
					mainObject.gravityRunner.initiateJump(mainObject, 5f, false);
				} else if (!lastFrameJumpPressed && doubleJump && doubleJumpCounter == 0) {
					doubleJumpCounter++;
					jumpIsOn = true;
					mainObject.gravityRunner.initiateJump(mainObject, 5f, true);
				}
			}
			lastFrameJumpPressed = true;
		} else {
			// Releasing jump in mid-air calls stopJump once, so a short press gives a lower jump.
			if (jumpIsOn) {
				if (!mainObject.gravityRunner.isStanding()) {
					mainObject.gravityRunner.stopJump(mainObject);
				}
				jumpIsOn = false;
			}
			lastFrameJumpPressed = false;

		}

		// Animations are chosen only while standing; in the air, the current animation is left
		// alone.
		if (mainObject.gravityRunner.isStanding()) {
			doubleJumpCounter = 0;
			if (mainMoved) {
				if (playerHitNonMoveCounter == 0) {
					if (!isSwingAnimGoing()) {
						mainObject.animationRunnerVariables.setAnimation(2);
					} else {
						// During the first ten throw frames, ground walking is undone, so the
						// player stands still while throwing.
						mainObject.position.x = oldX;
					}
				}
			} else {
				if (!isSwingAnimGoing()) {
					mainObject.animationRunnerVariables.setAnimation(0);
				}
			}
		}

		// Movement above may have flipped mirrored.x; during knockback, the facing from the hit is
		// restored.
		if (playerHitNonMoveCounter > 0) {
			mainObject.mirrored.x = moveWhenHitDirMirror;
		}

		if (!canMoveUp(engine, mainObject)) {
			mainObject.gravityRunner.cancelJump(mainObject);
		}

		// Each edge sits 8 pixels inside the background. transitionInDone tests the same four
		// conditions in the same order to pick the exit, and returning here skips the camera and
		// attachment updates for this frame.
		if (mainObject.position.x >= engine.getScene().getBackgroundSize().x - 8) {
			engine.transitionManager.startTransition(fadeToBlack, 5, this);
			return;
		} else if (mainObject.position.x <= 8) {
			engine.transitionManager.startTransition(fadeToBlack, 5, this);
			return;
		} else if (mainObject.position.y <= 8) {
			engine.transitionManager.startTransition(fadeToBlack, 5, this);
			return;
		} else if (mainObject.position.y >= engine.getScene().getBackgroundSize().y - 8) {
			engine.transitionManager.startTransition(fadeToBlack, 5, this);
			return;
		}

		// Camera dead zone: the player may stay 146 to 206 pixels from the background's left and
		// 66 to 126 from its top without scrolling. At an offset of 210, the background moves 4
		// right, so the offset becomes 206.
		if (engine.getScene().globalEvents.cameraMove) {
			if (mainObject.position.x - backgroundPosition.x > 206) {
				backgroundPosition.x += (mainObject.position.x - backgroundPosition.x - 206);
			} else if (mainObject.position.x - backgroundPosition.x < 146) {
				backgroundPosition.x += (mainObject.position.x - backgroundPosition.x - 146);
			}

			if (mainObject.position.y - backgroundPosition.y > 126) {
				backgroundPosition.y += (mainObject.position.y - backgroundPosition.y - 126);
			} else if (mainObject.position.y - backgroundPosition.y < 66) {
				backgroundPosition.y += (mainObject.position.y - backgroundPosition.y - 66);
			}
		}

		makeSureBkgPosIsNotOutsideMap(backgroundPosition, engine.getScene().getBackgroundSize());

		updateShieldPos(engine);
		updateSwordPos(engine);
	}

	/**
	 * Keeps the shield just in front of the player (z +0.03) on the facing side. In the air, it
	 * sits 2 pixels further out and 8 higher, rotated 70 degrees toward the facing side.
	 */
	private void updateShieldPos(final Engine engine) {
		shieldObject.z = mainObject.z + 0.03f;
		if (mainObject.mirrored.x == 1f) {
			shieldObject.mirrored.x = 1f;
			if (!mainObject.gravityRunner.isStanding()) {
				shieldObject.position.x = mainObject.position.x - 12;
				shieldObject.rotation = 70;
				shieldObject.position.y = mainObject.position.y - 18;
			} else {
				shieldObject.position.x = mainObject.position.x - 10;
				shieldObject.rotation = 0;
				shieldObject.position.y = mainObject.position.y - 10;
			}
		} else {
			shieldObject.mirrored.x = -1f;
			if (!mainObject.gravityRunner.isStanding()) {
				shieldObject.position.x = mainObject.position.x + 12;
				shieldObject.rotation = -70;

				shieldObject.position.y = mainObject.position.y - 18;
			} else {
				shieldObject.position.x = mainObject.position.x + 10;
				shieldObject.rotation = 0;
				shieldObject.position.y = mainObject.position.y - 10;
			}
		}
	}

	/**
	 * A held sword sits behind the player (z -0.03), 6 pixels up on the side opposite the shield.
	 * A thrown sword moves in front and is driven by the current swing until update returns true,
	 * after which it counts as held again.
	 */
	private void updateSwordPos(final Engine engine) {
		// The count is raised after this test, so background collision switches on at the fourth
		// update of a throw (count 3). createNewSword turns it off again.
		if (swordInSwing > 2) {
			swordObject.simpleBackgroundCollisionAction = true;
		}
		if (swordInSwing < 0) {
			swordObject.z = mainObject.z - 0.03f;
			swordObject.position.y = mainObject.position.y - 6;
			if (mainObject.mirrored.x == 1f) {
				swordObject.mirrored.x = 1f;
				swordObject.position.x = mainObject.position.x + 12;
			} else {
				swordObject.mirrored.x = -1f;
				swordObject.position.x = mainObject.position.x - 12;
			}
		} else {
			swordObject.z = mainObject.z + 0.03f;

			swordInSwing++;
			if (playerElementHandling.getCurrentSwing().update(engine, swordObject, mainObject)) {
				swordInSwing = -1;
			}
		}
	}

	/**
	 * True for throw counts 0 to 9, the first ten frames.
	 */
	private boolean isSwingAnimGoing() {
		if (swordInSwing >= 0 && swordInSwing < 10) {
			return true;
		}
		return false;
	}

	/**
	 * Keeps a 352 by 192 region at the background position inside the background size. The lower
	 * bounds are applied last, so a background smaller than that region ends up at 0.
	 */
	private void makeSureBkgPosIsNotOutsideMap(final V2 backgroundPosition, V2 backgroundSize) {
		if (backgroundPosition.x > backgroundSize.x - 352) {
			backgroundPosition.x = backgroundSize.x - 352;
		}
		if (backgroundPosition.x < 0) {
			backgroundPosition.x = 0;
		}
		if (backgroundPosition.y > backgroundSize.y - 192) {
			backgroundPosition.y = backgroundSize.y - 192;
		}
		if (backgroundPosition.y < 0) {
			backgroundPosition.y = 0;
		}
	}

	/**
	 * Only a tile reporting property 4 blocks; any other value allows the move.
	 */
	public boolean canMoveUp(final Engine engine, final GameObject mainGubbe) {
		float newx = mainGubbe.position.x;
		float newy = mainGubbe.position.y - playerHeight;

		int tile = engine.getScene().getMap().getTilePropertyForStandingLayerWithWorldPosition(newx, newy, 4);
		if (tile != 4) {
			return true;
		}

		return false;
	}

	/**
	 * Probes the point speed pixels to the left, raised 8 pixels when standing; only property 4
	 * blocks.
	 */
	public boolean canMoveLeft(final float speed, final V2 backgroundPosition, final Engine engine, final GameObject mainGubbe) {
		float newx = mainGubbe.position.x - speed;
		float newy = mainGubbe.position.y;

		if (mainGubbe.gravityRunner.isStanding()) {
			newy -= 8;
		}

		int tile = engine.getScene().getMap().getTilePropertyForStandingLayerWithWorldPosition(newx, newy, 4);
		if (tile != 4) {
			return true;
		}

		return false;
	}

	/**
	 * Same probe as canMoveLeft, speed pixels to the right.
	 */
	public boolean canMoveRight(final float speed, final V2 backgroundPosition, final Engine engine, final GameObject mainGubbe) {
		float newx = mainGubbe.position.x + speed;
		float newy = mainGubbe.position.y;

		if (mainGubbe.gravityRunner.isStanding()) {
			newy -= 8;
		}

		int tile = engine.getScene().getMap().getTilePropertyForStandingLayerWithWorldPosition(newx, newy, 4);
		if (tile != 4) {
			return true;
		}

		return false;
	}

	@Override
	public void transitionInDone(final Transition transition, final Engine engine) {
		if (mainObject.position.x >= engine.getScene().getBackgroundSize().x - 8) {
			rooms.walkedOutTheDoor(engine, 3, bkgPos, mainObject, mainObjectInit, script);
			mainObject = engine.gameObjectManager.addObject(2, mainObjectInit, script);
			createNewSword(engine);
			createNewShield(engine);
		} else if (mainObject.position.x <= 8) {
			rooms.walkedOutTheDoor(engine, 2, bkgPos, mainObject, mainObjectInit, script);
			mainObject = engine.gameObjectManager.addObject(2, mainObjectInit, script);
			createNewSword(engine);
			createNewShield(engine);
		} else if (mainObject.position.y <= 8) {
			rooms.walkedOutTheDoor(engine, 0, bkgPos, mainObject, mainObjectInit, script);
			mainObject = engine.gameObjectManager.addObject(2, mainObjectInit, script);
			createNewSword(engine);
			createNewShield(engine);
		} else if (mainObject.position.y >= engine.getScene().getBackgroundSize().y - 8) {
			rooms.walkedOutTheDoor(engine, 1, bkgPos, mainObject, mainObjectInit, script);
			mainObject = engine.gameObjectManager.addObject(2, mainObjectInit, script);
			createNewSword(engine);
			createNewShield(engine);
		}

		makeSureBkgPosIsNotOutsideMap(bkgPos, engine.getScene().getBackgroundSize());
	}

	/**
	 * Called when a thrown sword is gone; a fresh held sword replaces it.
	 */
	public void swordDead(final Engine e) {
		createNewSword(e);
	}

	/**
	 * Draws a leading glyph at x 48, then one slot per point of maxEnergy, 8 pixels apart. With
	 * energy 2 of 3, the slots read full, full, empty.
	 */
	public void drawEnergy(final Engine engine, final float alpha) {
		Font font = engine.getFontCollection().getFont("font_specials.png");
		int x = 48;
		int y = 172;

		font.drawText(x, y, "X", 1, alpha);
		x += 8;
		for (int i = 1; i <= maxEnergy; i++) {
			if (energy >= i) {
				font.drawText(x, y, "Y", 1, alpha);
			} else {
				font.drawText(x, y, "Z", 1, alpha);
			}
			x += 8;
		}
	}

	/**
	 * Ignored during knockback. From 3 energy, the fourth hit drops below zero: energy clamps to
	 * 0, player and sword are deactivated, the game_over window opens and update stops. Any other
	 * hit starts 45 knockback frames and 90 flicker frames.
	 */
	public void gotHit(final Engine e) {
		if (playerHitNonMoveCounter > 0) {
			return;
		}
		energy--;
		if (energy < 0) {
			energy = 0;
			gameOver = true;
			mainObject.active = false;
			swordObject.active = false;
			e.windowCollection.showWindow("game_over", true);
			return;
		}
		playerHitNonMoveCounter = 45;
		playerHitUndeadCounter = 90;
		moveWhenHitDir = 3;
		moveWhenHitDirMirror = 1;
		// Facing right pushes left (button 2) and facing left pushes right (button 3); the mirror
		// value keeps the original facing.
		if (mainObject.mirrored.x == -1) {
			moveWhenHitDir = 2;
			moveWhenHitDirMirror = -1;
		}
	}

	/**
	 * Coin glyph at x 16 with the count 12 pixels to its right; the index is truncated before the
	 * modulo, so it cycles through all four glyphs.
	 */
	public void drawCoins(final Engine engine, final float alpha) {
		Font fontS = engine.getFontCollection().getFont("font_specials.png");
		Font font = engine.getFontCollection().getFont("font.png");

		int x = 16;
		int y = 172;

		fontS.drawText(x, y, coinAnim[(int) coinAnimIndex % coinAnim.length], 1, alpha);
		x += 12;

		coinCharacterArray.reset();
		coinCharacterArray.add(coins);
		font.drawText(x, y, coinCharacterArray, 1, alpha);

		coinAnimIndex += 0.2f;
	}

	public void coinColected(final Engine e) {
		coins++;
	}

	/**
	 * The animation id selects the shield element, and the shield then shows that element's idle
	 * animation.
	 */
	public void setShield(final int animation) {
		playerElementHandling.setShieldElement(animation);
		shieldObject.animationRunnerVariables.setAnimation(playerElementHandling.getShieldIdleAnimation());
	}

	/**
	 * The swing is re-initialised only while the sword is held.
	 */
	public void setSword(final int animation, final Engine e) {
		playerElementHandling.setSwordElement(animation);
		if (swordInSwing < 0) {
			playerElementHandling.getCurrentSwing().init(e, swordObject, mainObject);
		}
	}

	public void activateAbility(final int ability) {
		System.out.println("Ability activated: " + ability);
		if (ability == DOUBLE_JUMP) {
			doubleJump = true;
		}
	}
}
