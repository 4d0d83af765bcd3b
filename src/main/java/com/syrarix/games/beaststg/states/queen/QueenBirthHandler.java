/*
 * Spawns a ring of 16 shield objects at a point and moves them outward from it while the ring
 * turns. `init` stores the centre, resets the frame counter and adds each shield from one shared
 * template. `update` must then be called once per frame: it positions each shield that is still
 * valid and advances the counter.
 */
package com.syrarix.games.beaststg.states.queen;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;

public class QueenBirthHandler {

	public static final int NUM_IN_SHIELD = 16;
	public static final int DIST_FROM_QUEEN = 60;
	private Engine engine;
	private GameObject queenBirthInit;
	private GameObject[] shields = new GameObject[NUM_IN_SHIELD];
	/**
	 * Records the id each shield had when it was spawned, so that `isStillActive` can tell when
	 * the object has been reused for something else.
	 */
	private int[] shieldId = new int[NUM_IN_SHIELD];
	private Script nullscript = new Script();
	private int counter;
	private V2 queenPosition = new V2();
	
	public QueenBirthHandler(Engine engine) {
		this.engine = engine;
		queenBirthInit = new GameObject();
		queenBirthInit.setProperties(engine.getGameObjectPropertiesCollection().get("queen_birth_shield.g2d"));
		queenBirthInit.relative.value = RelativeType.WORLD;
		queenBirthInit.autoClipPadding = 120;
	}
	
	public void init(V2 position, int stage) {
		this.queenPosition.init(position);
		counter = 0;
		// Shields are spawned at the centre; `update` moves them outward from there.
		queenBirthInit.position.init(position);
		for (int i = 0; i < NUM_IN_SHIELD; i++) {
			shields[i] = engine.gameObjectManager.addObject(0, queenBirthInit, nullscript);
			// `addObject` can return null; that slot is then skipped by `isStillActive`.
			if (shields[i] != null) {
				shieldId[i] = shields[i].id;
			}
		}
	}
	
	public void update() {
		for (int i = 0 ; i < NUM_IN_SHIELD; i++) {
			if (isStillActive(i)) {
				// `360 / NUM_IN_SHIELD` is integer division, 22, so shield i sits at 22*i plus
				// `counter`. Adding `counter` turns the ring by one unit per frame.
				float deg = (360 / NUM_IN_SHIELD)*i;
				// The radius grows by 1 per frame and holds at 60 from frame 60 on.
				float dist = counter < DIST_FROM_QUEEN ? counter : DIST_FROM_QUEEN;
				float x = StaticHolder.math.sin(deg+counter) * dist;
				float y = StaticHolder.math.cos(deg+counter) * dist;
				shields[i].position.x = queenPosition.x + x;
				shields[i].position.y = queenPosition.y + y;
			}
		}
		counter++;
	}
	
	private boolean isStillActive(int i) {
		if (shields[i] == null) return false;
		if (!shields[i].active) return false;
		// A changed id means the object slot now belongs to another object, so the handler stops
		// moving it.
		if (shields[i].id != shieldId[i]) return false;
		if (shields[i].dead) return false;
		return true;
	}
}
