/*
 * Runs one stage of play. The constructor loads music, sound effects, door tables and spawn
 * templates once, and init then reads the stage number and strider flag from the incoming result,
 * starts the music and loads the scene. While the stage runs, the engine calls emmiterCreated,
 * collisionOccured, objectCreated and objectDead, which branch on properties file names to adjust
 * objects, spawn flower debris, pickups and boss plants, and pass game events to the Florist.
 * frameUpdate drives the stage 6 and 7 dialogs through global event slots 0 to 2, and draw renders
 * score flashes, the HUD and the shield and boss meters. The backgroundPosition instance is shared
 * with the Florist and read by the screen-space math.
 */
package com.syrarix.games.flowers.appstates.game;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V2int;
import com.syrarix.games.flowers.AppStateManager;
import com.syrarix.games.flowers.Florist;
import com.syrarix.games.flowers.ScoreFlashManager;
import com.syrarix.games.flowers.StageDoors;
import com.syrarix.games.flowers.appstates.AppState;
import com.syrarix.games.flowers.appstates.AppStateResult;

public class AppStateGamePlaying implements AppState {

	/**
	 * The same instance is handed to the florist in the constructor and is zeroed in place by
	 * startStage, never reassigned, so both sides keep seeing the same scroll position.
	 */
	private V2 backgroundPosition = new V2();

	/**
	 * Cycle length for stage6AntagonistPlants, which objectDead indexes as counter %
	 * ANTAGONIST_PLANT_SIZE.
	 */
	private static final int ANTAGONIST_PLANT_SIZE = 3;

	private Florist florist;
	/**
	 * Reused as a spawn template: extraInteger and position are overwritten before each addObject
	 * call in objectDead.
	 */
	private GameObject pickups = new GameObject();
	/**
	 * Spawn template for flower blades; singleStalk and flowerBed overwrite its position, angle,
	 * rotation and speed before every spawn.
	 */
	private GameObject flowerBlad = new GameObject();
	private Script script = new Script();
	private Script bladScript = new Script();
	/**
	 * Holds the object most recently returned by addObject or addDelayedObject, so its animation
	 * can be set right after spawning.
	 */
	private GameObject tmp;
	/**
	 * Passed to every loadAndShowScene call in startStage.
	 */
	private GameObjectInitsToKeepTrackOf itkto = new GameObjectInitsToKeepTrackOf(
			10);
	private Font font;
	private Script shieldRemoveScript;
	private GameObject doorAnimation = new GameObject();
	/**
	 * Indexed directly by stage number and sized 100 so index 99 fits; entries left unset are
	 * null, which init checks before closing doors.
	 */
	private StageDoors[] stageDoors;
	private GameObject shieldMeterObject;
	private GameObject bossMeterObject;
	/**
	 * Number of draw calls left during which the shield meter is shown; collisionOccured sets it
	 * to 60 and draw counts it down.
	 */
	private int shieldMeterCounter;
	private Image2D shielMeterBkg;
	private Image2D shielMeter;
	private SoundAdapter pickupKey;
	private SoundAdapter explosion1;
	private SoundAdapter mainFireHit;
	private SoundAdapter seedFailed;
	private SoundAdapter stage0;
	private SoundAdapter stage1;
	private SoundAdapter stage2;
	private SoundAdapter stage3;
	/**
	 * Stages 4 to 7 reuse the tracks of stages 0 to 3, so stage n plays slot n for n from 0 to 7.
	 */
	private SoundAdapter[] stageMusics = new SoundAdapter[8];
	public int stage;
	private SoundAdapter bossDown;
	private GameObject bossPlant = new GameObject();
	private ScoreFlashManager scoreFlashManager;
	/**
	 * posA and posB are scratch vectors for the key's flight to its door in objectDead.
	 */
	V2 posA = new V2();
	V2 posB = new V2();
	/**
	 * Lets each stage 6 or 7 dialog appear only once per stage; startStage resets it.
	 */
	private boolean stageDialogShown;
	/**
	 * Counts boss seeds that died on stage 6, picking the next entry of stage6AntagonistPlants.
	 */
	private int stage6AntagonistPlantCounter;
	private int[] stage6AntagonistPlants = new int[3];
	private Script antagonistDeadStage7;
	private AppStateResult gameResult;
	private boolean striderMode;

