/*
 * Runs the player character: init spawns a torso and a leg object from configured templates into
 * the engine's object manager, and update, called once per frame, moves them with obstacle checks,
 * scrolls the background, fires the current weapon and handles ammo, reloading and the melee
 * attack. A set of frame countdowns (pain, immobility, flashing, untouchable, special move) is
 * shared across update, hit and specialAttack to control collision, animation and input. Energy
 * lives on the torso object scaled by 100, and drawHud turns it, together with ammo, melee mana,
 * score, coins and the scroll state, into the HUD. The constructor must run first, then init
 * before update, drawHud, hit or setWeapon act on the spawned torso.
 */
package com.syrarix.games.zombie;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.ImageCollection;
import com.syrarix.engine.gameobject.animation.AnimatedImage;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.games.zombie.weapons.Pistol;
import com.syrarix.games.zombie.weapons.ShotGun;
import com.syrarix.games.zombie.weapons.Uzi;
import com.syrarix.games.zombie.weapons.Weapon;

public class Player {

	/**
	 * Frame counts for timers decremented once per update call; when pain ends, both flashing and
	 * untouchable start at 75.
	 */
	@SuppressWarnings ( { "FieldCanBeLocal", "UnusedDeclaration" } )
	public static final int FLASHING_TIME = 75;
	public static final int UNTOUCHABLE_TIME = 75;
	public static final int IN_PAIN_TIME = 40;
	public static final int IMMOBILE_TIME = 15;
	public static final int SPECIAL_MOVE_TIME = 24;
	/**
	 * Mana units per pip of the melee bar in drawHud; the 360 maximum shows as 12 pips.
	 */
	public static final int MELEE_FRAMES_PER_POINT = 30;
	public static final int MAX_MULTIPLIER = 16;
	public static final int MAX_MULTIPLIER_COOLER = 3 * 60;
	/**
	 * The multiplier is multiplierCounter / 40 + 1, capped at 16; a counter of 85 gives 85 / 40 +
	 * 1 = 3.
	 */
	public static final int MULTIPLIER_COUNTER_FACTOR = 40;
	public static final int COINS_PER_MULTIPLIER = 4;
	
	public static final int PISTOL = 0;
	public static final int UZI = 1;
	public static final int SHOTGUN = 2;

	/**
	 * Input codes for the WindowInputHelper queries in update; the right-fire code is checked
	 * first, so holding both fire codes fires right.
	 */
	public static final int FIRE_LEFT = 12;
	public static final int FIRE_RIGHT = 13;
	public static final int FIRE_MELEE = 4;
	public static final int FIRE_RELOAD  = 9;

	/**
	 * Templates are configured in the constructor and copied into the engine by addObject in init,
	 * which replaces playerTorso and playerLeg with the spawned objects.
	 */
	public GameObject playerTorsoInit = new GameObject ();
	public GameObject playerTorso = new GameObject ();
	public GameObject playerLegInit = new GameObject ();
	public GameObject playerLeg = new GameObject ();

    private GameObject mainBulletInit = new GameObject ();
	/**
	 * Never spawned itself; it carries the position, energy and extra integer passed to
	 * smartBombArea in specialAttack.
	 */
	private GameObject specialMoveBullet = new GameObject ();

	public Weapon uziWeapon = new Uzi ();
	public Weapon pistolWeapon = new Pistol ();
	public Weapon shotgunWeapon = new ShotGun ();
	/**
	 * Starts as the pistol and falls back to it when another weapon's clip runs out.
	 */
	public Weapon currentWeapon;

	private float speed = 2.0f;

	public Script nullScript = new Script ();

	/**
	 * Frames the fire input has been held; a shot happens when it is a multiple of the weapon's
	 * fire rate, and it returns to 0 when neither fire input is held.
	 */
	private int fireCounter;
	
	/**
	 * Shots left in the clip; 0 means a reload is pending or running, and it also blocks the melee
	 * attack. Pistol shots do not decrease it.
	 */
	private int ammoLeft;
	/**
	 * Enough mana for three melee attacks of 120 each; it refills by meleeRechargeCount per frame.
	 */
	private float meleeAttackManaMax = 3 * 120f;
	private float meleeAttackMana; //For the melee attack.
	private float meleeRechargeCount = 1f;
	
	
	
	/**
	 * Frames left in the current reload; reaching 0 sets ammoLeft to 1.
	 */
	private int clipChangeCounter = 0;

