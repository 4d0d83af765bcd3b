/*
 * Keeps the player's collected seeds in 20 slots of parallel type and power arrays, which pickups
 * fill front to back, and draws them as a centered HUD row with the selected slot highlighted and
 * a power meter under each icon. Planting spawns a game object whose animation, energy and
 * collision come from the seed type and the selected slot's power. Shields and stands are tracked
 * in small ring buffers, so the ones they replace get their removal script. Fired bullets come
 * back through plantFired, which maps their creating animation to a seed type and scales their
 * energy and bullet animation by that seed's power.
 */
package com.syrarix.games.flowers;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;

public class SeedCollection {
	
	/**
	 * Ring capacities: with one shield slot each new shield retires the previous one, and with
	 * five stand slots the sixth stand retires the oldest.
	 */
	private static final int MAX_SHIELDS = 1;
	private static final int MAX_STANDS = 5; // MAXIMUM on screen is 5, just put MAXIMUM here
	
	/**
	 * Animation indices set on planted objects; plantFired compares a bullet's creating animation
	 * against them to tell which seed fired it.
	 */
	private static final int FIRE_STRAIGHT_ANIMATION=0;
	private static final int FIRE_3_WAY_ANIMATION=1;
	private static final int SHIELD_HIGH_RANK_ANIMATION=2;
	private static final int FIRE_UP_ANIMATION=3;
	private static final int FIRE_SPRINKLER_ANIMATION=4;
	private static final int FIRE_DUAL_ANIMATION=5;
	private static final int FIRE_5_WAY_ANIMATION=6;
	public static final int STANDABLE_NACKROS_ANIMATION=7;
	private static final int FIRE_AIM_ANIMATION=8;
	private static final int SHIELD_HIGH_RANK_ANIMATION_2=9;
	public static final int STANDABLE_THORN_ANIMATION=10;

	/**
	 * Seed type codes, where 0 marks an empty slot, so every real type is one more than its index
	 * in typeIcons and typeNames. Firing types are odd, while shield, stand and strider codes are
	 * even, which seedPlanted tests with the low bit.
	 */
	public static final int FIRE_NONE=0;
	public static final int FIRE_STRAIGHT=0+1;
	public static final int SHIELD_HIGH_RANK=1+1;
	public static final int FIRE_3_WAY=2+1;
	public static final int SHIELD_LOW_RANK=3+1;
	public static final int FIRE_UP=4+1;
	public static final int SHIELD_IGLOO=5+1;
	public static final int FIRE_SPRINKLER=6+1;
	public static final int STANDABLE_NACKROS=7+1;
	public static final int FIRE_DUAL=8+1;
	public static final int SHIELD_UNKNOWN_2=9+1;
	public static final int FIRE_5_WAY=10+1;
	public static final int STANDABLE_THORN=11+1;
	public static final int FIRE_AIM=12+1;
	public static final int STRIDER=13+1;
	
	/**
	 * Indexed by type minus one, so entry 0 belongs to FIRE_STRAIGHT.
	 */
	ColorFormatedText[]typeNames=new ColorFormatedText[15];
	Image2D[]typeIcons=new Image2D[15];
	Image2D iconSelector;
	/**
	 * Parallel slot arrays: type[i] is a seed code (0 for empty) and power[i] is its level from 0
	 * to 8. add fills the first empty slot, which keeps held seeds in a contiguous prefix that the
	 * selection and HUD code rely on.
	 */
	int[] power=new int[20];
	int[] type=new int[20];
	int currentSeed;
	CharacterIntArray pow = new CharacterIntArray(2); // up to maximum 2 digits to display
	private Engine engine;
	/**
	 * Maps power level 0..8 to the bullet animation that plantFired assigns; the values are 0 and
	 * then 2 to 9, so animation 1 is never chosen here.
	 */
	private int[]powerToFireAnimation=new int[10];

	/**
	 * Next write position in the shield ring. removeShield and addShield both use it, so the
	 * object that gets retired is the one whose slot is about to be overwritten.
	 */
	private int shieldObjectIndex;
	private GameObject[]shieldObjects;
	private int[] shieldUIDs;
	private int standObjectIndex;
	private GameObject[]standObjects;
	private int[] standUIDs;

