/*
 * Keeps one escort object near a point offset from the player's main object and fires its shots.
 * `add` spawns it and records the player's object and id. `update` and `fire` both first call
 * `checkAndUpdateActiveStatus`, which drops the escort and sends it drifting away once the player
 * object is dead, inactive or replaced. `fire` turns the shared power level into shot energy and
 * animation.
 */
package com.syrarix.games.beaststg.wingmates;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.Player;

public class WingMate {
	
	public boolean active;
	private Engine engine;
	private GameObject playerObject;
	private GameObject init;
	private GameObject wingmate;
	private int playerId;
	private Script nullscript = new Script();
	private float speed;
	private V2 offset;
	V2 delta = new V2();
	V2 tmp = new V2();
	private float deltaSize;
	private int[] powerTab = new int[6];
	/**
	 * Both tables are indexed by power 0..5; for example, power 2 gives energy 60 and animation 3.
	 */
	private int[] powerEnergy = {50,55,60,65,70,75};
	private int shipType;
	private float facing;
	
	public WingMate(Engine engine, V2 offset, GameObjectProperties wingmateProperties, float facing) {
		this.engine = engine;
		this.offset = offset;
		this.facing = facing;
		// `mainBulletProps` is declared further down, but field initializers run before the
		// constructor body, so it already exists here.
		mainBulletProps.setProperties(engine.getGameObjectPropertiesCollection().get("main_shot.g2d"));
		mainBulletProps.relative.value = RelativeType.SCREEN;
		init = new GameObject();
		init.setProperties(wingmateProperties);
		init.relative.value = RelativeType.WORLD;
		init.autoClipPadding = 32;
		powerTab[0] = 0;
		powerTab[1] = 2;
		powerTab[2] = 3;
		powerTab[3] = 4;
		powerTab[4] = 5;
		powerTab[5] = 6;
	}
	
	
	public void add(Player player, float x, float y, V2 camera, int shipType) {
		this.shipType = shipType;
		this.playerObject = player.getMainObject();
		this.playerId = playerObject.id;
		this.active = true;
		wingmate = engine.gameObjectManager.addObject(2, init, nullscript);
		// When no object could be added, the escort stays inactive and `update` and `fire` skip
		// it.
		if (wingmate == null) {
			active = false;
			return;
		}
		wingmate.position.x = x;
		wingmate.position.y = y;
		// Ship type 0 points the escort straight; other types use the per-slot facing, which also
		// tilts the shot angle in `fire`.
		if (shipType == 0) {
			wingmate.rotation = 0;
		} else {
			wingmate.rotation = facing;
		}
		wingmate.movement.speed = 0;
		wingmate.toScreenSpace(camera);
	}
	
	/**
	 * Returns true only when both the escort and the player's original object are still alive.
	 * Once the player's object is gone it flips `active`, so the drift-off settings below are
	 * applied only once.
	 */
	private boolean checkAndUpdateActiveStatus() {
		if (!active) return false;
		
		if (!wingmate.active) {
			active = false;
			return false;
		}
		
		// player gone: release the wingmate so it drifts off
		if (playerObject.dead || !playerObject.active || playerObject.id != playerId) {
			active = false;
			wingmate.movement.speed = 1;
			wingmate.movement.angle = 90;
			wingmate.movement.acceleration = 0.03f;
			return false;
		}
		return true;
	}

	public void update(V2 camera) {
		if (!checkAndUpdateActiveStatus()) return;
		tmp.init(playerObject.position);
		tmp.add(offset);
		delta.set(wingmate.position, tmp);
		deltaSize = delta.size();
		// Below a distance of 10 the escort brakes by 0.1 per frame, and above 15 it speeds up by
		// 0.05 per frame until it reaches 2. Between 10 and 15 it keeps its current speed, which
		// stops it from jittering at the target.
		if (deltaSize < 10 && wingmate.movement.speed > 0) {
			wingmate.movement.speed -= 0.1f;
			if (wingmate.movement.speed < 0) {
				wingmate.movement.speed = 0;
			}
		}
		if (deltaSize > 15 && wingmate.movement.speed < 2) {
			wingmate.movement.speed += 0.05f;
		}
		
		wingmate.aimAt(playerObject, camera, offset);
		
		// Clamps the escort to a rectangle from 0 to 352 vertically and from 0 to `SCREEN_WIDTH`
		// horizontally.
		if (wingmate.position.y > 352) wingmate.position.y = 352;
		if (wingmate.position.y < 0) wingmate.position.y = 0;
		if (wingmate.position.x < 0) wingmate.position.x = 0;
		if (wingmate.position.x > BeastSTG.SCREEN_WIDTH) wingmate.position.x = BeastSTG.SCREEN_WIDTH;
	}


	
	private GameObject mainBulletProps = new GameObject();
	private GameObject mainBulletObject;
	private Script nullScript = new Script();
	
	/**
	 * `power` must be 0..5 because it indexes both tables. The angle is 90 plus the rotation, so a
	 * facing of -30 fires at 60.
	 */
	public void fire(V2 camera, int power) {
		if (!checkAndUpdateActiveStatus()) return;
		
		mainBulletProps.position.x = wingmate.position.x;
		mainBulletProps.position.y = wingmate.position.y;
		mainBulletProps.z = wingmate.z;
		mainBulletProps.rotation = wingmate.rotation;
		mainBulletProps.movement.speed = 12;
		mainBulletProps.movement.angle = 90 + wingmate.rotation;
		mainBulletProps.energy = powerEnergy[power]; 
		mainBulletObject = engine.gameObjectManager.addObject(3, mainBulletProps, nullScript);
		if (mainBulletObject != null) {
			mainBulletObject.relative.setNew(RelativeType.WORLD, mainBulletObject, camera);
			mainBulletObject.autoClipCounter = 0;
			mainBulletObject.animationRunnerVariables.setAnimation(powerTab[power]);
		}
	}
	
}
