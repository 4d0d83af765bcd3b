/*
 * Runs a player's per-frame control, respawn cycle, pickups and HUD bars in a side-scrolling
 * platform game, keeping all per-player state in a PlayerVariables passed to each call. At stage
 * start makeMainEnterStage arms an entry sphere. Each later update call spawns that sphere above a
 * standable column and counts it down: smart bombs go off at one point and the controllable
 * character is created at the end. While the character lives, update turns input into movement,
 * dashing, jumping, firing and animation, then scrolls the camera and checks for a fall out of the
 * map. A death countdown in the same method ends in either a respawn or game over, and checkIfHit
 * applies the result of another object meeting the player.
 */
package com.syrarix.games;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;

/**
 * Besides the two button indices it keeps no state, so the same instance works with whichever
 * PlayerVariables and BasePlayer the caller passes in.
 */
public class PlayerUtil {

	/**
	 * Input index passed to WindowInputHelper for firing. It is public, so callers may remap it.
	 */
	public int fireButton = 5;
	/**
	 * Input index for jumping; it also drops the character when held together with down while
	 * standing.
	 */
	public int jumpButton = 4;
	

	/**
	 * Scans columns 32 px apart, rightward from startX relative to the camera, for the first x
	 * where the map reports a standable y, and writes x and y into pos. After 12 failed probes it
	 * restarts 64 px left of startX and scans once more. For example, with startX 100 the first
	 * pass tries 100..452, the second 36..452. If both passes fail, pos is left at the last probe
	 * with y of -1.
	 */
	public void getXAndYForReentry(V2 backgroundPosition, float startX, Engine engine, V2 pos) {
		boolean done = false;
		float posY;
		float startXOrig = startX;
		boolean wrapped = false;
		while(done == false) {
			posY = engine.getScene().getMap().getLowestStandableForXPosition(backgroundPosition.x + startX);
			pos.x = backgroundPosition.x + startX;

			pos.y = posY;
			// -1 from the map means the column has nowhere to stand.
			if (posY == -1) {
				startX+=32;
				if (startX > startXOrig+11*32) {
					// On the first overrun wrapped is still false, so the loop continues with the
					// second pass; on the second overrun it ends.
					done = wrapped;
					wrapped = true;
					startX = startXOrig - 64;
				}
			} else {
				done = true;
			}
		}
	}
	
	/**
	 * Scrolls the camera (backgroundPosition) to follow the character. Horizontal scrolling only
	 * moves right and only while the scene allows camera movement. Vertical scrolling keeps the
	 * character between 64 and 150 px below the camera top.
	 */
	public void checkPositioning(Oscar oscar, GameObject mainGubbe, V2 backgroundPosition, Engine engine, float mainCharacterSpeed) {
		if ((mainGubbe.position.x - backgroundPosition.x) > 150 && engine.getScene().globalEvents.cameraMove) {
			backgroundPosition.x +=mainCharacterSpeed;
			// A second step when the character is far ahead lets the camera catch up: at offset
			// 165 with speed 2, the camera moves 4 and the offset becomes 161.
			if ((mainGubbe.position.x - backgroundPosition.x) > 160 && engine.getScene().globalEvents.cameraMove) {
				backgroundPosition.x +=mainCharacterSpeed;
			}
			
			// Keeps the camera from scrolling past the map's right end, with an 8 px margin.
			if (backgroundPosition.x > oscar.mapWidth-oscar.screenWidth-8) {
				backgroundPosition.x = oscar.mapWidth-oscar.screenWidth-8;
			}
			
		}
		
		if ((mainGubbe.position.y - backgroundPosition.y) > 150) {
			// Snaps so that the offset becomes exactly 150, e.g. an offset of 170 moves the camera
			// down 20.
			backgroundPosition.y += (mainGubbe.position.y - backgroundPosition.y) - 150;
			
			if (backgroundPosition.y > oscar.mapHeight-oscar.screenHeight) {
				backgroundPosition.y = oscar.mapHeight-oscar.screenHeight;
			}
		}
		
		if ((mainGubbe.position.y - backgroundPosition.y) < 64) {
			// Upward scrolling is gradual, one character-speed step per frame, and stops at the
			// map top.
			backgroundPosition.y -= mainCharacterSpeed;
					
			if (backgroundPosition.y < 0) {
				backgroundPosition.y = 0;
			}
		}
	}

