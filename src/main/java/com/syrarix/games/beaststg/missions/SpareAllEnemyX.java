/*
 * A mission that fails as soon as one object with the beast's property name is killed, and
 * succeeds once every such object counted at init has been removed from the stage without a kill.
 * MissionManager forwards the events, and init sets the target and resets both counters.
 */
package com.syrarix.games.beaststg.missions;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.games.beaststg.beastiary.Beast;

public class SpareAllEnemyX implements Mission {
	private String propertyName;
	private ColoredCharacterIntArray headline;
	private ColoredCharacterIntArray text;
	/**
	 * Latches on the first matching kill; after that, removals are ignored and the status stays 0.
	 */
	private boolean killedOne;
	private Image2D icon;

	private MissionAward valueType;
	private int totalNumOnStage;
	private int numRemoved;
	
	public SpareAllEnemyX(Beast enemy, MissionAward valueType) {
		this.valueType = valueType;
		this.icon = enemy.getIcon();
		this.propertyName = enemy.getGameObjectPropertyName();
		String enemyName = enemy.getName();
		String hls = "Harmless!";
		ColorFormatedText cft = new ColorFormatedText(hls);
		this.headline = cft.getColoredText();
		// Wraps the enemy name in an RGB 255,255,0 tag and restores 255,255,255 after it; the
		// award then appends its reward text.
		String txts = "Not a single <255,255," + 0 + ">" + enemyName + " <255,255,255>must be harmed during the stage.";
		txts = addReward(txts, valueType.getValue());
		cft = new ColorFormatedText(txts);
		this.text = cft.getColoredText();
	}
	
	private String addReward(String txt, int val) {
		return valueType.addReward(txt, val);
	}
	
	public void clear() {
		killedOne = false;
	}

	public ColoredCharacterIntArray getMissionHeadline() {
		return headline;
	}

	public ColoredCharacterIntArray getMissionText() {
		return text;
	}

	public void missionObjectKilled(String objectNameKilled, MissionManager manager) {
		if (killedOne) return;
		if (objectNameKilled.equals(propertyName)) {
			killedOne = true;
		}
	}

	public void missionObjectCreated(String objectNameCreated,
			MissionManager manager) {
		
	}
	
	// 0 = failed, 1 = active, 2 = fulfilled
	public int getFullfillmentStatus() {
		if (killedOne) return 0;
		// Checked only after the kill test, so a kill always wins. With 3 counted at init, the
		// status turns to 2 on the third matching removal, and a total of 0 reads as fulfilled
		// straight after init.
		if (numRemoved == totalNumOnStage) return 2;
		return 1;
	}

	public int getFullfillmentValue() {
		return valueType.getValue();
	}

	public Image2D getMissionIcon() {
		return icon;
	}

	public MissionAward getMissonValueType() {
		return valueType;
	}

	public void init(int totalNumOnStage) {
		this.totalNumOnStage = totalNumOnStage;
		this.killedOne = false;
		this.numRemoved = 0;
	}

	public String getName() {
		return propertyName;
	}

	@Override
	public void missionObjectRemoved(String objectNameRemoved,
			MissionManager manager) {
		if (killedOne) return;
		if (objectNameRemoved.equals(propertyName)) {
			numRemoved++;
		}		
	}
}
