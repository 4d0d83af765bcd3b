/*
 * Game state that shows the stage map between levels. init starts the map music, loads the
 * ship_select scene, and adds a screen-relative map object whose animation index is the stage read
 * from slot 1 of the incoming StateResult. draw renders a title plate, a panel holding that
 * stage's name and story text, and place labels shifted by dx. update scrolls the shared
 * background and, on input 4, plays a sound and changes to state 4, passing the stored result
 * along. init must run before draw, because stage indexes the seven-entry stageText and
 * stageTextHeight arrays.
 */
package com.syrarix.games.beaststg.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.windowsystem.NinePatchBackground;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.Player;
import com.syrarix.games.beaststg.music.MusicHandler;

public class BeastStageMap implements State
{

	private Font font;
	private Font font16;
	/**
	 * Filled by init through set and handed on unchanged when leaving for state 4.
	 */
	private StateResult result = new StateResult(5);// 1 = current stage
	private Player player;
	private GameObjectInitsToKeepTrackOf gotkto = new GameObjectInitsToKeepTrackOf(
			1);
	private int stage;
	private GameObject mapObj;
	private Script nullscript = new Script();
	private NinePatchBackground selectBkg;
	/**
	 * Parallel to stageTextHeight and indexed by stage 0 to 6; the two longer entries get a
	 * 64-pixel panel instead of 56.
	 */
	private ColoredCharacterIntArray[] stageText = new ColoredCharacterIntArray[7];
	private int[] stageTextHeight = new int[7];
	private CommonBackground commonBackground;
	private Image2D hudBkg;
	private SoundAdapter music;
	private MusicHandler musicHandler;
	private SoundAdapter changeSound;
	private int dx;

	public BeastStageMap(int dx, SoundAdapter changeSound, Engine engine, Font font, Font font16,
			Player player, CommonBackground commonBackground,
			NinePatchBackground selectBkg, Image2D hudBkg, MusicHandler musicHandler)
	{
		this.dx = dx;
		this.changeSound = changeSound;
		this.font = font;
		this.font16 = font16;
		this.player = player;
		this.commonBackground = commonBackground;
		this.selectBkg = selectBkg;
		this.hudBkg = hudBkg;

		stageText[0] = new ColorFormatedText(
				"<255,255,0>Village by the Sea\n\n<255,255,255>My village was attacked first. I did everything in my power to defend it.")
						.getColoredText();
		stageTextHeight[0] = 56;
		stageText[1] = new ColorFormatedText(
				"<255,255,0>Flying Hive\n\n<255,255,255>The raids on the village kept coming. I decided to attack the source.")
						.getColoredText();
		stageTextHeight[1] = 56;
		stageText[2] = new ColorFormatedText(
				"<255,255,0>The Sands\n\n<255,255,255>Larger forces was on the move. I had to get the fight to him.")
						.getColoredText();
		stageTextHeight[2] = 64;
		stageText[3] = new ColorFormatedText(
				"<255,255,0>River Delta\n\n<255,255,255>I moved in to his territory and followed the river.")
						.getColoredText();
		stageTextHeight[3] = 56;
		stageText[4] = new ColorFormatedText(
				"<255,255,0>Mountain Pass\n\n<255,255,255>He had been alarmed by my presence. I moved even further into his territory.")
						.getColoredText();
		stageTextHeight[4] = 64;
		stageText[5] = new ColorFormatedText(
				"<255,255,0>Akoya\n\n<255,255,255>I decided to hit his capital village.")
						.getColoredText();
		stageTextHeight[5] = 56;
		stageText[6] = new ColorFormatedText(
				"<255,255,0>Mabe\n\n<255,255,255>We couldn't believe it. We had been played.")
						.getColoredText();
		stageTextHeight[6] = 56;

		GameObjectProperties props = engine.getGameObjectPropertiesCollection()
				.get("maps.g2d");
		mapObj = new GameObject();
		mapObj.setProperties(props);
		// Placed in screen space at horizontal centre and y 144, the same centre the 176-pixel
		// panel in draw is built around.
		mapObj.relative.value = RelativeType.SCREEN;
		mapObj.position.x = BeastSTG.SCREEN_HALF_WIDTH;
		mapObj.position.y = 144;
		mapObj.z = 3.9f;
		this.musicHandler = musicHandler;
	}