	/**
	 * Falling more than 8 px below the map bottom costs 1000 energy and marks a self-inflicted
	 * hit. This repeats every frame the character stays active down there.
	 */
	public void checkIfDrowned(GameObject mainGubbe, Oscar oscar) {
		if (mainGubbe.active && mainGubbe.position.y > oscar.mapHeight + 8) {
			mainGubbe.energy = mainGubbe.energy - 1000;
			mainGubbe.hit = true;
			mainGubbe.lastHitBy = mainGubbe;
		}
	}



	/**
	 * Prepares the player for a new stage: any previous character reference is dropped and the
	 * sphere counter and death countdown are cleared. The entry sphere is requested only when
	 * shield power remains. The sphere is actually created on the next update call.
	 */
	public void makeMainEnterStage(Engine engine, PlayerVariables variables) {
		
    	if (variables.active == false) {
    		return;
    	}
    	
		variables.mainSphereCounter = 0;	
		variables.dead = 0;
		variables.mainGubbe = null;


		if (variables.shieldPower > 0) {
			variables.createMainSphere = true;
		}
	}
	

	
	/**
	 * Per-frame player logic. The order matters: pods follow the character first; then sphere
	 * spawning, sphere countdown, invulnerability flashing and the death countdown are handled
	 * even without a live character; input handling then runs only while a live, not-dead
	 * character exists. Camera scrolling and the fall check come last, so they see the final
	 * position for the frame.
	 */
	public void update(WindowInputHelper inputAdapter, Engine engine, V2 backgroundPosition, Oscar oscar, PlayerVariables playerVariables, BasePlayer basePlayer) {
		boolean fired = false;
		boolean down = false;
		boolean noButtonPressed = true;
		
		if (basePlayer.isPlayer(playerVariables.mainGubbe)) {
			playerVariables.mainPodCollection.update(playerVariables.mainGubbe);
		}
		
		if (playerVariables.createMainSphere) {
			// The sphere takes the same reentry column as the character will, then is lifted 960
			// px above it.
			getXAndYForReentry(backgroundPosition, playerVariables.startX, engine, playerVariables.mainSphere.position);
			
			playerVariables.mainSphere.position.y -= 960;
			
			engine.gameObjectManager.addObject(4, playerVariables.mainSphere, playerVariables.mainSphereScript);
			playerVariables.createMainSphere = false;
			// The counter is decremented later in this same call, so the smart bombs go off 120
			// frames after the sphere appears and the character appears after 180.
			playerVariables.mainSphereCounter = 180;
		}
		
		// While dead, nothing below runs, including the countdowns.
		if (basePlayer.isDead()) {
			return;
		}
		
		if (playerVariables.mainSphereCounter > 0) {
			playerVariables.mainSphereCounter--;
			if (playerVariables.mainSphereCounter == 60) {
				engine.gameObjectManager.smartBomb(200, 0, null, false);
				engine.gameObjectManager.smartBomb(200, 1, null, false);
			} else if (playerVariables.mainSphereCounter == 0 && playerVariables.dead == 0) {

				if (basePlayer.isPlayer(playerVariables.mainGubbe)) {
					// Deactivates any previous character object before a new one replaces
					// mainGubbe.
					playerVariables.mainGubbe.active = false;
				}
				createAndAddMainCharacter(engine, backgroundPosition, playerVariables);
				
				// 180 frames of flashing; checkIfHit treats the player as unhittable while this
				// counter is above zero.
				playerVariables.undeadFlashingCounter = 180;
				playerVariables.fireCounter = 0;

				basePlayer.playerWasCreated();
			}
		}
		
		if (playerVariables.undeadFlashingCounter > 0) {
			playerVariables.undeadFlashingCounter--;
			if (basePlayer.isPlayer(playerVariables.mainGubbe)) {
				if (playerVariables.undeadFlashingCounter == 0) {
					playerVariables.mainGubbe.alpha = 1f;
				} else {
					playerVariables.mainGubbe.alpha = 1f;
					// Alpha alternates per frame: half on even counter values, full on odd, and
					// full again when the counter reaches zero.
					if (playerVariables.undeadFlashingCounter % 2 == 0) {
						playerVariables.mainGubbe.alpha = 0.5f;
					}
				}
			}
		}
		
		// The death countdown ends either in game over, when no shield power is left, or in a
		// respawn that resets fire power, dash, ability and secondary weapon.
		if (playerVariables.dead > 0) {
			playerVariables.dead--;
			if (playerVariables.dead == 0) {
				if (playerVariables.shieldPower <= 0) {
					
					int hiscoreList = 0;
					// Stage 13 records the score in hiscore list 1; every other stage uses list 0.
					if (oscar.stage == 13) {
						hiscoreList = 1;
					}
					oscar.addToHiscore(playerVariables.playerNumber, playerVariables.score, engine, hiscoreList);
					playerVariables.gameOver = true;
					
					// Returns before any input handling, since the player is out of the game.
					return;
				}
				
				if (basePlayer.isPlayer(playerVariables.mainGubbe)) {
					playerVariables.mainGubbe.active = false;
				}
				
				// Pods are cleared here so that createAndAddMainCharacter rebuilds them around the
				// new character.
				playerVariables.mainPodCollection.clear();
				createAndAddMainCharacter(engine, backgroundPosition, playerVariables);
				
				playerVariables.undeadFlashingCounter = 180;
				playerVariables.firePower = 0;
				playerVariables.dash = 0;
				playerVariables.fireCounter = 0;
				playerVariables.abilityType = 0;
				playerVariables.currentSecondaryWeapon = -1;
				
				basePlayer.playerWasCreated();
			}
		}
		
		playerVariables.lastFiredSecondaryWeaponCounter--;

		if (basePlayer.isPlayer(playerVariables.mainGubbe) && playerVariables.mainGubbe.dead == false) {
			
			// A dash lasts 30 frames at 3 px per frame in dashDir. Gravity is switched off for its
			// duration and back on in its last frame. Animation 8 starts on the first frame.
			if (playerVariables.dash > 0) {
				if (playerVariables.dash == 30) {
					playerVariables.mainGubbe.animationRunnerVariables.setAnimation(8);	
				}
				playerVariables.dash--;
				float speed = 3*playerVariables.dashDir;
				
				// canMoveLeft subtracts its speed, so it gets -speed, which is +3 when dashDir is
				// -1.
				if ((playerVariables.dashDir == 1 && canMoveRight(speed, backgroundPosition, oscar, engine, playerVariables))||(playerVariables.dashDir == -1 && canMoveLeft(-speed, backgroundPosition, oscar, engine, playerVariables))) {
					playerVariables.mainGubbe.position.x += speed;
				}
				playerVariables.mainGubbe.gravityRunner.active = false;
				if (playerVariables.dash == 0) {
					playerVariables.mainGubbe.gravityRunner.active = true;
				}
			}
			
			// During a dash firing and crouching are suppressed, and fired and down stay false.
			if (playerVariables.dash == 0) {
				if (inputAdapter.isPressedUnrepeated(fireButton)) {
					// One unrepeated press keeps fired true for FIRECOUNTER_MAX frames rather than
					// only one.
					playerVariables.fireCounter = playerVariables.FIRECOUNTER_MAX;
				}
				
				if (playerVariables.fireCounter > 0) {
					playerVariables.fireCounter--;
					fired = true;	
				} else {
					fired = false;
				}
				
				// 1 = down
				if (inputAdapter.isPressed(1)) {
					down = true;
				}
			}

			
			// 3 = right, 2 = left
			if (inputAdapter.isPressed(3) && playerVariables.dash == 0) {
				playerVariables.mainGubbe.mirrored.x = 1;
				
				if (inputAdapter.isPressedUnrepeated(3)) {
					// A second press of the same direction while its 15-frame timer is still
					// nonzero starts a dash, but only with ability type 2. Since the timer is
					// decremented in the press frame, the second press must come within 14 frames.
					if (playerVariables.lastRightPressTimer != 0 && playerVariables.abilityType == 2) {
						playerVariables.dash = 30;
						playerVariables.dashDir = 1;
					}
					playerVariables.lastRightPressTimer = 15;
				}
				
				if (down == false) {
					if (canMoveRight(playerVariables.mainCharacterSpeed, backgroundPosition, oscar, engine, playerVariables)) {
						playerVariables.mainGubbe.position.x += playerVariables.mainCharacterSpeed;
					}
					
					// Marks that movement input was used, so the idle animation at the end of
					// update is not applied.
					noButtonPressed = false;
					
					if (fired) {
						playerVariables.mainGubbe.animationRunnerVariables.setAnimationKeepFrame(6, 0, 0);
					} else if (playerVariables.mainGubbe.gravityRunner.isStanding()) {
						playerVariables.mainGubbe.animationRunnerVariables.setAnimationKeepFrame(0, 0, 6);
					}
				}
				
			} else if (inputAdapter.isPressed(2) && playerVariables.dash == 0) {
				playerVariables.mainGubbe.mirrored.x = -1;
				
				if (inputAdapter.isPressedUnrepeated(2)) {
					if (playerVariables.lastLeftPressTimer != 0 && playerVariables.abilityType == 2) {
						playerVariables.dash = 30;
						playerVariables.dashDir = -1;
					}
					playerVariables.lastLeftPressTimer = 15;
				}
				
				if (down == false) {
					if (canMoveLeft(playerVariables.mainCharacterSpeed, backgroundPosition, oscar, engine, playerVariables)) {
						playerVariables.mainGubbe.position.x -= playerVariables.mainCharacterSpeed;
					}
					
					noButtonPressed = false;
					
					if (fired) {
						playerVariables.mainGubbe.animationRunnerVariables.setAnimationKeepFrame(6, 0, 0);						
					} else if (playerVariables.mainGubbe.gravityRunner.isStanding()) {
						playerVariables.mainGubbe.animationRunnerVariables.setAnimationKeepFrame(0, 0, 6);
					}
				}
			}
			
			// Both timers run down by one per frame and stop at zero, which marks the double-tap
			// window as over.
			if (playerVariables.lastRightPressTimer > 0) {
				playerVariables.lastRightPressTimer--;
			}

			if (playerVariables.lastLeftPressTimer > 0) {
				playerVariables.lastLeftPressTimer--;
			}
			
			if (playerVariables.dash == 0) {
				// Down while standing: the jump button drops the character, and firing or
				// crouching pick the animation. Each branch counts as input.
				if (down && playerVariables.mainGubbe.gravityRunner.isStanding()) {
					
					if (inputAdapter.isPressedUnrepeated(jumpButton)) {
						playerVariables.mainGubbe.gravityRunner.drop(playerVariables.mainGubbe, 8f, false);
						noButtonPressed = false;
					} else if (fired) {
						playerVariables.mainGubbe.animationRunnerVariables.setAnimation(7, 0);
						noButtonPressed = false;
					} else {
						playerVariables.mainGubbe.animationRunnerVariables.setAnimationStartOrAtEnd(3, 1, 7);
						noButtonPressed = false;
					}
				} else if (inputAdapter.isPressed(jumpButton)) {
					// Holding jump calls initiateJump every airborne frame. A jump from the ground
					// needs jumpIsOk, which is cleared right after and set again only when the
					// button is released while standing, so holding the button does not repeat
					// ground jumps.
					if (playerVariables.mainGubbe.gravityRunner.isStanding() == false ||
							(playerVariables.mainGubbe.gravityRunner.isStanding() == true && playerVariables.jumpIsOk)) {
						// Ability type 1 uses the second jump power value; every other type uses
						// the first.
						playerVariables.mainGubbe.gravityRunner.initiateJump(playerVariables.mainGubbe, playerVariables.jumpPowerValues[playerVariables.abilityType==1?1:0], false);
						noButtonPressed = false;
					}
					playerVariables.jumpIsOk = false;
					if (fired) {
						playerVariables.mainGubbe.animationRunnerVariables.setAnimation(6, 0, 6);
					}
				} else {
					if (playerVariables.mainGubbe.gravityRunner.isStanding()) {
						playerVariables.jumpIsOk = true;
					}
					playerVariables.mainGubbe.gravityRunner.stopJump(playerVariables.mainGubbe);
				}
			}

			if (rightEdgeCheck(backgroundPosition, oscar, engine, playerVariables)) {
				// Clamps the character to the camera's right edge unless the Oscar flag disables
				// that check.
				playerVariables.mainGubbe.position.x = backgroundPosition.x + engine.getScene().getCameraSize().x;
			}
			
			// Clamps the character to the camera's left edge, so it can never walk behind the
			// scroll.
			if (playerVariables.mainGubbe.position.x - backgroundPosition.x < 0) {
				playerVariables.mainGubbe.position.x = backgroundPosition.x;
			}

			// Idle animation: 5 while firing, 4 otherwise. Jumping from the air or with a fresh
			// jump also counts as input.
			if (noButtonPressed && playerVariables.dash == 0) {
				if (fired) {
					playerVariables.mainGubbe.animationRunnerVariables.setAnimation(5, 0);
				} else {
					playerVariables.mainGubbe.animationRunnerVariables.setAnimation(4, 0);
				}
			}

			if (fired) {
				// Pods fire in the facing direction, 1 for right and -1 for left.
				playerVariables.mainPodCollection.fire(playerVariables.mainGubbe.mirrored.x);
			} else {
				playerVariables.mainPodCollection.stopFire();
			}
			
			checkPositioning(oscar, playerVariables.mainGubbe, backgroundPosition, engine, playerVariables.mainCharacterSpeed);
			checkIfDrowned(playerVariables.mainGubbe, oscar);
			
		} //End of if
	}


