/*
 * Builds seven stage mission sets of eight missions each from bestiary entries and awards, tracks
 * the set for the running stage, and routes gameplay events to that set's current mission. A stage
 * is chosen with setCurrentRunningStage and a mission with setActive, which also clears its
 * progress. setTotalNumberOfObjectsOnScreen should run only after the stage's objects are
 * pre-spawned, since it counts them to give the mission its total. Kill, removal and creation
 * events go to the current mission, and getMissionReward and getFullfillmentStatus read back its
 * result. draw and update render the mission select screen, where update pulses the highlight
 * alpha that draw uses.
 */
package com.syrarix.games.beaststg.missions;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.scene.Scene;
import com.syrarix.engine.windowsystem.NinePatchBackground;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.beastiary.BeastiaryManager;
import com.syrarix.games.beaststg.missions.awards.BombAward;
import com.syrarix.games.beaststg.missions.awards.BonusHeldAward;
import com.syrarix.games.beaststg.missions.awards.BonusXAward;
import com.syrarix.games.beaststg.missions.awards.LifeAward;
import com.syrarix.games.beaststg.missions.awards.ScoreAward;

public class MissionManager {
	public static final int SCORE			= 0;
	public static final int LIFE_PLUS_1		= 1;
	public static final int BONUS_X_PLUS_5	= 2;
	public static final int BOMB_PLUS2		= 3;
	public static final int BONUS_X_HELD	= 4;
	
	/**
	 * Eight missions per stage, which draw lays out as two rows of MISSIONS_PER_ROW icons;
	 * getNumberOfMissions returns this constant rather than asking the collection.
	 */
	private static final int MISSIONS_PER_STAGE = 8;
	public static final int MISSIONS_PER_ROW = 4;
	
	/**
	 * Indexed by stage from 0 to 6; the array size is fixed at seven in the constructor, so
	 * setCurrentRunningStage with any other index throws ArrayIndexOutOfBoundsException.
	 */
	private MissionCollection stageMissions[];
	private MissionCollection currentRunningStageMission;
	
	
	private Image2D iconSelect;
	