	private CharacterIntArray scoreCIA = new CharacterIntArray ( 20 );

	private EngineColor redFlash = new EngineColor ( 1f , 0f , 0f );

	public int score;

	private SoundAdapter fire;

	/**
	 * Countdown timers in frames; a non-zero value means that state is active.
	 */
	private int untouchable = 0;
	private int inPain = 0;
	private int flashing = 0;

	private int immobile = 0;
	private int specialMove = 0;

	/**
	 * Energy is stored on the torso as units times 100, usually plus 1, so 2 becomes 201 and each
	 * hit removes 100.
	 */
	public int defaultEnergy = 2;
	private int energyBackup;
    /**
     * Maps whole energy units below the default to a hudSkulls index.
     */
    private int[] energyHudTab; 

	private boolean gameOver;

	/**
	 * Last energy image chosen by drawHud, redrawn unchanged while a special move runs.
	 */
	private Image2D lastEnergyImage;
	private Image2D hudWholeImage;
	private Image2D[] hudSkulls;
	private Image2D pistolShot;
	private Image2D meleeAttackManaImage; //For melee attack.
	private Image2D[] shotReload;

	public int coins;

	/**
	 * Raised by coin pickups and reset to 0 by a hit; drives getMultiplier.
	 */
	private int multiplierCounter;
	private int multiplierCooler;

	private int goSignCounter;
	private Image2D goSign;

	/**
	 * Frames before the background starts scrolling; only counted down while the player is not
	 * immobile.
	 */
	public int timeToMove;

	private Zombie zombie;

	private AnimatedImage legs;

	private Engine engine;

	private int hitSoundEffectCounter;
	
	/**
	 * Frames before the coin sound may play again.
	 */
	@SuppressWarnings ( { "FieldCanBeLocal" } )
	private int coinSoundCooler = 0;
    
	private SoundAdapter[] hitSoundEffect;
	private SoundAdapter coinSound;	

	private SoundAdapter[] meleeSound;
	private int meleeSoundCounter;

	/**
	 * Loads sounds and images by name and configures the templates; nothing is spawned yet, so
	 * init is still required.
	 */
	public Player ( Zombie zombie , GameObjectPropertiesCollection gameObjectPropertiesCollection , SoundEffectCollection soundEffectCollection , ImageCollection images , Engine engine ) {
		this.engine = engine;
        
		meleeSound = new SoundAdapter [ 2 ];
		meleeSound [ 0 ] = engine.soundEffectCollection.get ( "sounds/SoundFX_Sword.wav" );
		meleeSound [ 1 ] = engine.soundEffectCollection.get ( "sounds/SoundFX_Sword2.wav" );

        hitSoundEffect = new SoundAdapter [ 3 ];
		hitSoundEffect [ 0 ] = engine.soundEffectCollection.get ( "sounds/SoundFX_ManGrunt2.wav" );
		hitSoundEffect [ 1 ] = engine.soundEffectCollection.get ( "sounds/SoundFX_ManGrunt1.wav" );
		hitSoundEffect [ 2 ] = engine.soundEffectCollection.get ( "sounds/SoundFX_ManGrunt3.wav" );
		coinSound = engine.soundEffectCollection.get ( "sounds/coin.wav" );

		// Makes the score in drawHud print with thousand separators.
		scoreCIA.setThousandSeparation ( true );

		this.zombie = zombie;
		currentWeapon = pistolWeapon;

		fire = soundEffectCollection.get ( "sounds/fire.wav" );

		goSign = images.getImage ( "go.png" );

		hudWholeImage = images.getImage ( "hud_whole.png" );
		hudSkulls = new Image2D [ 6 ];
		hudSkulls [ 0 ] = images.getImage ( "hud_skull_0.png" );
		hudSkulls [ 1 ] = images.getImage ( "hud_skull_1.png" );
		hudSkulls [ 2 ] = images.getImage ( "hud_skull_2.png" );
		hudSkulls [ 3 ] = images.getImage ( "hud_skull_3.png" );
		hudSkulls [ 4 ] = images.getImage ( "hud_skull_4.png" );
		hudSkulls [ 5 ] = images.getImage ( "hud_skull_5.png" );

		pistolShot = images.getImage ( "hud_pistol_shot.png" );
        shotReload = new Image2D [2];
		shotReload[0] = images.getImage ( "hud_reloading.png" );
		shotReload [ 1 ] = images.getImage("hud_reloading_1.png");

		meleeAttackManaImage = images.getImage("hud_stamina.png");

		playerTorsoInit.setProperties ( gameObjectPropertiesCollection.get ( "player_torso.g2d" ) );
		playerLegInit.setProperties (gameObjectPropertiesCollection.get ( "player_leg.g2d" ) );
		mainBulletInit.setProperties (gameObjectPropertiesCollection.get ( "main_bullet.g2d" ) );

		legs = engine.animatedImageCollection.getAnimation ("player_leg_a0.png");

        // Only entries 1 and 0 are read with the default of 2: one unit left shows skull 2, none
        // left shows skull 3.
        energyHudTab = new int [ 6 ];
        energyHudTab [ 5 ] = 0;
        energyHudTab [ 4 ] = 0;
        energyHudTab [ 3 ] = 0;
        energyHudTab [ 2 ] = 0;
        energyHudTab [ 1 ] = 2;
        energyHudTab [ 0 ] = 3;

		specialMoveBullet.setProperties ( gameObjectPropertiesCollection.get ( "player_special_move_bullet.g2d" ) );
		specialMoveBullet.relative.value = RelativeType.SCREEN;
	}

