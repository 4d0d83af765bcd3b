/*
 * Manages four escort slots with left/right mirrored offsets and facings, all built from one
 * shadowed property set. `add` fills the first free slot. When all four are taken, it instead
 * raises the shared power level up to 5, and after that it adds to `pearlX`. `update` and `fire`
 * forward to every slot, passing the camera and the power level.
 */
package com.syrarix.games.beaststg.wingmates;

import com.syrarix.engine.Engine;
import com.syrarix.engine.background.LayerList;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.V2;
import com.syrarix.games.beaststg.Player;

public class WingMates {
	
	private WingMate[] wingmates;
	private Player player;
	private V2 camera;
	private int power;
	
	public WingMates(Engine engine, Player player, V2 camera, LayerList shadowLayers) {
		this.player = player;
		this.camera = camera;
		EngineColor c = new EngineColor();
		V2[] offset = new V2[4];
		offset[0] = new V2(-24,24);
		offset[1] = new V2(24,24);
		offset[2] = new V2(-34,44);
		offset[3] = new V2(34,44);
		float facing[] = new float[4];
		facing[0] = -30f;
		facing[1] = 30f;
		facing[2] = -40f;
		facing[3] = 40f;
		GameObjectProperties properties = engine.getGameObjectPropertiesCollection().get("wingmates.g2d");
		properties.setShadow(0.3f, 4, 4, 0.1f, 1, 1, c, shadowLayers);
		wingmates = new WingMate[4];
		wingmates[0] = new WingMate(engine, offset[0], properties, facing[0]);
		wingmates[1] = new WingMate(engine, offset[1], properties, facing[1]);
		wingmates[2] = new WingMate(engine, offset[2], properties, facing[2]);
		wingmates[3] = new WingMate(engine, offset[3], properties, facing[3]);
	}
	

	public void add(V2 position, int shipType) {
		// all slots taken: raise power, or give a bonus once power is maxed
		if (numActive() == 4) {
			if (power >= 5) {
				power = 5;
				player.pearlX++;
				player.addBonusXText(player.mainObject.position);
			} else {
				power++;
				player.addPowerText(player.mainObject.position);
			}
			return;
		}
		for (int i = 0; i < 4; i++) {
			if (!wingmates[i].active) {
				wingmates[i].add(player, position.x, position.y, camera, shipType);
				return;
			}
		}
	}
	
	public void update() {
		for (int i = 0; i < 4; i++) {
			wingmates[i].update(camera);
		}
	}
	
	public int numActive() {
		int num = 0;
		for (int i = 0; i < 4; i++) {
			if (wingmates[i].active) num++;
		}
		return num;
	}


	public void fire() {
		for (int i = 0; i < 4; i++) {
			wingmates[i].fire(camera, power);
		}
	}
	
	/**
	 * Only the flags and the power level are reset; the spawned objects themselves are not touched
	 * here.
	 */
	public void clear() {
		for (int i = 0; i < 4; i++) {
			wingmates[i].active = false;
		}
		power = 0;
	}

	
	/**
	 * Respawns the same number of escorts at one position. Because `clear` resets power to 0, the
	 * power level is lost.
	 */
	public void reCreate(V2 position, int shipType) {
		int num = numActive();
		clear();
		for (int i = 0; i < num; i++) {
			add(position, shipType);
		}
	}
	
	/**
	 * The `shipType` argument is ignored; the count equals the number of active escorts.
	 */
	public int numBulletsPerBurst(int shipType) {
		return numActive();
	}


}
