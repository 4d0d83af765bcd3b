/*
 * Mission that counts created and killed objects whose properties name matches the beast's,
 * against a stage total set by init, and fails on any matching removal. The constructor builds the
 * headline and the text once, with the award's reward added to the text; clear resets only the two
 * counters.
 */
package com.syrarix.games.beaststg.missions;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.games.beaststg.beastiary.Beast;

/**
 * 
 * Mission to free every enemy of one kind on the stage.
 * It's fullfilled when all of them are freed and fails when one is removed.
 *
 */
public class FreeAll implements Mission {

	private String propertyName;
	private ColoredCharacterIntArray headline;
	private ColoredCharacterIntArray text;
	private int numCreated;
	private int numKilled;
	private Image2D icon;
	private MissionAward award;
	private int totalNumOnStage;
	private boolean failed;

	public FreeAll(Beast beast, MissionAward awardType) {
		this.award = awardType;
		this.icon = beast.getIcon();
		this.propertyName = beast.getGameObjectPropertyName();
		String enemyName = beast.getName();
		String hls = "Liberation!";
		ColorFormatedText cft = new ColorFormatedText(hls);
		this.headline = cft.getColoredText();
		
		// The angle-bracket tags are color markup for ColorFormatedText, and an s is appended to
		// the beast name to form the plural.
		String txts = "Free all <255,255,0>"+ enemyName + "s <255,255,255> during the stage.";
		txts = addReward(txts,awardType.getValue());
		cft = new ColorFormatedText(txts);
		this.text = cft.getColoredText();
	}

	private String addReward(String txts,int value) {
		return award.addReward(txts, value);
	}

	@Override
	public void clear() {
		this.numCreated = 0;
		this.numKilled = 0;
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
		// Failure wins, then a full kill count is checked before a full creation count, so with 3
		// on stage, 3 created and 3 killed gives 2.
		if (failed)
			return 0;
		if (numKilled==totalNumOnStage) return 2;
		if (numCreated==totalNumOnStage) return 0;
		return 1;
	}

	@Override
	public int getFullfillmentValue() {
		return award.getValue();
	}

	@Override
	public Image2D getMissionIcon() {
		return icon;
	}

	@Override
	public MissionAward getMissonValueType() {
		return award;
	}

	@Override
	public void init(int totalNumOnStage) {
		this.totalNumOnStage = totalNumOnStage;
		// init clears the failed flag; the counters are reset by clear.
		failed=false;
	}

	@Override
	public String getName() {
		return propertyName;
	}

	@Override
	public void missionObjectRemoved(String objectNameRemoved,
			MissionManager manager) {
		// Any removal of a matching object marks the mission failed for the rest of the stage,
		// until init runs again.
		if (objectNameRemoved.equals(propertyName))
			failed=true;
	}
	
	
}