	private Script shieldRemoveScript;
	private float selectorAlpha=0.5f;
	private float selectorAlphaDir=0.03f;
	private Image2D powerMeter;
	private Image2D shielMeterBkg;
	private Image2D redMeter;
	private V2 backgroundPosition;
	private Script shieldScript;
	private Script nullScript=new Script();
	private SoundAdapter seedSelectSound;
	/**
	 * Frames left in the pickup blink that add starts; drawHud counts it down once per call.
	 */
	private int lastPickedUpBlink=0;
	private int lastPickedUp;
	private GameObject mainStriderWeaponInit = new GameObject();
	private GameObject mainStriderWeaponObject;
	private V2 nulloffset=new V2();
	
	public SeedCollection(Engine engine, Image2D shielMeterBkg, Image2D powerMeter, Image2D redMeter) {
		seedSelectSound = engine.soundEffectCollection.get("sounds/soft_clinc.wav");
		mainStriderWeaponInit.setProperties(engine.getGameObjectPropertiesCollection().get("strider_weapon.g2d"));
		this.powerMeter=powerMeter;
		this.shielMeterBkg=shielMeterBkg;
		this.redMeter=redMeter;
		shieldObjects=new GameObject[MAX_SHIELDS];
		shieldUIDs=new int[MAX_SHIELDS];
		standObjects=new GameObject[MAX_STANDS];
		standUIDs=new int[MAX_STANDS];
		// bullet animation for each power level
		powerToFireAnimation[0]=0;
		powerToFireAnimation[0+1]=2;
		powerToFireAnimation[1+1]=3;
		powerToFireAnimation[2+1]=4;
		powerToFireAnimation[3+1]=5;
		powerToFireAnimation[4+1]=6;
		powerToFireAnimation[5+1]=7;
		powerToFireAnimation[6+1]=8;
		powerToFireAnimation[7+1]=9;
		// Icon file n is the icon for seed type n+1.
		typeIcons[0]=engine.imageCollection.getImage("icon_0.png");
		typeIcons[1]=engine.imageCollection.getImage("icon_1.png");
		typeIcons[2]=engine.imageCollection.getImage("icon_2.png");
		typeIcons[3]=engine.imageCollection.getImage("icon_3.png");
		typeIcons[4]=engine.imageCollection.getImage("icon_4.png");
		typeIcons[5]=engine.imageCollection.getImage("icon_5.png");
		typeIcons[6]=engine.imageCollection.getImage("icon_6.png");
		typeIcons[7]=engine.imageCollection.getImage("icon_7.png");
		typeIcons[8]=engine.imageCollection.getImage("icon_8.png");
		typeIcons[9]=engine.imageCollection.getImage("icon_9.png");
		typeIcons[10]=engine.imageCollection.getImage("icon_10.png");
		typeIcons[11]=engine.imageCollection.getImage("icon_11.png");
		typeIcons[12]=engine.imageCollection.getImage("icon_12.png");
		typeIcons[13]=engine.imageCollection.getImage("icon_13.png");
		iconSelector=engine.imageCollection.getImage("icon_selection.png");
		type[0]=FIRE_NONE;
		typeNames[0]=new ColorFormatedText("Obtained <255,128,0>Fire Verbascum");
		typeNames[1]=new ColorFormatedText("Obtained <0,192,255>Towering Abelia");
		typeNames[2]=new ColorFormatedText(" Obtained <255,128,0>3-Way Delonix");
		typeNames[3]=new ColorFormatedText("[Low Shield]");
		typeNames[4]=new ColorFormatedText("Obtained <255,128,0>Skyward Orchid");
		typeNames[5]=new ColorFormatedText("[Igloo]");
		typeNames[6]=new ColorFormatedText("Obtained <255,128,0>Sprinkler Abies");
		typeNames[7]=new ColorFormatedText("  Obtained <0,192,255>Water Lily");
		typeNames[8]=new ColorFormatedText("  Obtained <255,128,0>Dual Rose");
		typeNames[9]=new ColorFormatedText("[???]");
		typeNames[10]=new ColorFormatedText("Obtained <255,128,0>5-Way Bergenia");
		typeNames[11]=new ColorFormatedText("  Obtained <0,192,255>Stand Inula");
		typeNames[12]=new ColorFormatedText("  Obtained <255,128,0>Aiming Eurya");
		typeNames[13]=new ColorFormatedText(" Obtained <128,255,128>The Strider!");
		shieldRemoveScript = engine.getScriptCollection().get("shield_remove.txt");
		shieldScript = engine.getScriptCollection().get("shield_hirank.txt");
		
		this.engine=engine;
	}
	