	/**
	 * Allows a left move of speed px unless the character is at or left of the camera's left edge,
	 * or the standing-layer tile at the new spot reports property 4.
	 */
	private boolean canMoveLeft(float speed, V2 backgroundPosition, Oscar oscar, Engine engine, PlayerVariables playerVariables) {
		if (playerVariables.mainGubbe.position.x - backgroundPosition.x <= 0) {
			return false;
		}
		
		float newx = playerVariables.mainGubbe.position.x - speed;
		float newy = playerVariables.mainGubbe.position.y;
		
		// While standing, the probe is lifted 8 px so the floor tile under the feet is not tested.
		if (playerVariables.mainGubbe.gravityRunner.isStanding()) {
			newy = newy - 8;
		}
		
		int tile = engine.getScene().getMap().getTilePropertyForStandingLayerWithWorldPosition(newx, newy, 4);
		if (tile != 4) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Mirror of canMoveLeft for the right side, using rightEdgeCheck in place of the left-edge
	 * test.
	 */
	private boolean canMoveRight(float speed, V2 backgroundPosition, Oscar oscar, Engine engine, PlayerVariables playerVariables) {
		if (rightEdgeCheck(backgroundPosition, oscar, engine, playerVariables)) {
			return false;
		}
		
		float newx = playerVariables.mainGubbe.position.x + speed;
		float newy = playerVariables.mainGubbe.position.y;
		
		if (playerVariables.mainGubbe.gravityRunner.isStanding()) {
			newy = newy - 8;
		}
		
		int tile = engine.getScene().getMap().getTilePropertyForStandingLayerWithWorldPosition(newx, newy, 4);
		if (tile != 4) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * True when the character is more than one camera width right of the camera's left edge,
	 * unless Oscar disables the check.
	 */
	public boolean rightEdgeCheck(V2 backgroundPosition, Oscar oscar, Engine engine, PlayerVariables playerVariables) {
		if (oscar.skipRightEdgeCheck == false && playerVariables.mainGubbe.position.x - backgroundPosition.x > engine.getScene().getCameraSize().x) {
			return true;
		} else {
			return false;
		}	
	}
	
	
	/**
	 * Draws two start glyphs (b at x, b+1 at x+8) and then a bar from x+10 using glyphs starting
	 * at b+2.
	 */
	public void drawBarWithStart(Engine engine, int x, int y, int b, int pow, int max) {
		
		engine.getFontCollection().getFont("font_specials.png").drawCharacter(x, y, b, 0);
		x += 8;
		engine.getFontCollection().getFont("font_specials.png").drawCharacter(x, y, b+1, 0);
		x += 2;
		drawBar(engine, x, y, b+2, pow, max);
	}
	
	/**
	 * Draws a cap glyph b, max 16-px segments, then an end cap b+5. Filled segments use b+1 and
	 * b+2; empty ones use b+3 and b+4. For max 3 and pow 2, the segments sit at x+8, x+24 and x+40
	 * with the last one empty, and the end cap is at x+56. A max of 0 draws only the two caps.
	 */
	public void drawBar(Engine engine, int x, int y, int b, int pow, int max) {
		engine.getFontCollection().getFont("font_specials.png").drawCharacter(x, y, b, 0);
		x += 8;
		for (int i=1;i<max+1;i++) {
			drawBarPoint(engine, x, y, b+1, pow, i);	
			x += 16;
		}
		engine.getFontCollection().getFont("font_specials.png").drawCharacter(x, y, b+5, 0);
	}
	
	/**
	 * A segment is filled when pow reaches its 1-based place. Each segment is two 8-px glyphs.
	 */
	private void drawBarPoint(Engine engine, int x, int y, int b, int pow, int place) {
		if (pow >= place) {
			engine.getFontCollection().getFont("font_specials.png").drawCharacter(x, y, b, 0);
			engine.getFontCollection().getFont("font_specials.png").drawCharacter(x+8, y, b+1, 0);
		} else {
			engine.getFontCollection().getFont("font_specials.png").drawCharacter(x, y, b+2, 0);
			engine.getFontCollection().getFont("font_specials.png").drawCharacter(x+8, y, b+3, 0);	
		}
	}

    /**
     * Applies an object's effect on the player and returns a flag: true when the player is
     * unhittable against object type 0 or 1, or after any pickup or star; false when the player is
     * hit, for hostages, and for anything else. Types 0 and 1 behave identically.
     */
    public boolean checkIfHit(Oscar oscar, Engine engine, GameObject gameObject, SoundAdapter explosionSound, SoundAdapter pickupSound, SoundAdapter pickupStarSound, SoundAdapter captiveSound, PlayerVariables playerVariables)
    {
    	if (gameObject.objectType == 1) {
    		if (playerVariables.undeadFlashingCounter > 0 || playerVariables.dead > 0) {
    			//--Undead
    			return true;
    		} else {
    			//--Take damage
    			playerVariables.mainGubbe.dead = true;
    	        
    	        return false;
    		}
    	} else if (gameObject.objectType == 0) {
    		if (playerVariables.undeadFlashingCounter > 0 || playerVariables.dead > 0) {
    			return true;
    		} else {
    			playerVariables.mainGubbe.dead = true;
    			return false;
    		}
    		
    	} else if ("pickups.g2d".equals(gameObject.propertiesName)) {

    		pickupSound.play(50, false);
    		playerVariables.score += gameObject.score;
    		gameObject.active = false;
    		
    		// The pickup's animation index selects its effect, and at most one of the following
    		// checks matches. Picking up something the player already has, or at its maximum, pays
    		// 1000 points with event text 1 instead.
    		if (gameObject.animationRunnerVariables.animation == 0) {
    			
    			if (playerVariables.firePower < playerVariables.MAX_FIRE_POWER) {
    				playerVariables.firePower++;
    				// Event text is placed at the character's screen position.
    				oscar.eventTextHandler.activate(engine, 0, getPlayerX(oscar, playerVariables), getPlayerY(oscar, playerVariables));
    			} else {
    				playerVariables.score += 1000;
    				oscar.eventTextHandler.activate(engine, 1, getPlayerX(oscar, playerVariables), getPlayerY(oscar, playerVariables));
    			}
    		}
    		
        	if (gameObject.animationRunnerVariables.animation == 1) {
        		if (playerVariables.currentSecondaryWeapon == 0) {
        			playerVariables.score += 1000;
    				oscar.eventTextHandler.activate(engine, 1, getPlayerX(oscar, playerVariables), getPlayerY(oscar, playerVariables));
        		} else {
        			oscar.eventTextHandler.activate(engine, 4, getPlayerX(oscar, playerVariables), getPlayerY(oscar, playerVariables));
        		}
    			playerVariables.currentSecondaryWeapon = 0;
    		}
        	if (gameObject.animationRunnerVariables.animation == 3) {
        		if (playerVariables.currentSecondaryWeapon == 1) {
        			playerVariables.score += 1000;
    				oscar.eventTextHandler.activate(engine, 1, getPlayerX(oscar, playerVariables), getPlayerY(oscar, playerVariables));
        		} else {
        			oscar.eventTextHandler.activate(engine, 9, getPlayerX(oscar, playerVariables), getPlayerY(oscar, playerVariables));
        		}
    			
    			playerVariables.currentSecondaryWeapon = 1;
    		}
        	if (gameObject.animationRunnerVariables.animation == 4) {
        		if (playerVariables.currentSecondaryWeapon == 2) {
        			playerVariables.score += 1000;
    				oscar.eventTextHandler.activate(engine, 1, getPlayerX(oscar, playerVariables), getPlayerY(oscar, playerVariables));
        		} else {
        			oscar.eventTextHandler.activate(engine, 10, getPlayerX(oscar, playerVariables), getPlayerY(oscar, playerVariables));
        		}
    			
    			playerVariables.currentSecondaryWeapon = 2;
    		}
        	
        	if (gameObject.animationRunnerVariables.animation == 5) {
        		if (playerVariables.currentSecondaryWeapon == 3) {
        			playerVariables.score += 1000;
    				oscar.eventTextHandler.activate(engine, 1, getPlayerX(oscar, playerVariables), getPlayerY(oscar, playerVariables));
        		} else {
        			oscar.eventTextHandler.activate(engine, 8, getPlayerX(oscar, playerVariables), getPlayerY(oscar, playerVariables));
        		}
    			
    			playerVariables.currentSecondaryWeapon = 3;
    		}
        	
        	// Index 2 grants ability 1 (the higher jump power in update); index 8 grants ability
        	// 2, which enables dashing.
        	if (gameObject.animationRunnerVariables.animation == 2) {
        		if (playerVariables.abilityType == 1) {
        			playerVariables.score += 1000;
    				oscar.eventTextHandler.activate(engine, 1, getPlayerX(oscar, playerVariables), getPlayerY(oscar, playerVariables));
        		} else {
        			oscar.eventTextHandler.activate(engine, 3, getPlayerX(oscar, playerVariables), getPlayerY(oscar, playerVariables));
        		}
    			
    			playerVariables.abilityType = 1;
    		}
        	if (gameObject.animationRunnerVariables.animation == 8) {
        		if (playerVariables.abilityType == 2) {
        			playerVariables.score += 1000;
    				oscar.eventTextHandler.activate(engine, 1, getPlayerX(oscar, playerVariables), getPlayerY(oscar, playerVariables));
        		} else {
        			oscar.eventTextHandler.activate(engine, 2, getPlayerX(oscar, playerVariables), getPlayerY(oscar, playerVariables));
        		}
    			
    			playerVariables.abilityType = 2;
    		}
        	
        	if (gameObject.animationRunnerVariables.animation == 6) {
        		// A second pod is only added while the active count is not exactly 1.
        		if (playerVariables.mainPodCollection.numberOfActivePods() == 1) {
        			playerVariables.score += 1000;
    				oscar.eventTextHandler.activate(engine, 1, getPlayerX(oscar, playerVariables), getPlayerY(oscar, playerVariables));
        		} else {
        			playerVariables.mainPodCollection.addMainPod(engine, playerVariables.mainGubbe);
        			oscar.eventTextHandler.activate(engine, 5, getPlayerX(oscar, playerVariables), getPlayerY(oscar, playerVariables));
        		}
    		}
        	if (gameObject.animationRunnerVariables.animation == 7) {
        		playerVariables.shieldPower++;
        		
        		// Shield power is incremented first, then pulled back to the maximum with the
        		// bonus, e.g. a pickup at MAX gives MAX+1 and then MAX again.
        		if (playerVariables.shieldPower > playerVariables.MAX_SHIELD_POWER) {
        			playerVariables.shieldPower = playerVariables.MAX_SHIELD_POWER;
        			playerVariables.score += 1000;
    				oscar.eventTextHandler.activate(engine, 1, getPlayerX(oscar, playerVariables), getPlayerY(oscar, playerVariables));
        		} else {
        			oscar.eventTextHandler.activate(engine, 7, getPlayerX(oscar, playerVariables), getPlayerY(oscar, playerVariables));
        		}
    		}
        	if (gameObject.animationRunnerVariables.animation == 9) {
        		// Placed in screen coordinates, so it shows at a fixed spot regardless of
        		// scrolling.
        		playerVariables.smartBomb.position.x = 176;
        		playerVariables.smartBomb.position.y = 96;
        		playerVariables.smartBomb.relative.value = RelativeType.SCREEN;
        		
        		engine.gameObjectManager.addObject(4, playerVariables.smartBomb, playerVariables.mainGubbeScript);

        		// Runs two smart bombs, the first with the player's character as an argument and
        		// the second with null.
        		engine.gameObjectManager.smartBomb(400, 0, playerVariables.mainGubbe, false);
        		engine.gameObjectManager.smartBomb(400, 1, null, false);
    			
        		oscar.eventTextHandler.activate(engine, 11, getPlayerX(oscar, playerVariables), getPlayerY(oscar, playerVariables));
    		}
        	if (gameObject.animationRunnerVariables.animation == 10) {
        		playerVariables.score += 5000;
        	}
        	
	        return true;
	    	
    	} else if ("star_pickup.g2d".equals(gameObject.propertiesName)) {

			pickupStarSound.play(50, false);
			playerVariables.score += gameObject.score;
			gameObject.active = false;
			// Stars pay their own score and then notify Oscar; gold stars follow the same path
			// with a different callback and event text.
			oscar.starCollected();
			
			oscar.eventTextHandler.activate(engine, 12, getPlayerX(oscar, playerVariables), getPlayerY(oscar, playerVariables));
			
	        return true;
    	} else if ("star_gold_pickup.g2d".equals(gameObject.propertiesName)) {

			pickupStarSound.play(50, false);
			playerVariables.score += gameObject.score;
			gameObject.active = false;
		
			oscar.goldStarCollected();
			oscar.eventTextHandler.activate(engine, 13, getPlayerX(oscar, playerVariables), getPlayerY(oscar, playerVariables));
			
	        return true;
    	} else if ("hostage.g2d".equals(gameObject.propertiesName)) {
			
			captiveSound.play(50, false);
			// extraInteger 666 selects the bad-hostage ending window. Any other value must be a
			// valid index into hostageDialogs.
			if (gameObject.extraInteger == 666) {
				//Bad hostage level!
				engine.windowCollection.showWindow("ending_bad_hostage", false);
			} else {
				engine.windowCollection.showWindow(playerVariables.hostageDialogs[gameObject.extraInteger], false);
			}
			
			return false;
    	} else {
    		return false;
        }
    }

    /**
     * Screen-space position for event text: relative to the camera and 32 px above the character.
     */
    private float getPlayerY(Oscar oscar, PlayerVariables playerVariables) {
		return playerVariables.mainGubbe.position.y - oscar.backgroundPosition.y - 32;
	}

	private float getPlayerX(Oscar oscar, PlayerVariables playerVariables) {
		return playerVariables.mainGubbe.position.x - oscar.backgroundPosition.x;
	}

	/**
	 * Resets a player for a new game. Both modes start with full shield. The trial game also
	 * starts with full fire power and weapon 0, while the full game starts with no fire power and
	 * weapon -1.
	 */
	public void clear(PlayerVariables playerVariables) {
		
		playerVariables.score = 0;
		playerVariables.abilityType = 0;
    	playerVariables.gameOver = false;
    	
		playerVariables.mainPodCollection.clear();
		
		if (StaticHolder.resources.isTrialGame("game")) {
			playerVariables.shieldPower = playerVariables.MAX_SHIELD_POWER;
			playerVariables.firePower = playerVariables.MAX_FIRE_POWER;
			playerVariables.currentSecondaryWeapon = 0;
		} else {
			playerVariables.shieldPower = playerVariables.MAX_SHIELD_POWER;
			playerVariables.firePower = 0;
			playerVariables.currentSecondaryWeapon = -1;
		}
	}


	/**
	 * Builds the character from mainProp facing right, places it at the reentry column and adds it
	 * to the object manager. mainGubbe is set to the object returned by addObject, not to the
	 * mainCharacter template.
	 */
	public void createAndAddMainCharacter(Engine engine, V2 backgroundPosition, PlayerVariables playerVariables) {

		if (playerVariables.active == false) {
    		return;
    	}
    	
		playerVariables.mainCharacter.setProperties(playerVariables.mainProp);
		playerVariables.mainCharacter.mirrored.x = 1;
		getXAndYForReentry(backgroundPosition, playerVariables.startX, engine, playerVariables.mainCharacter.position);
		
		playerVariables.mainGubbe = engine.gameObjectManager.addObject(2, playerVariables.mainCharacter, playerVariables.mainGubbeScript);
		// Starts in animation 4, the same non-firing idle animation that update applies.
		playerVariables.mainGubbe.animationRunnerVariables.animation = 4;
		
		// Pods are rebuilt around the new object so they follow it rather than the old one.
		playerVariables.mainPodCollection.reCreate(engine, playerVariables.mainGubbe);

	}
	
}