	public void clearScore () {
		score = 0;
	}

	/**
	 * setEnergy stores 200 without the extra 1, so two hits bring it to 0 instead of 1, and
	 * lastEnergy is refreshed to the default.
	 */
	public void clearAtContinue ( Zombie zombie ) {
		meleeRechargeCount = 1f;
		coins = zombie.getContinueData ().coins;
		setEnergy ( defaultEnergy );
		setWeapon ( pistolWeapon );
		clearScore ();
	}

	/**
	 * Spawns fresh torso and leg objects and clears all timers. Without resetAll the energy comes
	 * from lastEnergy, which must have been stored by setLastEnergy or setEnergy beforehand; a
	 * lastEnergy of 1 gives 101.
	 */
	public void init(int weapon, boolean resetAll, Engine engine, GameObjectPropertiesCollection gameObjectPropertiesCollection) {
		gameOver = false;
		
		lastEnergyImage = hudWholeImage;

		playerTorsoInit.position.x = 100;
		playerTorsoInit.position.y = 180;

		playerTorsoInit.relative.value = RelativeType.SCREEN;
		playerLegInit.relative.value = RelativeType.SCREEN;
		mainBulletInit.relative.value = RelativeType.SCREEN;

		mainBulletInit.autoClipPadding = 0;
		mainBulletInit.autoClipPoint.x = 16;
		mainBulletInit.autoClipPoint.y = -53 ;

		playerTorso = engine.gameObjectManager.addObject ( 2 , playerTorsoInit , nullScript );

		playerLeg = engine.gameObjectManager.addObject ( 4 , playerLegInit , nullScript );

		// Legs sit one pixel behind the torso on the facing side: a torso at x 100 facing 1 puts
		// the legs at 99, mirrored at 101.
		playerLeg.mirrored.x = playerTorso.mirrored.x;
		playerLeg.position.y = playerTorso.position.y;
		playerLeg.position.x = playerTorso.position.x - 1;
		if ( playerTorso.mirrored.x == -1 ) {
			playerLeg.position.x = playerTorso.position.x + 1;
		}

		// Setting ammoLeft to 0 makes the first update start a reload, because fireCounter is 0
		// and so a multiple of any fire rate.
		if ( resetAll == true ) {
			meleeRechargeCount = 1f;
            coins = 0;
			score = 0;
			currentWeapon = pistolWeapon;
			ammoLeft = 0;
			multiplierCounter = 0;
			multiplierCooler = 0;
			playerTorso.energy = defaultEnergy * 100 + 1;
		} else {
			playerTorso.energy = lastEnergy * 100 + 1;
		}
		currentWeapon.setIdleAnimation ( playerTorso );
        meleeAttackMana = meleeAttackManaMax;
		untouchable = 0;
		flashing = 0;
		immobile = 0;
		inPain = 0;
		specialMove = 0;
	}

