/*
 * Builds a train by spawning five wagons in a column behind a given engine object, all driven by
 * one movement script. The constructor loads the two wagon templates and the script. Each call to
 * createTrain repositions the templates before each add.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;

public class TrainHandling {

	GameObject trainWagon1 = new GameObject();
	GameObject trainWagon2 = new GameObject();

	Script speed1;
	GameObject lw;


	public TrainHandling(Engine engine) {

		trainWagon1.setProperties(
			engine.getGameObjectPropertiesCollection().get("train_wagon_1.g2d"));
		trainWagon2.setProperties(
			engine.getGameObjectPropertiesCollection().get("train_wagon_2.g2d"));

		speed1 = engine.getScriptCollection().get("train_speed_1.txt");

	}

	/**
	 * The wagons sit at larger y than the engine, at offsets 80, 128, 176, 224 and 272, and each
	 * one is placed from the object addObject returned for the wagon before it.
	 */
	public void createTrain(Engine engine, GameObject theEngine) {
		lw = addWagon(trainWagon1, engine, theEngine, 80);
		lw = addWagon(trainWagon2, engine, lw, 48);
		lw = addWagon(trainWagon1, engine, lw, 48);
		lw = addWagon(trainWagon1, engine, lw, 48);
		lw = addWagon(trainWagon2, engine, lw, 48);
	}

	private GameObject addWagon(GameObject wagon, Engine engine, GameObject lastWagon, float heightOfLastWagon) {
		wagon.position.x = lastWagon.position.x;
		wagon.position.y = lastWagon.position.y + heightOfLastWagon;

		return engine.gameObjectManager.addObject(0, wagon, speed1);
	}

	public float getTrainHeight() {
		return 240f;
	}
}
