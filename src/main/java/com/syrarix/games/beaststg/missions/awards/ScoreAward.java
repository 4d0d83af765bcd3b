/*
 * Mission award that holds a score amount from its constructor, returns it from getValue, and has
 * type code 0.
 */
package com.syrarix.games.beaststg.missions.awards;

import com.syrarix.games.beaststg.missions.MissionAward;

public class ScoreAward implements MissionAward {

	private int value;

	public ScoreAward(int value)
	{
		this.value = value;
	}

	@Override
	public String addReward(String txts, int value) {
		// The number shown is the value argument, not the stored field, so the caller supplies the
		// amount displayed.
		txts += "\n\n<255,192,0>Reward: <255,255,0>" + value + " pts";
		return txts;
	}

	@Override
	public int getValue()
	{
		return value;
	}

	@Override
	public int getType()
	{
		return 0;
	}

}
