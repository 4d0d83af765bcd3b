/*
 * Game callback for a zombie shooter: the engine calls it to build windows, load assets, advance
 * and draw frames, and report collisions, creations and deaths. engineInitialized must run before
 * any other callback, because it assigns the player, sounds, boss manager and the four game states
 * that the later callbacks use. Frame, draw and window-action calls go to whichever state the
 * state manager holds. Collision and death handlers play sounds and spawn gore, spark, pickup and
 * explosion objects. They do this by setting fields on shared template objects, calling addObject,
 * and then adjusting the object it returns. All world-to-screen work uses the shared background
 * offset in position.
 */
package com.syrarix.games.zombie;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternSequence;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.obstacles.CircleObstacle;
import com.syrarix.engine.obstacles.ObstacleArea;
import com.syrarix.engine.obstacles.RhombUnRotatedObstacle;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.CollisionArea;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.Flash;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.util.ZSortStrategyBasedOnY;
import com.syrarix.engine.windowsystem.BackgroundCollection;
import com.syrarix.engine.windowsystem.ColorCollection;
import com.syrarix.engine.windowsystem.WindowActionListener;
import com.syrarix.engine.windowsystem.WindowButton;
import com.syrarix.engine.windowsystem.WindowCollection;
import com.syrarix.engine.windowsystem.WindowComponent;
import com.syrarix.engine.windowsystem.WindowsFocusGroupCollection;
import com.syrarix.games.zombie.states.ZombieStateInterlude;
import com.syrarix.games.zombie.states.ZombieStateManager;
import com.syrarix.games.zombie.states.ZombieStatePlaying;
import com.syrarix.games.zombie.states.ZombieStateShop;
import com.syrarix.games.zombie.states.ZombieStateTitle;

public class Zombie implements EngineCallback, WindowActionListener {

	/**
	 * Marker compared against the extraInteger of the hitting object; only a match makes the
	 * splatter and spark helpers spawn effects at the hit midpoint.
	 */
	public static final int SPECIAL_ATTACK_EXTRA_INTEGER = 1235;
	/**
	 * Any created object carrying this extraInteger goes to bossManager.bossTime, and
	 * objectCreated does nothing else with it.
	 */
	public static final int BOSS_EXTRA_INTEGER = 99;

	/**
	 * State keys registered with stateManager in engineInitialized; isState(STATE_PLAYING) decides
	 * whether the player is updated each frame.
	 */
	public static final int STATE_TITLE = 0;
	public static final int STATE_PLAYING = 1;
	public static final int STATE_INTERLUDE = 2;
	public static final int STATE_SHOP = 3;

	/**
	 * Number of objects spawned per call: splatter uses the two gore counts, splinter the splinter
	 * count and spark the spark count.
	 */
	public static final int NUM_GORE_LARGE_PARTS = 3;
	public static final int NUM_GORE_PARTS = 3;
	public static final int NUM_SPLINTER_PARTS = 7;
	public static final int NUM_SPARK_PARTS = 9;

	/**
	 * Values a crate, cardboard box or safe may carry in extraInteger; objectDead maps each to a
	 * pickup animation when the container is destroyed.
	 */
	public static final int PICKUP_COIN_XI = 1;
	public static final int PICKUP_SMALL_HEALTH_XI = 2;
	public static final int PICKUP_LARGE_HEALTH_XI = 3;

	public static final int PICKUP_UZI_XI = 4;
	public static final int PICKUP_SHOTGUN_XI = 5;

	public static final int PICKUP_PISTOL_XI = 6;
	public static final int PICKUP_AMMO_XI = 7;

	/**
	 * Animation indices of pickups.g2d. pickupSpread adds 2 to PICKUP_COIN_ANIM when the player's
	 * multiplier is at maximum, so 6 becomes 8, the gold coin.
	 */
	public static final int PICKUP_PISTOL_ANIM = 0;
	public static final int PICKUP_UZI_ANIM = 1;
	public static final int PICKUP_SHOTGUN_ANIM = 2;
	public static final int PICKUP_dead_ANIM = 3;
	public static final int PICKUP_LARGE_HEALTH_ANIM = 4;
	public static final int PICKUP_SMALL_HEALTH_ANIM = 5;
	public static final int PICKUP_COIN_ANIM = 6;
	public static final int PICKUP_COIN_SILVER_ANIM = 7;
	public static final int PICKUP_COIN_GOLD_ANIM = 8;
	public static final int PICKUP_AMMO_ANIM = 9;
	
	private Player player;
	private Script goreScript;
	private Script goreScript45;
	/**
	 * Seven entries so that splatter (indices 0 to 3) and splinter (indices 4 to 6) can index by
	 * their random animation number; even slots hold gore.txt and odd slots gore45.txt.
	 */
	private Script goreScripts[] = new Script[7];
	/**
	 * Template objects: the effect methods set their position and movement before each addObject
	 * call, so their values persist from one spawn to the next.
	 */
	private GameObject gorePart = new GameObject();
	private GameObject goreLargePart = new GameObject();
	private GameObject sparkPart = new GameObject();
	private Script sparkScript = new Script();
	private GameObject pickup = new GameObject();
	/**
	 * Holds the object most recently returned by addObject, so its animation and relative mode can
	 * be set.
	 */
	private GameObject tmp = new GameObject();
	private Script nullScript = new Script();
	private Script spreadPickupScript;
	private Script spreadPickupCoinScript;
	private GameObject tmp2 = new GameObject();
	private ScoreDisplayManager scoreDisplayManager;