	public AppStateGamePlaying(Engine engine, Florist florist,
			SoundAdapter seedFailed, AppStateResult gameResult) {
		this.gameResult = gameResult;
		antagonistDeadStage7 = engine.getScriptCollection().get(
				"antagonist_dead_stage7.txt");
		// With a size of 3 the table holds 2, 3, 0, so successive stage 6 boss plants play
		// animations 2, 3, 0, 2 and so on.
		stage6AntagonistPlants[0] = ANTAGONIST_PLANT_SIZE - 1;
		stage6AntagonistPlants[1] = ANTAGONIST_PLANT_SIZE;
		stage6AntagonistPlants[2] = 0;

		stage0 = engine.musicCollection
				.get("music/machinations_kevin_macleod_145.mp3");
		stage1 = engine
				.musicCollection
				.get("music/failing_defense_kevin_macleod_146.mp3");
		stage2 = engine.musicCollection
				.get("music/nerves_kevin_macleod_146.mp3");
		stage3 = engine.musicCollection
				.get("music/prelude_and_action_kevin_macleod_138.mp3");

		bossDown = engine.musicCollection
				.get("music/hero_theme_kevin_macleod_gainsound.mp3");

		stageMusics[0] = stage0;
		stageMusics[4] = stage0;
		stageMusics[1] = stage1;
		stageMusics[5] = stage1;
		stageMusics[2] = stage2;
		stageMusics[6] = stage2;
		stageMusics[3] = stage3;
		stageMusics[7] = stage3;

		// The florist gets the same position vector and script that this state uses for spawning.
		florist.setBackgroundPositionAndScript(backgroundPosition, script);
		shielMeterBkg = engine.imageCollection.getImage("shield_meter_bkg.png");
		shielMeter = engine.imageCollection.getImage("shield_meter.png");
		pickupKey = engine.soundEffectCollection.get("sounds/pickup_key.wav");
		explosion1 = engine.soundEffectCollection
				.get("sounds/explosion_1.wav");
		mainFireHit = engine.soundEffectCollection
				.get("sounds/main_fire_hit.wav");
		this.seedFailed = seedFailed;

		// Every StageDoors built below shares this 2 by 2 size.
		V2int doorSize = new V2int();
		doorSize.x = 2;
		doorSize.y = 2;

		doorAnimation.setProperties(engine.getGameObjectPropertiesCollection()
				.get("door.g2d"));
		// For each stage the constructor gets the door count, and each add call passes an index
		// from 0 up to one below that count, followed by two coordinates; stages 3 and 7 get no
		// entry.
		stageDoors = new StageDoors[100];
		stageDoors[0] = new StageDoors(3, doorSize);
		stageDoors[0].add(0, 40, 9);

		stageDoors[1] = new StageDoors(3, doorSize);
		stageDoors[1].add(0, 87, 9);
		stageDoors[1].add(1, 45, 9);
		stageDoors[1].add(2, 65, 9);

		stageDoors[2] = new StageDoors(2, doorSize);
		stageDoors[2].add(0, 151, 9);
		stageDoors[2].add(1, 84, 9);

		stageDoors[4] = new StageDoors(3, doorSize);
		stageDoors[4].add(0, 36, 9);
		stageDoors[4].add(1, 125, 9);
		stageDoors[4].add(2, 152, 9);

		stageDoors[5] = new StageDoors(1, doorSize);
		stageDoors[5].add(0, 154, 9);

		stageDoors[6] = new StageDoors(1, doorSize);
		stageDoors[6].add(0, 86, 33);

		stageDoors[99] = new StageDoors(1, doorSize);
		stageDoors[99].add(0, 33, 9);

		font = engine.getFontCollection().getFont("font.png");
		engine.gameObjectManager.setEnemyBulletRotationOnCollisionArea(true);
		this.florist = florist;
		shieldRemoveScript = engine.getScriptCollection().get(
				"shield_remove.txt");
		flowerBlad.setProperties(engine.getGameObjectPropertiesCollection()
				.get("blad.g2d"));
		bladScript = engine.getScriptCollection().get("blad.txt");

		pickups.setProperties(engine.getGameObjectPropertiesCollection().get(
				"pickups.g2d"));
		bossPlant.setProperties(engine.getGameObjectPropertiesCollection().get(
				"boss_plant.g2d"));

		scoreFlashManager = new ScoreFlashManager(font);
	}

