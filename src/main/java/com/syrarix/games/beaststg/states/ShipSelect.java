/*
 * Runs the ship selection screen. init clears the objects, loads the scene and creates three ship
 * objects from the player's shared template, so it must run before update or draw. update moves
 * the selection between 0 and 2 on buttons 2 and 3, raises the chosen ship, lowers the other two
 * and test-fires the chosen ship's weapon every fifth frame. Button 4 stores the choice in a
 * StateResult and changes to state 6. draw shows the title, the chosen ship's name and arrows
 * toward the selections that remain.
 */
package com.syrarix.games.beaststg.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.engine.windowsystem.NinePatchBackground;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.NavigationArrowsHandler;
import com.syrarix.games.beaststg.Player;

public class ShipSelect implements State
{

	private GameObjectInitsToKeepTrackOf gotkto				= new GameObjectInitsToKeepTrackOf(1);
	
	private CommonBackground commonBackground;
	private Player player;
	private Script nullScript								= new Script();
	
	private GameObject mainObjectBlue;
	private GameObject mainObjectRed;
	private GameObject mainObjectGreen;
	
	private Font font;
	private Font font16;
	private NinePatchBackground bkg;
	private Image2D hudBkg;
	private NavigationArrowsHandler arrowHandler;	
	
	private SoundAdapter changeSound;
	private SoundAdapter moveSound;		
	
	public ShipSelect(
		final SoundAdapter changeSound,
		final CommonBackground commonBackground, 
		final Engine engine, 
		final Player player, 
		final Font font, 
		final Font font16,
		final NinePatchBackground bkg,
		final Image2D hudBkg,
		final NavigationArrowsHandler arrowHandler
	)
	{
		this.commonBackground = commonBackground;
		this.player = player;
		this.font = font;
		this.font16 = font16;
		this.bkg = bkg;
		this.hudBkg = hudBkg;	
		this.changeSound = changeSound;
		this.arrowHandler = arrowHandler;
		
		this.moveSound = engine.soundEffectCollection.get("sounds/soft_clinc.wav");
	}

	/**
	 * Not reset in init, so it keeps counting across visits; only its value modulo 5 matters.
	 */
	int fireCounter = 0;
	
	private int selected;
	/**
	 * Slots 0–2 are filled on confirm.
	 */
	private StateResult result = new StateResult(5);
	
	private float arrowScale = 1;
	/**
	 * Target y of the raised ship; lowered ships settle at highestY+32, which is 264.
	 */
	private float highestY = 232;
	
	@Override
	public void update(final StateManager stateManager, final Engine engine, final WindowInputHelper[] inputAdapters)
	{
		boolean moved = false;
		
		// moved is set even when the clamp leaves selected unchanged, so pressing at either end
		// still plays the move sound.
		if (inputAdapters[0].isPressedUnrepeated(2))
		{
			selected--;
			if (selected<0) selected = 0;
			moved = true;
		}
		
		if (inputAdapters[0].isPressedUnrepeated(3))
		{
			selected++;
			if (selected>2) selected = 2;
			moved = true;
		}	
		
		// Each branch sets two animations on the newly chosen ship: blue 0 then 7, red 3 then 6,
		// green 8 then 11. Green's pair matches PlayerTypeGreen.getAnimation for types 0 and 3.
		if (moved && selected == 0) 
		{
			moveSound.play(1, false);
			selected = 0;
			mainObjectBlue.animationRunnerVariables.setAnimation(0);
			mainObjectBlue.animationRunnerVariables.setAnimation(7);
		}
		
		if (moved && selected == 1)
		{
			moveSound.play(1, false);
			selected = 1;			
			mainObjectRed.animationRunnerVariables.setAnimation(3);
			mainObjectRed.animationRunnerVariables.setAnimation(6);
		}
		
		if (moved && selected == 2)
		{
			moveSound.play(1, false);
			selected = 2;				
			mainObjectGreen.animationRunnerVariables.setAnimation(8);
			mainObjectGreen.animationRunnerVariables.setAnimation(11);								
		}
	
		// Slot 0 receives the ship index, slot 2 receives 1 and slot 1 receives 0. The rest of
		// update still runs in this frame after the state change.
		if (inputAdapters[0].isPressedUnrepeated(4))
		{
			result.add(0, selected);
			result.add(2, 1);
			result.add(1, 0);
			changeSound.play(1, false);
			stateManager.change(6, result);
		}					
		
		// Scrolls the shared background by -0.5 each frame.
		commonBackground.update(-0.5f);		
	
		fireCounter++;
		
		if (selected == 0)
		{
			// Fires on frames 5, 10, 15 and so on, always at main shot power 0.
			if (fireCounter % 5 == 0)
			{
				player.playerTypeBlue.fire(mainObjectBlue, commonBackground.getPosition(), 0, player.getWingMates());
			}
			
			// The chosen ship is passed first and rises, and the other two sink.
			move(mainObjectBlue, mainObjectRed, mainObjectGreen);		
		}
		else if (selected == 1)
		{
			if (fireCounter % 5 == 0)
			{
				player.playerTypeRed.fire(mainObjectRed, commonBackground.getPosition(), 0, player.getWingMates());
			}
			
			move(mainObjectRed, mainObjectBlue, mainObjectGreen);			
		}
		else
		{
			if (fireCounter % 5 == 0)
			{
				player.playerTypeGreen.fire(mainObjectGreen, commonBackground.getPosition(), 0, player.getWingMates());
			}
			
			move(mainObjectGreen, mainObjectBlue, mainObjectRed);			
		}
		
		arrowHandler.update();
	}
	
