/*
 * Lets the player pick one of the missions laid out in rows of MISSIONS_PER_ROW, then starts play.
 * init stores a copy of the incoming result, tells the manager the stage and resets the selection
 * to the first mission. update moves the selection with the four direction buttons, and on button
 * 4 it activates the choice and passes the stored result unchanged to the playing state. draw
 * leaves all drawing to the manager, offset by dx.
 */
package com.syrarix.games.beaststg.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.missions.MissionManager;

public class MissionSelect implements State
{

	private int dx;
	private SoundAdapter changeSound;
	private Font font;
	private Font font16;
	private MissionManager missionManager;
	private CommonBackground commonBackground;
	private StateResult result = new StateResult(5);
	private int selected;

	public MissionSelect(int dx, SoundAdapter changeSound, Engine engine, Font font, Font font16,
			MissionManager missionManager, CommonBackground commonBackground)
	{
		this.dx = dx;
		this.changeSound = changeSound;
		this.font = font;
		this.font16 = font16;
		this.missionManager = missionManager;
		this.commonBackground = commonBackground;
	}

	@Override
	public void update(StateManager stateManager, Engine engine,
			WindowInputHelper[] inputAdapters)
	{
		int numberOfMissions = missionManager.getNumberOfMissions();

		// Buttons 2 and 3 step by one mission and are clamped to the first and last ones.
		if (inputAdapters[0].isPressedUnrepeated(2))
		{
			selected--;
			if (selected < 0) selected = 0;
		}

		if (inputAdapters[0].isPressedUnrepeated(3))
		{
			selected++;
			if (selected > numberOfMissions - 1) selected = numberOfMissions - 1;
		}

		// Buttons 0 and 1 move a whole row only when a mission exists there; otherwise the
		// selection stays put.
		if (inputAdapters[0].isPressedUnrepeated(0))
		{
			if (selected - MissionManager.MISSIONS_PER_ROW >= 0) selected -= MissionManager.MISSIONS_PER_ROW;
		}

		if (inputAdapters[0].isPressedUnrepeated(1))
		{
			if (selected + MissionManager.MISSIONS_PER_ROW < numberOfMissions) selected += MissionManager.MISSIONS_PER_ROW;
		}

		if (inputAdapters[0].isPressedUnrepeated(4))
		{
			missionManager.setActive(selected);
			changeSound.play(1, false);
			stateManager.change(BeastSTG.STATE_PLAYING, result);
		}

		// The manager and the background keep updating on the same call that requests the change
		// to playing.
		missionManager.update();
		commonBackground.update(-0.5f);
	}

	@Override
	public void init(Engine engine, StateResult result)
	{
		this.result.set(result);
		selected = 0;
		// The incoming result must hold RESULT_STAGE.
		missionManager.setCurrentRunningStage(result.get(BeastSTG.RESULT_STAGE));

		// Remove the stage map, the map's scene and background stay
		engine.gameObjectManager.clearAll();
		engine.gameObjectManager.clearBulletPatterns();
	}

	@Override
	public void draw(Engine engine)
	{
		missionManager.draw(dx, 0, font, font16, selected);
	}

	@Override
	public void actionFired(StateManager stateManager, Engine engine,
			String action, String parameter, int controllerIndex)
	{
	}

}