	@Override
	public void init(Engine engine, AppStateResult result,
			AppStateManager parentStateManager) {
		// Clears per-run state so that no boss meter or shield meter from an earlier stage is
		// drawn.
		bossMeterObject = null;
		shieldMeterCounter = 0;
		stage = result.get("stage");
		// Strider mode is on only when the result holds exactly 1 under "strider".
		striderMode = result.get("strider") == 1;

		// Music starts before startStage, which clears all objects and global events and then
		// loads the scene; the doors of that stage are closed afterwards.
		startMusic(stage, engine);
		startStage(stage, engine);
		if (stageDoors[stage] != null) {
			stageDoors[stage].closeAll(engine);
		}
	}

	private void startMusic(int stage, Engine engine) {
		// stageMusics has only 8 slots, so stage 99 borrows the stage 2 track instead of indexing
		// past the array.
		if (stage == 99) {
			stage = 2;
		}
		engine.musicCollection.playDelayed(180, stageMusics[stage], 1, true);
	}

	@Override
	public void draw() {
		scoreFlashManager.draw();
		florist.drawHud(font);

		// Because draw decrements the counter, a hit that sets it to 60 shows the meter for 60
		// draw calls.
		if (shieldMeterCounter > 0) {
			shieldMeterCounter--;
			drawShieldMeter();
		}

		// Set in objectCreated when a boss or the antagonist spawns, and cleared on its death or
		// in init.
		if (bossMeterObject != null) {
			drawBossMeter();
		}
	}

	private void drawBossMeter() {
		// The cast makes this a float division, so 30 energy of 60 gives 0.5 and a bar 6 wide of
		// 12; with int division it would be 0 and the bar would not be drawn.
		float e = (float) bossMeterObject.energy / bossMeterObject.energyMax;

		if (e <= 0)
			return;

		// Fixed on-screen spot for the boss bar, unlike the shield meter, which follows its
		// object.
		final float x = 176;
		final float y = 182;

		shielMeterBkg.draw(x, y, 0, 0, 0, 1, 1, 1f, 10f, 1f, 3f, 1f, 1f, 1f,
				false);
		shielMeter.draw(x, y, 0, 0, 0, 1, 1, 1f, e * 12f, 1f, 3.1f, 1f, 1f, 1f,
				false);
	}

	private void drawShieldMeter() {
		// Same fraction as the boss meter, but the bar is drawn 16 left of and 64 above the
		// object's screen-space position.
		float e = (float) shieldMeterObject.energy / shieldMeterObject.energyMax;

		if (e <= 0)
			return;

		float x = (shieldMeterObject.getScreenSpacePosition(
				getBackgroundPosition()).x) - 16f;
		float y = (shieldMeterObject.getScreenSpacePosition(
				getBackgroundPosition()).y) - 64f;

		shielMeterBkg.draw(x, y, -8, 0, 0, 1, 1, 1, 2f, 1f, 3f, 1f, 1f, 1f,
				false);
		shielMeter.draw(x, y, -8, 0, 0, 1, 1, 1, e * 2f, 1f, 3.1f, 1f, 1f, 1f,
				false);
	}

