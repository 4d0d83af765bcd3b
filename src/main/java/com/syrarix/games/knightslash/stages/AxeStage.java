/*
 * A timed stage. init picks a target tick count of 600 or 900, and draw passes the current time
 * and that target to the progress bar. The stage reports complete only on the call where the
 * passed time equals the target exactly. Each visible tile gets its icon from the shared
 * boardPieces template. The title and text are fixed objects. init must run before draw or
 * isStageComplete; until then the target is the field default of 0.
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

public class AxeStage implements Stage
{
   private static final int MULTIPLIER = 300;
   private int time;
   private CharacterIntArray lengthCia = new CharacterIntArray(10);
   /**
    * Slots 0 to 2 hold the axe, so axes make up half of this six-slot table; the spider, bat and
    * chest take one slot each.
    */
   private PlatformSpecial[] randomPlatformSpecialTab = new PlatformSpecial[6];
   private GameObject boardPieces;
   private Script script;
   private ProgressBar progressBar;
   
   public AxeStage(EnemyAndItemsCollection enemyCollection, GameObject boardPieces, Script script, ProgressBar progressBar)
   {
      randomPlatformSpecialTab[0] = enemyCollection.axe;
      randomPlatformSpecialTab[1] = enemyCollection.axe;
      randomPlatformSpecialTab[2] = enemyCollection.axe;
      randomPlatformSpecialTab[3] = enemyCollection.spider;
      randomPlatformSpecialTab[4] = enemyCollection.bat;
      randomPlatformSpecialTab[5] = enemyCollection.chest;
      this.progressBar = progressBar;
      this.boardPieces = boardPieces;            
      this.script = script;
   }

   @Override
   public void setIcon(final Engine engine, final float x, final float y, final BoardTile tile)
   {
      if (!tile.isVisible())
      {
         return;
      }
      
      // The shared template's position and animation are written just before each addObject call,
      // so each call reads the values set for its own tile.
      boardPieces.position.x = x;
      boardPieces.position.y = y;
      boardPieces.animationRunnerVariables.animation = 8;
      // The first argument is 0 when the tile's alpha is exactly 1.0 and 20 for any other alpha.
      // The object returned by addObject is not kept here.
      engine.gameObjectManager.addObject(tile.alpha == 1.0f ? 0 : 20, 4, boardPieces, script, null);
   }

   @Override
   public PlatformSpecial[] getPlatformSpecialTab()
   {
      return randomPlatformSpecialTab;
   }

   @Override
   public void init()
   {
      // If random() returns values in [0,1), the cast gives 0 or 1, so the target is (2+0)*300 =
      // 600 or (2+1)*300 = 900.
      time = (2+(int)(StaticHolder.math.random()*2))*MULTIPLIER;
   }

   @Override
   public void update(int time)
   {
      
   }

   @Override
   public void draw(Font font, int time)
   {
      progressBar.draw(time, this.time);
   }

   @Override
   public boolean isStageComplete(int time)
   {
      // The check is strict equality, so completion depends on the caller passing this exact
      // value; a time that jumps past the target never matches.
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
   
   ColorFormatedText title = new ColorFormatedText("Axe Trap");
   ColorFormatedText text = new ColorFormatedText("Avoid the <255,128,0>Axes");
   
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