	/**
	 * Resets and then gives five seeds at maximum power 8, including a high-rank shield and a
	 * thorn stand.
	 */
	public void clearWithPower() {
		clear();
		type[0]=FIRE_5_WAY;
		power[0]=8;
		type[1]=SHIELD_HIGH_RANK;
		power[1]=8;
		type[2]=FIRE_UP;
		power[2]=8;
		type[3]=STANDABLE_THORN;
		power[3]=8;
		type[4]=FIRE_3_WAY;
		power[4]=8;
	}
	
	/**
	 * Empties every slot and selects slot 0, so the HUD and selection code then see an empty
	 * collection.
	 */
	public void clear() {
		currentSeed=0;
		for (int i=0; i<type.length; i++) {
			this.type[i]=0;
			this.power[i]=0;
		}
		type[0]=FIRE_NONE;
	}
	
	/**
	 * Returns 0 (FIRE_NONE) when nothing is held, because slot 0 is then empty.
	 */
	public int getCurrentSeedType() {
		return type[currentSeed];
	}
	
	/**
	 * Retires the object only if it is still active and still carries the id recorded by
	 * addShield. If the id differs, the object now stands for something else and is left
	 * untouched.
	 */
	public void removeShield() {
		if (shieldObjects[shieldObjectIndex]!=null && shieldObjects[shieldObjectIndex].active && shieldObjects[shieldObjectIndex].id==shieldUIDs[shieldObjectIndex]) {
			shieldObjects[shieldObjectIndex].scriptHolder[0].init(shieldRemoveScript);
		}
	}
	
	/**
	 * Same check for the stand at the current ring position; stands reuse the shield removal
	 * script.
	 */
	public void removeStand() {
		if (standObjects[standObjectIndex]!=null && standObjects[standObjectIndex].active && standObjects[standObjectIndex].id==standUIDs[standObjectIndex]) {
			standObjects[standObjectIndex].scriptHolder[0].init(shieldRemoveScript);
		}
	}
	
	/**
	 * Records the object and its id at the write position, then advances the position modulo the
	 * capacity.
	 */
	public void addShield(GameObject shield) {
		shieldObjects[shieldObjectIndex]=shield;
		shieldUIDs[shieldObjectIndex]=shield.id;
		shieldObjectIndex++;
		shieldObjectIndex%=MAX_SHIELDS;
	}
	
	public void addStand(GameObject stand) {
		standObjects[standObjectIndex]=stand;
		standUIDs[standObjectIndex]=stand.id;
		standObjectIndex++;
		standObjectIndex%=MAX_STANDS;
	}
	
