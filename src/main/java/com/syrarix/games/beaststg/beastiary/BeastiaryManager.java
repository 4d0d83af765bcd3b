/*
 * Owns the bestiary entries in insertion order, saves and restores their counters as one string
 * keyed by that order, fans kill and encounter reports out to every entry, and browses the
 * unlocked entries one at a time. Browsing reuses a single GameObject: each selection clears the
 * engine's object manager and lets the chosen Beast add it again, so update and draw act on the
 * entry picked by clear, showNext or showPrevious.
 */
package com.syrarix.games.beaststg.beastiary;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.windowsystem.NinePatchBackground;
import com.syrarix.games.beaststg.BeastSTG;

public class BeastiaryManager {

	private Beast[] beasts;
	private int index = 0;
	private Font font;
	private Font font16;
	private GameObject gameObject;
	private int number;
	private Engine e;
	private NinePatchBackground bkg;

	public BeastiaryManager(Engine e,int capacity,Font font,Font font16, NinePatchBackground bkg){
		this.beasts = new Beast[capacity];
		this.font = font;
		this.font16 = font16;
		this.e = e;
		this.gameObject = new GameObject();
		this.bkg = bkg;
	}
	
	public void save() {
		// Format is index:killed:encountered; per unlocked entry, e.g. entry 2 with 5 kills and 7
		// encounters writes 2:5:7;, and locked entries are left out.
		String saves = "";
		for (int i=0;i<index;i++)
			if (beasts[i].isUnlocked())
				saves += (i)+":"+beasts[i].getNumKilled()+":"+beasts[i].getNumEncountered()+";";
		StaticHolder.resources.saveString(saves, "beastiary");
		
	}
	
	public void load() {
		
		String loads = StaticHolder.resources.loadString("beastiary");
		if (loads==null || "".equals(loads))
			return;
		
		String lds[] = StaticHolder.stringFunctions.split(loads, ";");

		for (int i=0;i<lds.length;i++) {
			String ld[] = StaticHolder.stringFunctions.split(lds[i], ":");
			if (ld.length<3)//skip malformed entries
				continue;
			// The saved index is a position in the array, so entries must have been added in the
			// same order before load runs.
			int index = StaticHolder.resources.parseIntFromString(ld[0]);
			int killed = StaticHolder.resources.parseIntFromString(ld[1]);
			int encountered = StaticHolder.resources.parseIntFromString(ld[2]);
			
			beasts[index].setNumKilled(killed);
			beasts[index].setNumEncountered(encountered);
		}
	}

	public void add(String name, String description, GameObjectProperties gameObjectProperties,Image2D icon,int animation, Script script,int extraInteger) {
		beasts[index++] = new Beast(name, description, gameObjectProperties,icon,animation,script,extraInteger);
	}

	public Beast getBeast(String name) {
		for (int i=0;i<index;i++)
			if (beasts[i].isNamed(name))
				return beasts[i];
		return null;
	}

	private void setSelected(int number) {
		this.number = number;
		// Clearing first removes the previous entry's preview before the new one is added.
		e.gameObjectManager.clearAll();
		beasts[number].prepareToDraw(gameObject,e.gameObjectManager);
	}

	public void update() {
		beasts[number].update();
	}

	public void draw(int x,int y,int width) {
		if (numBeastsUnlocked()>0) {
			numBeastsUnlocked();
			beasts[number].draw(this.font, this.font16,x,y,width,bkg);
		} else {
			bkg.draw(BeastSTG.SCREEN_HALF_WIDTH-88,70,176,28,0.8f);
			font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 80, "No Creatures Unlocked", 1,Font.BLACK,Font.WHITE,1,2);
		}
	}

	public void showNext() {
		number++;
		// Wraps past the last added entry back to 0, e.g. with 4 entries, 3 becomes 0.
		number%=index;
		if (beasts[number].isUnlocked())
			setSelected(number);
		else
			showNext();
	}

	public void showPrevious() {
		number--;
		// Moving back from 0 wraps to the last added entry.
		if (number<0)
			number = index-1;
		if (beasts[number].isUnlocked())
			setSelected(number);
		else
			showPrevious();
	}
	
	public void clear() {
		number = 0;
		setSelected(number);
	}

	public int numBeastsUnlocked() {
		int numUnlocked = 0;
		for (int i=0;i<index;i++) {
			if (beasts[i].isUnlocked())
				numUnlocked++;
		}
		return numUnlocked;
	}

	/**
	 * Every entry checks the report itself, so one report may count for several entries that share
	 * properties and extra integer.
	 */
	public void beastKilled(GameObjectProperties objectProperties,int extraInteger) {
		for (int i=0;i<index;i++) {
			beasts[i].checkIfKilled(objectProperties,extraInteger);
		}
	}

	public void beastEncountered(GameObjectProperties objectProperties,int extraInteger) {
		for (int i=0;i<index;i++) {
			beasts[i].checkIfEncountered(objectProperties,extraInteger);
		}
	}
}
