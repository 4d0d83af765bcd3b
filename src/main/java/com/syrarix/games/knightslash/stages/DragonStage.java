/*
 * A boss stage. init spawns the small dragon at (820,100) through the shared enemy collection and
 * clears the dragonDead flag. registerObjectDead raises that flag when a dead object comes from
 * "enemies.g2d" with extraInteger 10, and isStageComplete simply returns the flag, so the stage
 * ends only through that callback. The icon uses the three-argument addObject, without the
 * alpha-based first argument. draw, update and setDragonEnergy do nothing here.
 */
package com.syrarix.games.knightslash.stages;

import com.syrarix.engine.Engine;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.games.knightslash.PlatformSpecial;
import com.syrarix.games.knightslash.platformspecials.EnemyAndItemsCollection;
import com.syrarix.games.knightslash.states.BoardTile;

public class DragonStage implements Stage
{
   /**
    * The seven slots hold three chests, one spike, one mist and two dragonFire entries.
    */
   PlatformSpecial[] randomPlatformSpecialTab = new PlatformSpecial[7];
   private GameObject boardPieces;
   private Script script;
   EnemyAndItemsCollection enemyCollection;
   private boolean dragonDead;
   /**
    * Pickup types by slot: type 2 twice, type 4 twice and type 1 once.
    */
   private int[] pickupTypeTab = new int[5];
   
   public DragonStage(EnemyAndItemsCollection enemyCollection, GameObject boardPieces, Script script)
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
      if (!tile.isVisible())
      {
         return;
      }
      
      boardPieces.position.x = x;
      boardPieces.position.y = y;
      boardPieces.animationRunnerVariables.animation = 11;
      // Unlike the tile-opacity variant, this call passes no first argument and no trailing null,
      // and the result is discarded.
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
      // init must run each time the stage starts; it both spawns the dragon and resets dragonDead,
      // so a kill from an earlier run does not end this one.
      enemyCollection.smallDragon.add(820, 100);
      
      dragonDead = false;
   }

   @Override
   public void update(int time)
   {
      
   }

   public void setDragonEnergy(int energy)
   {
      
   }
   
   @Override
   public void draw(Font font, int time)
   {
      
   }

   @Override
   public boolean isStageComplete(int time)
   {
      return dragonDead;
   }

   @Override
   public void registerObjectDead(GameObject gameObject)
   {
      // Putting the literal first makes a null propertiesName yield false instead of throwing.
      // Both conditions must hold, so other enemies with different extraInteger values are
      // ignored.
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
   
   
   ColorFormatedText title = new ColorFormatedText("Weak Dragon");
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