	@Override
	public void createWindows(WindowCollection wc, Engine e) {
		// Loads the window layout file into a new focus group collection, focuses its first
		// component, and gives every component the same focus flash behaviour.
		ColorCollection cc = new ColorCollection(10);
		windowsFocusGroupCollection = new WindowsFocusGroupCollection(30, this, wc);

		BackgroundCollection bkg = new BackgroundCollection(10);
		e.windowLoader.load("windows/diverse.w2d", windowsFocusGroupCollection, wc, e.imageCollection, e.getFontCollection(), e.animatedObjects, e.interpolationCollection, bkg, e.soundEffectCollection, cc);
		windowsFocusGroupCollection.focusFirst();
		

		Flash flashComponentBehaviour = new Flash(1, 0, 0);
		windowsFocusGroupCollection.setFocusFlashForAll(flashComponentBehaviour);
	}
	/**
	 * One object and one pair of collision areas, reused for every explosion that smartBombArea
	 * triggers.
	 */
	private GameObject smartBombObject = new GameObject();
	private CollisionArea smartBombCollisionAreas[] = new CollisionArea[2];
	private SoundAdapter carExplosionSound;
	private SoundAdapter zombieFlame;
	private SoundAdapter zombieSplatter;
	private SoundAdapter carHit;
	private SoundAdapter fleshHit;
	private BossManager bossManager;
	
	/**
	 * Only the score display manager is created here; all engine-dependent setup waits for
	 * engineInitialized.
	 */
	public Zombie(String pressStartGfx, boolean imageGamesPressStartImagePresent) {
		scoreDisplayManager = new ScoreDisplayManager();
	}
	
	/**
	 * When set to true before engineInitialized, the game starts directly in STATE_PLAYING instead
	 * of the title state.
	 */
	public boolean test = false;
	private GameObject bulletPatternObject;
	private BulletPatternSequence bulletPatternSequences[];
	private BulletPatternInitVariables bulletPatternInitVariables;
	
	@Override
	public void engineInitialized(Engine e, AdapterCollection adapterCollection, GameObjectPropertiesCollection gameObjectPropertiesCollection) {
		this.e = e;
		this.bulletPatternInitVariables = new BulletPatternInitVariables();
		// Ten slots, of which slot 0 is filled here; fireBulletPattern reads the slot given by its
		// index argument.
		bulletPatternSequences = new BulletPatternSequence[10];
		bulletPatternSequences[0] = e.getBulletPatternSequenceCollection().get("brute.b2s");
		
		bulletPatternObject = new GameObject();
		// The projectile properties get a z-sort offset of 46 and a shadow before they are
		// attached to the single object that getBulletPatternGameObject hands out.
		GameObjectProperties got = gameObjectPropertiesCollection.get("ralph_shot.g2d");
		got.zSortYOffset = 46;
		EngineColor color = new EngineColor();
		got.setShadow(0.3f, 0, 43, 0.1f, 1.0f, 1.0f, color );
		bulletPatternObject.setProperties(got);
		
		carExplosionSound = e.soundEffectCollection.get("sounds/SoundFX_CarExplosion1.wav");
		zombieFlame = e.soundEffectCollection.get("sounds/SoundFX_Flames1.wav");
		zombieSplatter = e.soundEffectCollection.get("sounds/SoundFX_ZombieExplosion1.wav");
		
		carHit = e.soundEffectCollection.get("sounds/car_hit.wav");
		fleshHit = e.soundEffectCollection.get("sounds/flesh_hit.wav");

		// Both smart bomb areas sit at the origin; the first is 194 by 112 and the second is 64 by
		// 60.
		smartBombCollisionAreas[0] = new CollisionArea();
		smartBombCollisionAreas[0].active = true;
		smartBombCollisionAreas[0].pos.x = 0;
		smartBombCollisionAreas[0].pos.y = 0;
		smartBombCollisionAreas[0].size.x = 194;
		smartBombCollisionAreas[0].size.y = 112;
		
		smartBombCollisionAreas[1] = new CollisionArea();
		smartBombCollisionAreas[1].active = true;
		smartBombCollisionAreas[1].pos.x = 0;
		smartBombCollisionAreas[1].pos.y = 0;
		smartBombCollisionAreas[1].size.x = 64;
		smartBombCollisionAreas[1].size.y = 60;
		
		// The player is built before the states because the playing, shop and interlude states all
		// receive it in their constructors.
		player = new Player(this, gameObjectPropertiesCollection, e.soundEffectCollection, e.imageCollection, e);
		introMusic = e.musicCollection.get("sounds/Z_SludgeTheme1.mp3");
		titleMusic = e.musicCollection.get("sounds/music.mp3");
		stage1Music = e.musicCollection.get("sounds/Z_SomethingIsDifferent1.mp3");

		sparkPart.setProperties(gameObjectPropertiesCollection.get("spark.g2d"));
		sparkScript = e.getScriptCollection().get("spark.txt");
		
		gorePart.setProperties(gameObjectPropertiesCollection.get("gore_part.g2d"));
		goreLargePart.setProperties(gameObjectPropertiesCollection.get("gore_arm.g2d"));
		goreScript = e.getScriptCollection().get("gore.txt");
		goreScript45 = e.getScriptCollection().get("gore45.txt");
		// The entries alternate between the two gore scripts, so any index from 0 to 6 picks one
		// of them.
		goreScripts[0] = goreScript;
		goreScripts[1] = goreScript45;
		goreScripts[2] = goreScript;
		goreScripts[3] = goreScript45;
		goreScripts[4] = goreScript;
		goreScripts[5] = goreScript45;
		goreScripts[6] = goreScript;
		
		pickup.setProperties(gameObjectPropertiesCollection.get("pickups.g2d"));
		spreadPickupScript = e.getScriptCollection().get("spread_pickup.txt");
		spreadPickupCoinScript = e.getScriptCollection().get("spread_pickup_coin.txt");

		// Preloads the "carexplosion" effect that smartBombArea and the hole-in-wall barrel
		// activate by name.
		e.particleEffectManager.load("carexplosion", "particles/Particles_CarExplosion2.txt", 20, 20, e.imageCollection);
		
		setupObstaclesForObjects(e, gameObjectPropertiesCollection);
		

		bossManager = new BossManager(e.imageCollection, e, gameObjectPropertiesCollection);
		
		// A continue is offered only when both stored values exist; saveProgress writes them as
		// decimal strings under the same keys.
		String cs = StaticHolder.resources.loadString("zc_stage");
		String cc = StaticHolder.resources.loadString("zc_coins");
		if(cs != null && cc != null) {
			continueData.stage = StaticHolder.resources.parseIntFromString(cs);
			continueData.coins = StaticHolder.resources.parseIntFromString(cc);
			continueData.hasContinue = true;
			continueData.setContinueText();
		}
		
		// One z-sort strategy instance is shared by the playing and shop states.
		ZSortStrategyBasedOnY zSortStrategy = new ZSortStrategyBasedOnY(270, 0.5f, 3.5f);

		statePlaying = new ZombieStatePlaying(this, bossManager, scoreDisplayManager, player, e, zSortStrategy);
		stateShop = new ZombieStateShop(this, e, player, zSortStrategy);
		stateTitle = new ZombieStateTitle(this, e);
		stateInterlude = new ZombieStateInterlude(this, e, player);
		
		// Capacity 4 matches the four states registered below; the set call that follows must come
		// after all add calls.
		stateManager = new ZombieStateManager(4, e);
		stateManager.add(STATE_TITLE, stateTitle);
		stateManager.add(STATE_PLAYING, statePlaying);
		stateManager.add(STATE_INTERLUDE, stateInterlude);
		stateManager.add(STATE_SHOP, stateShop);
		if(test)
			stateManager.set(STATE_PLAYING);
		else
			stateManager.set(STATE_TITLE);
	}
	