	/**
	 * Per-frame step in a fixed order: timers, movement and scrolling, firing and melee, reload,
	 * then leg placement, which uses the final torso position of the frame.
	 */
	public void update ( WindowInputHelper inputAdapter , Engine engine , V2 backgroundPosition ) {
		if ( coinSoundCooler > 0 ) {
			coinSoundCooler--;
		}

		// After dead only the coin sound cooler keeps ticking; the legs are parked off-screen.
		if ( gameOver == true ) {
			playerLeg.position.y = -800;
			return;
		}

		// Recharge is clamped, so 359.5 plus 1 ends at 360.
		if (meleeAttackMana < meleeAttackManaMax) {
			meleeAttackMana+=meleeRechargeCount;
			if (meleeAttackMana>meleeAttackManaMax) {
                meleeAttackMana = meleeAttackManaMax;
			}
		}

		// The decrement happens before the parity test, so the torso alternates between 0.1 and
		// full alpha every frame and ends fully visible.
		if ( flashing > 0 ) {
			playerTorso.alpha = 1;
			playerLeg.alpha = 1;
			flashing--;
			if ( flashing > 0 ) {
				if ( flashing % 2 == 0 ) {
					playerTorso.alpha = 0.1f;
					playerLeg.alpha = 0.1f;
				}
			}
		}

		// Collision comes back only when the untouchable countdown reaches 0.
		if ( untouchable > 0 ) {
			untouchable--;
			if ( untouchable == 0 ) {
				playerTorso.collisionActive = true;
			}
		}

		if ( immobile > 0 ) {
			immobile--;
		}

		if ( specialMove > 0 ) {
			specialMove--;
			if ( specialMove == 0 ) {
				currentWeapon.setIdleAnimation ( playerTorso );
				playerTorso.collisionActive = true;
			}
		}

		// When pain ends the untouchable and flashing phases begin with collision still off, so a
		// hit leaves the player without collision for 40 + 75 = 115 frames.
		if ( inPain > 0 ) {
			inPain--;
			if ( inPain == 0 ) {
				currentWeapon.setIdleAnimation ( playerTorso );
				untouchable = UNTOUCHABLE_TIME;
				flashing = FLASHING_TIME;
				immobile = 0;
				playerTorso.collisionActive = false;
			}
		}

		redFlash.r += 0.5f;
		if ( redFlash.r > 1 ) {
			redFlash.r = 0;
		}
		speed = 2;
		boolean moved = false;

		// Legs default to animation type 1; type 7 is chosen when moving toward lower x while
		// facing 1, or, when that input is not held, whenever the torso faces -1.
		legs.setAnimationType ( 1 );

		if ( immobile == 0 ) {

			// Horizontal steps only happen inside 16 < x < 472, and a step ending inside an
			// obstacle is undone in the same frame.
			if ( inputAdapter.isPressed ( 2 ) ) {
				if ( playerTorso.position.x > 16 ) {
					playerTorso.position.x -= speed;
					moved = true;

					if ( playerTorso.mirrored.x == 1 ) {
						legs.setAnimationType ( 7 );
					}
					if ( engine.getObstacleHandler ().isWithinObstacle ( playerTorso.position , -1 ) ) {
						playerTorso.position.x += speed;
					}
				}
			} else {
				if ( playerTorso.mirrored.x == -1 ) {
					legs.setAnimationType ( 7 );
				}
			}

			if ( inputAdapter.isPressed ( 3 ) ) {
				if ( playerTorso.position.x < 472 ) {
					playerTorso.position.x += speed;
					moved = true;

					if ( playerTorso.mirrored.x == -1 ) {
						legs.setAnimationType ( 7 );
					}
					if ( engine.getObstacleHandler ().isWithinObstacle ( playerTorso.position , -1 ) ) {
                        playerTorso.position.x -= speed;
					}
				}
			}

            float cameraSpeed = 0.5f;
			if ( timeToMove > 0 ) {
				timeToMove--;
			}
			// Once timeToMove is 0 and the background is short of its width minus 480, it scrolls
			// 0.5 per frame; a player inside an obstacle is pushed back 0.5, so obstacles carry
			// the player along.
			if ( timeToMove == 0 ) {
				if ( backgroundPosition.x < engine.getScene ().getBackgroundSize ().x - 480) {
                        backgroundPosition.x += cameraSpeed;
						if ( engine.getObstacleHandler ().isWithinObstacle ( playerTorso.position , -1 ) ) {
	                        playerTorso.position.x -= cameraSpeed;
						}
						moved = true;
				}
			}

			// A blocked vertical step retries diagonally: undo, shift x by speed / 2 (1 pixel) and
			// step again; if that is also blocked both shifts are reverted, so the player slides
			// past a corner or stays put.
			if ( inputAdapter.isPressed ( 0 ) ) {
				if ( playerTorso.position.y > 112 ) {
					playerTorso.position.y -= speed;
					moved = true;
					if ( engine.getObstacleHandler ().isWithinObstacle ( playerTorso.position , -1 ) ) {
						playerTorso.position.y += speed;
						playerTorso.position.x -= speed / 2;
						playerTorso.position.y -= speed;
						if ( engine.getObstacleHandler ().isWithinObstacle ( playerTorso.position , -1 ) ) {
							playerTorso.position.x += speed / 2;
							playerTorso.position.y += speed;
						}
					}
				}
			}

			// Same slide as the upward case, with the sideways shift going to higher x.
			if ( inputAdapter.isPressed ( 1 ) ) {
				if ( playerTorso.position.y < 268 ) {
					playerTorso.position.y += speed;
					moved = true;
					if ( engine.getObstacleHandler ().isWithinObstacle ( playerTorso.position , -1 ) ) {
						playerTorso.position.y -= speed;
						playerTorso.position.x += speed / 2;
						playerTorso.position.y += speed;												
						if ( engine.getObstacleHandler ().isWithinObstacle ( playerTorso.position , -1 ) ) {
							playerTorso.position.x -= speed / 2;
							playerTorso.position.y -= speed;
						}
					}
				}
			}
		}

		// Falling below x 10, for instance after being pushed during scrolling, is reported as
		// death and ends the frame.
		if ( playerTorso.position.x < 10 ) {
			zombie.objectDead ( playerTorso , engine );
			return;
		}

		if ( moved == true ) {
			playerLeg.animationRunnerVariables.setAnimation ( 0 );
		} else {
			playerLeg.animationRunnerVariables.setAnimation ( 1 );
		}

		// Firing, reload and melee input are ignored while in pain, in a special move or immobile.
		if ( inPain == 0 && specialMove == 0 && immobile == 0 ) {
			if ( inputAdapter.isPressed ( FIRE_RIGHT ) ) {
				fireBullet ( engine , true );
				fireCounter++;
			} else if ( inputAdapter.isPressed ( FIRE_LEFT ) ) {
				fireBullet ( engine , false );
				fireCounter++;
			} else {
				fireCounter = 0;
			}

			// The reload input only discards a partly used clip; a full or empty clip is left as
			// is. Melee is checked only when reload was not pressed this frame and needs 120 mana
			// and a non-empty clip.
			if (inputAdapter.isPressedUnrepeated (FIRE_RELOAD)) {
				if ( ammoLeft > 0 && ammoLeft < currentWeapon.getAmmoClipSize () ) {
					ammoLeft = 0;
				}
			}
			else if ( inputAdapter.isPressedUnrepeated (FIRE_MELEE)) {
				if ( meleeAttackMana >= 120) {
					if ( ammoLeft != 0 ) {
						specialAttack ( engine );
                        meleeAttackMana-=120;
					}
				}
			}
		}

		// Reload starts when fireCounter is a multiple of the fire rate, which always holds once
		// fire is released, then runs for the weapon's clip change time.
		if ( ammoLeft == 0 ) {
			if ( clipChangeCounter > 0 ) {
				clipChangeCounter--;
				if ( clipChangeCounter == 0 ) {
					ammoLeft = 1;
					currentWeapon.setIdleAnimation ( playerTorso );
				}
			} else {
				if ( fireCounter % currentWeapon.getFirerate () == 0 ) {
					clipChangeCounter = currentWeapon.getClipChangeTime ();
					currentWeapon.setClipAnimation ( playerTorso );
				}
			}
		}

		// During a special move the legs are parked at y -500.
		if ( specialMove > 0 ) {
			playerLeg.position.y = -500;
		} else {
			playerLeg.mirrored.x = playerTorso.mirrored.x;
			playerLeg.position.y = playerTorso.position.y;
			playerLeg.position.x = playerTorso.position.x - 1;
			if ( playerTorso.mirrored.x == -1 ) {
				playerLeg.position.x = playerTorso.position.x + 1;
			}		
		}

	}