	/**
	 * Worked cases: type 3 (FIRE_3_WAY) is odd, so an untracked group 4 object is added. Type 12
	 * (STANDABLE_THORN) retires the oldest stand and adds the new one to group 0. Any other even
	 * code retires the current shield and adds to group 2.
	 */
	public void seedPlanted(int seedType, GameObject tmp, GameObject mainFlowers, Script script) {
		if ((seedType&1)==0) {
			if (seedType==STANDABLE_NACKROS || seedType==STANDABLE_THORN) {
				removeStand();
				tmp=engine.gameObjectManager.addObject(0, mainFlowers, script);
				addStand(tmp);
			} else {
				removeShield();
				tmp=engine.gameObjectManager.addObject(2, mainFlowers, script);
				addShield(tmp);
			}
		} else {
			tmp=engine.gameObjectManager.addObject(4, mainFlowers, script);
		}
		// When addObject returns null, nothing further is set.
		if (tmp==null) return;
		// Energy comes from the selected slot's power, not from the planted type's power: power 0
		// gives 300 and power 8 gives 2700.
		tmp.energy=(power[currentSeed]+1)*300;
		tmp.energyMax=tmp.energy;
		if (seedType==SHIELD_HIGH_RANK) {
			tmp.animationRunnerVariables.setAnimation(SHIELD_HIGH_RANK_ANIMATION);
			tmp.scriptHolder[0].init(shieldScript);
		} else if (seedType==STANDABLE_NACKROS || seedType==STANDABLE_THORN) {
			// Stands are flagged standable, get collisionWith 2, and take the animation for their
			// kind.
			tmp.collisionStandable=true;
			tmp.collisionWith=2;
			if (seedType==STANDABLE_NACKROS) {
				tmp.animationRunnerVariables.setAnimation(STANDABLE_NACKROS_ANIMATION);
			} else {
				tmp.animationRunnerVariables.setAnimation(STANDABLE_THORN_ANIMATION);
			}
		} else if (seedType==FIRE_STRAIGHT) {
			tmp.animationRunnerVariables.setAnimation(FIRE_STRAIGHT_ANIMATION);
		} else if (seedType==FIRE_3_WAY) {
			tmp.animationRunnerVariables.setAnimation(FIRE_3_WAY_ANIMATION);
		} else if (seedType==FIRE_UP) {
			tmp.animationRunnerVariables.setAnimation(FIRE_UP_ANIMATION);
		} else if (seedType==FIRE_SPRINKLER) {
			tmp.animationRunnerVariables.setAnimation(FIRE_SPRINKLER_ANIMATION);
		} else if (seedType==FIRE_DUAL) {
			tmp.animationRunnerVariables.setAnimation(FIRE_DUAL_ANIMATION);
		} else if (seedType==FIRE_5_WAY) {
			tmp.animationRunnerVariables.setAnimation(FIRE_5_WAY_ANIMATION);
		} else if (seedType==FIRE_AIM) {
			tmp.animationRunnerVariables.setAnimation(FIRE_AIM_ANIMATION);
		}
	}
	
	/**
	 * Returns true only when the seed was already at power 8; otherwise the seed was added or
	 * powered up.
	 */
	public boolean pickedUp(int extraInteger) {
		return add(extraInteger);
	}
	