	/**
	 * Gives object types collision shapes. Crates, cardboard boxes and safes share one rhomb
	 * instance, and parked cars and trucks share another. Barrels and zombie types share one
	 * circle. Zombie types also get obstacleCollisionActive, but the dog only gets that flag and
	 * is not made an obstacle.
	 */
	private void setupObstaclesForObjects(Engine e, GameObjectPropertiesCollection gameObjectPropertiesCollection) {
		RhombUnRotatedObstacle carParked = new RhombUnRotatedObstacle();
		carParked.x0 = -103;
		carParked.x1 = -83;
		carParked.y0 = -3;
		carParked.y1 = 37;
		carParked.width = 176;

		RhombUnRotatedObstacle bus = new RhombUnRotatedObstacle();
		bus.x0 = -123;
		bus.y0 = -3;
		bus.x1 = -98;
		bus.y1 = 47;
		bus.width = 222;
		
		ObstacleArea coa = new CircleObstacle(16);

		RhombUnRotatedObstacle crate = new RhombUnRotatedObstacle();
		crate.x0 = -32;
		crate.x1 = -23;
		crate.y0 = -8;
		crate.y1 = 10;
		crate.width = 56;

		GameObjectProperties crateO = gameObjectPropertiesCollection.get("crate.g2d");
		crateO.setAsObstacle(crate);
		GameObjectProperties cardboardBox = gameObjectPropertiesCollection.get("cardboard_box.g2d");
		cardboardBox.setAsObstacle(crate);
		GameObjectProperties safe = gameObjectPropertiesCollection.get("safe.g2d");
		safe.setAsObstacle(crate);
		
		GameObjectProperties barrel = gameObjectPropertiesCollection.get("barrel.g2d");
		barrel.setAsObstacle(coa);
		
		GameObjectProperties car = gameObjectPropertiesCollection.get("car_parked.g2d");
		car.setAsObstacle(carParked);
		
		GameObjectProperties truck = gameObjectPropertiesCollection.get("truck.g2d");
		truck.setAsObstacle(carParked);
		
		GameObjectProperties buss = gameObjectPropertiesCollection.get("bus.g2d");
		buss.setAsObstacle(bus);

		GameObjectProperties zombie1 = gameObjectPropertiesCollection.get("allen1.g2d");
		zombie1.obstacleCollisionActive = true;
		zombie1.setAsObstacle(coa);

		GameObjectProperties brute = gameObjectPropertiesCollection.get("brute.g2d");
		brute.obstacleCollisionActive = true;
		brute.setAsObstacle(coa);
		

		GameObjectProperties zombie3 = gameObjectPropertiesCollection.get("allen3.g2d");
		zombie3.obstacleCollisionActive = true;
		zombie3.setAsObstacle(coa);

		GameObjectProperties zombie5 = gameObjectPropertiesCollection.get("allen5.g2d");
		zombie5.obstacleCollisionActive = true;
		zombie5.setAsObstacle(coa);

		GameObjectProperties zombieFast = gameObjectPropertiesCollection.get("zombie_fast.g2d");
		zombieFast.obstacleCollisionActive = true;
		zombieFast.setAsObstacle(coa);

		GameObjectProperties ralph = gameObjectPropertiesCollection.get("ralph.g2d");
		ralph.obstacleCollisionActive = true;
		ralph.setAsObstacle(coa);

		GameObjectProperties ralphBoss = gameObjectPropertiesCollection.get("ralph_boss.g2d");
		ralphBoss.obstacleCollisionActive = true;
		ralphBoss.setAsObstacle(coa);

		GameObjectProperties zombieKid = gameObjectPropertiesCollection.get("zombie_kid.g2d");
		zombieKid.obstacleCollisionActive = true;
		zombieKid.setAsObstacle(coa);

		GameObjectProperties dog = gameObjectPropertiesCollection.get("dog.g2d");
		dog.obstacleCollisionActive = true;
	}