	/**
	 * Locks movement and firing for 24 frames with collision off, and damages the area around the
	 * torso through smartBombArea on layer 3 with 500 energy.
	 */
	private void specialAttack ( Engine engine ) {
		meleeSound [ meleeSoundCounter % 2 ].play(1, false);
		meleeSoundCounter++;
		playerTorso.animationRunnerVariables.setAnimation ( 4 );
		specialMove = SPECIAL_MOVE_TIME;
		immobile = SPECIAL_MOVE_TIME;

		playerTorso.collisionActive = false;

		specialMoveBullet.position.x = playerTorso.position.x;
		specialMoveBullet.position.y = playerTorso.position.y;
		specialMoveBullet.energy = 5 * 100;
		specialMoveBullet.extraInteger = Zombie.SPECIAL_ATTACK_EXTRA_INTEGER;
		engine.gameObjectManager.smartBombArea ( 3 , specialMoveBullet.energy , specialMoveBullet , 0 , playerTorso , false , zombie.getBackgroundPosition () );
	}

	/**
	 * Gives up when layer 3 lacks room for a whole burst. With a fire rate of 8 shots happen at
	 * counts 0, 8, 16 and so on; an emptied non-pistol clip switches back to the pistol, which
	 * setWeapon refills.
	 */
	private void fireBullet ( Engine engine , boolean toTheRight ) {
		if ( engine.gameObjectManager.hasFreeSpots ( 3 , currentWeapon.getNumBulletsPerBurst() ) == false ) {
			return;
		}
		if ( fireCounter % currentWeapon.getFirerate () == 0 ) {
			currentWeapon.setFireAnimation ( playerTorso );
			currentWeapon.fire ( playerTorso , mainBulletInit , engine , toTheRight , nullScript );
            
			fire.play ( 1 , false );
			if ( hasEquipedWeapon () == true ) {
				ammoLeft--;
				if ( ammoLeft == 0 ) {
					setWeapon ( pistolWeapon );
				}
			}
		}
	}

