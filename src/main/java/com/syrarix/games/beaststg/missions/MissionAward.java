/*
 * Reward source: numeric value, type code, and reward-augmented mission text.
 */
package com.syrarix.games.beaststg.missions;

public interface MissionAward {

	String addReward(String txts,int value);

	int getValue();
	
	int getType();
}