	/**
	 * No special handling for emitters: the three emitter hooks return fixed values (false, null
	 * and true).
	 */
	@Override
	public boolean emmiterCreated(int objectType, GameObject gameObject, Script script,
			GameObjectManager gameObjectManager, Engine engine, GameObject createdBy) {
		return false;
	}

	@Override
	public GameObject emmiterWillCreate(Engine engine, GameObject go, GameObject createdBy) {
		return null;
	}

	@Override
	public boolean emmiterWillCreateBulletPattern(BulletPatternInitVariables variables) {
		return true;
	}

	/**
	 * Boss objects return early, so the kid and barrel checks never apply to them.
	 */
	@Override
	public void objectCreated(GameObject go, GameObject emittedBy, Engine e) {
		if(go.extraInteger == BOSS_EXTRA_INTEGER) {
			bossManager.bossTime(go);
			return;
		}
		if("zombie_kid.g2d".equals(go.propertiesName)) {
			// random()*4 truncates to 0 through 3, so the kid plays vocal sound 5 about one time
			// in four.
			int shouldSound = (int)(StaticHolder.math.random()*4);
			if(shouldSound == 2) {
				statePlaying.vocalSound(5, e);
			}
		}
		if("barrel.g2d".equals(go.propertiesName)) {
			// random()*5 gives 0 through 4; mapping 1 to 0 means animation 1 is never used, 0
			// comes up two times in five, and 2, 3 and 4 one time in five each.
			int anim = (int)(StaticHolder.math.random()*5);
			if(anim == 1) {
				anim = 0;
			}
			go.animationRunnerVariables.setAnimation(anim);
			return;
		}
	}

	/**
	 * gameObject1 is the object that was hit and gameObject2 the hitter, except in the pickup
	 * branch, which tests gameObject2. Branches are tested in order and the first match wins. Only
	 * the player torso branch can return true, and it does so only when player.hit reports a hit.
	 * The truck, bus, lightpole and safe branch falls through to the final false.
	 */
	@Override
	public boolean collisionOccured(GameObject gameObject1, GameObject gameObject2, Engine e) {
		if("dog.g2d".equals(gameObject1.propertiesName) || "brute.g2d".equals(gameObject1.propertiesName) || "ralph_boss.g2d".equals(gameObject1.propertiesName) || "zombie_kid.g2d".equals(gameObject1.propertiesName)) {
			fleshHit.play(1, false);
			splatterIfHitBySpecialAttack(gameObject1, gameObject2);
			return false;
		} else if("ralph.g2d".equals(gameObject1.propertiesName)) {
			fleshHit.play(1, false);
			// Below 600 energy, ralph splatters once, switches to animation 2, stops moving and
			// has its script replaced by nullScript; the animation check keeps later hits from
			// repeating this.
			if(gameObject1.energy < 600) {
				if(gameObject1.animationRunnerVariables.animation != 2) {
					splatter(gameObject1);
					gameObject1.animationRunnerVariables.setAnimation(2);
					gameObject1.movement.speed = (0);
					gameObject1.scriptHolder[0].init(nullScript);
				}
			}
			splatterIfHitBySpecialAttack(gameObject1, gameObject2);
			return false;
		} else if("pickups.g2d".equals(gameObject2.propertiesName)) {
			player.pickup(gameObject2);
			return false;
		} else if("player_torso.g2d".equals(gameObject1.propertiesName)) {
			if(player.hit(gameObject2.position.x)) {
				return true;
			} else {
				return false;
			}
		} else if("truck.g2d".equals(gameObject1.propertiesName) || "bus.g2d".equals(gameObject1.propertiesName) || "lightpole.g2d".equals(gameObject1.propertiesName) ||"safe.g2d".equals(gameObject1.propertiesName)) {
			carHit.play(1, false);
			sparkIfHitBySpecialAttack(gameObject1, gameObject2);
		} else if("car_parked.g2d".equals(gameObject1.propertiesName)) {
			carHit.play(1, false);
			sparkIfHitBySpecialAttack(gameObject1, gameObject2);
			// Below 600 energy, a parked car still on animation 0 switches to animation 2, so the
			// switch happens only once.
			if(gameObject1.energy < 600) {
				if(gameObject1.animationRunnerVariables.animation == 0)
					gameObject1.animationRunnerVariables.setAnimation(2);
			}
			return false;
		} else if("barrel.g2d".equals(gameObject1.propertiesName) || "barrel_make_hole_in_wall.g2d".equals(gameObject1.propertiesName)) {
			carHit.play(1, false);
			return false;
		} else if(isThreeHitter(gameObject1)) {
			fleshHit.play(1, false);
			splatterIfHitBySpecialAttack(gameObject1, gameObject2);
			// Animations below 4 advance by 2 per normal hit (0 to 2 to 4); after that, hits only
			// splatter. A hitter with extraInteger 9999 (the explosion object from smartBombArea)
			// plays the flame sound and jumps straight to animation 7.
			int oldA = gameObject1.animationRunnerVariables.animation;
			if(oldA < 4) {
				splatter(gameObject1);
				if(gameObject2.extraInteger == 9999) {
					zombieFlame.play(1, false);
					gameObject1.animationRunnerVariables.setAnimation(7);
				} else {
					gameObject1.animationRunnerVariables.setAnimation(oldA+2);
				}
			} else {
				splatter(gameObject1);

			}
			return false;
		} else if("zombie_fast.g2d".equals(gameObject1.propertiesName)) {
			splatter(gameObject1);
			return false;
		}
		return false;
	}
	
