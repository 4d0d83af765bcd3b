/*
 * Records one bestiary entry: a display name, a color-formatted description and an icon, plus kill
 * and encounter counters that the setters restore and that rise only when a reported object's
 * properties (by reference) and extra integer both match this entry. prepareToDraw must run before
 * update or draw, because it adds the preview game object to the manager and keeps the reference
 * those two methods use. draw then lays out the text panel and moves that object under it.
 */
package com.syrarix.games.beaststg.beastiary;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.windowsystem.NinePatchBackground;

public class Beast {
	
	private int numKilled = 0;
	private int numEncountered = 0;
	private GameObjectProperties gameObjectProperties;
	private ColoredCharacterIntArray description;
	private String name;
	private GameObject gameObjectToBeDrawn;
	private ColoredCharacterIntArray killedVsEncountered;
	private Image2D icon;
	private int animation;
	private Script script;
	private int extraInteger;
	
	public Beast(String name,String colorFormatedDescription,GameObjectProperties gameObjectProperties,Image2D icon,int animation,Script script,int extraInteger) {
		this.name = name;
		this.icon = icon;
		this.script = script;
		// The description markup is parsed once here and kept as colored characters for every
		// later draw.
		this.description = new ColorFormatedText(colorFormatedDescription).getColoredText();
		this.gameObjectProperties = gameObjectProperties;
		this.animation = animation;
		this.extraInteger = extraInteger;
		
		this.killedVsEncountered = new ColoredCharacterIntArray(21);
	}
	
	/**
	 * Only kills unlock an entry; encounters alone leave it locked.
	 */
	public boolean isUnlocked() {
		if (numKilled!=0)
			return true;
		return false;
	}

	public void prepareToDraw(GameObject gameObject, GameObjectManager manager) {
		gameObject.setProperties(gameObjectProperties);
		gameObject.relative.value = RelativeType.SCREEN;
		// Parks the object off screen until draw sets its real position.
		gameObject.position.x = -3000;
		gameObject.animationRunnerVariables.animation = animation;
		this.gameObjectToBeDrawn = manager.addObject(0, gameObject,script);
		// Rebuilds the ratio line each time the entry is selected, e.g. 5 kills of 7 encounters
		// reads Kill Ratio 5/7.
		killedVsEncountered.reset();
		killedVsEncountered.add("Kill Ratio ",Font.WHITE);
		killedVsEncountered.add(numKilled,Font.RED);
		killedVsEncountered.add("/",Font.WHITE);
		killedVsEncountered.add(numEncountered,Font.LIGHT_GRAY);
		gameObjectToBeDrawn.movement.speed = 0;
	}

	/**
	 * Re-zeroes speed every frame so the preview stays where draw puts it.
	 */
	public void update() {
		gameObjectToBeDrawn.movement.speed = 0;
	}
	
	
	public void draw(Font font,Font font2,int x,int y,int width, NinePatchBackground ninePatchBackground) {
		ninePatchBackground.draw(x-8,y+16,width+16,72,0.8f);
		font2.drawAnchoredText(x,y, name, 2,Font.RED,Font.WHITE,1,0);
		font.drawText(x, y+24, description, 1, width/6,1,Font.BLACK);
		font.drawText(x, y+84-12, killedVsEncountered, 1, width/6,1,Font.BLACK);
		// Centres the preview horizontally in the panel and below the text, at y plus 212.
		gameObjectToBeDrawn.position.x = x+width/2;
		gameObjectToBeDrawn.position.y = y+180+32;
	}

	public void checkIfKilled(GameObjectProperties gameObjectProperties,int extraInteger) {
		// Properties are compared by reference, so an entry matches only the very instance passed
		// at construction, and the same properties with another extra integer count for a
		// different entry.
		if (this.gameObjectProperties==gameObjectProperties && this.extraInteger==extraInteger)
			numKilled++;
	}
	
	public void checkIfEncountered(GameObjectProperties gameObjectProperties,int extraInteger) {
		if (this.gameObjectProperties==gameObjectProperties && this.extraInteger==extraInteger)
			numEncountered++;
	}

	public boolean isNamed(String name) {
		return name.equals(this.name);
	}

	public String getGameObjectPropertyName() {
		return gameObjectProperties.name;
	}

	public String getName() {
		return name;
	}

	public Image2D getIcon() {
		return icon;
	}

	public int getNumKilled() {
		return numKilled;
	}
	
	public int getNumEncountered() {
		return numEncountered;
	}
	
	public void setNumKilled(int num) {
		this.numKilled = num;
	}
	
	public void setNumEncountered(int num) {
		this.numEncountered = num;
	}
	
}
