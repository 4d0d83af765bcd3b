/*
 * Runs a timer of ENDING_TIME update calls, starting from init. The state changes to the title
 * when the timer reaches zero, or on a press of button 4 once MIN_TIME_SHOWN calls have passed.
 * init submits the finished run to the hiscore check with the all-cleared stage value. It then
 * reads back the ship's entry to build the two lines that draw shows over the menu scene.
 */
package com.syrarix.games.beaststg.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.Player;

/**
 * Shown when the last stage is cleared: records the run in the ship's hiscore
 * and goes back to the title.
 */
public class Ending implements State
{

	/**
	 * The stage value given to the hiscore check for a run that cleared every stage.
	 */
	private static final int ALL_STAGES_CLEARED = 8;
	private static final int ENDING_TIME = 60 * 12;
	private static final int MIN_TIME_SHOWN = 60 * 2;

	private Font font;
	private Player player;
	private CommonBackground commonBackground;
	private GameObjectInitsToKeepTrackOf gotkto = new GameObjectInitsToKeepTrackOf(1);
	private int timer;

	private CharacterIntArray scoreText = new CharacterIntArray(20);
	private CharacterIntArray stageText = new CharacterIntArray(20);

	public Ending(Engine engine, Font font, Player player, CommonBackground commonBackground)
	{
		this.font = font;
		this.player = player;
		this.commonBackground = commonBackground;
	}

	@Override
	public void update(StateManager stateManager, Engine engine,
			WindowInputHelper[] inputAdapters)
	{
		commonBackground.update(-0.5f);

		if (timer > 0) timer--;

		// The timer starts at 720, so the press is accepted only from the 121st update, when the
		// timer drops to 599, which is below 600; the first 120 updates ignore it.
		if (timer == 0 || (timer < ENDING_TIME - MIN_TIME_SHOWN && inputAdapters[0].isPressedUnrepeated(4)))
		{
			stateManager.change(BeastSTG.STATE_TITLE, null);
		}
	}

	@Override
	public void init(Engine engine, StateResult result)
	{
		timer = ENDING_TIME;

		// The run is finished: the hiscore's stage becomes "1-ALL" (saved by Title)
		player.doHiscoreCheckAndSet(ALL_STAGES_CLEARED);

		// The entry is read after the check, so it shows the ship's best record, which need not be
		// this run's score.
		HiscoreEntry entry = Title.hiscoreEntryManager.getEntry(player.ship);
		scoreText.reset();
		scoreText.add("Hi: ");
		scoreText.add(entry.score);
		stageText.reset();
		stageText.add("Stage ");
		stageText.add(entry.stage);

		engine.gameObjectManager.clearAll();
		engine.gameObjectManager.clearBulletPatterns();
		engine.loadAndShowScene("ship_select.s2d", gotkto);
		// Must follow the scene load, since it reads the new map's size.
		commonBackground.setAtMiddleBottom();
	}

	@Override
	public void draw(Engine engine)
	{
		font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 100, "Well Done!", 1, Font.RED, Font.WHITE, 1, 2);
		font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 124, "All stages cleared", 1, Font.BLACK, Font.YELLOW, 1, 2);
		font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 136, "The pearls are safe again", 1, Font.BLACK, Font.YELLOW, 1, 2);

		font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 176, scoreText, 1, Font.BLACK, Font.WHITE, 1, 2);
		font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 188, stageText, 1, Font.BLACK, Font.ORANGE, 1, 2);
	}

	@Override
	public void actionFired(StateManager stateManager, Engine engine,
			String action, String parameter, int controllerIndex)
	{
	}

}
