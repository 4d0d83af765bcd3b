/*
 * Runs a boss encounter: bossTime starts a frame counter, update spawns a helper enemy every 240
 * frames while the boss lives, and draw renders an energy meter. The helpers alternate between two
 * enemy templates and cycle through six edge positions. These positions are stored relative to the
 * screen and shifted by the world position at spawn time. clear resets the counter and drops the
 * boss reference, which switches both update and draw off.
 */
package com.syrarix.games.zombie;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.ImageCollection;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.V2;

public class BossManager {

	/**
	 * Zero means off; otherwise it holds the frame count since bossTime, starting at 1.
	 */
	private int bossIsOn;
	private Image2D[] bossmeterImages;
	private GameObject bossObject;
	private Engine engine;
	private GameObject[] zombie = new GameObject[2];
	private V2[] zombieAddPositions=new V2[6]; 
	private Script[] zombieAddScripts = new Script[6];
	/**
	 * Fills the position table in the constructor and afterwards serves as the spawn counter, so
	 * it starts at 6 once construction is done.
	 */
	private int zapindex=0;
	private Script script;
	
	
	
	
	public BossManager(ImageCollection images, Engine engine, GameObjectPropertiesCollection gameObjectPropertiesCollection){
		bossmeterImages = new Image2D[4];
		this.engine = engine;
		bossmeterImages[0] = images.getImage("boss_meter_top.png");
		bossmeterImages[1] = images.getImage("boss_meter_empty.png");
		bossmeterImages[2] = images.getImage("boss_meter_full.png");
		bossmeterImages[3] = images.getImage("boss_meter_bottom.png");
		GameObjectProperties zombie1 = gameObjectPropertiesCollection.get("allen1.g2d");
		GameObjectProperties zombie5 = gameObjectPropertiesCollection.get("allen5.g2d");

		zombie[0]=new GameObject();
		zombie[1]=new GameObject();
		zombie[0].setProperties(zombie1);
		zombie[1].setProperties(zombie5);

		script = engine.getScriptCollection().get("allen1.txt");
		addZombiePos(-20,130);
		addZombiePos(500,170);
		addZombiePos(-20,210);
		addZombiePos(500,130);
		addZombiePos(-20,170);
		addZombiePos(500,210);
		}
	
	private void addZombiePos(float x, float y){
		zombieAddPositions[zapindex]=new V2 (x,y);
		zombieAddScripts[zapindex]=script;
		zapindex++;
	}
	
	public void bossTime(GameObject gameObject){
		bossObject = gameObject;
		bossIsOn = 1;
	}
	
	public void update(V2 worldPos){
		if(bossIsOn>0){
			bossIsOn++;
			//slowly spawn enemies
			if(bossIsOn%240==0 && bossObject.dead==false){
				// After construction, the first spawn makes zapindex 7, giving template 1 at
				// position 1, (500,170); the next uses template 0 at position 2, (-20,210).
				zapindex++;
				int zi = zapindex%2;
				int zpi = zapindex%6;
				zombie[zi].position.init(zombieAddPositions[zpi]);
				zombie[zi].position.add(worldPos);
				engine.gameObjectManager.addObject(0, zombie[zi], script);
				
			}
		}
	}
	
	public void clear(){
		bossIsOn = 0;
		bossObject = null;
	}
	
	public void draw(){
		if(bossIsOn<=0) return;
		if(bossObject==null) return;
		int numPoints = 20;
		
		float biox = 1;
		// The meter slides in over the first 60 frames; at frame 30, biox is 0.5, so x is 471 and
		// yy is 144.
		if(bossIsOn <60 ) biox = bossIsOn/60f;
		
		int x = 480-(int)(18f*biox);
		int yy = 270-(int)(252f*biox);
		int y = 0;
		// Energy is scaled to 20 segments; for example, 50 of 100 gives 10.
		int ene = bossObject.energy*numPoints/bossObject.energyMax;
		bossmeterImages[0].draw(x,yy,0,0,0,1,1,1f,1f,1f,5,1f,1f,1f,false);
		
		for(int i=0;i<numPoints;i++){
			y = yy+i*8+8;
			// Segments fill from the bottom up: with ene 10, slots i 10 to 19, the lower half, are
			// drawn full, spaced 8 pixels apart below the top cap.
			if(ene>=numPoints-i){
				bossmeterImages[2].draw(x,y,0,0,0,1,1,1f,1f,1f,5,1f,1f,1f,false);
			}
			else {
				bossmeterImages[1].draw(x,y,0,0,0,1,1,1f,1f,1f,5,1f,1f,1f,false);
			}
		}
		y = yy+numPoints*8+8;
		bossmeterImages[3].draw(x,y,0,0,0,1,1,1f,1f,1f,5,1f,1f,1f,false);
		
		
		
		
		
	}
}