	public MissionManager(Engine engine, NinePatchBackground selectBkg, Image2D hudBkg, BeastiaryManager beastiary) {	
		stageMissions = new MissionCollection[7];
		
		this.selectBkg = selectBkg;
		this.hudBkg = hudBkg;
		iconSelect = engine.imageCollection.getImage("icon_select.png");
		
		// Each of these four award objects is shared by several missions across stages, while
		// score awards are created per mission with their own amount; each mission builds its
		// reward text from its award when it is constructed.
		MissionAward bombAward = new BombAward();
		MissionAward lifeAward = new LifeAward();
		MissionAward bonusX = new BonusXAward();
		MissionAward bonusXHeld = new BonusHeldAward();
		
		//Fill missions per stage
		Mission m0[] = new Mission[MISSIONS_PER_STAGE];
		Mission m1[] = new Mission[MISSIONS_PER_STAGE];
		Mission m2[] = new Mission[MISSIONS_PER_STAGE];
		Mission m3[] = new Mission[MISSIONS_PER_STAGE];
		
		// Each slot pairs a bestiary entry, looked up by display name, with a mission kind and its
		// award; the mission constructor reads the entry's icon, name and game object property
		// name straight away.
		m0[0] = new KillEnemyX(beastiary.getBeast("Cavus"), new ScoreAward(500));
		m0[1] = new KillEnemyX(beastiary.getBeast("Vires"), new ScoreAward(1000));
		m0[2] = new SpareAllEnemyX(beastiary.getBeast("Cassidini"), bonusXHeld);
		m0[3] = new KillEnemyX(beastiary.getBeast("Coccineus"), bombAward);
		
		m0[4] = new KillAllEnemyX(beastiary.getBeast("Lucanidae"), new ScoreAward(5500));
		m0[5] = new KillAllEnemyX(beastiary.getBeast("Sphaeridium"), lifeAward);
		m0[6] = new KillAllEnemyX(beastiary.getBeast("Cyanea"), bonusX);
		m0[7] = new StopSpecialEnemyX(beastiary.getBeast("Regina Partum I"), new ScoreAward(12000));
		
		//Stage2
		m1[0] = new KillEnemyX(beastiary.getBeast("Cavus"), new ScoreAward(500));
		m1[1] = new KillEnemyX(beastiary.getBeast("Coccineus"), new ScoreAward(3000));
		m1[2] = new SpareAllEnemyX(beastiary.getBeast("Cavus"), lifeAward);
		m1[3] = new KillAllEnemyX(beastiary.getBeast("Sphaeridium"), bonusXHeld);
		
		m1[4] = new FreeAll(beastiary.getBeast("Caged Aurum"),new ScoreAward(8000));
		m1[5] = new KillAllEnemyX(beastiary.getBeast("Cyanea"), bombAward);
		m1[6] = new KillAllEnemyX(beastiary.getBeast("Concha"), bonusX);
		m1[7] = new KillAllEnemyX(beastiary.getBeast("Vires"), new ScoreAward(12000));
		
		//Stage3
		m2[0] = new KillEnemyX(beastiary.getBeast("Coccineus"), new ScoreAward(2500));
		m2[1] = new KillEnemyX(beastiary.getBeast("Sphaeridium Plus"), new ScoreAward(3000));
		m2[2] = new KillEnemyX(beastiary.getBeast("Cassidini"), new ScoreAward(4500));
		m2[3] = new KillAllEnemyX(beastiary.getBeast("Sphaeridium"), bombAward);
		
		m2[4] = new FreeAll(beastiary.getBeast("Caged Aurum"),new ScoreAward(8000));
		m2[5] = new KillAllEnemyX(beastiary.getBeast("Cyanea"), bonusXHeld);
		m2[6] = new KillAllEnemyX(beastiary.getBeast("Concha"), bonusX);
		m2[7] = new StopSpecialEnemyX(beastiary.getBeast("Regina Partum II"), lifeAward);
		
		//Stage4
		m3[0] = new KillEnemyX(beastiary.getBeast("Coccineus"), new ScoreAward(2500));
		m3[1] = new KillEnemyX(beastiary.getBeast("Sphaeridium Plus"), new ScoreAward(3000));
		m3[2] = new KillAllEnemyX(beastiary.getBeast("Sphaeridium"), new ScoreAward(6000));
		m3[3] = new KillEnemyX(beastiary.getBeast("Anguem"), new ScoreAward(6500));
		
		m3[4] = new FreeAll(beastiary.getBeast("Caged Aurum"),new ScoreAward(8000));
		m3[5] = new KillAllEnemyX(beastiary.getBeast("Cyanea"), lifeAward);
		m3[6] = new SpareAllEnemyX(beastiary.getBeast("Water Hazard"),bonusX);
		m3[7] = new KillAllEnemyX(beastiary.getBeast("Vires"), new ScoreAward(12000));
				
		stageMissions[0] = new MissionCollection(m0);
		stageMissions[1] = new MissionCollection(m1);
		stageMissions[2] = new MissionCollection(m2);
		stageMissions[3] = new MissionCollection(m3);
		
		Mission m4[] = new Mission[MISSIONS_PER_STAGE];
		Mission m5[] = new Mission[MISSIONS_PER_STAGE];
		Mission m6[] = new Mission[MISSIONS_PER_STAGE];
		
		//Stage5
		m4[0] = new KillEnemyX(beastiary.getBeast("Coccineus"), new ScoreAward(3500));
		m4[1] = new KillEnemyX(beastiary.getBeast("Vires"), new ScoreAward(4000));
		m4[2] = new KillAllEnemyX(beastiary.getBeast("Lucanidae"), bonusXHeld);
		m4[3] = new KillEnemyX(beastiary.getBeast("Anguem"), new ScoreAward(6500));
		
		m4[4] = new FreeAll(beastiary.getBeast("Caged Aurum"),new ScoreAward(8000));
		m4[5] = new KillAllEnemyX(beastiary.getBeast("Sphaeridium"), lifeAward);
		m4[6] = new KillAllEnemyX(beastiary.getBeast("Concha"), bonusX);
		m4[7] = new StopSpecialEnemyX(beastiary.getBeast("Regina Partum III"), new ScoreAward(12000));
		
		//Stage6	
		m5[0] = new KillEnemyX(beastiary.getBeast("Coccineus"), new ScoreAward(4000));
		m5[1] = new KillEnemyX(beastiary.getBeast("Vires"), new ScoreAward(4500));
		m5[2] = new KillAllEnemyX(beastiary.getBeast("Sphaeridium"), bonusX);
		m5[3] = new KillEnemyX(beastiary.getBeast("Anguem"), new ScoreAward(6500));
		
		m5[4] = new FreeAll(beastiary.getBeast("Caged Aurum"),new ScoreAward(8000));
		m5[5] = new KillAllEnemyX(beastiary.getBeast("Lucanidae"), bonusXHeld);
		m5[6] = new KillAllEnemyX(beastiary.getBeast("Cassidini"), new ScoreAward(11500));
		m5[7] = new SpareAllEnemyX(beastiary.getBeast("Sphaeridium Plus"), new ScoreAward(12000));
		
		//Stage7
		m6[0] = new KillAllEnemyX(beastiary.getBeast("Wing"), new ScoreAward(4500));
		m6[1] = new KillAllEnemyX(beastiary.getBeast("Psyg"), new ScoreAward(5000));
		m6[2] = new KillAllEnemyX(beastiary.getBeast("Vires"), new ScoreAward(5500));
		m6[3] = new KillAllEnemyX(beastiary.getBeast("Cavus"), new ScoreAward(8000));
		
		m6[4] = new KillAllEnemyX(beastiary.getBeast("Lucanidae"), new ScoreAward(8500));
		m6[5] = new KillAllEnemyX(beastiary.getBeast("Cavus"), new ScoreAward(11500));
		m6[6] = new KillAllEnemyX(beastiary.getBeast("Cyanea Plus"), bonusX);
		m6[7] = new StopSpecialEnemyX(beastiary.getBeast("Regina Partum IV"),new ScoreAward(12000));
		
		
		stageMissions[4] = new MissionCollection(m4);
		stageMissions[5] = new MissionCollection(m5);
		stageMissions[6] = new MissionCollection(m6);
		
		//Set stage to zero
		currentRunningStageMission = stageMissions[0];
	}
	
	
	//select mission screen stuff
	private NinePatchBackground selectBkg;
	private Image2D hudBkg;
	private String selectMissionText = "Select Mission";
	/**
	 * Pulsing highlight alpha for the selected icon, moved by dir on each update; it starts at 0
	 * and is lifted to minSelectAlpha on the first update.
	 */
	private float selectAlpha;
	private float minSelectAlpha = 0.3F;
	private float dir = 0.025F;
	