	public V2 getPosition () {
		return playerTorso.position;
	}

	public GameObject getPlayerObject () {
		return playerTorso;
	}

	/**
	 * Adds the multiplied score, so 10 points at multiplier 3 add 30, and moves the given vector
	 * itself 24 pixels up before using it for the display.
	 */
	public void addScore ( int score , V2 screenPosition , Zombie zombie ) {
		this.score += score * getMultiplier ();
		screenPosition.y -= 24;
		zombie.addScoreDisplay ( score , getMultiplier () , screenPosition );
	}

	private int getMultiplier () {
		int mul = multiplierCounter / MULTIPLIER_COUNTER_FACTOR + 1;
		if ( mul > MAX_MULTIPLIER ) {
			return MAX_MULTIPLIER;
		}
		return mul;
	}

	/**
	 * Uses the uncapped value, so it is true for counters of 600 and more.
	 */
	public boolean isMultiplierMax () {
		int mul = multiplierCounter / MULTIPLIER_COUNTER_FACTOR + 1;
		if ( mul >= MAX_MULTIPLIER ) {
			return true;
		}
		return false;
	}
    
	/**
	 * Draws everything centred on x 240: score, base HUD image, energy skull, ammo or reload
	 * image, melee bar, coins and the go sign.
	 */
	@SuppressWarnings ( { "UnusedDeclaration" } )
	public void drawHud ( Engine engine , Font font , V2 backgroundPosition ) {
		int energy;
		int ammoStartX;
		int ammoStartY;
		int x;
		int i;
        int hudWholeY;
		hudWholeY = 16 + hudWholeImage.getHeight () / 2;
		scoreCIA.reset ();
		scoreCIA.add ( score );
		font.drawAnchoredText (240, hudWholeY + hudWholeImage.getHeight() + 12, scoreCIA, 1, Font.BLACK ,Font.WHITE, 1, 2);
		hudWholeImage.draw ( 240 , hudWholeY , 0 , 0 , 0 , 1 , 1 , 1 , 1 , 1 , 5 , 1 , 1 , 1 , false );
		if ( specialMove > 0 ) {
			lastEnergyImage.draw ( 240 , hudWholeY , 0 , 0 , 0 , 1 , 1 , 1 , 1 , 1 , 5 , 1 , 1 , 1 , false );
		} else {
			// Energy 201 gives 2, the default, and no skull; 101 gives skull 2; 1 gives skull 3;
			// -99 gives skull 5, checked before indexing because -99 / 100 is 0 in Java.
			energy = playerTorso.energy / 100;
			if ( energy == defaultEnergy ) {
				lastEnergyImage = hudWholeImage;
			} else if ( playerTorso.energy < 0 ) {
				hudSkulls [ 5 ].draw ( 240 , hudWholeY , 0 , 0 , 0 , 1 , 1 , 1 , 1 , 1 , 5 , 1 , 1 , 1 , false );
				lastEnergyImage = hudSkulls [ 5 ];
			} else {
                hudSkulls [ energyHudTab [ energy ] ].draw ( 240 , hudWholeY , 0 , 0 , 0 , 1 , 1 , 1 , 1 , 1 , 5 , 1 , 1 , 1 , false );
				lastEnergyImage = hudSkulls [ energyHudTab [ energy ] ];
			}
		}
		// Ammo pips are ammoLeft * 12 / clip size, drawn 3 pixels apart toward lower x; 15 of 30
		// shows 6 pips.
		ammoStartX = 281 - hudWholeImage.getWidth () / 2;
		ammoStartY = hudWholeY - hudWholeImage.getHeight () / 2 + 6;
		if ( ammoLeft != 0 ) {
			for ( i = 0 ; i < ( ammoLeft * 12 ) / currentWeapon.getAmmoClipSize (); i++ ) {
				x = i * 3;
				pistolShot.draw ( ammoStartX - x , ammoStartY , -4 , -4 , 0 , 1 , 1 , 1 , 1 , 1 , 5 , 1 , 1 , 1 , false );		
			}
		} else {
            //Reloading
            i = ((clipChangeCounter % 8) / 4);
            // The reload image alternates every 4 frames: counter % 8 of 0 to 3 picks image 0, 4
            // to 7 picks image 1.
            shotReload[i].draw(ammoStartX-41+12-4, ammoStartY,-shotReload[i].getWidth()/2,-4,0,1,1,1,1,1, 5,1,1,1,false);
		}

        // MELEE BAR DRAW
        ammoStartX+=26;
        // Float division lets a partial pip count, so 125 mana shows 5 pips and 360 shows 12.
        for ( i = 0 ; i < meleeAttackMana / MELEE_FRAMES_PER_POINT ; i++ ) {
            x = i * 3;
			meleeAttackManaImage.draw ( ammoStartX + x , ammoStartY , -4 , -4 , 0 , 1 , 1 , 1 , 1 , 1 , 5 , 1 , 1 , 1 , false );
		}

		scoreCIA.reset ();
		scoreCIA.add( "$" );
		scoreCIA.add( coins );
		font.drawAnchoredText (240, hudWholeY + hudWholeImage.getHeight(), scoreCIA, 1, Font.BLACK ,Font.WHITE, 1, 2);

		// At the end of the scroll, and when the layer 0 check is false, the go sign shows
		// whenever goSignCounter % 120 exceeds 40, which is 79 of every 120 frames, drawn twice 2
		// pixels apart.
		if ( backgroundPosition.x >= engine.getScene ().getBackgroundSize ().x - 480 ) {
			if ( engine.gameObjectManager.getRunningObjects ( 0 ).notEmptyAndCollidesWith ( 0 ) == false ) {
				goSignCounter++;
				if ( goSignCounter % 120 > 40 ) {
					goSign.draw ( 442, 77, 0, 0, 0, 1, 1, 0.8f, 1, 1, 4, 0, 0, 0, false );
					goSign.draw ( 440, 75, 0, 0, 0 , 1 , 1 , 1 , 1 , 1 , 4 , 1 , 1 , 1, false );
				}
			}
		}
	}