	/**
	 * Passing 0 returns true whenever any slot is empty.
	 */
	public boolean exists(int extraInteger) {
		for (int i=0; i<type.length; i++) {
			if (type[i]==extraInteger) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Counts the non-empty slots; because held seeds form a contiguous prefix, this is also the
	 * index just past the last held seed.
	 */
	public int numberOfSelectable() {
		int count=0;
		for (int i=0; i<type.length; i++) {
			if (type[i]!=0) count++;
		}
		return count;
	}
	
	/**
	 * Scans front to back: a matching slot gains one power level up to 8, and otherwise the first
	 * empty slot takes the new type. Stands and the strider start at power 8, other seeds at 0. If
	 * all 20 slots hold other types, nothing changes and false is returned, but the blink still
	 * restarts.
	 */
	private boolean add(int extraInteger) {
		lastPickedUpBlink=60;
		for (int i=0; i<type.length; i++) {
			if (type[i]==extraInteger) {
				lastPickedUp=i;
				if (power[i]<8) {
					power[i]++;
					return false;	
				}
				return true; // display high power message, no other difference
			}
			if (type[i]==0) {
				lastPickedUp=i;
				type[i]=extraInteger;
				if (type[i]==STANDABLE_NACKROS || type[i]==STANDABLE_THORN || type[i]==STRIDER ) {
					power[i]=8;
				}
				return false;
			}
		}
		return false;
	}

	/**
	 * Draws only held slots, 20 pixels apart, starting from the centered position of index 0; the
	 * blink counter ticks here, so the blink runs at the HUD draw rate.
	 */
	public void drawHud(Font font) {
		if (lastPickedUpBlink>0) {
			lastPickedUpBlink--;
		}
		int x=getXPositionForIndex(0);
		int y=16;
		for(int i=0; i<type.length; i++) {
			if (type[i]!=0) {
				if (currentSeed==i) {
					drawIcon(i, x, y, true, font);
				} else {
					drawIcon(i, x, y, false, font);
				}
				x+=20;
			}
		}
	}
	
	/**
	 * Returns 0 when the type is not held.
	 */
	public int getXPositionForType(int type) {
		for(int i=0; i<this.type.length; i++) {
			if (this.type[i]==type) {
				return getXPositionForIndex(i);
			}
		}
		return 0;
	}
	
	/**
	 * Centers the row on x 176: with three held seeds the width is 60, so index 0 lands at
	 * 176-30+10=156 and the icons sit at 156, 176 and 196.
	 */
	private int getXPositionForIndex(int index) {
		int width=0;
		for(int i=0; i<type.length; i++) {
			if (type[i]!=0) {
				width+=20;
			}
		}
		return 176-width/2+10+20*index;
	}
	
	/**
	 * While the pickup blink runs, the picked slot is drawn black (c=0) whenever the counter mod 4
	 * is 0 or 1, which gives two dark frames followed by two normal ones. Unselected icons are
	 * drawn at alpha 0.7.
	 */
	private void drawIcon(int typeN, int x, int y, boolean selected, Font font) {
		float apha=0.7f;
		float c=1.0f;
		if (lastPickedUpBlink>0) {
			if (typeN==lastPickedUp) {
				if (lastPickedUpBlink%4<2) {
					c=0.0f;
				}
			}
		}
		int typeI=type[typeN]-1;
		// The meter fill is (power+1)/9, so power 8 gives exactly 1.0, which makes drawMeter
		// switch to the red full bar.
		int powr=power[typeN]+1;
		typeIcons[typeI].draw(x, y, 0.0f, 0.0f, 0.0f, 1, 1, selected?1.0f:apha, 1.0f, 1.0f, 3.0f,c,c,c, false);
		float e=powr/9.0f;
		drawMeter(x-9,y+14,e, selected?1.0f:apha, c);
		if (selected) {
			// The selector alpha ping-pongs in steps of 0.03 between about 0.4 and 1.0, and it
			// only advances on frames where a selected icon is drawn.
			selectorAlpha+=selectorAlphaDir;
			if (selectorAlpha<=0.4f || selectorAlpha>=1.0f) {
				selectorAlphaDir=-selectorAlphaDir;
			}
			iconSelector.draw(x, y, 0.0f, 0.0f, 0.0f, 1, 1, selectorAlpha, 1.0f, 1.0f, 3.0f,c,c,c, false);
		}
	}

	/**
	 * Wraps from slot 0 to the last held slot; the sound plays only when there is more than one
	 * seed to move between.
	 */
	public void moveSelectionLeft() {
		if (numberOfSelectable()==0) return;
		if (numberOfSelectable()>1) {
			seedSelectSound.play(1, false);
		}
		currentSeed--;
		if (currentSeed<0) {
			currentSeed=numberOfSelectable()-1;
		}
	}

	/**
	 * Wraps to slot 0 once the next slot is empty, which relies on held seeds forming a contiguous
	 * prefix.
	 */
	public void moveSelectionRight() {
		currentSeed++;
		if (type[currentSeed]==0) currentSeed=0;
		if (numberOfSelectable()>1) {
			seedSelectSound.play(1, false);
		}
	}
	
	/**
	 * The fired object's creating animation identifies the seed type, and pow is that seed's held
	 * power, or 0 if it is not held. Energy is (pow+1)*80, which ranges from 80 to 720, and the
	 * bullet animation comes from powerToFireAnimation.
	 */
	public void plantFired(GameObject gameObject, int createdByAnimation) {
		int pow=0;
		if (createdByAnimation==FIRE_STRAIGHT_ANIMATION) {
			pow=getPowerFor(FIRE_STRAIGHT);
		}
		if (createdByAnimation==FIRE_3_WAY_ANIMATION) {
			pow=getPowerFor(FIRE_3_WAY);
		}
		if (createdByAnimation==FIRE_UP_ANIMATION) {
			pow=getPowerFor(FIRE_UP);
		}
		if (createdByAnimation==FIRE_5_WAY_ANIMATION) {
			pow=getPowerFor(FIRE_5_WAY);
		}
		if (createdByAnimation==FIRE_DUAL_ANIMATION) {
			pow=getPowerFor(FIRE_DUAL);
		}
		if (createdByAnimation==FIRE_SPRINKLER_ANIMATION) {
			pow=getPowerFor(FIRE_SPRINKLER);
		}
		if (createdByAnimation==FIRE_AIM_ANIMATION) {
			pow=getPowerFor(FIRE_AIM);
			// Aiming bullets turn toward the closest running object in group 0, measured from the
			// bullet's position and relative to backgroundPosition, which setBackgroundPosition
			// must have set beforehand.
			gameObject.aimAt(engine.gameObjectManager.getRunningObjects(0).getClosestObject(gameObject.position, false), backgroundPosition, nulloffset);
		}
		gameObject.energy=(pow+1)*80;
		gameObject.energyMax=gameObject.energy;
		gameObject.animationRunnerVariables.setAnimation(powerToFireAnimation[pow]);
	}
	
	/**
	 * The first slot holding the type wins; returns 0 if the type is not held.
	 */
	private int getPowerFor(int typeI) {
		for (int i=0; i<type.length; i++) {
			if (type[i]==typeI) {
				return power[i];
			}
		}
		return 0;
	}

	/**
	 * Returns null for 0 or below.
	 */
	public ColoredCharacterIntArray getTextFor(int extraInteger) {
		if (extraInteger>0) {
			return typeNames[extraInteger-1].getColoredText();
		}
		return null;
	}

	/**
	 * A full meter (e exactly 1.0) draws the red bar. Otherwise the power bar gets e in the
	 * position where the other draws pass 1.0f, and only its last two colour arguments take the
	 * blink tint c.
	 */
	public void drawMeter(float x, float y, float e, float alpha, float c) {
		shielMeterBkg.draw(x,y,-8.0f,0.0f,0.0f,1, 1, alpha, 1.0f, 1.0f, 4.0f, 1.0f, 1.0f, 1.0f, false);
		if (e==1.0f) {
			redMeter.draw(x,y,-8.0f,0.0f,0.0f,1, 1, alpha, 1.0f, 1.0f, 4.1f, c, c, c, false);
		} else {
			powerMeter.draw(x,y,-8.0f,0.0f,0.0f,1, 1, alpha, e, 1.0f, 4.1f,1.0f, c, c, false);
		}
	}

	public void setBackgroundPosition(V2 backgroundPosition) {
		this.backgroundPosition=backgroundPosition;
	}

	/**
	 * Two low-power seeds.
	 */
	public void setDemoMode() {
		clear();
		type[0]=FIRE_STRAIGHT;
		power[0]=1;
		type[1]=FIRE_UP;
		power[1]=2;
	}

	/**
	 * Reuses one template object: it is placed at the seed, moves at speed 6 at angle 0, and is
	 * flipped to angle 180 when the seed's mirrored.x is 1. It gets a fixed energy of 720, as if
	 * at power 8, and is then spawned in group 3 with an empty script.
	 */
	public void striderAction(GameObject seedObject) {
		mainStriderWeaponInit.position.init(seedObject.position);
		mainStriderWeaponInit.movement.speed=6.0f;
		mainStriderWeaponInit.movement.angle=0.0f;
		mainStriderWeaponInit.mirrored.x=1.0f;
		if (seedObject.mirrored.x==1.0f){
			mainStriderWeaponInit.mirrored.x=-1.0f;
			mainStriderWeaponInit.movement.angle=180.0f;
		}
		int pow=8;
		mainStriderWeaponInit.energy=(pow+1)*80;
		mainStriderWeaponObject = engine.gameObjectManager.addObject(3, mainStriderWeaponInit, nullScript);
	}

}
