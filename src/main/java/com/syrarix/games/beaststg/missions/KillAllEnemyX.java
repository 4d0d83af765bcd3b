/*
 * Mission that counts kills of objects whose properties name matches the beast's, succeeds once
 * that count equals the stage total given to init, and fails on any matching removal. The headline
 * and reward text are built once in the constructor; clear resets the counters and the failed
 * flag, and init sets the total and also clears the flag.
 */
package com.syrarix.games.beaststg.missions;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.games.beaststg.beastiary.Beast;

/**
 * 
 * Mission to kill every enemy of one kind on the stage.
 * It's fullfilled when all of them are killed and fails when one is removed.
 *
 */
public class KillAllEnemyX implements Mission {

	private String propertyName;
	private ColoredCharacterIntArray headline;
	private ColoredCharacterIntArray text;
	private int numCreated;
	private int numKilled;
	private Image2D icon;
	private MissionAward valueType;
	private int totalNumOnStage;
	private boolean failed;

	public KillAllEnemyX(Beast beast, MissionAward valueType) {
		this.valueType = valueType;
		this.icon = beast.getIcon();
		this.propertyName = beast.getGameObjectPropertyName();
		String enemyName = beast.getName();
		String hls = "Extermination!";
		ColorFormatedText cft = new ColorFormatedText(hls);
		this.headline = cft.getColoredText();
		
		String txts = "Kill all <255,255,0>"+ enemyName + "s <255,255,255>during the stage.";
		txts = addReward(txts,valueType.getValue());
		cft = new ColorFormatedText(txts);
		this.text = cft.getColoredText();
	}

	private String addReward(String txts,int value) {
		return valueType.addReward(txts, value);
	}

	@Override
	public void clear() {
		this.numCreated = 0;
		this.numKilled = 0;
		this.failed = false;
	}
	
	@Override
	public ColoredCharacterIntArray getMissionHeadline() {
		return headline;
	}

	@Override
	public ColoredCharacterIntArray getMissionText() {
		return text;
	}

	@Override
	public void missionObjectKilled(String objectNameKilled,MissionManager manager) {
		// Names are compared with equals, so objectNameKilled must not be null.
		if (objectNameKilled.equals(propertyName)) { 
			numKilled++;
		}
		
	}

	@Override
	public void missionObjectCreated(String objectNameCreated,MissionManager manager) {
		if (objectNameCreated.equals(propertyName)) { 
			numCreated++;
		}
	}

	@Override
	public int getFullfillmentStatus() {
		// Failure takes precedence over a full count; with 4 on stage, 4 kills give 2 and 3 kills
		// give 1. A total of 0 reports 2 straight away, since 0 kills equals it.
		if (failed)
			return 0;
		if (numKilled==totalNumOnStage) return 2;
		return 1;
	}

	@Override
	public int getFullfillmentValue() {
		return valueType.getValue();
	}

	@Override
	public Image2D getMissionIcon() {
		return icon;
	}

	@Override
	public MissionAward getMissonValueType() {
		return valueType;
	}

	@Override
	public void init(int totalNumOnStage) {
		this.totalNumOnStage = totalNumOnStage;
		failed = false;
	}

	@Override
	public String getName() {
		return propertyName;
	}

	@Override
	public void missionObjectRemoved(String objectNameRemoved,
			MissionManager manager) {
		// A matching removal sets failed, which stays set until clear or init.
		if (objectNameRemoved.equals(propertyName))
			failed=true;
	}
	
	
}