	/**
	 * Set the current stage, should be called when starting in a level,
	 * @param stage
	 */
	public void setCurrentRunningStage(int stage) {
		currentRunningStageMission = stageMissions[stage];
	}
	
	/**
	 * Call this method after the pre-spawning has occured to set the mission the correct total value
	 * @param scene the scene for the current stage
	 */
	public void setTotalNumberOfObjectsOnScreen(Scene scene) {
		//Init the current mission

		int num = scene.getNumOfObject(currentRunningStageMission.getCurrentMission().getName());
		// The count becomes the mission's total: SpareAllEnemyX is fulfilled when that many
		// matching objects have been removed, and StopSpecialEnemyX compares its creation count
		// against it, so counting before pre-spawn finishes would set the target too low.
		currentRunningStageMission.getCurrentMission().init(num);
		System.out.println("Mission object: " + currentRunningStageMission.getCurrentMission().getName() +
				", num in stage "+num);
	}
	
	/**
	 * Lays out the select screen as a title bar, a grid of the stage's mission icons with the
	 * selected one highlighted, and a panel with the selected mission's headline and description;
	 * selected indexes the current stage's missions, so it must be 0 to 7.
	 */
	public void draw(int xpos, int ypos, Font font, Font font16, int selected) {
		int x = xpos;
		int y = ypos;
		
		x += 16;
		// The title bar drawn here is placed at SCREEN_HALF_WIDTH - 7 - 3 * length, which is 49
		// left of the half width for the 14-character title.
		y += 44;		
		
		//hud bkg		
		hudBkg.draw(BeastSTG.SCREEN_HALF_WIDTH-7-3*selectMissionText.length(), y-5, -hudBkg.getWidth()/2, -hudBkg.getHeight()/2, 0.0F, 1, 1, 0.6F,1.0F, 1.0F, 4.0F, 1.0F, 1.0F, 1.0F, false);
		
		font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, y, selectMissionText, 1, Font.RED, Font.WHITE, 1.0F, 2);
		
		int dist = 36;
		y += 40;
		
