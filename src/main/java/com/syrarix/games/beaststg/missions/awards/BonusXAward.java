/*
 * Mission award that appends a colored "Bonus +5X" reward line, ignores the value argument,
 * reports value 0, and has type code 2.
 */
package com.syrarix.games.beaststg.missions.awards;

import com.syrarix.games.beaststg.missions.MissionAward;

public class BonusXAward implements MissionAward
{
	@Override
	public String addReward(String txts, int value)
	{
		txts += "\n\n<255,192,0>Reward: <255,255,0>Bonus +5X";
		return txts;
	}

	@Override
	public int getValue()
	{
		return 0;
	}

	@Override
	public int getType()
	{
		return 2;
	}

}
