/*
 * A board-marker stage with no goal of its own. It places its icon (animation 12) on visible tiles
 * and stores the created object on the tile. Every other method does nothing or returns null, and
 * isStageComplete always returns false, so this stage never ends by itself.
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

public class CrownStage implements Stage
{
   private GameObject boardPieces;
   private Script script;
   
   public CrownStage(EnemyAndItemsCollection enemyCollection, GameObject boardPieces, Script script)
   {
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
      
      // The shared template is repositioned before each addObject call, so each created piece uses
      // its own tile's coordinates.
      boardPieces.position.x = x;
      boardPieces.position.y = y;
      boardPieces.animationRunnerVariables.animation = 12;
      // The object returned by addObject is handed to the tile through setBoardPieceObject. The
      // first argument is 0 for a fully opaque tile and 20 for any other alpha.
      tile.setBoardPieceObject(engine.gameObjectManager.addObject(tile.alpha == 1.0f ? 0 : 20, 4, boardPieces, script, null));
   }

   @Override
   public PlatformSpecial[] getPlatformSpecialTab()
   {
      // This returns null rather than an empty array, so callers must handle a stage that has no
      // platform specials.
      return null;
   }

   @Override
   public void init()
   {
      
   }

   @Override
   public void update(int time)
   {
      
   }

   @Override
   public void draw(Font font, int time)
   {
      
   }

   @Override
   public boolean isStageComplete(int time)
   {
      // This returns false for every time value.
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