	/**
	 * Moves each ship 2 units per frame toward its target. Starting from 264, a ship rises to 232
	 * in 16 frames, and its shadow offset grows by 8, from 4 to 12, which matches the offsets init
	 * gives to raised and lowered ships. Lowering reverses this.
	 */
	private void move(GameObject up, GameObject down, GameObject down2)
	{
		if (up.position.y > highestY)
		{
			up.position.y-=2;
			
			up.shadowX += 0.5f;
			up.shadowY += 0.5f;			
		}
	
		if (down.position.y < highestY+32)
		{
			down.position.y+=2;		
			
			down.shadowX -= 0.5f;
			down.shadowY -= 0.5f;			
		}		
		
		if (down2.position.y < highestY+32)
		{
			down2.position.y+=2;	
		
			down2.shadowX -= 0.5f;
			down2.shadowY -= 0.5f;			
		}		
	}
	
	@Override
	public void init(final Engine engine, final StateResult result)
	{
		// Selection and result are reset, and all objects and bullet patterns are cleared, before
		// the scene loads.
		selected = 0;	
		this.result.reset();
		
		engine.gameObjectManager.clearAll();
		engine.gameObjectManager.clearBulletPatterns();
		
		engine.loadAndShowScene("beastiary.s2d", gotkto);
		engine.getScene().getMap().layerProperties[3].positionMultiplicatorX = 1f;
		
		commonBackground.setAtMiddleBottom();

		// player.mainProps is reused as the template for all three ships, so each position and
		// animation must be set before its addObject call. Blue starts raised at half width minus
		// 48, and red and green start lowered.
		player.mainProps.position.x						= (BeastSTG.SCREEN_HALF_WIDTH)-48;
		player.mainProps.position.y						= highestY;
		player.mainProps.animationRunnerVariables.animation			= 0;
		mainObjectBlue = engine.gameObjectManager.addObject(2, player.mainProps, nullScript );	
		mainObjectBlue.shadowX = 12;
		mainObjectBlue.shadowY = 12;
		
		player.mainProps.position.x						= (BeastSTG.SCREEN_HALF_WIDTH);
		player.mainProps.position.y						= highestY+32;
		player.mainProps.animationRunnerVariables.animation			= 3;
		mainObjectRed = engine.gameObjectManager.addObject(2, player.mainProps, nullScript );			
		mainObjectRed.shadowX = 4;
		mainObjectRed.shadowY = 4;		
		
		player.mainProps.position.x						= (BeastSTG.SCREEN_HALF_WIDTH)+48;
		player.mainProps.position.y						= highestY+32;
		player.mainProps.animationRunnerVariables.animation			= 8;
		mainObjectGreen = engine.gameObjectManager.addObject(2, player.mainProps, nullScript );				
		mainObjectGreen.shadowX = 4;
		mainObjectGreen.shadowY = 4;				
	}

	@Override
	public void draw(final Engine engine)
	{
		int y = 44;
		// The title backdrop's x shifts left 3 units per title character: with 13 characters it is
		// centred at half width minus 46.
		hudBkg.draw(
			(BeastSTG.SCREEN_HALF_WIDTH-7)-3*"Select Vessel".length(), y-5,
			-hudBkg.getWidth()/2, 
			-hudBkg.getHeight()/2, 
			0, 
			1,1, 
			0.6f, 
			1,1, 
			4, 1, 1, 1, 
			false
		);
		font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, y, "Select Vessel", 1, Font.RED, Font.WHITE, 1, 2);
		
		// A 112-wide box centred on the screen holds the ship name.
		bkg.draw(BeastSTG.SCREEN_HALF_WIDTH-56, 74, 112, 28, 0.8f);
		
		// Arrows appear only toward the selections that exist: blue shows only right and green
		// only left.
		if (selected == 0)
		{
			font16.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 80, "Keshi Azure", 1, Font.BLUE, Font.YELLOW, 1, 2);		
			
			arrowHandler.drawRight(BeastSTG.SCREEN_HALF_WIDTH+68, 88);		
		}
		
		if (selected == 1)
		{
			font16.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 80, "Keshi Carmine", 1, Font.RED, Font.YELLOW, 1, 2);					
			
			arrowHandler.drawLeft(BeastSTG.SCREEN_HALF_WIDTH-68, 88);
			arrowHandler.drawRight(BeastSTG.SCREEN_HALF_WIDTH+68, 88);
		}
		
		if (selected == 2)
		{
			font16.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 80, "Keshi Viridis", 1, Font.DARK_GREEN, Font.YELLOW, 1, 2);								
			
			arrowHandler.drawLeft(BeastSTG.SCREEN_HALF_WIDTH-68, 88);
		}		
	}

	/**
	 * Selection is driven only by polled input in update, so actions are ignored.
	 */
	@Override
	public void actionFired(StateManager stateManager, Engine engine,
			String action, String parameter, int controllerIndex)
	{
		
	}

}