	/**
	 * Scratch vector shared by emmiterCreated and objectDead; it holds no state between calls.
	 */
	V2 tmpV = new V2();

	@Override
	public boolean emmiterCreated(int objectType, GameObject gameObject,
			Script script, GameObjectManager gameObjectManager, Engine engine,
			GameObject createdBy) {
		// Fire capsules emitted outside the horizontal window of isWithinScreen are reported with
		// true before any other check.
		if ("fire_capsule.g2d".equals(gameObject.propertiesName)
				&& !isWithinScreen(gameObject.position)) {
			return true;
		}

		if ("main_fire_straight.g2d".equals(gameObject.propertiesName)) {
			gameObject.autoClipCounter = 1;
		}

		if ("fire_pillar.g2d".equals(gameObject.propertiesName)) {
			// Snaps y to a multiple of 16 after adding 4: y 28 gives 32/16 = 2 and so 32, while y
			// 27 gives 31/16 = 1 and so 16.
			gameObject.position.y = ((int) ((gameObject.position.y + 4) / 16)) * 16;
		}

		if ("main_seed.g2d".equals(gameObject.propertiesName)) {
			// With the strider weapon the seed is handed to striderAction and true is returned, so
			// no later check applies to it; otherwise the seed takes its thrower's facing.
			if (florist.hasStriderWeapon()) {
				florist.striderAction(gameObject);
				return true;
			} else {
				gameObject.mirrored.x = createdBy.mirrored.x;
				gameObject.simpleBackgroundCollisionAction = true;
				florist.seedThrown(gameObject);
			}
		}

		// Anything emitted by the flower plant is forwarded along with the creator's current
		// animation number.
		if ("main_flowers.g2d".equals(createdBy.propertiesName)) {
			florist.plantFired(gameObject,
					createdBy.animationRunnerVariables.animation);
		}

		// Aimed shot: the direction is taken from the vector between the bullet and the florist's
		// main object, and the sprite rotation matches that heading.
		if (("antagonist.g2d".equals(createdBy.propertiesName)
				|| "flower_hang.g2d".equals(createdBy.propertiesName) || "flower_pond.g2d"
					.equals(createdBy.propertiesName))
				&& "enemy_fire_1.g2d".equals(gameObject.propertiesName)) {

			tmpV.set(gameObject.position, florist.mainObject.position);
			gameObject.movement.angle = tmpV.getAngle();
			gameObject.rotation = gameObject.movement.angle;
		}

		return false;
	}

	/**
	 * Checks x only, against an exclusive window: with the background at x 100, positions strictly
	 * between 68 and 484 count as inside, whatever y is.
	 */
	private boolean isWithinScreen(V2 position) {
		if (position.x > getBackgroundPosition().x - 32
				&& position.x < getBackgroundPosition().x + 352
						+ 32) {
			return true;
		}
		return false;
	}