	/**
	 * Shared scratch object whose position is overwritten on every call to the two helpers below.
	 */
	GameObject hitPointObj = new GameObject();
	
	/**
	 * Computes the midpoint as p1 + (p2 - p1) * 0.5. For example, p1 = (100,200) and p2 =
	 * (140,180) give (20,-10) after the multiply, so the midpoint is (120,190). Gore spawns there
	 * only for special-attack hitters.
	 */
	private void splatterIfHitBySpecialAttack(GameObject gameObject1, GameObject gameObject2) {
		hitPointObj.position.init(gameObject2.getPositionsInWorldSpace(getBackgroundPosition()));
		hitPointObj.position.sub(gameObject1.getPositionsInWorldSpace(getBackgroundPosition()));
		hitPointObj.position.mul(0.5f);
		hitPointObj.position.add(gameObject1.getPositionsInWorldSpace(getBackgroundPosition()));
		
		if(gameObject2.extraInteger == SPECIAL_ATTACK_EXTRA_INTEGER) {
			splatter(hitPointObj);
		}
	}
	
	/**
	 * Same midpoint computation as splatterIfHitBySpecialAttack, but it spawns sparks instead of
	 * gore for special-attack hitters.
	 */
	private void sparkIfHitBySpecialAttack(GameObject gameObject1, GameObject gameObject2) {
		hitPointObj.position.init(gameObject2.getPositionsInWorldSpace(getBackgroundPosition()));
		hitPointObj.position.sub(gameObject1.getPositionsInWorldSpace(getBackgroundPosition()));
		hitPointObj.position.mul(0.5f);
		hitPointObj.position.add(gameObject1.getPositionsInWorldSpace(getBackgroundPosition()));
		
		if(gameObject2.extraInteger == SPECIAL_ATTACK_EXTRA_INTEGER) {
			spark(hitPointObj);
		}
	}

	/**
	 * allen1, allen3 and allen5 take the animation-stepping damage branch in collisionOccured.
	 */
	private boolean isThreeHitter(GameObject gameObject1) {
		if("allen1.g2d".equals(gameObject1.propertiesName) || "allen3.g2d".equals(gameObject1.propertiesName) || "allen5.g2d".equals(gameObject1.propertiesName))
			return true;
		return false;
	}

	/**
	 * Spawns one pickup at the world position of gameObject1 with nullScript, so it does not move,
	 * and anchors it in world space against the background offset.
	 */
	private void pickupSingle(GameObject gameObject1, Engine e, int index) {
		int animNum;
		
		
		animNum = index;
		pickup.position.x = gameObject1.getPositionsInWorldSpace(getBackgroundPosition()).x;
		pickup.position.y = gameObject1.getPositionsInWorldSpace(getBackgroundPosition()).y;
		tmp = e.gameObjectManager.addObject(5, pickup, nullScript);
		tmp.animationRunnerVariables.setAnimation(animNum);
		tmp.relative.setNew(RelativeType.WORLD, tmp, getBackgroundPosition());
	}
	
	/**
	 * Spawns numObjects pickups at the same point. Coins use the coin spread script, except at
	 * maximum multiplier, where they use the general spread script and animation 8 instead of 6.
	 */
	private void pickupSpread(GameObject gameObject1, Engine e, int numObjects, int index) {
		
		for (int i = 0; i < numObjects; i++) {
			int animNum;

			animNum = index;
			pickup.position.x = gameObject1.getPositionsInWorldSpace(getBackgroundPosition()).x;
			pickup.position.y = gameObject1.getPositionsInWorldSpace(getBackgroundPosition()).y;
			if(index == PICKUP_COIN_ANIM) {
				if(this.player.isMultiplierMax()) {
					animNum+=2;
					tmp = e.gameObjectManager.addObject(5, pickup, spreadPickupScript);
				} else {
					tmp = e.gameObjectManager.addObject(5, pickup, spreadPickupCoinScript);
				}
			} else {

				tmp = e.gameObjectManager.addObject(5, pickup, spreadPickupScript);
			}
			tmp.animationRunnerVariables.setAnimation(animNum);
			tmp.relative.setNew(RelativeType.WORLD, tmp, getBackgroundPosition());
		}
	}

