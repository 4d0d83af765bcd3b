/*
 * Runs one stage of the shoot-'em-up as a State: init loads the stage scene, music, camera offset
 * and player, update counts down the scroll, boss-hit, game-over and stage-end timers, and draw
 * renders the player, the boss energy meter and the game-over text. The engine calls the
 * collision, creation, death and bullet-emission hooks, which turn deaths into debris, explosions,
 * craters and pickups, track the current boss, and keep enemy bullets inside the visible window.
 * backgroundPosition is the camera's world offset; the player and wingmates get the same V2 and
 * read it as it changes. After a boss dies, stageOverTimer counts down and hands a filled
 * StateResult to state 3; game over hands control to state 0.
 */
package com.syrarix.games.beaststg.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.background.LayerList;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.RunningGameObjectCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternSequence;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.Player;
import com.syrarix.games.beaststg.SingleVoicePlayer;
import com.syrarix.games.beaststg.beastiary.BeastiaryManager;
import com.syrarix.games.beaststg.missions.MissionManager;
import com.syrarix.games.beaststg.music.MusicHandler;
import com.syrarix.games.beaststg.states.queen.QueenBirthHandler;
import com.syrarix.games.beaststg.wingmates.WingMates;

public class Playing 
implements State {
   /**
    * Number of update calls between a boss dying and the switch to state 3 with the stage result.
    */
   private static final int STAGE_OVER_TIME_START = 240;
   /**
    * init loads this into timeToScroll, and the background stays still until it counts down to 0.
    */
   private static final int TIME_BEFORE_SCROLL_STARTS = 120;
   /**
    * draw sets bossGotHitTimer to this when the meter loses a dot. On the first tick (timer still
    * equal to it) update starts the hit script and converts bullets; on each later tick it calls
    * smartBomb instead.
    */
   private static final int MAX_BOSS_HIT_TIME = 60;
   /**
    * Meter dots per stage, indexed by currentStage. The meter shows (energy * dots - 1) /
    * energyMax blocks. With 4 dots and energyMax 100 it shows 3 at full energy, 2 below 76 and 0
    * at 0, so a block is lost every quarter of the energy.
    */
   private int[] bossEnergyDotTab = new int[7];
   /**
    * Cooldown so the beast-hit sound starts at most once per 5 update calls: collisionOccured sets
    * it to 5, and update decrements it.
    */
   int playedBeastHitThisFrame = 0;

   private Player player;
   private Font font;
   private GameObjectInitsToKeepTrackOf gotkto = new GameObjectInitsToKeepTrackOf(1); 
   /**
    * Reused for every stage end; update fills slots 0 to 9, and init reads slots 0 to 3 back on
    * the next stage.
    */
   private StateResult stageResult = new StateResult(10);
   private MissionManager missionManager;
   private WingMates wingmates;
   /**
    * Indexed by the stage number from the incoming result; slot 1 holds stage_2.s2d and slot 2
    * holds stage_1.s2d.
    */
   private String[] stageFilenames = new String[7];
   private int timeToScroll;
   private GameObject crater64x64Init;
   private int currentStage;
   private QueenBirthHandler queenBirthHandler;
   
   /**
    * Layer indices that init rebuilds per stage; the same list is passed to WingMates.
    */
   private LayerList shadowLayers;
   
   /**
    * Set by mainCharacterUpdate, cleared by the "continue" action and by init. While it is true,
    * update returns before anything except the game-over countdown.
    */
   public boolean pause;
   private MusicHandler musicHandler;
   
   /**
    * Handle returned by singleVoicePlayer.add and passed back to play when a cage is destroyed.
    */
   private int wingmateVoiceThankYou;
   V2 tmpV2 = new V2();
   
   /**
    * Movement scripts that objectCreated installs in scriptHolder[1] of bosses 3, 4 and 5.
    */
   private Script boss4Script2;
   private Script boss5Script2;
   private Script boss3Script2;
   
   /**
    * Started in scriptHolder[2] of the boss on the first tick of a hit.
    */
   private Script bossHitScript;
   private Image2D bossMeterImage;
   /**
    * Meter block count from the previous draw; a different count in the next draw counts as a hit.
    */
   private int lastNum;
   private int bossGotHitTimer;
   private SoundAdapter bossHit;
   private BeastSTG beast;
   private SingleVoicePlayer singleVoicePlayer;
   private SoundAdapter argh;
   private GameObject debrisInit;
   private GameObject explosionLargeInit;
   private GameObject explosionBossInit;
   private GameObject crater40x40Init;

   /**
    * Loads every script, bullet-pattern sequence, template object and sound once. The template
    * GameObjects are mutated and re-added for each spawn, so later code sets position, z and
    * extras on them before every addObject.
    */
   public Playing(Engine engine, BeastSTG beast, SingleVoicePlayer singleVoicePlayer,
         GameObjectPropertiesCollection gameObjectPropertiesCollection,
         Font font, Player player, LayerList shadowLayers, MissionManager missionManager,
         BeastiaryManager beastiary, LayerList shadowLayers2, MusicHandler musicHandler) {
      this.beast = beast;
      this.beastiary = beastiary;
      this.engine = engine;
      this.font = font;
      this.missionManager = missionManager;
      this.shadowLayers = shadowLayers;
      this.singleVoicePlayer = singleVoicePlayer;
      // backgroundPosition is a field initialiser declared further down; initialisers run before
      // this body, so the player receives the same V2 that init and update later change in place.
      player.setBackgroundPosition(backgroundPosition);

      queenBirthHandler = new QueenBirthHandler(engine);
      stageFilenames[0] = "stage_0.s2d";
      stageFilenames[1] = "stage_2.s2d";
      stageFilenames[2] = "stage_1.s2d";
      stageFilenames[3] = "stage_3.s2d";
      stageFilenames[4] = "stage_4.s2d";
      stageFilenames[5] = "stage_5.s2d";
      stageFilenames[6] = "stage_6.s2d";
      
      // One entry per element of stageFilenames, read through currentStage by draw and bossIsOn.
      bossEnergyDotTab[0] = 4;
      bossEnergyDotTab[1] = 3;
      bossEnergyDotTab[2] = 4;
      bossEnergyDotTab[3] = 5;
      bossEnergyDotTab[4] = 4;
      bossEnergyDotTab[5] = 4;
      bossEnergyDotTab[6] = 4;

      // Created before this.player is assigned, so it takes the constructor argument directly.
      wingmates = new WingMates(engine, player, backgroundPosition, shadowLayers);
      player.setWingMates(wingmates);

      pickupScript = engine.getScriptCollection().get("power_pickup.txt");
      bigPearlPickupScript = engine.getScriptCollection().get("pearl_big_pickup.txt");
      pickupScriptPowerFull = engine.getScriptCollection().get("power_pickup_full.txt");
      fallingPearlPickupScript = engine.getScriptCollection().get("pickup_falling.txt");
      this.player = player;
      
      boss3Script2 = engine.getScriptCollection().get("boss_3_move.txt");
      boss4Script2 = engine.getScriptCollection().get("boss_4_move.txt");
      boss5Script2 = engine.getScriptCollection().get("boss_5_move.txt");
      
      bossHitScript = engine.getScriptCollection().get("boss_hit.txt");

      bulletPatternInitVariables = new BulletPatternInitVariables();
      
      // Enemy-bullet template that getBulletPatternGameObject positions and returns.
      patternType0Init.setProperties(gameObjectPropertiesCollection.get("enebul_0.g2d"));
      
      // Slots 0 to 9 are filled; the index is the bulletPattern argument of fireBulletPattern.
      bulletPatternSequences[0] = engine.getBulletPatternSequenceCollection().get("medium_1.b2s");
      bulletPatternSequences[1] = engine.getBulletPatternSequenceCollection().get("medium_2.b2s");
      bulletPatternSequences[2] = engine.getBulletPatternSequenceCollection().get("sneaker.b2s");
      bulletPatternSequences[3] = engine.getBulletPatternSequenceCollection().get("medium_3.b2s");
      bulletPatternSequences[4] = engine.getBulletPatternSequenceCollection().get("big_beetle.b2s");
      bulletPatternSequences[5] = engine.getBulletPatternSequenceCollection().get("shell.b2s");
      bulletPatternSequences[6] = engine.getBulletPatternSequenceCollection().get("wing.b2s");
      bulletPatternSequences[7] = engine.getBulletPatternSequenceCollection().get("psyg.b2s");
      bulletPatternSequences[8] = engine.getBulletPatternSequenceCollection().get("water_hazard.b2s");
      
      bulletPatternSequences[9] = engine.getBulletPatternSequenceCollection().get("boss_3.b2s");
      
      debrisScript = engine.getScriptCollection().get("debris.txt");
      debrisInit = new GameObject();
      debrisInit.setProperties(gameObjectPropertiesCollection.get("debris.g2d"));
      
      explosionLargeInit = new GameObject();
      explosionLargeInit.setProperties(gameObjectPropertiesCollection.get("expl_large.g2d"));
      
      explosionBossInit = new GameObject();
      explosionBossInit.setProperties(gameObjectPropertiesCollection.get("expl_boss.g2d"));
      
      crater40x40Init = new GameObject();
      crater40x40Init.setProperties(gameObjectPropertiesCollection.get("crater_40x40.g2d"));
      crater40x40Init.autoClipPadding = 20;
      
      crater64x64Init = new GameObject();
      crater64x64Init.setProperties(gameObjectPropertiesCollection.get("crater_64x64.g2d"));
      crater64x64Init.autoClipPadding = 32;
      
      pickups.setProperties(gameObjectPropertiesCollection.get("pickups.g2d"));
      
      beastExpl = engine.soundEffectCollection.get("sounds/beast_expl.wav");
      beastExpl2 = engine.soundEffectCollection.get("sounds/beast_expl_2.wav");
      beastHit = engine.soundEffectCollection.get("sounds/beast_hit.wav");
      bossHit = engine.soundEffectCollection.get("sounds/godzilla.wav");
      argh = engine.soundEffectCollection.get("sounds/argh.wav");
      
      // add returns an int handle rather than the sound itself.
      wingmateVoiceThankYou = singleVoicePlayer.add(
            engine.soundEffectCollection.get("sounds/thank_you.wav"));
      
      this.musicHandler = musicHandler;
      
      // Drawn scaled to 0.25 height for each boss-meter block.
      bossMeterImage = engine.imageCollection.getImage("unsourced/white32x32.png");
   }
   
   @Override
   public void update(StateManager stateManager, Engine engine,
         WindowInputHelper[] inputAdapters) {
      // This countdown runs before the pause check, so a "quit" from the pause window still
      // reaches state 0 after 30 calls while pause is true.
      if (gameOver > 0) {
         gameOver--;
         if (gameOver == 0) {
            stateManager.change(0, null);
            return;
         }
      }
      if (pause)
         return;
      
      // draw sets the timer, and update then spends 60 ticks on it. The first tick turns every
      // enemy bullet into a pearl effect; ticks 59 down to 1 call smartBomb on group 1.
      if (bossGotHitTimer > 0) {
         if (bossGotHitTimer == MAX_BOSS_HIT_TIME) {
            bossObject.scriptHolder[2].init(bossHitScript);
            convertBulletsToPearls(engine);
         } else {
            engine.gameObjectManager.smartBomb(1000, 1, null, false);
         }
         bossGotHitTimer--;
      }
      
      queenBirthHandler.update();
      
      wingmates.update();
      
      if (playedBeastHitThisFrame > 0)
         playedBeastHitThisFrame--;
      
      // Scrolls up half a unit per update after the wait, clamping at 0. init starts y at
      // mapHeight - 352, so a 3552-high map starts at 3200 and reaches the top after 120 + 6400
      // updates.
      if (timeToScroll == 0) {
         backgroundPosition.y -= 0.5f;
         
         if (backgroundPosition.y < 0) {
            backgroundPosition.y = 0;
         }
      } else {
         timeToScroll--;
      }
      
      // Slot 2 is written as 0, which init reads as reset false. Slot 3 carries pearlX, which init
      // restores as the multiplier when it is above 0.
      if (stageOverTimer > 0) {
         stageOverTimer--;
         if (stageOverTimer == 0) {
            stageResult.reset();
            stageResult.add(4, player.pearls);
            stageResult.add(3, player.pearlX);
            stageResult.add(0, player.ship);
            stageResult.add(5, player.lives);
            stageResult.add(6, player.bombs);
            stageResult.add(1, currentStage);
            stageResult.add(2, 0);
            stageResult.add(7, missionManager.getFullfillmentStatus());
            stageResult.add(8, missionManager.getMissionType().getType());
            stageResult.add(9, missionManager.getMissionReward());
            stateManager.change(3, stageResult);
         }
      }
   }

   /**
    * Walks every slot of group 1, the group emmiterCreated treats as enemy bullets. Each active
    * object is deactivated and replaced by a pickup-looking effect at its position.
    */
   private void convertBulletsToPearls(Engine engine) {
      RunningGameObjectCollection ebuls = engine.gameObjectManager.getRunningObjects(1);
      for (int i = 0; i < RunningGameObjectCollection.MAX_NUMBER_OF_RUNNING_OBJECTS; i++) {
         GameObject go = ebuls.get(i);
         if (go.active) {
            go.active = false;
            createSmallPearlExplosions(go, engine);
         }
      }     
   }

   /**
    * The copy goes to group 4, where explosions, debris and craters go, not group 5, where
    * collectable pickups are created. addObject may return null, and then the animation is not
    * set.
    */
   private void createSmallPearlExplosions(GameObject go, Engine e) {
      pickups.position.init(go.position);
      pickups.z = go.z;
      GameObject go2 = e.gameObjectManager.addObject(4, pickups, nullScript);
      if (go2 != null)
         go2.animationRunnerVariables.setAnimation(1);
   }

   /**
    * Reads slot 0 as the ship, slot 1 as the stage, slot 2 as the reset flag (1 means reset) and
    * slot 3 as the pearl multiplier.
    */
   @Override
   public void init(Engine engine, StateResult result) {
      bossGotHitTimer = 0;
      bossOn = false;
      musicHandler.stop();
      
      pause= false;
      gameOver = 0;
      
      int ship = result.get(0);
      
      boolean reset = (result.get(2) == 1);
      currentStage = result.get(1);
      int multiplier = result.get(3);
      
      
      // Cycles three tracks: stages 0, 3 and 6 play track 4, and stage 5 plays track 6.
      musicHandler.play(4 + (currentStage % 3));
      
      timeToScroll = TIME_BEFORE_SCROLL_STARTS;
      
      // Both clears run before the scene loads, so no objects or patterns from the previous stage
      // survive into the new one.
      engine.gameObjectManager.clearAll();
      engine.gameObjectManager.clearBulletPatterns();
      player.init((BeastSTG.SCREEN_WIDTH / 2), reset, ship, currentStage);
      engine.loadAndShowScene(stageFilenames[currentStage], gotkto);
      // 352 is the visible height also used for the starting y below and in okToFire.
      engine.getScene().setCameraSize(BeastSTG.SCREEN_WIDTH, 352);
      
      // A value of 0 or less keeps whatever pearlX player.init left.
      if (multiplier > 0)
         player.pearlX = multiplier;
      
      if (currentStage == 1 || currentStage == 2) {
         engine.getScene().getMap().layerProperties[2].positionMultiplicatorX = 1;   
      }

      if (currentStage == 4 || currentStage == 5) {
         engine.getScene().getMap().layerProperties[0].positionMultiplicatorX = 1;
         engine.getScene().getMap().layerProperties[1].positionMultiplicatorX = 1;
      }
      
      if (currentStage == 6) {
         engine.getScene().getMap().layerProperties[0].positionMultiplicatorX = 1;
         engine.getScene().getMap().layerProperties[1].positionMultiplicatorX = 1;
         engine.getScene().getMap().layerProperties[2].positionMultiplicatorX = 1;
      }
      
      // Stages 3 and 6 cast shadows on layer 0; every other stage uses layers 3 and 4.
      if (currentStage == 6) {
         shadowLayers.clear();
         shadowLayers.add(0);
      } else if (currentStage == 3) {
         shadowLayers.clear();
         shadowLayers.add(0);
      } else {
         shadowLayers.clear();
         shadowLayers.add(3);
         shadowLayers.add(4);         
      }
      
      backgroundPosition.x = player.moveScreenHorizontal(player.getMainObject(), 320);
      // Starts the camera at the bottom of the map so the scroll in update moves it upward.
      backgroundPosition.y = engine.getScene().getMap().getHeight() - 352;
      
      engine.getScene().setXCheckDisabled(true);
      
      missionManager.setTotalNumberOfObjectsOnScreen(engine.getScene());
   }

   /**
    * Besides drawing, this compares the meter count with lastNum and starts the boss-hit timer and
    * sound, so the hit effect depends on draw being called.
    */
   @Override
   public void draw(Engine engine) {
      player.draw(engine);
      
      if (bossOn) {
         int energy = (bossObject.energy * bossEnergyDotTab[currentStage]) - 1;
         int max = bossObject.energyMax;
         int num = energy / max;
         // Any change in the count fires the effect; bossIsOn primes lastNum so the first frame of
         // a boss does not.
         if (lastNum != num) {
            bossGotHitTimer = MAX_BOSS_HIT_TIME;
            bossHit.play(1, false);
         }
         lastNum = num;

         float scaleX = 1f;
         float scaleY = 0.25f;
         // For an image 32 wide the blocks are 34 apart. With 3 blocks w is 68 and x starts 34
         // left of the half width, so the blocks sit at -34, 0 and +34 from the centre.
         int spacing = 2 + (int)(bossMeterImage.getWidth() * scaleX);
         int w = (num-1) * spacing;
         int x = BeastSTG.SCREEN_HALF_WIDTH - (w / 2);
         for (int i = 0; i < num; i++) {
            bossMeterImage.draw(x, 32, 0f, 0f, 0f, 1, 1, 0.8f, scaleX, scaleY, 4f, 1f, 0f, 0f, false);
            x += spacing;
         }
      }
      
      if (gameOver > 0) {
         font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, 160, "Game Over", 1, Font.BLUE, Font.WHITE, 1f, 2);
      }
   }

   @Override
   public void actionFired(StateManager stateManager, Engine engine,
         String action, String parameter, int controllerIndex) {
      // The parameter strings come from the pause window's actions. Any other parameter does
      // nothing.
      if ("continue".equals(parameter)) {
         pause = false;
         engine.windowCollection.showWindow("", true);
         return;
      } else if ("quit".equals(parameter)) {
         // Counted down in update and then changes to state 0; pause is not cleared here.
         gameOver = 30;
         engine.windowCollection.showWindow("", true);
         return;
      }
   }
   
   /**
    * Shared pickup template. extraInteger carries the pickup kind that objectDead passes to
    * player.pickup: 0 for small pearls, 2 for power and 3 for big pearls.
    */
   private GameObject pickups = new GameObject();
   private Script pickupScript;
   private Script pickupScriptPowerFull;
   private Script bigPearlPickupScript;
   private Script fallingPearlPickupScript;
   private BulletPatternInitVariables bulletPatternInitVariables;
   /**
    * Empty script for spawned objects with no behaviour of their own.
    */
   private Script nullScript = new Script();
   private BulletPatternSequence[] bulletPatternSequences = new BulletPatternSequence[20];
   private Engine engine;
   /**
    * World-space offset of the camera, shared by reference with the player and wingmates.
    */
   public V2 backgroundPosition = new V2();
   private V2 tmpPos = new V2();
   private Script debrisScript;
   private GameObject tmpObj;
   private SoundAdapter beastExpl;
   private SoundAdapter beastHit;
   private SoundAdapter beastExpl2;
   V2 tmpV = new V2();
   private Script patternType0InitScript = new Script();
   private GameObject patternType0Init = new GameObject();
   /**
    * Update calls left until the switch to state 0; 0 means the game is not over.
    */
   private int gameOver;
   private int stageOverTimer;
   private BeastiaryManager beastiary;
   Script tmpScript;
   int delay;
   private boolean bossOn;
   private GameObject bossObject;
   /**
    * Gap between an explosion and its darkened smoke copy.
    */
   private int smokeDelay;
   
   /**
    * Returns the player's isUndeadly result only when the main ship meets an object whose type is
    * not 5. The else belongs to the inner if, so every other type-2 collision returns false and
    * skips the sound. Type-0 collisions start the beast-hit sound only when the 5-call cooldown
    * has run out.
    */
   public boolean collisionOccured(GameObject gameObject1, GameObject gameObject2,
         Engine engine) {
      if (gameObject1.objectType == 2)
         if ("main.g2d".equals(gameObject1.propertiesName) && gameObject2.objectType != 5)
            return player.isUndeadly();
         else
            return false;
      
      if ((playedBeastHitThisFrame == 0) && (gameObject1.objectType == 0)) {
         beastHit.play(1, false);
         playedBeastHitThisFrame = 5;
      }
      return false;
   }

   /**
    * Reports a removal, as opposed to missionObjectKilled for a kill in objectDead.
    */
   public void objectRemoved(GameObject go) {
      missionManager.missionObjectRemoved(go.propertiesName);
   }

   /**
    * Dispatches on object type and then on the properties name. Type 2 returns early, so it never
    * adds score. Type 5 hands the pickup kind to the player. Type 0 reports the kill and spawns
    * the effects for that enemy. All other paths reach addScore.
    */
   public void objectDead(GameObject go, Engine e) {
      if (go.objectType == 2) {
         if ("main.g2d".equals(go.propertiesName)) {
            // Kept before toWorldSpace changes the position, because playerDeadIsItGameOver needs
            // the screen x.
            float oldScreenX = go.position.x;
            go.toWorldSpace(backgroundPosition);
            createExplosionBossWithDelays(2, 64, 64, go, e, 9);
            argh.play(2, false);
            argh.play(2, false);
            argh.play(2, false);
            argh.play(2, false);
            if (player.playerDeadIsItGameOver(oldScreenX)) {
               // Gives 180 update calls of "Game Over" text before returning to state 0.
               gameOver = 180;
               musicHandler.stop();
            }
            go.active = false;
         } else {
            go.toWorldSpace(backgroundPosition);
            createExplosionLarge(2, 32, 32, go, e);
            go.active = false;
         }
         return;
      } else if (go.objectType == 5) {
         player.pickup(go.extraInteger, go.getScreenSpacePosition(backgroundPosition));
      } else if (go.objectType == 0) {
         missionManager.missionObjectKilled(go.propertiesName);
         beastiary.beastKilled(go.properties, go.extraInteger);
         // The one-argument createExplosionLarge passes num 0, so only the centre explosion
         // appears with the single-explosion sound.
         if (("popcorn_0.g2d".equals(go.propertiesName)) || ("popcorn_1.g2d".equals(go.propertiesName))) {
            createDebris(5, 32, 32, go.position, e);
            createExplosionLarge(go, e);
            
            go.active = false;
         } else if ("psyg.g2d".equals(go.propertiesName)) {
            createDebris(8, 80, 80, go.position, e);
            createExplosionLarge(6, 80, 80, go, e);
            createBigPearl(go, e);
            
            go.active = false;
         } else if ("wing.g2d".equals(go.propertiesName)) {
            createDebris(12, 200, 64, go.position, e);
            createExplosionBossWithDelays(5, 200, 64, go, e, 2);
            createBigPearl(go, e);
            
            go.active = false;
         } else if ("snake.g2d".equals(go.propertiesName)) {
            createDebris(8, 80, 80, go.position, e);
            createExplosionBossWithDelays(3, 128, 128, go, e, 2);
            createBigPearl(go, e);
            
            go.active = false;
         } else if ("queen_birth_shield.g2d".equals(go.propertiesName)) {
            createDebris(8, 32, 32, go.position, e);
            createExplosionLarge(1, 40, 40, go, e);
            
            go.active = false;
         } else if ("queen_birth_1.g2d".equals(go.propertiesName)) {
            createDebris(15, 64, 64, go.position, e);
            createExplosionBossWithDelays(3, 128, 128, go, e, 2);
            createCrater64x64WithPearl(go, e, true);
            
            go.active = false;
         } else if ("big_beetle.g2d".equals(go.propertiesName)) {
               createDebris(12, 64, 64, go.position, e);
               createExplosionBossWithDelays(3, 128, 128, go, e, 2);
               createCrater64x64WithPearl(go, e, true);
               
               go.active = false;
         } else if ("shell.g2d".equals(go.propertiesName)) {
            createDebris(8, 40, 40, go.position, e);
            createExplosionLarge(2, 64, 64, go, e);
            createBigPearl(go, e);

            go.active = false;
         } else if ("cage.g2d".equals(go.propertiesName)) {
            createDebris(16, 32, 64, go.position, e);
            createExplosionBossWithDelays(3, 128, 128, go, e, 2);
            createCrater64x64WithPearl(go, e, false);
            // Each destroyed cage adds two wingmates of the player's current ship type and plays
            // the thank-you voice on channel 4.
            wingmates.add(go.position, player.ship);
            wingmates.add(go.position, player.ship);
            singleVoicePlayer.play(wingmateVoiceThankYou, 4);
            
            go.active = false;
         } else if ("boss_1_shoulder.g2d".equals(go.propertiesName)) {
               createDebris(25, 64, 64, go.position, e);
               createExplosionLarge(5, 96, 96, go, e);
               
               go.active = false;
         } else if ("boss_5_shoulder.g2d".equals(go.propertiesName)) {
            createDebris(25, 64, 64, go.position, e);
            createExplosionLarge(5, 96, 96, go, e);
            
            go.active = false;
      } else if ("boss_6_shoulder.g2d".equals(go.propertiesName)) {
         createDebris(25, 64, 128, go.position, e);
         createExplosionLarge(5, 96, 128, go, e);
         
         go.active = false;
   } else if (("beetle.g2d".equals(go.propertiesName)) || ("hole.g2d".equals(go.propertiesName))) {
            createDebris(8, 40, 40, go.position, e);
            createExplosionLarge(2, 48, 48, go, e);
            createCrater40x40WithPearl(go, e);
            
            go.active = false;
         } else if ("medium_1.g2d".equals(go.propertiesName)) {
            createDebris(15, 32, 32, go.position, e);
            createExplosionBossWithDelays(2, 64, 64, go, e, 4);
            createPowerPickup(go, e);
            go.active = false;
         } else if ("sneaker.g2d".equals(go.propertiesName)) {
            createDebris(8, 32, 32, go.position, e);
            createExplosionLarge(2, 48, 48, go, e);
            go.active = false;
         } else if ("medium_2.g2d".equals(go.propertiesName)) {
            createDebris(20, 48, 48, go.position, e);
            createExplosionBossWithDelays(2, 64, 64, go, e, 4);
            createBigPearl(go, e);
            go.active = false;
         } else if ("medium_3.g2d".equals(go.propertiesName)) {
            createDebris(20, 48, 48, go.position, e);
            createExplosionBossWithDelays(2, 64, 64, go, e, 4);
            createBigPearl(go, e);
            go.active = false;
         } else if ("water_hazard.g2d".equals(go.propertiesName)) {
            createDebris(5, 32, 32, go.position, e);
            createExplosionLarge(go, e);
            go.active = false;
         } else if (("boss_1.g2d".equals(go.propertiesName)) || ("boss_2.g2d".equals(go.propertiesName)) 
                  || ("boss_3.g2d".equals(go.propertiesName)) || ("boss_4.g2d".equals(go.propertiesName))
                  || ("boss_5.g2d".equals(go.propertiesName)) || ("boss_6.g2d".equals(go.propertiesName))
                  || ("boss_7.g2d".equals(go.propertiesName))) {
            bossOn = false;
            bossHit.play(1, false);
            createDebris(155, 80, 80, go.position, e);
            createExplosionBossWithDelays(34, 160, 160, go, e, 4);
            go.active = false;
            stageOverTimer = STAGE_OVER_TIME_START;
            engine.gameObjectManager.smartBomb(50000, 0, player.getMainObject(), false);
            engine.gameObjectManager.smartBomb(50000, 1, player.getMainObject(), false);
            musicHandler.stop();
         }
      }
      
      player.addScore(go.score);
   }   
   
   /**
    * tmpScript and tmpObj are scratch fields reused by every spawn helper.
    */
   private void createBigPearl(GameObject go, Engine e) {
      tmpScript = bigPearlPickupScript;
      
      pickups.position.init(go.position);
      pickups.z = go.z;
      pickups.extraInteger = 3;
      tmpObj = e.gameObjectManager.addObject(5, pickups, tmpScript);
      if (tmpObj != null)
         tmpObj.animationRunnerVariables.setAnimation(3);      
   }

   /**
    * At max power the drop becomes kind 3, the kind big pearls use, with the full-power script and
    * animation 3 instead of kind 2.
    */
   private void createPowerPickup(GameObject go, Engine e) {
      tmpScript = pickupScript;
      int pickup = 2;
      if (player.isMaxPower()) {
         pickup = 3;
         tmpScript = pickupScriptPowerFull;
      }
      pickups.position.init(go.position);
      pickups.z = go.z;
      pickups.extraInteger = pickup;
      tmpObj = e.gameObjectManager.addObject(5, pickups, tmpScript);
      if (tmpObj != null)
         tmpObj.animationRunnerVariables.setAnimation(pickup);
   }

   /**
    * The crater goes 0.5 below the dead object's z, and its small pearl is spawned with a delay of
    * 45.
    */
   private void createCrater40x40WithPearl(GameObject go, Engine e) {
      crater40x40Init.position.init(go.position);
      crater40x40Init.z = go.z - 0.5f;
      crater40x40Init.rotation = (float)StaticHolder.math.random() * 360f;
      e.gameObjectManager.addObject(4, crater40x40Init, nullScript);
      createSmallPearl(45, go, engine, nullScript);
   }

   /**
    * A delay of 0 uses the immediate addObject; any other value uses the overload that takes the
    * delay first.
    */
   private void createSmallPearl(int delay, GameObject go, Engine e, Script script) {
      pickups.position.init(go.position);
      pickups.z = go.z;
      pickups.extraInteger = 0;
      if (delay == 0) {
         e.gameObjectManager.addObject(5, pickups, script);
      } else {
         e.gameObjectManager.addObject(delay, 5, pickups, script, null);
      }
   }

   /**
    * The big pearl (kind 3) follows after a delay of 45, and only when pearl is true; the crater
    * is always added.
    */
   private void createCrater64x64WithPearl(GameObject go, Engine e, boolean pearl) {
      crater64x64Init.position.init(go.position);
      crater64x64Init.z = go.z - 0.5f;
      crater64x64Init.rotation = (float)StaticHolder.math.random() * 360f;

      e.gameObjectManager.addObject(4, crater64x64Init, nullScript);
      if (! pearl)
         return;
      
      pickups.position.init(go.position);
      pickups.z = go.z;
      pickups.extraInteger = 3;
      tmpObj = e.gameObjectManager.addObject(45, 5, pickups, nullScript, null);
      if (tmpObj != null)
         tmpObj.animationRunnerVariables.setAnimation(3);
   }

   private void createExplosionLarge(GameObject go, Engine e) {
      createExplosionLarge(0, 0, 0, go, e);
   }
   
   /**
    * Adds a centre explosion now and a black 0.8-alpha copy 12 later, then num explosions at
    * random points in a w-by-h box. With num 3 and delayDelta 4 the explosions start at 0, 4 and
    * 8, their debris at 4, 8 and 12, and their smoke at 16, 20 and 24.
    */
   private void createExplosionBossWithDelays(int num, int w, int h, GameObject go, Engine e, int delayDelta) {
      beastExpl2.play(1, false);
      beastExpl2.play(1, false);
      smokeDelay = 12;
      delay = 0;
      
      explosionBossInit.position.init(go.position);
      explosionBossInit.z = go.z - 0.3f;
      explosionBossInit.rotation = (float)StaticHolder.math.random() * 360f;
      e.gameObjectManager.addObject(4, explosionBossInit, nullScript);

      // The colour, z and alpha changes are made on the object addObject returned, not on the
      // template.
      tmpObj = e.gameObjectManager.addObject(smokeDelay, 4, explosionBossInit, nullScript, null);
      if (tmpObj != null) {
         tmpObj.r = 0;
         tmpObj.g = 0;
         tmpObj.b = 0;
         tmpObj.z = tmpObj.z - 0.02f;
         tmpObj.alpha = 0.8f;
      }
      
      for (int i = 0; i < num; i++) {
         // Offsets lie in [-w/2, w/2); w is an int, so w/2 rounds down for odd widths.
         tmpPos.x = (go.position.x) + (- (w / 2) + ((float)StaticHolder.math.random() * w));
         tmpPos.y = (go.position.y) + (- (h / 2) + ((float)StaticHolder.math.random() * h));
   
         explosionBossInit.position.init(tmpPos);
   
         explosionBossInit.rotation = (float)StaticHolder.math.random() * 360f;
         e.gameObjectManager.addObject(delay, 4, explosionBossInit, nullScript, null);
         
         delay += delayDelta;
         
         createDebris(16, 64, 64, tmpPos, e, delay);
         tmpObj = e.gameObjectManager.addObject(delay + smokeDelay, 4, explosionBossInit, nullScript, null);
         if (tmpObj != null) {
            tmpObj.r = 0;
            tmpObj.g = 0;
            tmpObj.b = 0;
            tmpObj.z = tmpObj.z - 0.02f;
            tmpObj.alpha = 0.8f;
         }
      }      
   }
   
   /**
    * Each extra explosion is darker: with num 2, delta is 1/3, so they get colour 1 and then 0.67.
    * They also get random 0.5 to 1 scale and z 0.02 lower each time.
    */
   private void createExplosionLarge(int num, int w, int h, GameObject go, Engine e) {
      if (num > 1)
         beastExpl2.play(1, false);
      else
         beastExpl.play(1, false);
      float delta = 1f / (num + 1);
      delay = 0;
      // Chosen once per call, from 0 to 3, so all extras of one call share the same spacing; with
      // 0 they appear together.
      final int delayDelta = (int)(StaticHolder.math.random() * 4);
      
      explosionLargeInit.position.init(go.position);
      explosionLargeInit.rotation = (float)StaticHolder.math.random() * 360f;
      
      float fullColor = 1.0f;
      float z = go.z - 0.3f;
      
      // Added before any z is set in this call, so the centre explosion takes the template's z,
      // which the end of each call leaves at 0.
      tmpObj = e.gameObjectManager.addObject(4, explosionLargeInit, nullScript);
      for (int i = 0; i < num; i++) {
         explosionLargeInit.z = z;
         
         tmpPos.x = (go.position.x) + (- (w / 2) + ((float)StaticHolder.math.random() * w));
         tmpPos.y = (go.position.y) + (- (h / 2) + ((float)StaticHolder.math.random() * h));
   
         explosionLargeInit.position.init(tmpPos);
   
         explosionLargeInit.rotation = (float)StaticHolder.math.random() * 360f;

         explosionLargeInit.z = z;

         tmpObj = e.gameObjectManager.addObject(delay, 4, explosionLargeInit, nullScript, null);
         if (tmpObj != null) {
            float scale = ((float)StaticHolder.math.random() * 0.5f) + 0.5f;
            tmpObj.scale.x = scale;
            tmpObj.scale.y = scale;
            tmpObj.r = fullColor;
            tmpObj.g = fullColor;
            tmpObj.b = fullColor;
         }
         
         delay += delayDelta;
         
         fullColor -= delta;
         
         z = z - 0.02f;
      }
      // Restores the template colour and z so the next call starts from white.
      explosionLargeInit.r = 1;
      explosionLargeInit.g = 1;
      explosionLargeInit.b = 1;
      explosionLargeInit.z = 0;
   }

   private void createDebris(int num, float w, float h, V2 position, Engine e) {
      createDebris(num, w, h, position, e, 0);
   }

   /**
    * All num pieces spawn at the same delay, each with a random offset in the w-by-h box, a
    * heading from 0 to 360, a speed from 1 to 4 and one of 8 animations.
    */
   private void createDebris(int num, float w, float h, V2 position, Engine e, int delay) {
      for (int i = 0; i < num; i++) {
         tmpPos.x = (position.x) + (- (w / 2) + ((float)StaticHolder.math.random() * w));
         tmpPos.y = (position.y) + (- (h / 2) + ((float)StaticHolder.math.random() * h));
   
         debrisInit.position.init(tmpPos);
   
         debrisInit.movement.angle = (float)StaticHolder.math.random() * 360f;
         debrisInit.movement.speed = 1 + ((float)StaticHolder.math.random() * 3);
         tmpObj = e.gameObjectManager.addObject(delay, 4, debrisInit, debrisScript, null);
         if (tmpObj != null) {
            int anim = (int)(StaticHolder.math.random() * 8);
            
            tmpObj.animationRunnerVariables.setAnimation(anim);
         }
      }
   }

   /**
    * Returns true for every pattern.
    */
   public boolean emmiterWillCreateBulletPattern(
         BulletPatternInitVariables bulletPatternInitVariables) {
      return true;
   }

   public void mainCharacterUpdate(int player, WindowInputHelper inputAdapter, Engine engine) {
      // Only controller 0 steers the ship, and only before game over. The pause check below runs
      // for every controller, even during game over.
      if ((player == 0) && (gameOver == 0))
         this.player.update(inputAdapter, backgroundPosition);
      if (inputAdapter.isPressedUnrepeated(6)) {
         pause = true;
         engine.windowCollection.showWindow("pause", true);
         beast.windowsFocusGroupCollection.focusFirst();
      }
   }

   /**
    * Returns the main object's own V2, not a copy.
    */
   public V2 getPlayerPosInScreenSpace() {
      return player.getMainObject().position;
   }

   public GameObject getPlayerObjectForAim(GameObject gameObject) {
      return player.getMainObject();
   }

   /**
    * bulletPattern indexes the sequence array; the pattern starts at the emitter's position with
    * angle 0.
    */
   public void fireBulletPattern(int bulletPattern, GameObject gameObject) {
      bulletPatternInitVariables.angle = 0;
      bulletPatternInitVariables.bulletPatternSequence = bulletPatternSequences[bulletPattern];
      bulletPatternInitVariables.gameObject = gameObject;
      bulletPatternInitVariables.position.init(gameObject.position);
      engine.gameObjectManager.emitBulletPattern(bulletPatternInitVariables, false);
   }

   /**
    * Every type gets the same empty script.
    */
   public Script getBulletPatternScript(int type) {
      return patternType0InitScript;
   }

   /**
    * True when a world position is inside the visible band and far enough from the player. With
    * backgroundPosition.y 1000, y must lie in (992, 1292), using 352 - 60; x must lie in (bg.x,
    * bg.x + SCREEN_WIDTH]. position.size against the player's world position must return at least
    * 32.
    */
   private boolean okToFire(V2 position) {
     return
      (position.y > backgroundPosition.y - 8) &&
      (position.y < backgroundPosition.y + 352 - 60) &&
      (position.x > backgroundPosition.x) &&
      (position.x <= backgroundPosition.x + BeastSTG.SCREEN_WIDTH) &&
     (position.size(player.getMainObject().getPositionsInWorldSpace(backgroundPosition)) >= 32f);
   }
   
   /**
    * Returns true only for a type-1 object that fails both the boss_2 test and okToFire; every
    * other case returns false.
    */
   public boolean emmiterCreated(int objectType, GameObject gameObject,
         Script script, GameObjectManager gameObjectManager,
         Engine engine, GameObject createdBy) {
      if (objectType == 1) {
         if ("boss_2.g2d".equals(createdBy.propertiesName) || okToFire(gameObject.position)) {
            if ("enebul_0.g2d".equals(gameObject.propertiesName)) {
               // Switches the bullet to screen-relative so its position matches the player's
               // screen position for the aim angle, then switches it back to world-relative.
               gameObject.relative.setNew(RelativeType.SCREEN, gameObject, backgroundPosition);
               tmpV.set(gameObject.position, player.getMainObject().position);
               gameObject.movement.angle = tmpV.getAngle();
               gameObject.z = 3f;
               gameObject.relative.setNew(RelativeType.WORLD, gameObject, backgroundPosition);
               return false;
            }
            return false;
         }
         return true;
      } else 
         return false;
   }

   /**
    * x and y are screen offsets that become world coordinates by adding the camera offset. Returns
    * null when okToFire rejects the point. Otherwise returns the shared template with type 0 to 4
    * mapped to animation 2, 4, 3, 0, 5; any other type keeps the previous animation.
    */
   public GameObject getBulletPatternGameObject(int type, float x, float y) {
      tmpV2.x = x + backgroundPosition.x;
      tmpV2.y = y + backgroundPosition.y;
      if (! okToFire(tmpV2))
         return null;
      
      patternType0Init.position.x = x + backgroundPosition.x;
      patternType0Init.position.y = y + backgroundPosition.y;
      patternType0Init.z = 3f;
      patternType0Init.relative.value = RelativeType.WORLD;
      if (type == 0)
         patternType0Init.animationRunnerVariables.setAnimation(2);
      if (type == 1)
         patternType0Init.animationRunnerVariables.setAnimation(4);
      if (type == 2)
         patternType0Init.animationRunnerVariables.setAnimation(3);
      if (type == 3)
         patternType0Init.animationRunnerVariables.setAnimation(0);
      if (type == 4)
         patternType0Init.animationRunnerVariables.setAnimation(5);
      return patternType0Init;
   }

   /**
    * Every boss name starts the meter; bosses 3 to 5 also get a second movement script. The
    * queen-birth object starts the handler at its position.
    */
   public void objectCreated(GameObject gameObject) {
      if ("boss_1.g2d".equals(gameObject.propertiesName)) {
         bossIsOn(gameObject);
      }
      if ("boss_2.g2d".equals(gameObject.propertiesName)) {
         bossIsOn(gameObject);
      }
      if ("boss_3.g2d".equals(gameObject.propertiesName)) {
         bossIsOn(gameObject);
         gameObject.scriptHolder[1].init(boss3Script2);
      }
      if ("boss_4.g2d".equals(gameObject.propertiesName)) {
         bossIsOn(gameObject);
         gameObject.scriptHolder[1].init(boss4Script2);
      }
      if ("boss_5.g2d".equals(gameObject.propertiesName)) {
         bossIsOn(gameObject);
         gameObject.scriptHolder[1].init(boss5Script2);
      }
      if ("boss_6.g2d".equals(gameObject.propertiesName)) {
         bossIsOn(gameObject);
      }
      if ("boss_7.g2d".equals(gameObject.propertiesName)) {
         bossIsOn(gameObject);
      }
      if ("queen_birth_1.g2d".equals(gameObject.propertiesName)) {
         queenBirthHandler.init(gameObject.position, currentStage);
      }
   }

   /**
    * Primes lastNum with the same formula as draw, so the first draw after a boss appears sees no
    * change and starts no hit.
    */
   private void bossIsOn(GameObject gameObject) {
      bossOn = true;
      bossObject = gameObject;
      int energy = (bossObject.energy * bossEnergyDotTab[currentStage]) - 1;
      int max = bossObject.energyMax;
      lastNum = energy / max;
   }

   public int getCurrentStage() {
      return currentStage;
   }
}
