/*
 * Manages a fixed pool of six HelperPlane objects reused for each wave. add(main) kills the
 * current wave, then starts two planes, or all six on the first loop, and sets a countdown. update
 * ticks that countdown, sends every active plane away when it reaches zero, and updates each
 * plane. index is the number of planes in the current wave, and every loop stops there.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.util.V2;

public class HelperPlanes {
	/**
	 * x entries are offsets from the main plane's x and y entries are target heights, as
	 * HelperPlane.init uses them; the entries come in mirrored left and right pairs.
	 */
	private V2[] planePositions = new V2[6];
	private HelperPlane[] helperPlanes = new HelperPlane[6];
	private int index = 0;
	private WeaponStraight weapon;
	private int planesTime;
	private TwinTigerShark tts;
	
	public HelperPlanes(final Engine engine, final WeaponStraight weapon, TwinTigerShark tts) {
		helperPlanes[0] = new HelperPlane(engine, tts);
		helperPlanes[1] = new HelperPlane(engine, tts);
		helperPlanes[2] = new HelperPlane(engine, tts);
		helperPlanes[3] = new HelperPlane(engine, tts);
		helperPlanes[4] = new HelperPlane(engine, tts);
		helperPlanes[5] = new HelperPlane(engine, tts);
		planePositions[0] = new V2();
		planePositions[1] = new V2();
		planePositions[2] = new V2();
		planePositions[3] = new V2();
		planePositions[4] = new V2();
		planePositions[5] = new V2();
		planePositions[0].x = -34f;
		planePositions[0].y = 277f;
		planePositions[1].x = 34f;
		planePositions[1].y = 277f;
		planePositions[2].x = -68f;
		planePositions[2].y = 312f;
		planePositions[3].x = 68f;
		planePositions[3].y = 312f;
		planePositions[4].x = -49f;
		planePositions[4].y = 242f;
		planePositions[5].x = 49f;
		planePositions[5].y = 242f;
		this.weapon = weapon;
		this.tts=tts;
	}

	private void add(final GameObject mainPlaneObject, final int num) {
		// index++ hands out pool slots in order, so callers reset index first; a wave uses at most
		// six slots.
		helperPlanes[index++].init(mainPlaneObject, planePositions[num].x, planePositions[num].y);
	}

	public void clear() {
		for (int i = 0; i < index; i++) {
			helperPlanes[i].clear();
		}
		index = 0;
	}

	public void update() {
		if (planesTime > 0) {
			planesTime--;
			// Only a count moving from 1 to 0 triggers leaving, so it happens once per wave; 0
			// means no countdown is running.
			if (planesTime == 0)
				setLeaving();
		}
		for (int i = 0; i < index; i++) {
			helperPlanes[i].update();
		}
	}

	public void fire(final V2 bkgPos) {
		for (int i = 0; i < index; i++) {
			if (!helperPlanes[i].leaving)
				weapon.fireSingleShot(helperPlanes[i].getGameObject(), 0f, -4f, bkgPos);
		}
	}

	public int getNumActiveHelperPlanes() {
		int a = 0;
		for (int i = 0; i < index; i++) {
			if (helperPlanes[i].isActive())
				a++;
		}
		return a;
	}

	public int getMaxBurstOnScreen() {
		return 3;
	}

	public void add(final GameObject mainPlaneObject) {
		// killAll walks only the first index planes, so it must run before index is reset.
		killAll();
		index = 0;
		add(mainPlaneObject, 0);
		add(mainPlaneObject, 1);
		// A two-plane wave lasts 1200 updates; the six-plane wave on loop 0 lasts 1800.
		planesTime=60*20;
		if (tts.currentLoop==0) {
			add(mainPlaneObject, 2);
			add(mainPlaneObject, 3);
			add(mainPlaneObject, 4);
			add(mainPlaneObject, 5);
			planesTime=60*30;
		}
	}

	public void killAll() {
		for (int i = 0; i < index; i++) {
			if (helperPlanes[i].isActive()) {
				helperPlanes[i].kill();
			}
		}
	}

	public void setLeaving() {
		for (int i = 0; i < index; i++) {
			if (helperPlanes[i].isActive())
				helperPlanes[i].setLeaving();
		}
	}

	public GameObject getFirstActiveHelperPlaneGameObject() {
		for (int i = 0; i < index; i++) {
			if (helperPlanes[i].isActive())
				return helperPlanes[i].getGameObject();
		}
		return null;
	}
}
