package com.syrarix.games.beaststg.missions;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.ColoredCharacterIntArray;

/**
 * A stage objective that is told when objects are created, killed or removed, and reports its
 * state through getFullfillmentStatus.
 */
public interface Mission {

	Image2D getMissionIcon();
	
	ColoredCharacterIntArray getMissionHeadline();
	
	ColoredCharacterIntArray getMissionText();
	
	void init(int totalNumOnStage);
	
	void missionObjectKilled(String objectKilledPropertiesName,MissionManager manager);

	void missionObjectCreated(String objectCreatedPropertiesName,MissionManager manager);

	/**
	 * 
	 * Some missions fail when an object of their kind is removed from the stage.
	 * 
	 * @param objectRemovedPropertiesName
	 */
	void missionObjectRemoved(String objectRemovedPropertiesName,MissionManager manager);
	
	/**
	 * 
	 * @return 0 failed, 1 running, 2 fullfilled.
	 */
	int getFullfillmentStatus();

	void clear();

	int getFullfillmentValue();

	MissionAward getMissonValueType();

	String getName();
	
}
