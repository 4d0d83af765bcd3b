/*
 * Mission fulfilled by the first kill of an object whose properties name matches the beast's; it
 * counts matching creations and fails once that count reaches the stage total from init with no
 * kill yet. Removals are ignored. The constructor builds the headline and reward text once.
 */
package com.syrarix.games.beaststg.missions;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.games.beaststg.beastiary.Beast;

/**
 * 
 * Mission to kill at least one enemy of one kind during the stage.
 *
 */
public class KillEnemyX implements Mission {

	private String propertyName;
	private ColoredCharacterIntArray headline;
	private ColoredCharacterIntArray text;
	private boolean fullfilled;
	private Image2D icon;
	private MissionAward valueType;
	private int totalNumOnStage;

	private int numCreated;

	public KillEnemyX(Beast beast, MissionAward valueType) {
		this.valueType = valueType;
		this.icon = beast.getIcon();
		this.propertyName = beast.getGameObjectPropertyName();
		String enemyName = beast.getName();
		String hls = "Sniper Mission!";
		ColorFormatedText cft = new ColorFormatedText(hls);
		this.headline = cft.getColoredText();
		
		// The tags are color markup read by ColorFormatedText; unlike the kill-all text, the name
		// gets no plural s.
		String txts = "Kill at least one <255,255,0>" + enemyName + " <255,255,255>during the stage.";
		txts = addReward(txts,valueType.getValue());
		cft = new ColorFormatedText(txts);
		this.text = cft.getColoredText();
	}

	private String addReward(String txts,int value) {
		return valueType.addReward(txts, value);
	}

	@Override
	public void clear() {
		this.fullfilled  = false;
		this.numCreated = 0;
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
		// Once fulfilled, later kills are skipped, so the mission cannot leave state 2 until clear
		// or init.
		if (fullfilled)
			return;
		if (objectNameKilled.equals(propertyName)) { 
			fullfilled = true;
		}
		
	}

	@Override
	public void missionObjectCreated(String objectNameCreated,MissionManager manager) {
		if (objectNameCreated.equals(propertyName)) { 
			numCreated++;
		}
	}
	
	@Override
	public void missionObjectRemoved(String objectNameRemoved,MissionManager manager) {
		
	}

	@Override
	public int getFullfillmentStatus() {
		// A kill is checked first, so a kill after the last creation still returns 2; e.g. with 2
		// on stage, 2 created and none killed returns 0.
		if (fullfilled) return 2;
		if (totalNumOnStage==numCreated) return 0;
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
		// init does not reset numCreated; clear does.
		this.totalNumOnStage = totalNumOnStage;
		this.fullfilled  = false;
	}

	@Override
	public String getName() {
		return propertyName;
	}


}