		for (int i = 0; i < MISSIONS_PER_STAGE; i++) {
			// Unselected icons draw at half alpha; the selection frame is drawn over the selected
			// icon, with its alpha scaled by the pulsing selectAlpha.
			float a = 0.5F;
			if (i == selected)
				a = 1.0F;
			
			// Columns step by dist = 36 from xpos + 16, plus (192 - 4 * 36) / 2 = 24 and (36 - 32)
			// / 2 = 2 in integer math, so column c starts at xpos + 42 + 36c; for i = 5 that gives
			// column 1, row 1, so xx = xpos + 78 and yy = ypos + 84 + 36 + 16 = ypos + 136.
			float xx = xpos + i % MISSIONS_PER_ROW * dist + 16 + (192-MISSIONS_PER_ROW*dist)/2 + (dist-32)/2;
			float yy = i / MISSIONS_PER_ROW * dist + y + 16;
			
			currentRunningStageMission.getMissions()[i].getMissionIcon().draw(xx, yy, 0.0F, 0.0F, 0.0F, 1, 1, a, 1.0F, 1.0F, 4.0F, 1.0F, 1.0F, 1.0F, false);
			if (i == selected)
				iconSelect.draw(xx, yy, 0.0F, 0.0F, 0.0F, 1, 1, a * selectAlpha, 1.0F, 1.0F, 4.0F, 1.0F, 1.0F, 1.0F, false);			
		}		
		
		// The description panel uses an absolute y of 240 and an x offset of x - xpos = 16, so
		// unlike the grid it does not move with xpos or ypos.
		y  = 240;
		selectBkg.draw(x-xpos-8, y + 8, BeastSTG.SCREEN_WIDTH - 16, 84, 1.0f);
		font16.drawAnchoredText(x-xpos, y-8, currentRunningStageMission.getMissions()[selected].getMissionHeadline().getCharacterIntArray(), 1, Font.RED , Font.WHITE, 1.0F, 0);
		font.drawText(x-xpos, y + 16 + 12, currentRunningStageMission.getMissions()[selected].getMissionText(), 1, (BeastSTG.SCREEN_WIDTH - 32) / 6, 1.0F, Font.BLACK);														
	}
	
	public void update() {
		// Bounces selectAlpha between minSelectAlpha and 1.0 at 0.025 per call, clamping and
		// reversing dir at each end, so a sweep from 0.3 to 1.0 takes 28 calls.
		selectAlpha += dir;
		if (selectAlpha > 1.0F) {
			selectAlpha = 1.0F;
			dir *= -1;			
		}
		if (selectAlpha < minSelectAlpha) {
			selectAlpha = minSelectAlpha;
			dir *= -1;
		}
	}
	
	/**
	 * Should be called when a mission relevant object is killed
	 * @param objectPropertyNameKilled the objects property name
	 */
	public void missionObjectKilled(String objectPropertyNameKilled) {
		// Events reach only the current mission of the running stage; other missions never see
		// them.
		currentRunningStageMission.getCurrentMission().missionObjectKilled(objectPropertyNameKilled, this);		
	}
	
	public void missionObjectRemoved(String objectPropertyNameRemoved) {
		currentRunningStageMission.getCurrentMission().missionObjectRemoved(objectPropertyNameRemoved, this);		
	}
	
	public void missionObjectCreated(String objectPropertyNameCreated) {
		currentRunningStageMission.getCurrentMission().missionObjectCreated(objectPropertyNameCreated, this);
	}
	
	/**
	 * Returns the award value only once the current mission reports status 2, so a mission that is
	 * still active (1) or has failed (0) yields 0.
	 */
	public int getMissionReward() {
		// status 2 means the mission is fulfilled
		if (currentRunningStageMission.getCurrentMission().getFullfillmentStatus() == 2)
			return currentRunningStageMission.getCurrentMission().getFullfillmentValue();
		return 0;
	}
	
	public int getFullfillmentStatus() {
		return currentRunningStageMission.getCurrentMission().getFullfillmentStatus();
	}
	
	/**
	 * Selects mission i of the running stage and clears its progress.
	 * setTotalNumberOfObjectsOnScreen must still follow, because clear alone does not reset every
	 * counter: SpareAllEnemyX, for example, keeps numRemoved until init.
	 */
	public void setActive(int i) {
		currentRunningStageMission.setCurrent(i);
		currentRunningStageMission.getCurrentMission().clear();
	}
	
	public int getNumberOfMissions() {
		return MISSIONS_PER_STAGE;
	}
	
	public MissionAward getMissionType() {
		return currentRunningStageMission.getCurrentMission().getMissonValueType();
	}
}
