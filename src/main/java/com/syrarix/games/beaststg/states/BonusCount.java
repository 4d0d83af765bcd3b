/*
 * Runs as a four-phase machine advanced once per update call: a short pause, pearl counting, a
 * pause before the award, then a closing wait. init reads the stage result and resets every phase
 * field, so it must run before update or draw. Each counted pearl adds the multiplier to both the
 * player's score and the shown bonus. The award is granted just before the pearls are cleared. On
 * leaving, the map receives ship, stage + 1, reset 0 and the carried multiplier, while the last
 * stage goes to the ending with no result.
 */
package com.syrarix.games.beaststg.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.Player;
import com.syrarix.games.beaststg.missions.MissionManager;

/**
 * Shown after a stage's boss is beaten: counts the pearls into the score,
 * gives the award of a fulfilled mission and moves on to the next stage's map,
 * or to the ending after the last stage.
 */
public class BonusCount implements State
{

	/**
	 * Clearing this stage leads to the ending instead of the next map.
	 */
	private static final int LAST_STAGE = 6;
	/**
	 * The mission status that counts as fulfilled; any other value gives no award and makes draw
	 * show "Mission Failed".
	 */
	private static final int MISSION_FULFILLED = 2;
	private static final int BONUS_X_PLUS = 5;

	private static final int PHASE_START = 0;
	private static final int PHASE_COUNT = 1;
	private static final int PHASE_AWARD = 2;
	private static final int PHASE_DONE = 3;

	/**
	 * The phase timers count update calls: 60 before counting, 30 before the award and 240 before
	 * leaving on its own.
	 */
	private static final int START_TIME = 60;
	private static final int AWARD_TIME = 30;
	private static final int DONE_TIME = 60 * 4;

	private Font font;
	private Font font16;
	private SoundAdapter pickupSfx;
	private Player player;
	private CommonBackground commonBackground;
	private GameObjectInitsToKeepTrackOf gotkto = new GameObjectInitsToKeepTrackOf(1);
	/**
	 * Reused for each move to the map; it is reset before the four values are added.
	 */
	private StateResult result = new StateResult(5);

	private int ship;
	private int stage;
	private int pearls;
	private int multiplier;
	private int missionStatus;
	private int awardType;
	private int awardValue;
	/**
	 * Stays 0 unless the award carries a multiplier into the next stage.
	 */
	private int nextMultiplier;
	/**
	 * The total added to the score on this screen, shown under "Bonus".
	 */
	private int bonus;
	private int phase;
	private int timer;

	private CharacterIntArray pearlsText = new CharacterIntArray(20);
	private CharacterIntArray bonusText = new CharacterIntArray(20);
	private CharacterIntArray awardText = new CharacterIntArray(30);

	public BonusCount(Font font, Font font16, SoundAdapter pickupSfx, Player player, CommonBackground commonBackground)
	{
		this.font = font;
		this.font16 = font16;
		this.pickupSfx = pickupSfx;
		this.player = player;
		this.commonBackground = commonBackground;
	}

	@Override
	public void update(StateManager stateManager, Engine engine,
			WindowInputHelper[] inputAdapters)
	{
		commonBackground.update(-0.5f);

		// A non-repeating press of button 4 both skips the count and leaves the closing wait
		// early.
		boolean fire = inputAdapters[0].isPressedUnrepeated(4);

		if (phase == PHASE_START)
		{
			timer--;
			if (timer == 0) phase = PHASE_COUNT;
		}
		else if (phase == PHASE_COUNT)
		{
			// With 10 pearls at multiplier 3, pressing fire adds 30 at once instead of 3 per
			// update.
			if (pearls > 0 && fire)
			{
				// Count the rest at once
				player.addScore(pearls * multiplier);
				bonus += pearls * multiplier;
				pearls = 0;
				pickupSfx.play(1, false);
			}
			else if (pearls > 0)
			{
				// One pearl per update; the sound plays whenever the remaining count is a multiple
				// of 4, so 10 pearls sound at 8, 4 and 0.
				pearls--;
				player.addScore(multiplier);
				bonus += multiplier;
				if (pearls % 4 == 0) pickupSfx.play(1, false);
			}

			// With no pearls to count, this is reached on the first counting update and goes
			// straight to the award wait.
			if (pearls == 0)
			{
				phase = PHASE_AWARD;
				timer = AWARD_TIME;
			}
		}
		else if (phase == PHASE_AWARD)
		{
			timer--;
			if (timer == 0)
			{
				// The award comes before the pearls are cleared, and the phase changes only after
				// it, so draw shows the mission outcome once the award is applied.
				giveAward();
				player.clearPearls();
				phase = PHASE_DONE;
				timer = DONE_TIME;
			}
		}
		else
		{
			timer--;
			// Leaves after 240 updates or at the first fire press, whichever comes first.
			if (fire || timer == 0)
			{
				if (stage == LAST_STAGE)
				{
					stateManager.change(BeastSTG.STATE_ENDING, null);
				}
				else
				{
					result.reset();
					result.add(BeastSTG.RESULT_SHIP, ship);
					result.add(BeastSTG.RESULT_STAGE, stage + 1);
					result.add(BeastSTG.RESULT_RESET, 0);
					// Sends 0 unless the award set a carried multiplier.
					result.add(BeastSTG.RESULT_PEARL_MULTIPLIER, nextMultiplier);
					stateManager.change(BeastSTG.STATE_MAP, result);
				}
			}
		}
	}