	/**
	 * Splinter parts use animations 4 through 6 (4 plus random()*3 truncated) and the matching
	 * gore script. Each part is offset by random()*20 - 10, a range from -10 up to but not
	 * including 10, on both axes.
	 */
	private void splinter(GameObject gameObject1) {
		zombieSplatter.play(1, false);
		
		for (int i = 0; i < NUM_SPLINTER_PARTS; i++) {
			int animNum = 4 +(int)(StaticHolder.math.random()*3); 
			goreLargePart.position.x = gameObject1.getPositionsInWorldSpace(getBackgroundPosition()).x;
			goreLargePart.position.y = gameObject1.getPositionsInWorldSpace(getBackgroundPosition()).y;
			goreLargePart.position.x += (float)(StaticHolder.math.random()*20)-10;
			goreLargePart.position.y += (float)(StaticHolder.math.random()*20)-10;
			tmp = e.gameObjectManager.addObject(4, goreLargePart, goreScripts[animNum]);
			tmp.animationRunnerVariables.setAnimation(animNum);
			tmp.relative.setNew(RelativeType.WORLD, tmp, getBackgroundPosition());
		}
	}
	
	/**
	 * Sparks start 32 units above the target with a jitter of plus or minus 10. They are excluded
	 * from z-sorting and fixed at z 4.
	 */
	private void spark(GameObject gameObject1) {
		for (int i = 0; i < NUM_SPARK_PARTS; i++) {
			int animNum = 0; 
			sparkPart.position.x = gameObject1.getPositionsInWorldSpace(getBackgroundPosition()).x;
			sparkPart.position.y = gameObject1.getPositionsInWorldSpace(getBackgroundPosition()).y-32;
			sparkPart.position.x += (float)(StaticHolder.math.random()*20)-10;
			sparkPart.position.y += (float)(StaticHolder.math.random()*20)-10;
			tmp = e.gameObjectManager.addObject(4, sparkPart, sparkScript);
			tmp.animationRunnerVariables.setAnimation(animNum);
			tmp.relative.setNew(RelativeType.WORLD, tmp, getBackgroundPosition());
			tmp.zSortable = false;
			tmp.z = 4;
		}
	}

	/**
	 * The small parts start 40 units above the target with a random angle from 0 to 360 and a
	 * speed below 0.9. The large parts start at the target. Both sets pick animation 0 through 3,
	 * and the large parts also use the matching gore script.
	 */
	private void splatter(GameObject gameObject1) {
		zombieSplatter.play(1, false);
		
		for (int i = 0; i < NUM_GORE_PARTS; i++) {
			gorePart.position.x = gameObject1.getPositionsInWorldSpace(getBackgroundPosition()).x;
			gorePart.position.y = gameObject1.getPositionsInWorldSpace(getBackgroundPosition()).y-40;
			gorePart.position.x += (float)(StaticHolder.math.random()*20)-10;
			gorePart.position.y += (float)(StaticHolder.math.random()*20)-10;
			gorePart.movement.angle = (float)(StaticHolder.math.random())*360;
			gorePart.movement.speed = (float)(StaticHolder.math.random())*0.9f;
			tmp = e.gameObjectManager.addObject(4, gorePart, nullScript);
			int animNum = (int)(StaticHolder.math.random()*4); 
			tmp.animationRunnerVariables.setAnimation(animNum);
			tmp.relative.setNew(RelativeType.WORLD, tmp, getBackgroundPosition());
		}

		for (int i = 0; i < NUM_GORE_LARGE_PARTS; i++) {
			int animNum = (int)(StaticHolder.math.random()*4); 
			goreLargePart.position.x = gameObject1.getPositionsInWorldSpace(getBackgroundPosition()).x;
			goreLargePart.position.y = gameObject1.getPositionsInWorldSpace(getBackgroundPosition()).y;
			goreLargePart.position.x += (float)(StaticHolder.math.random()*20)-10;
			goreLargePart.position.y += (float)(StaticHolder.math.random()*20)-10;
			tmp = e.gameObjectManager.addObject(4, goreLargePart, goreScripts[animNum]);
			tmp.animationRunnerVariables.setAnimation(animNum);
			tmp.relative.setNew(RelativeType.WORLD, tmp, getBackgroundPosition());
		}
	}

