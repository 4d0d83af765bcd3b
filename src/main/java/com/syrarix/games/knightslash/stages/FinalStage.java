/*
 * The final boss stage. init spawns the dragon at (820,100), resets energy to 5 and clears
 * dragonDead. Energy changes only through setDragonEnergy, and draw prints it as "energy/5" at
 * (768,10). The stage completes only after registerObjectDead sees a dead "enemies.g2d" object
 * with extraInteger 10. setIcon has no visibility check, so it places animation 1 on every tile it
 * is given.
 */
package com.syrarix.games.knightslash.stages;

import com.syrarix.engine.Engine;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.games.knightslash.PlatformSpecial;
import com.syrarix.games.knightslash.platformspecials.EnemyAndItemsCollection;
import com.syrarix.games.knightslash.states.BoardTile;

public class FinalStage implements Stage
{
   /**
    * The seven-slot table holds three chests, a spike, a mist and two dragonFire entries; the five
    * pickup types are 2, 2, 4, 4, 1.
    */
   PlatformSpecial[] randomPlatformSpecialTab = new PlatformSpecial[7];
   private GameObject boardPieces;
   private Script script;
   EnemyAndItemsCollection enemyCollection;
   private boolean dragonDead;
   private int[] pickupTypeTab = new int[5];
   private int energy;
   
   public FinalStage(EnemyAndItemsCollection enemyCollection, GameObject boardPieces, Script script)
   {
      this.boardPieces = boardPieces;            
      this.script = script;
      
      randomPlatformSpecialTab[0] = enemyCollection.chest;
      randomPlatformSpecialTab[1] = enemyCollection.chest;
      randomPlatformSpecialTab[2] = enemyCollection.chest;
      randomPlatformSpecialTab[3] = enemyCollection.spike;
      randomPlatformSpecialTab[4] = enemyCollection.mist;
      randomPlatformSpecialTab[5] = enemyCollection.dragonFire;
      randomPlatformSpecialTab[6] = enemyCollection.dragonFire;
      
      pickupTypeTab[0] = 2;
      pickupTypeTab[1] = 2;
      pickupTypeTab[2] = 4;
      pickupTypeTab[3] = 4;
      pickupTypeTab[4] = 1;
            
      this.enemyCollection = enemyCollection;
   }

   @Override
   public void setIcon(final Engine engine, final float x, final float y, final BoardTile tile)
   {      
      // There is no isVisible guard here, so hidden tiles also get an icon object added.
      boardPieces.position.x = x;
      boardPieces.position.y = y;
      boardPieces.animationRunnerVariables.animation = 1;
      engine.gameObjectManager.addObject(4, boardPieces, script);
   }

   @Override
   public PlatformSpecial[] getPlatformSpecialTab()
   {
      return randomPlatformSpecialTab;
   }

   @Override
   public void init()
   {
      enemyCollection.dragon.add(820, 100);
      // Resetting to 5 on each init makes the display start at "5/5" again.
      this.energy = 5;
      
      dragonDead = false;
   }

   @Override
   public void update(int time)
   {
      
   }

   public void setDragonEnergy(int energy)
   {
      // The value is stored as given, with no range check, so draw shows any int, such as "7/5" or
      // "-1/5".
      this.energy = energy;
   }
   
   private CharacterIntArray lengthCia = new CharacterIntArray(10);
   
   @Override
   public void draw(Font font, int time)
   {
      // reset clears the reused buffer each frame. The denominator is the fixed text "/5",
      // whatever energy was passed.
      lengthCia.reset();
      lengthCia.add(this.energy);
      lengthCia.add("/5");
      font.drawAnchoredText(768, 10, lengthCia, 1, Font.BLACK, Font.WHITE, 1.0f, 1);
   }

   @Override
   public boolean isStageComplete(int time)
   {
      return dragonDead;
   }

   @Override
   public void registerObjectDead(GameObject gameObject)
   {
      // The literal-first equals tolerates a null propertiesName. Only extraInteger 10 on an
      // "enemies.g2d" object sets the flag.
      if ("enemies.g2d".equals(gameObject.propertiesName) && gameObject.extraInteger == 10)
      {
         this.dragonDead = true;
      }
   }

   @Override
   public int[] getPickupTypeTab()
   {
      return pickupTypeTab;
   }
   
   ColorFormatedText title = new ColorFormatedText("Dragons Lair");
   ColorFormatedText text = new ColorFormatedText("Slay the Dragon!");
   
   @Override
   public ColorFormatedText getTitle()
   {
      return title;
   }

   @Override
   public ColorFormatedText getText()
   {
      return text;
   }
}
