package com.syrarix.games.knightslash.platformspecials;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.games.knightslash.PlatformSpecial;
import com.syrarix.games.knightslash.states.SlashGame;

/**
 * The enemies and items that the stages put on the platforms. Each enemy is
 * an animation of enemies.g2d whose index is its SlashGame.OBJECT_* number,
 * which it also carries as extraInteger.
 */
public class EnemyAndItemsCollection {

	// Energy of what the sword can not break (spikes, axes)
	private static final int UNBREAKABLE_ENERGY = 9999;
	// Hits of returned fire a dragon takes (FinalStage shows "n/5")
	private static final int DRAGON_ENERGY = 5;
	private static final int SMALL_DRAGON_ENERGY = 2;
	private static final float SMALL_DRAGON_SCALE = 0.6f;

	public PlatformSpecial bat;
	public PlatformSpecial chest;
	public PlatformSpecial spider;
	public PlatformSpecial frog;
	public PlatformSpecial ladyBug;
	public PlatformSpecial key;
	public PlatformSpecial nullSpecial;
	public PlatformSpecial spike;
	public PlatformSpecial mist;
	public PlatformSpecial dragonFire;
	public PlatformSpecial axe;
	public PlatformSpecial spear;
	public PlatformSpecial brick;
	public PlatformSpecial dragon;
	public PlatformSpecial smallDragon;

	private Script script;
	private GameObject enemies;

	public EnemyAndItemsCollection(Engine engine, GameObject enemies, GameObject pickups, Script script) {
		// These must be set before the createEnemy calls below, which read both fields.
		this.enemies = enemies;
		this.script = script;

		GameObject go;

		// Flies in against the knight above the platform
		go = createEnemy(SlashGame.OBJECT_BAT);
		go.movement.angle = 0;
		go.movement.speed = 2;
		// Put 150 above the platform top.
		bat = new PlatformSpecial(engine, GameObjectManager.ENEMY, go, script, -150);

		go = createEnemy(SlashGame.OBJECT_CHEST);
		// Offset 0 puts it right on the platform top, as for the frog, ladybug, spike, spear and
		// dragons.
		chest = new PlatformSpecial(engine, GameObjectManager.ENEMY, go, script, 0);

		// Hangs from the ceiling, within a jump
		go = createEnemy(SlashGame.OBJECT_SPIDER);
		spider = new PlatformSpecial(engine, GameObjectManager.ENEMY, go, script, -150);

		go = createEnemy(SlashGame.OBJECT_FROG);
		frog = new PlatformSpecial(engine, GameObjectManager.ENEMY, go, script, 0);

		go = createEnemy(SlashGame.OBJECT_LADYBUG);
		ladyBug = new PlatformSpecial(engine, GameObjectManager.ENEMY, go, script, 0);

		// A key lying on the platform: pickups animation 3
		go = new GameObject();
		go.init(0, pickups, script, 0);
		go.animationRunnerVariables.animation = SlashGame.OBJECT_KEY;
		go.extraInteger = SlashGame.OBJECT_KEY;
		go.z = 4f;
		go.movement.speed = 0;
		// With gravity off, the key stays at its offset of 40 above the platform top.
		go.gravityRunner.active = false;
		key = new PlatformSpecial(engine, GameObjectManager.PICKUP, go, script, -40);

		// Has no object, so add on it returns at once and spawns nothing.
		nullSpecial = new PlatformSpecial(engine, GameObjectManager.ENEMY, null, script, 0);

		go = createEnemy(SlashGame.OBJECT_SPIKE);
		go.energy = UNBREAKABLE_ENERGY;
		spike = new PlatformSpecial(engine, GameObjectManager.ENEMY, go, script, 0);

		// Drifts against the knight; slashed it plays OBJECT_MIST_DEAD
		go = createEnemy(SlashGame.OBJECT_MIST);
		go.movement.angle = 0;
		go.movement.speed = 1;
		// Put 60 above the platform top, as is the dragon fire.
		mist = new PlatformSpecial(engine, GameObjectManager.ENEMY, go, script, -60);

		// Fire from the dragon, flying against the knight; slashed it returns
		go = createEnemy(SlashGame.OBJECT_DRAGON_FIRE);
		go.movement.angle = 0;
		go.movement.speed = 3;
		dragonFire = new PlatformSpecial(engine, GameObjectManager.ENEMY, go, script, -60);

		// Swinging above the platform
		go = createEnemy(SlashGame.OBJECT_AXE);
		go.energy = UNBREAKABLE_ENERGY;
		// Put 200 above the platform top.
		axe = new PlatformSpecial(engine, GameObjectManager.ENEMY, go, script, -200);

		// Thrusts up out of the platform
		go = createEnemy(SlashGame.OBJECT_SPEAR);
		spear = new PlatformSpecial(engine, GameObjectManager.ENEMY, go, script, 0);

		// Falls from the ceiling
		go = createEnemy(SlashGame.OBJECT_BRICK1);
		go.movement.angle = 270;
		go.movement.speed = 2;
		// Put 420 above the platform top. For a platform at ground level (y 420), that is y 0.
		brick = new PlatformSpecial(engine, GameObjectManager.ENEMY, go, script, -420);

		// The dragons stay at the right side of the screen
		go = createEnemy(SlashGame.OBJECT_DRAGON);
		// Five hits for the dragon, two for the small one below.
		go.energy = DRAGON_ENERGY;
		go.relative.value = RelativeType.SCREEN;
		dragon = new PlatformSpecial(engine, GameObjectManager.ENEMY, go, script, 0);

		// A second object on the same dragon animation. Only energy and scale set it apart.
		go = createEnemy(SlashGame.OBJECT_DRAGON);
		go.energy = SMALL_DRAGON_ENERGY;
		// 0.6 of the dragon's size on both axes.
		go.scale.x = SMALL_DRAGON_SCALE;
		go.scale.y = SMALL_DRAGON_SCALE;
		go.relative.value = RelativeType.SCREEN;
		smallDragon = new PlatformSpecial(engine, GameObjectManager.ENEMY, go, script, 0);
	}

	private GameObject createEnemy(int type) {
		GameObject go = new GameObject();
		// Every enemy starts from the enemies properties with the shared script.
		go.init(0, enemies, script, 0);
		go.animationRunnerVariables.animation = type;
		go.extraInteger = type;
		return go;
	}
}