	/**
	 * Returns false during a special move or after game over; otherwise damage always applies,
	 * since the untouchable timer is not read here and protection after a hit comes from
	 * collisionActive being off. Collision stays on once energy drops below 0, and the multiplier
	 * falls back to 1.
	 */
	public boolean hit ( float enemyX ) {
		if ( specialMove > 0 || gameOver == true ) {
			return false;
		}

		hitSoundEffect[hitSoundEffectCounter % 3].play(1, false);
		hitSoundEffectCounter++;
		playerTorso.energy -= 100;
		multiplierCounter = 0;
		if ( playerTorso.energy >= 0 ) {
			playerTorso.collisionActive = false;
		}
		inPain = IN_PAIN_TIME;
		immobile = IMMOBILE_TIME;
		playerTorso.animationRunnerVariables.setAnimation ( 2 );
		return true;
	}

	/**
	 * Moves the torso off-screen and sets gameOver, so update stops after parking the legs.
	 */
	public void dead () {
		playerTorso.active = false;
		playerTorso.position.x = -1000;
		gameOver = true;
	}

	/**
	 * The picked object's animation index selects the effect; other indices, such as 3, do
	 * nothing. Index 5 adds one unit only below the default, so 101 becomes 201.
	 */
	public void pickup ( GameObject go ) {
		int animation;

		animation = go.animationRunnerVariables.animation;

		if ( animation == 0 ) {
			setWeapon ( pistolWeapon );
		} else if ( animation == 1 ) {
			setWeapon ( uziWeapon );
		} else if ( animation == 2 ) {
			setWeapon ( shotgunWeapon );
		} else if ( animation == 4 ) {
			playerTorso.energy = defaultEnergy * 100 + 1;
		} else if ( animation == 5 ) {
			if ( playerTorso.energy < defaultEnergy * 100 ) {
				playerTorso.energy += 100;
			}
		} else if ( animation == 6 ) {
			playCoinSound();
			addCoins ( 1 , go );
		} else if ( animation == 7 ) {
			playCoinSound();
			addCoins ( 4 , go );
		} else if ( animation == 8 ) {
			playCoinSound();
			addCoins ( 10 , go );
		} else if ( animation == 9 ) {
			refillAmmo();
		}
	}

