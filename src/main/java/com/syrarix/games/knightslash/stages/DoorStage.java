/*
 * A timed stage with a longer, wider target range: init picks a multiple of 300 from 1200 to 2400.
 * draw prints progress as "elapsed/target" counted in units of 300 ticks, and the stage completes
 * when the passed time equals the target exactly. Tiles get animation 5, and the created object is
 * stored on each visible tile. The title and text are null, so callers must handle stages without
 * them.
 */
package com.syrarix.games.knightslash.stages;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.games.knightslash.PlatformSpecial;
import com.syrarix.games.knightslash.platformspecials.EnemyAndItemsCollection;
import com.syrarix.games.knightslash.states.BoardTile;

public class DoorStage implements Stage
{
   private static final int MULTIPLIER = 300;
   private int time;
   private CharacterIntArray lengthCia = new CharacterIntArray(10);
   /**
    * The ten slots hold two null specials, three chests, two spiders and three frogs.
    */
   PlatformSpecial[] randomPlatformSpecialTab = new PlatformSpecial[10];
   private GameObject boardPieces;
   private Script script;
   
   public DoorStage(EnemyAndItemsCollection enemyCollection, GameObject boardPieces, Script script)
   {
      this.boardPieces = boardPieces;            
      this.script = script;
      
      randomPlatformSpecialTab[0] = enemyCollection.nullSpecial;
      randomPlatformSpecialTab[1] = enemyCollection.nullSpecial;
      randomPlatformSpecialTab[2] = enemyCollection.chest;
      randomPlatformSpecialTab[3] = enemyCollection.chest;
      randomPlatformSpecialTab[4] = enemyCollection.chest;
      randomPlatformSpecialTab[5] = enemyCollection.spider;
      randomPlatformSpecialTab[6] = enemyCollection.frog;
      randomPlatformSpecialTab[7] = enemyCollection.frog;
      randomPlatformSpecialTab[8] = enemyCollection.frog;
      randomPlatformSpecialTab[9] = enemyCollection.spider;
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
      boardPieces.animationRunnerVariables.animation = 5;
      // The piece created by addObject is stored on the tile. The first argument is 0 for alpha
      // 1.0 and 20 otherwise.
      tile.setBoardPieceObject(engine.gameObjectManager.addObject(tile.alpha == 1.0f ? 0 : 20, 4, boardPieces, script, null));
   }

   @Override
   public PlatformSpecial[] getPlatformSpecialTab()
   {
      return randomPlatformSpecialTab;
   }

   @Override
   public void init()
   {
      // If random() lies in [0,1), (int)(random()*5) is 0 to 4, so the target is one of 1200,
      // 1500, 1800, 2100 or 2400.
      time = (4+(int)(StaticHolder.math.random()*5))*MULTIPLIER;
   }

   @Override
   public void update(int time)
   {
      
   }

   @Override
   public void draw(Font font, int time)
   {
      // lengthCia is reused every frame, so reset must come first or each frame's text would be
      // appended to the previous frame's.
      lengthCia.reset();
      // Integer division truncates: at time 750 with a 1500 target, this shows "2/5".
      lengthCia.add(time/MULTIPLIER);
      lengthCia.add("/");
      lengthCia.add(this.time/MULTIPLIER);
      font.drawAnchoredText(768, 10, lengthCia, 1, Font.BLACK, Font.WHITE, 1.0f, 1);
   }

   @Override
   public boolean isStageComplete(int time)
   {
      // This is strict equality, so a time that steps over the target never completes the stage.
      if (time == this.time)
      {
         return true;
      }
      
      return false;
   }

   @Override
   public void registerObjectDead(GameObject gameObject)
   {
      
   }

   @Override
   public int[] getPickupTypeTab()
   {
      return null;
   }

   @Override
   public ColorFormatedText getTitle()
   {
      return null;
   }

   @Override
   public ColorFormatedText getText()
   {
      return null;
   }
}