	@Override
	public void update(StateManager stateManager, Engine engine,
			WindowInputHelper[] inputAdapters)
	{
		// Input 4 leaves the map, and state 4 receives the result captured in init.
		if (inputAdapters[0].isPressedUnrepeated(4))
		{
			changeSound.play(1, false);
			stateManager.change(4, result);
		}
		// Scrolls the shared background by -0.5 per update, the same rate the bestiary uses.
		commonBackground.update(-0.5f);
	}

	@Override
	public void init(Engine engine, StateResult result)
	{
		// stop ends whatever track is playing before play switches to the map song.
		musicHandler.stop();
		musicHandler.play(MusicHandler.MAP_SONG);
		this.result.set(result);
		stage = result.get(1);
		// Objects and bullet patterns are cleared before the scene loads so nothing from the
		// previous state remains; mapObj is re-added after each load.
		engine.gameObjectManager.clearAll();
		engine.gameObjectManager.clearBulletPatterns();
		engine.loadAndShowScene("ship_select.s2d", gotkto);
		commonBackground.setAtMiddleBottom();
		// The map sprite shows the animation numbered by the current stage, so stage must be a
		// valid animation index in maps.g2d.
		mapObj.animationRunnerVariables.animation = stage;
		engine.gameObjectManager.addObject(4, mapObj, nullscript);
	}

	/**
	 * Title text at the top; its length also sets the title plate's x position in draw.
	 */
	String mapText = "Map of Pearls";
	
	@Override
	public void draw(Engine engine)
	{
		int y = 44;
		// The plate's x subtracts 3 pixels per title character: for the 13-character "Map of
		// Pearls" it is half width minus 7 minus 39, that is half width minus 46.
		hudBkg.draw(BeastSTG.SCREEN_HALF_WIDTH - 7 - 3 * mapText.length(), y - 5, -hudBkg.getWidth() / 2, -hudBkg.getHeight() / 2, 0, 1, 1, 0.6f, 1, 1, 4, 1,1,1, false);
		font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, y, mapText, 1, Font.RED, Font.WHITE, 1.0f, 2);
		
		// Square 176-pixel panel from y 56 to 232, centred on the map object's y of 144.
		selectBkg.draw(BeastSTG.SCREEN_HALF_WIDTH - 88, 56, 3.8f, 176, 176, 0.8f);
		// Story panel starts at y 232, where the map panel ends, and takes its height from the
		// current stage's entry.
		selectBkg.draw(8, 232, 3.8f, BeastSTG.SCREEN_WIDTH - 16, stageTextHeight[stage],
				0.8f);
		// Text width limit is (SCREEN_WIDTH - 32) / 6, the story panel's inner width divided by
		// six.
		font.drawText(16, 240, stageText[stage], 1, (BeastSTG.SCREEN_WIDTH - 32) / 6,
				1.0f, Font.BLACK);
		// Place labels on the map, shifted horizontally by the dx given to the constructor.
		font.drawText(126 + dx, 128, "Akoya", 0, Font.BLACK, Font.DARK_GRAY, 0.5f);
		font.drawText(34 + dx, 160, "Keshi", 0, Font.BLACK, Font.DARK_GRAY, 0.5f);
		font.drawText(76 + dx, 72, "Mabe", 0, Font.BLACK, Font.DARK_GRAY, 0.5f);
	}

	@Override
	public void actionFired(StateManager stateManager, Engine engine,
			String action, String parameter, int controllerIndex)
	{
	}

}