	/**
	 * Every branch that returns does so before the shared giveScore at the end. Only containers
	 * and any names not listed fall through to that final call. Hole-in-wall barrels and bullets
	 * give no score, and the player's death ends the game.
	 */
	@Override
	public void objectDead(GameObject go, Engine e) {
		if("main_bullet.g2d".equals(go.propertiesName)) {
			// A bullet that last hit a hard object switches to animation 2, then any bullet is
			// excluded from z-sorting and fixed at z 4.
			if("car_parked.g2d".equals(go.lastHitBy.propertiesName) || "barrel.g2d".equals(go.lastHitBy.propertiesName) || "barrel_make_hole_in_wall.g2d".equals(go.lastHitBy.propertiesName) || "crate.g2d".equals(go.lastHitBy.propertiesName) || "bus.g2d".equals(go.lastHitBy.propertiesName) || "lightpole.g2d".equals(go.lastHitBy.propertiesName)|| "safe.g2d".equals(go.lastHitBy.propertiesName) || "truck.g2d".equals(go.lastHitBy.propertiesName)) { 
				go.animationRunnerVariables.animation = 2;
			}
			go.zSortable = false;
			go.z = 4;
			return;
		} else if("player_torso.g2d".equals(go.propertiesName)) {
			// Splatters in pairs at y, y-16 and y+16; the net change is zero, so the position is
			// restored before the game-over calls.
			splatter(go);
			splatter(go);
			go.position.y -= 16;
			splatter(go);
			splatter(go);
			go.position.y += 32;
			splatter(go);
			splatter(go);
			go.position.y -= 16;
			player.dead();
			statePlaying.doGameOver();
			return;
		} else if("car_parked.g2d".equals(go.propertiesName) || "truck.g2d".equals(go.propertiesName) || "bus.g2d".equals(go.propertiesName)) {
			// Vehicles explode with area damage, are deactivated and give score; the zero offsets
			// and animation 0 select the vehicle form of the explosion.
			smartBombArea(go, e, 0, 0, 0);
			go.active = false;
			giveScore(go);
			return;
		} else if("barrel_make_hole_in_wall.g2d".equals(go.propertiesName)) {
			e.particleEffectManager.activate("carexplosion", go.position.x, go.position.y-24, go.z+0.5f);
			return;
		} else if("barrel.g2d".equals(go.propertiesName)) {
			// Barrels explode with the particles 8 units higher and use explosion animation 1.
			smartBombArea(go, e, 0, -8, 1);
			giveScore(go);
			return;
		} else if("cardboard_box.g2d".equals(go.propertiesName) || "crate.g2d".equals(go.propertiesName) || "safe.g2d".equals(go.propertiesName)) {
			splinter(go);
			// The container's extraInteger selects the drop. Coins spread five. Ammo drops only if
			// the player has a weapon equipped, and otherwise ten coins spread instead.
			if(go.extraInteger == PICKUP_COIN_XI) {
				pickupSpread(go, e, 5, PICKUP_COIN_ANIM);
			} else if(go.extraInteger == PICKUP_LARGE_HEALTH_XI) {
				pickupSingle(go, e, PICKUP_LARGE_HEALTH_ANIM);
			} else if(go.extraInteger == PICKUP_SMALL_HEALTH_XI) {
				pickupSingle(go, e, PICKUP_SMALL_HEALTH_ANIM);
			} else if(go.extraInteger == PICKUP_PISTOL_XI) {
				pickupSingle(go, e, PICKUP_PISTOL_ANIM);
			} else if(go.extraInteger == PICKUP_UZI_XI) {
				pickupSingle(go, e, PICKUP_UZI_ANIM);
			} else if(go.extraInteger == PICKUP_SHOTGUN_XI) {
				pickupSingle(go, e, PICKUP_SHOTGUN_ANIM);
			} else if(go.extraInteger == PICKUP_AMMO_XI) {
				if(player.hasEquipedWeapon()) {
					pickupSingle(go, e, PICKUP_AMMO_ANIM);
				} else {
					pickupSpread(go, e, 10, PICKUP_COIN_ANIM);
				}
			}
		}
		// Three splatters stepping by (8,12) each time; the final subtraction of (16,24) restores
		// the original position.
		if("dog.g2d".equals(go.propertiesName)) {
			splatter(go);
			go.position.y += 12;
			go.position.x += 8;
			splatter(go);
			go.position.y += 12;
			go.position.x += 8;
			splatter(go);
			go.position.y -= 24;
			go.position.x -= 16;
		}
		giveScore(go);
	}

	/**
	 * Only objects of type 0 score. The position and relative mode are copied into tmp2, so the
	 * dead object is left unchanged. tmp2 is converted to screen space against the background
	 * offset before being passed to player.addScore.
	 */
	private void giveScore(GameObject go) {
		if(go.objectType != 0)
			return;
		tmp2.relative.value=go.relative.value;
		tmp2.position.init(go.position);
		tmp2.toScreenSpace(position);
		player.addScore(go.score, tmp2.position, this);
	}

	/**
	 * The particles are placed at z + 0.5 so they sit just in front of the exploding object. The
	 * shared smart bomb object is initialized from go and given both collision areas. Its
	 * extraInteger is set to 9999, which collisionOccured recognises as a flame hit. The two
	 * smartBombArea calls use different first and second arguments: (30,200) and (90,100).
	 */
	private void smartBombArea(GameObject go, Engine e, int particleOffsetX, int particleOffsetY, int animation) {
		e.particleEffectManager.activate("carexplosion", go.position.x+particleOffsetX, go.position.y+particleOffsetY, go.z+0.5f);
		carExplosionSound.play(1, false);
		smartBombObject.init(0, go, nullScript, 0);
		smartBombObject.animationRunnerVariables.animation = animation;
		smartBombObject.collisionAreas = smartBombCollisionAreas;
		smartBombObject.collisionActive = true;
		smartBombObject.extraInteger = 9999;
		e.gameObjectManager.smartBombArea(30, 200, smartBombObject, 0, smartBombObject, false, getBackgroundPosition());
		e.gameObjectManager.smartBombArea(90, 100, smartBombObject, 0, smartBombObject, false, getBackgroundPosition());
	}

	@Override
	public void draw(Engine e) {
		stateManager.draw(e);
	}

	@Override
	public void drawPressStartScreen(Engine e) {
	}

	@Override
	public void quickInit() {
	}

	@Override
	public boolean shouldQuit() {
		return shouldQuitB;
	}

	@Override
	public boolean willDrawLayer(BackgroundLayerData layer) {
		// Layer index 3 is never drawn; every other layer is.
		if(layer.layerIndex == 3) { //TODO hardcoded..
			return false;
		}
		return true;
	}

	@Override
	public ColoredCharacterIntArray getText(String text) {
		// Only the continue placeholder is resolved; any other text returns null.
		if("${continue_game_text}".equals(text)) {
			return toCCIA(continueData.continueText);
		}
		return null;
	}

