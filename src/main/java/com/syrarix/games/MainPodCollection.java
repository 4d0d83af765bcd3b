/*
 * Manages three pod slots for one player, each with its own follow offset. All pods are built from
 * one template object and share one script. addMainPod fills the first inactive slot, and clear
 * deactivates every active one. update, fire and stopFire pass the call on only to active pods.
 * reCreate re-adds every active pod at the character's current position.
 */
package com.syrarix.games;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.script.Script;

public class MainPodCollection {
	
	private MainPod[] mainPod = new MainPod[3];
	private GameObject mainPodInit;
	
	String podName;
	
	/**
	 * Slot i follows at (xPos[i], yPos[i]) relative to the character, each slot further out than
	 * the one before.
	 */
	private float[] xPos = {-8f, -12f, -16f};
	private float[] yPos = {-38f, -46f, -54f};

	private Script script;
	
	/**
	 * Counts the active slots, so the result is 0 to 3. Every slot is filled by the constructor,
	 * so none is null.
	 */
	public int numberOfActivePods() {
		int num = 0;
		for (int i = 0; i < mainPod.length; i++) {
			if (mainPod[i].active) {
				num++;
			}
		}
		
		return num;
	}
	
	public MainPodCollection(String podName, GameObjectPropertiesCollection g2dfc) {
		this.podName = podName;

		mainPodInit = new GameObject();
		mainPodInit.setProperties(g2dfc.get(podName));

		mainPod[0] = new MainPod();
		mainPod[1] = new MainPod();
		mainPod[2] = new MainPod();
		
		script = new Script();
	}

	/**
	 * Moves the template to the character's x - 16 and y - 48 before copying it into a slot. When
	 * all three slots are active, only the template changes and no pod is added.
	 */
	public void addMainPod(Engine e, GameObject mainGubbe) {
		mainPodInit.position.x = mainGubbe.position.x - 16f;
		mainPodInit.position.y = mainGubbe.position.y - 48f;
		
		mainPodInit.movement.speed = 1f;
		mainPodInit.movement.angle = 0f;		
			
		for (int i = 0; i < mainPod.length; i++) {
			if (!mainPod[i].active) {
				mainPod[i].set(e, podName, mainPodInit, script, xPos[i], yPos[i]);
				return;
			}
		}
    }

	public void clear() {
		for (int i = 0; i < mainPod.length; i++) {
			if (mainPod[i].active) {
				mainPod[i].deActivate();
			}
		}	
	}
	
	public void update(GameObject mainGubbe) {
		for (int i = 0; i < mainPod.length; i++) {
			if (mainPod[i].active) {
				mainPod[i].update(mainGubbe);
			}
		}
	}
	
	public void fire(float mirrored) {
		for (int i = 0; i < mainPod.length; i++) {
			if (mainPod[i].active) {
				mainPod[i].fire(mirrored);
			}
		}		
	}

	public void stopFire() {
		for (int i = 0; i < mainPod.length; i++) {
			if (mainPod[i].active) {
				mainPod[i].stopFire();
			}
		}		
	}

	/**
	 * Unlike addMainPod, this re-sets every active slot rather than filling a free one, so each
	 * active pod gets a new object at the template position.
	 */
	public void reCreate(Engine engine, GameObject gubbe) {
		mainPodInit.position.x = gubbe.position.x - 16f;
		mainPodInit.position.y = gubbe.position.y - 48f;
		
		mainPodInit.movement.speed = 1f;
		mainPodInit.movement.angle = 0f;		
		
		for (int i = 0; i < mainPod.length; i++) {
			if (mainPod[i].active) {
				mainPod[i].set(engine, podName, mainPodInit, script, xPos[i], yPos[i]);
			}
		}	
	}
}