	private void giveAward()
	{
		// Reset first, so a failed mission or an award that carries nothing sends 0.
		nextMultiplier = 0;
		if (missionStatus != MISSION_FULFILLED) return;

		pickupSfx.play(1, false);
		// An award type not handled below still plays the sound but changes nothing.
		if (awardType == MissionManager.SCORE)
		{
			player.addScore(awardValue);
		}
		else if (awardType == MissionManager.LIFE_PLUS_1)
		{
			player.lives++;
		}
		else if (awardType == MissionManager.BONUS_X_PLUS_5)
		{
			// The next stage starts with the bonus multiplier raised by 5
			nextMultiplier = 1 + BONUS_X_PLUS;
		}
		else if (awardType == MissionManager.BOMB_PLUS2)
		{
			player.bombs += 2;
		}
		else if (awardType == MissionManager.BONUS_X_HELD)
		{
			// The next stage starts with this stage's bonus multiplier
			nextMultiplier = multiplier;
		}
	}

	@Override
	public void init(Engine engine, StateResult stageResult)
	{
		// The incoming result is expected to hold every key read here.
		ship = stageResult.get(BeastSTG.RESULT_SHIP);
		stage = stageResult.get(BeastSTG.RESULT_STAGE);
		pearls = stageResult.get(BeastSTG.RESULT_PEARLS);
		multiplier = stageResult.get(BeastSTG.RESULT_PEARL_MULTIPLIER);
		missionStatus = stageResult.get(BeastSTG.RESULT_MISSIONCOMPLETE);
		awardType = stageResult.get(BeastSTG.RESULT_MISSIONREWARDTYPE);
		awardValue = stageResult.get(BeastSTG.RESULT_MISSIONVALUE);
		// Cleared on every visit because update and draw keep these fields between calls.
		nextMultiplier = 0;
		bonus = 0;
		phase = PHASE_START;
		timer = START_TIME;

		// Built once per visit; it stays empty for a failed mission or an unknown award type.
		awardText.reset();
		if (missionStatus == MISSION_FULFILLED)
		{
			if (awardType == MissionManager.SCORE)
			{
				awardText.add(awardValue);
				awardText.add(" pts");
			}
			else if (awardType == MissionManager.LIFE_PLUS_1)
			{
				awardText.add("1 UP");
			}
			else if (awardType == MissionManager.BONUS_X_PLUS_5)
			{
				awardText.add("Bonus +5X");
			}
			else if (awardType == MissionManager.BOMB_PLUS2)
			{
				awardText.add("2 Bombs");
			}
			else if (awardType == MissionManager.BONUS_X_HELD)
			{
				awardText.add("Bonus X Held");
			}
		}

		// Clears the stage's objects and bullet patterns and loads the menu scene;
		// setAtMiddleBottom must come after the load because it reads that scene's map size.
		engine.gameObjectManager.clearAll();
		engine.gameObjectManager.clearBulletPatterns();
		engine.loadAndShowScene("ship_select.s2d", gotkto);
		commonBackground.setAtMiddleBottom();
	}

	@Override
	public void draw(Engine engine)
	{
		font16.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 60, "Stage Clear", 1, Font.RED, Font.WHITE, 1, 2);

		pearlsText.reset();
		// pearls counts down while the bonus below it rises, so both lines show the count as it
		// runs.
		pearlsText.add(pearls);
		pearlsText.add(" x ");
		pearlsText.add(multiplier);
		font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 120, "Pearls", 1, Font.BLACK, Font.YELLOW, 1, 2);
		font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 132, pearlsText, 1, Font.BLACK, Font.WHITE, 1, 2);

		bonusText.reset();
		bonusText.add(bonus);
		font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 156, "Bonus", 1, Font.BLACK, Font.YELLOW, 1, 2);
		font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 168, bonusText, 1, Font.BLACK, Font.WHITE, 1, 2);

		// The mission outcome stays hidden until the closing phase.
		if (phase < PHASE_DONE) return;

		if (missionStatus == MISSION_FULFILLED)
		{
			font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 200, "Mission Complete!", 1, Font.BLACK, Font.ORANGE, 1, 2);
			font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 212, awardText, 1, Font.BLACK, Font.YELLOW, 1, 2);
		}
		else
		{
			font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 200, "Mission Failed", 1, Font.BLACK, Font.LIGHT_GRAY, 1, 2);
		}
	}

	@Override
	public void actionFired(StateManager stateManager, Engine engine,
			String action, String parameter, int controllerIndex)
	{
	}

}