	/**
	 * Wraps the string in a white ColoredCharacterIntArray sized to its length; a null string
	 * would throw when length is read.
	 */
	private ColoredCharacterIntArray toCCIA(String txt) {
		ColoredCharacterIntArray ccia = new ColoredCharacterIntArray(txt.length());
		ccia.add(txt, Font.WHITE);
		return ccia;
	}

	/**
	 * position is the background offset returned by getBackgroundPosition; every world-space
	 * conversion in this class reads it.
	 */
	public V2 screenSizeInTiles = new V2(30, 16);
	public V2 position = new V2();
	private V4 clip = new V4();
	@Override
	public V2 getScreenSizeInTiles() {
		return screenSizeInTiles;
	}

	@Override
	public void removed(GameObject gameObject, Engine engine) {
	}

	@Override
	public V2 getPlayerPosInScreenSpace() {
		return player.getPosition();
	}

	@Override
	public Script getBulletPatternScript(int direction) {
		return nullScript;
	}

	/**
	 * Turns pattern coordinates into world space by adding the background offset and lifting y by
	 * 43. The same object is returned on every call, so each call overwrites the previous result.
	 */
	@Override
	public GameObject getBulletPatternGameObject(int direction, float x,	float y) {
		bulletPatternObject.position.x = x + getBackgroundPosition().x;
		bulletPatternObject.position.y = y + getBackgroundPosition().y - 43;
		bulletPatternObject.z = 4;
		bulletPatternObject.relative.value = RelativeType.WORLD;
		return bulletPatternObject;
	}

	@Override
	public GameObject getPlayerObjectForAim(GameObject origin) {
		return player.getPlayerObject();
	}

	@Override
	public V2 getBackgroundPosition() {
		return position;
	}

	@Override
	public V4 getClippingArea() {
		return clip;
	}

	@Override
	public boolean shouldRunShowingWindow() {
		// Windows keep running only while the game is not paused.
		return !gamePaused;
	}

	/**
	 * Only player 0 is handled, and only when the game is unpaused and in the playing state; the
	 * background offset is passed to the player's update.
	 */
	@Override
	public void mainCharacterUpdate(int player, WindowInputHelper inputAdapter, Engine e) {
		if(gamePaused) {
			return;
		}
		if(player == 0) {
			if(stateManager.isState(STATE_PLAYING)) {
				this.player.update(inputAdapter, e, position);
			}
		}
	}

	private WindowsFocusGroupCollection windowsFocusGroupCollection;
	public boolean shouldQuitB;
	int fullscreen = 0;
	private Engine e;
	public SoundAdapter stage1Music;
	public SoundAdapter titleMusic;
	public SoundAdapter introMusic;

	private ZombieStateShop stateShop;
	private ZombieStatePlaying statePlaying;
	private ZombieStateInterlude stateInterlude;
	private ZombieStateTitle stateTitle;

	private ZombieStateManager stateManager;

	
	@Override
	public boolean frameUpdate(Engine e,
			WindowInputHelper[] inputAdapters) {
		// Each frame is handed to the current state, and the method always returns true.
		stateManager.update(e, inputAdapters);
		return true;
	}

	@Override
	public boolean shouldEngineControlledObjectAndBackgroundBeUpdated() {
		return true;
	}

	/**
	 * Writes 100 into the first two entries, so the array must have at least two elements.
	 */
	@Override
	public void energyDecrease(int[] p) {
		p[0] = 100;
		p[1] = 100;
	}

	public void addScoreDisplay(int score, int multiplier, V2 position) {
		scoreDisplayManager.add(position, score, multiplier);
	}

	@Override
	public void gotFocused(WindowComponent windowComponent) {
	}

	@Override
	public void gotPressed(WindowButton windowButton, int controllerIndex, int playerIndex) {
	}

	@Override
	public void actionFired(String actionWindowName, String actionPath, int controllerIndex) {
		// Window actions go to whichever state is current, together with the state manager so that
		// the state can switch states.
		stateManager.getState().actionFired(stateManager, e, actionWindowName, actionPath, controllerIndex);
	}

	/**
	 * Filled from stored values in engineInitialized and written back by saveProgress.
	 */
	private ContinueData continueData = new ContinueData();
	
	public ContinueData getContinueData() {
		return continueData;
	}

	/**
	 * Read by mainCharacterUpdate and shouldRunShowingWindow; setPaused is the only place in this
	 * class that changes it.
	 */
	boolean gamePaused;
	public void setPaused(boolean b) {
		this.gamePaused = b;
	}

	/**
	 * Stores stage and coins as decimal strings; engineInitialized parses them back with
	 * parseIntFromString.
	 */
	public void saveProgress() {
		StaticHolder.resources.saveString(""+continueData.stage, "zc_stage");
		StaticHolder.resources.saveString(""+continueData.coins, "zc_coins");
	}

	/**
	 * Reuses one init-variables object: the angle is reset to 0, the sequence comes from
	 * bulletPatternSequences at the given index, and the position is copied from go before the
	 * pattern is emitted.
	 */
	@Override
	public void fireBulletPattern(int bulletPatternIndex, GameObject go) {
		bulletPatternInitVariables.angle = 0;
		bulletPatternInitVariables.bulletPatternSequence = bulletPatternSequences[bulletPatternIndex];
		bulletPatternInitVariables.gameObject = go;
		bulletPatternInitVariables.position.init(go.position);
		e.gameObjectManager.emitBulletPattern(bulletPatternInitVariables, false);
	}

}