	/**
	 * The checks run in order and the first matching branch returns, except enemy fire, which is
	 * marked dead and then falls through to the later checks.
	 */
	@Override
	public boolean collisionOccured(GameObject gameObject1,
			GameObject gameObject2, Engine engine) {
		if ("main.g2d".equals(gameObject1.propertiesName)) {
			if ("boss_seed.g2d".equals(gameObject2.propertiesName)) {
				return true;
			}
			// While undead, the main character returns true for anything that is not standable and
			// not object type 5.
			if (florist.isUndead() && gameObject2.collisionStandable == false
					&& gameObject2.objectType != 5) {
				// Undead!
				return true;
			}
		}

		if ("enemy_fire_1.g2d".equals(gameObject2.propertiesName)
				|| "enemy_fire_2.g2d".equals(gameObject2.propertiesName)
				|| "enemy_fire_3.g2d".equals(gameObject2.propertiesName)
				|| "enemy_fire_4.g2d".equals(gameObject2.propertiesName)
				|| "enemy_fire_5.g2d".equals(gameObject2.propertiesName)
				|| "enemy_fire_nackros.g2d".equals(gameObject2.propertiesName)) {
			gameObject2.dead = true;
		}

		if ("fire_capsule.g2d".equals(gameObject1.propertiesName)) {
			return true;
		}

		// Strider weapon stuff:
		if ("strider_weapon.g2d".equals(gameObject2.propertiesName)) {
			if (!"fire_pillar.g2d".equals(gameObject1.propertiesName)) {
				if (!"soldier.g2d".equals(gameObject1.propertiesName)) {
					gameObject2.position.x -= gameObject2.mirrored.x * 40;
					flowerBed(gameObject2, engine);
					gameObject2.position.x += gameObject2.mirrored.x * 40;
				}
				mainFireHit.play(1, false);
			}
			return false;
		}

		// Fire special stuff:
		if ("main_fire_straight.g2d".equals(gameObject2.propertiesName)) {
			if ("fire_pillar.g2d".equals(gameObject1.propertiesName)) {
				gameObject2.animationRunnerVariables.setAnimation(10);
			} else {
				if (!"soldier.g2d".equals(gameObject1.propertiesName)) {
					singleStalk(gameObject2, engine);
				}
				mainFireHit.play(1, false);
			}

			gameObject2.dead = true;

			return false;
		}

		if ("main_flowers.g2d".equals(gameObject1.propertiesName)) {
			// Keys and pickups don't trigger the shield meter; everything else shows it for 60
			// draw calls.
			if ("key.g2d".equals(gameObject2.propertiesName)
					|| "pickups.g2d".equals(gameObject2.propertiesName)) {

			} else {
				shieldMeterObject = gameObject1;
				shieldMeterCounter = 60;
			}

			// Shield break: with flowers at 3 and the other object at 5, collision is turned off,
			// energy becomes 6 and the shield remove script starts.
			if (gameObject1.energy <= gameObject2.energy) {
				gameObject1.collisionActive = false;
				gameObject1.energy = gameObject2.energy + 1;

				gameObject1.scriptHolder[0].init(shieldRemoveScript);
			}

			return false;
		}

		if ("boss_seed.g2d".equals(gameObject1.propertiesName)) {
			// On standable ground a boss plant spawns at the seed, mirrored to -1 when the seed is
			// left of the main character, and the seed stops falling and moving.
			if (gameObject2.collisionStandable) {
				bossPlant.position.x = gameObject1.position.x;
				bossPlant.position.y = gameObject1.position.y;
				bossPlant.mirrored.x = gameObject1.position.x < florist.mainObject.position.x ? -1
						: 1;
				tmp = engine.gameObjectManager.addObject(0, bossPlant, script);

				gameObject1.animationRunnerVariables.setAnimation(1);
				gameObject1.gravityRunner.active = false;
				gameObject1.movement.speed = 0;
			}

			return true;
		}

		if ("main_seed.g2d".equals(gameObject1.propertiesName)) {
			// Objects of type 5 are ignored; otherwise the seed either plants on standable ground
			// or fails, and stops moving in both cases.
			if (gameObject2.objectType == 5) {
				return true;
			}
			if (gameObject2.collisionStandable) {
				// A nice place to plant this seed!
				florist.seedPlanted(gameObject1.extraInteger, gameObject1,
						true, gameObject2);
				gameObject1.animationRunnerVariables.setAnimation(1);
				gameObject1.gravityRunner.active = false;
				gameObject1.movement.speed = 0;
				return true;
			} else {
				// Bad place for seed:
				florist.doSeedFailed(gameObject1);
				gameObject1.movement.speed = 0;
				return true;
			}
		}

		return false;
	}

