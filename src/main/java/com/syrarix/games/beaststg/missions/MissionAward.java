package com.syrarix.games.beaststg.missions;

public interface MissionAward {

	String addReward(String txts,int type);

	int getValue();
	
	int getType();
}