	/**
	 * Throttles the coin sound to once per 5 plus the integer part of five times a random value
	 * frames.
	 */
	private void playCoinSound() {
		if ( coinSoundCooler == 0 ) {
			coinSound.play(1, false);
			coinSoundCooler = 5 + (int)(StaticHolder.math.random()*5);
		}
	}

	/**
	 * Scratch object reused by each addCoins call to convert a pickup's position to screen space.
	 */
	GameObject coinDisplayObject = new GameObject ();
	public int lastEnergy;

	/**
	 * The cap of 16 * 40 - 1 = 639 keeps the multiplier at exactly 16, since 639 / 40 + 1 = 16; a
	 * counter of 630 plus 10 coins is cut back to 639.
	 */
	private void addCoins ( int num , GameObject go ) {
		coins += num;
		multiplierCounter += num;
		if ( getMultiplier() >= MAX_MULTIPLIER ) {
			multiplierCounter = MAX_MULTIPLIER * MULTIPLIER_COUNTER_FACTOR;
			multiplierCounter--;
		}
		coinDisplayObject.relative.value = go.relative.value;
		coinDisplayObject.position.init ( go.position );
		coinDisplayObject.toScreenSpace ( zombie.getBackgroundPosition () );
		zombie.addScoreDisplay ( num , 0 , coinDisplayObject.position );
	}

	/**
	 * Refills the clip, cancels any reload and limits layer 3 to the new weapon's maximum bullets
	 * on screen, using the engine given to the constructor.
	 */
	public void setWeapon ( Weapon weapon ) {
		currentWeapon = weapon;
		clipChangeCounter = 0;
		refillAmmo();
		currentWeapon.setIdleAnimation ( playerTorso );
		engine.gameObjectManager.setObjectLimit ( 3 , currentWeapon.getMaxNumBulletsOnScreen() );
	}

	public boolean hasEquipedWeapon () {
		if ( currentWeapon != pistolWeapon ) {
			return true;
		}
		return false;
	}
	
	/**
	 * Snapshot in whole units, read by init without resetAll and by hasFullEnergy.
	 */
	public void setLastEnergy(){ 
		lastEnergy = playerTorso.energy / 100;
	}

	public void refillAmmo() {
		ammoLeft = currentWeapon.getAmmoClipSize();
	}

	public boolean hasFullEnergy () {
		if ( lastEnergy == defaultEnergy ) {
			return true;
		}
		return false;
	}

	public boolean hasFullAmmo () {
		if ( ammoLeft == currentWeapon.getAmmoClipSize () ) {
			return true;
		}
		return false;
	}
	public void setEnergy(int energy){
		playerTorso.energy = energy * 100;
		setLastEnergy();
	}
	public void setMaxMultiplier(){
		multiplierCounter = MAX_MULTIPLIER * MULTIPLIER_COUNTER_FACTOR;
	}
	
	/**
	 * With torso energy 101 and num 1, lastEnergy goes from 1 to 2 and the torso is set to 200.
	 */
	public void increaseEnergy(int num){
		setLastEnergy();
		setEnergy(lastEnergy += num);
	}

    
    /**
     * Each call speeds mana recharge by half: 1, then 1.5, then 2.25 per frame.
     */
    public void increaseMeleeRecharge(){
		meleeRechargeCount*=1.5;
	}
}