	@Override
	public void objectCreated(GameObject gameObject, GameObject createdBy,
			Engine engine) {
		// The boss meter follows the most recently spawned boss or antagonist.
		if ("boss_1.g2d".equals(gameObject.propertiesName)
				|| "boss_2.g2d".equals(gameObject.propertiesName)
				|| "boss_3.g2d".equals(gameObject.propertiesName)
				|| "boss_4.g2d".equals(gameObject.propertiesName)
				|| "boss_5.g2d".equals(gameObject.propertiesName)
				|| "antagonist.g2d".equals(gameObject.propertiesName)) {
			bossMeterObject = gameObject;
		}

		if ("explosion.g2d".equals(gameObject.propertiesName)) {
			flowerBed(gameObject, engine);
			explosion1.play(1, false);
		}

	}

	/**
	 * Spawns one blade with a random angle and rotation from 0 to 360, a speed below 2, and
	 * animation 4 or 5.
	 */
	private void singleStalk(GameObject gameObject, Engine engine) {
		flowerBlad.position.x = gameObject.position.x;
		flowerBlad.position.y = gameObject.position.y;
		flowerBlad.movement.angle = (float) StaticHolder.math.random() * 360f;
		flowerBlad.rotation = (float) StaticHolder.math.random() * 360f;
		flowerBlad.movement.speed = (float) StaticHolder.math.random() * 2f;
		tmp = engine.gameObjectManager.addObject(4, flowerBlad, bladScript);
		int animNum = 4 + (int) (StaticHolder.math.random() * 2);
		tmp.animationRunnerVariables.setAnimation(animNum);
	}

	/**
	 * Spawns nine blades whose delays are i/2, that is 0, 0, 1, 1, 2, 2, 3, 3, 4, with speeds
	 * below 3 and animations 0 to 5.
	 */
	private void flowerBed(GameObject gameObject, Engine engine) {
		for (int i = 0; i < 9; i++) {

			flowerBlad.position.x = gameObject.position.x;
			flowerBlad.position.y = gameObject.position.y;
			flowerBlad.movement.angle = (float) StaticHolder.math.random() * 360f;
			flowerBlad.rotation = (float) StaticHolder.math.random() * 360f;
			flowerBlad.movement.speed = (float) StaticHolder.math.random() * 3f;
			tmp = engine.gameObjectManager.addDelayedObject(i / 2, 4,
					flowerBlad, bladScript);
			int animNum = (int) (StaticHolder.math.random() * 6);
			tmp.animationRunnerVariables.setAnimation(animNum);
		}

	}

	@Override
	public void objectDead(GameObject go, Engine e) {
		// Every dead object adds its score before the branches on its type.
		florist.addToScore(go.score);
		if ("key.g2d".equals(go.propertiesName)) {
			// Opens the door at index extraInteger and writes its world position into posB; the
			// key then flies there at distance/45 per step, so a door 90 away gives speed 2.
			getDoorWorldPosAndOpenDoor(go.extraInteger, e, posB);

			posA.set(go.position, posB);
			go.movement.speed = posA.size() / 45f;
			go.movement.angle = posA.getAngle();
			go.gravityRunner.active = false;
			go.collisionActive = false;
			pickupKey.play(1, false);
			return;
		} else if ("main.g2d".equals(go.propertiesName)) {
			florist.dead();
			return;
		} else if ("boss_seed.g2d".equals(go.propertiesName)) {
			// Boss plant y is rounded down to a multiple of 16, for example 47 to 32; stage 3 uses
			// animation 2 and stage 6 cycles through its table.
			bossPlant.position.x = go.position.x;
			bossPlant.position.y = ((int) (go.position.y / 16)) * 16;
			bossPlant.mirrored.x = go.position.x < florist.mainObject.position.x ? -1
					: 1;
			tmp = e.gameObjectManager.addObject(0, bossPlant, script);
			if (stage == 3) {
				tmp.animationRunnerVariables.setAnimation(2);
			}
			if (stage == 6) {
				tmp.animationRunnerVariables
						.setAnimation(stage6AntagonistPlants[stage6AntagonistPlantCounter
								% ANTAGONIST_PLANT_SIZE]);
				stage6AntagonistPlantCounter++;
			}
			return;
		} else if ("main_seed.g2d".equals(go.propertiesName)) {
			florist.seedPlanted(go.extraInteger, go, false, null);
			return;
		} else if ("main_fire_straight.g2d".equals(go.propertiesName)) {
			// A shot that hit nothing plays the failed sound; both this case and a pillar hit
			// switch to animation 10, and the method goes on to the checks below.
			if (!e.hasLastHitBy(go)) {
				seedFailed.play(1, false);
				go.animationRunnerVariables.setAnimation(10);
			} else if ("fire_pillar.g2d".equals(go.lastHitBy.propertiesName)) {
				go.animationRunnerVariables.setAnimation(10);
			}
		}

		// A nackros flower is revived instead of removed: dead is cleared, energy is set to 1, its
		// animations are reset, and it explodes into a flower bed.
		if ("flower_nackros.g2d".equals(go.propertiesName)) {
			go.collisionActive = true;
			go.dead = false;
			go.energy = 1;
			go.collisionWith = 2;

			go.animationRunnerVariables.setAnimation(0, 0);
			go.animationRunnerVariables.setAnimation(2, 0);

			explosion1.play(1, false);

			flowerBed(go, e);
		}

		if ("boss_1.g2d".equals(go.propertiesName)
				|| "boss_2.g2d".equals(go.propertiesName)
				|| "boss_3.g2d".equals(go.propertiesName)
				|| "boss_4.g2d".equals(go.propertiesName)
				|| "boss_5.g2d".equals(go.propertiesName)
				|| "antagonist.g2d".equals(go.propertiesName)) {
			// The boss meter is removed, the stage 7 antagonist runs its death script, and the
			// stage music gives way to the victory track.
			bossMeterObject = null;
			if (stage == 7) {
				go.scriptHolder[0].init(antagonistDeadStage7);
			}
			e.musicCollection.stopAll();
			e.musicCollection.playDelayed(180, bossDown, 1, false);
			return;
		}

		if ("scientist.g2d".equals(go.propertiesName)) {
			e.windowCollection.showWindow("scientist", true);
		} else if (go.extraInteger > 0) {
			if ("pickups.g2d".equals(go.propertiesName)) {
				if (!florist.pickedUp(go.extraInteger, scoreFlashManager,
						go.getScreenSpacePosition(backgroundPosition))) {
					e.windowCollection.showWindow("obtain", true);
				}

				go.toScreenSpace(backgroundPosition);

				tmpV.x = go.position.x - florist
						.getXPositionForSeedType(go.extraInteger);
				tmpV.y = go.position.y - 16;

				go.movement.angle = tmpV.getAngle();
				go.movement.speed = tmpV.size() / 10;
				go.gravityRunner.active = false;
				go.relative.value = RelativeType.SCREEN;
			} else {
				// Any other object with a positive extraInteger drops a pickup 24 above itself,
				// except odd values in strider mode; even values override the gravity animations
				// and use animation 2.
				if (striderMode && (go.extraInteger & 1) == 1)
					return;

				pickups.extraInteger = go.extraInteger;
				pickups.position.x = go.position.x;
				pickups.position.y = go.position.y - 24;
				tmp = e.gameObjectManager.addObject(5, pickups, script);
				if ((pickups.extraInteger & 1) == 0) {
					tmp.gravityRunner.setOverrideGravityAnimations(true);
					tmp.animationRunnerVariables.setAnimation(2);
				}
			}
		}
	}

	/**
	 * Looks up the doors of the current stage, so it relies on stageDoors[stage] being set for
	 * stages that have keys.
	 */
	private void getDoorWorldPosAndOpenDoor(int extraInteger, Engine e, V2 pos) {
		stageDoors[stage].getWorldPosAndOpenDoor(e, extraInteger, pos,
				doorAnimation, script);
	}

	@Override
	public V2 getBackgroundPosition() {
		return backgroundPosition;
	}

	@Override
	public void mainCharacterUpdate(AppStateManager parentStateManager,
			int player, WindowInputHelper inputAdapter, Engine engine) {
		// Only player 0 steers, and never while the state manager is in a transition.
		if (!parentStateManager.isInTransition() && player == 0) {
			florist.update(inputAdapter, parentStateManager);
		}
	}

	@Override
	public boolean frameUpdate(AppStateManager parentStateManager,
			Engine engine, WindowInputHelper[] InputAdapters) {
		scoreFlashManager.update();

		// The dialog opens once the scroll reaches the map width minus 384, for example at 1616 on
		// a 2000-wide map; because of the else, event 0 is not checked in that same frame.
		if (stage == 6 && !stageDialogShown
				&& backgroundPosition.x >= engine.getScene().getMap().getWidth() - 352
						- 32) {
			engine.windowCollection
					.showWindow("antagonist_stage_6", true);
			stageDialogShown = true;
		} else if (stage == 6
				&& engine.getGlobalEvents().getEvent(0) == 1.0f) {
			engine.windowCollection.showWindow("antagonist_stage_6_dead",
					true);
			engine.getGlobalEvents().setEvent(0, 0.0f);
		}

		// Stage 7 uses a threshold of the map width minus 472 and sets event 1 when its dialog
		// opens; event 2 ends the run with bad_ending, 50000 points and an exit.
		if (stage == 7 && !stageDialogShown
				&& backgroundPosition.x >= engine.getScene().getMap().getWidth() - 352
						- 120) {
			engine.windowCollection
					.showWindow("antagonist_stage_7", true);
			engine.getGlobalEvents().setEvent(1, 1.0f);
			stageDialogShown = true;
		} else if (stage == 7
				&& engine.getGlobalEvents().getEvent(0) == 1.0f) {
			engine.windowCollection.showWindow("antagonist_stage_7_dead",
					true);
			engine.getGlobalEvents().setEvent(0, 0.0f);
		}
		if (stage == 7
				&& engine.getGlobalEvents().getEvent(2) == 1.0f) {
			gameResult.set("bad_ending", 1);
			florist.addToScore(50000);
			parentStateManager.exit(gameResult);
			engine.getGlobalEvents().setEvent(2, 0.0f);
			return true;
		}

		// Input 6, read without key repeat, opens the pause window.
		if (InputAdapters[0].isPressedUnrepeated(6)) {
			engine.windowCollection.showWindow("pause", true);
		}

		return true;
	}

	private void startStage(int stage, Engine engine) {
		// Global events 0 to 2 are the ones frameUpdate polls, so they are cleared here to keep a
		// flag from an earlier run from firing at once.
		engine.getGlobalEvents().setEvent(0, 0.0f);
		engine.getGlobalEvents().setEvent(1, 0.0f);
		engine.getGlobalEvents().setEvent(2, 0.0f);
		stageDialogShown = false;
		engine.gameObjectManager.clearAll();
		backgroundPosition.x = 0;
		backgroundPosition.y = 0;
		florist.isStrider = striderMode;
		if (striderMode && stage == 0) {
			engine.loadAndShowScene("stage_0_strider.s2d", itkto);
		} else {
			// The scene name is built from the number, so stage 4 loads "stage_4.s2d"; only stage
			// 0 has a strider variant.
			engine.loadAndShowScene("stage_" + stage + ".s2d", itkto);
		}
		// Set after loading, since the map belongs to the newly loaded scene; florist.init runs
		// last, once the scene is in place.
		engine.getScene().getMap().standingLayer = 4;
		florist.init(stage, false);
	}

	@Override
	public void done(Engine engine) {
		// Stops the stage or victory music when the state ends.
		engine.musicCollection.stopAll();
	}

	@Override
	public ColoredCharacterIntArray getTextFor(String text) {
		// Text lookups are answered by the florist.
		return florist.getTextFor(text);
	}
}
