/*
 * A stage won by finding a key. registerObjectDead sets keyFound when a dead object comes from
 * "pickups.g2d" with extraInteger 3, and isStageComplete returns that flag. The stage owns a
 * private keyObject, built from the boardPieces template in init. update advances keyObject each
 * tick, and draw shows it at (760,40): faint until the key is found, then fully opaque. The
 * constructor's first flag chooses between two ten-slot special tables and also makes getText
 * return the longer castle message.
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

public class KeyStage implements Stage
{
   /**
    * Default table: two bats, one frog, three chests, one spider, one ladybug and two keys.
    */
   PlatformSpecial[] randomPlatformSpecialTab = new PlatformSpecial[10];
   private GameObject boardPieces;
   private Script script;
   private boolean keyFound;
   private Engine engine;
   /**
    * keyObject is a separate object owned by this stage, drawn as the key indicator. It is not
    * added to the object manager.
    */
   private GameObject keyObject = new GameObject();
   private boolean first;
   
   public KeyStage(Engine engine, EnemyAndItemsCollection enemyCollection, GameObject boardPieces, Script script, boolean first)
   {
      this.boardPieces = boardPieces;            
      this.script = script;
      
      randomPlatformSpecialTab[0] = enemyCollection.bat;
      randomPlatformSpecialTab[1] = enemyCollection.frog;
      randomPlatformSpecialTab[2] = enemyCollection.bat;
      randomPlatformSpecialTab[3] = enemyCollection.chest;
      randomPlatformSpecialTab[4] = enemyCollection.chest;
      randomPlatformSpecialTab[5] = enemyCollection.chest;
      randomPlatformSpecialTab[6] = enemyCollection.spider;
      randomPlatformSpecialTab[7] = enemyCollection.ladyBug;
      randomPlatformSpecialTab[8] = enemyCollection.key;
      randomPlatformSpecialTab[9] = enemyCollection.key;
      
      this.first = first;
      
      // When first is true, all ten slots are overwritten: one null special, two ladybugs, four
      // chests, one frog and two keys. The two key slots stay the same in both tables.
      if (first)
      {
         randomPlatformSpecialTab[0] = enemyCollection.nullSpecial;
         randomPlatformSpecialTab[1] = enemyCollection.ladyBug;
         randomPlatformSpecialTab[2] = enemyCollection.ladyBug;
         randomPlatformSpecialTab[3] = enemyCollection.chest;
         randomPlatformSpecialTab[4] = enemyCollection.chest;
         randomPlatformSpecialTab[5] = enemyCollection.chest;
         randomPlatformSpecialTab[6] = enemyCollection.chest;
         randomPlatformSpecialTab[7] = enemyCollection.frog;
         randomPlatformSpecialTab[8] = enemyCollection.key;
         randomPlatformSpecialTab[9] = enemyCollection.key;
      }
      
      // Stored for update and draw, which receive no engine of their own. setIcon uses its own
      // engine parameter, which shadows this field.
      this.engine = engine;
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
      boardPieces.animationRunnerVariables.animation = 2;
      // The first argument is 0 for a fully opaque tile and 20 for any other alpha. The created
      // object is not stored on the tile.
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
      // Clearing keyFound here means each run of the stage needs a new key pickup.
      keyFound = false;
      // init must run before update or draw so keyObject is set up from the template. The
      // animation is set after init, so the value from init is replaced with 2, matching the tile
      // icon.
      keyObject.init(0, boardPieces, script, 0);
      keyObject.animationRunnerVariables.animation = 2;
   }

   @Override
   public void update(int time)
   {
      // updateSimple and drawSimple act on keyObject directly through the stored engine reference.
      engine.gameObjectManager.updateSimple(keyObject);
   }

   @Override
   public void draw(Font font, int time)
   {
      // Alpha is reset to 0.25 every frame and raised to 1.0 only while keyFound is true, so
      // clearing the flag dims the icon again on the next draw.
      keyObject.alpha = 0.25f;
      
      if (keyFound)
      {
         keyObject.alpha = 1.0f;
      }
      // The position is reassigned each frame to the fixed spot (760,40).
      keyObject.position.x = 760;
      keyObject.position.y = 40;
      engine.gameObjectManager.drawSimple(keyObject);
   }

   @Override
   public boolean isStageComplete(int time)
   {
      return keyFound;
   }

   @Override
   public void registerObjectDead(GameObject gameObject)
   {
      // The literal-first equals handles a null propertiesName. Only a "pickups.g2d" object with
      // extraInteger 3 counts as the key.
      if ("pickups.g2d".equals(gameObject.propertiesName) && gameObject.extraInteger == 3)
      {
         this.keyFound = true;
      }
   }

   @Override
   public int[] getPickupTypeTab()
   {
      return null;
   }
   
   ColorFormatedText title = new ColorFormatedText("Key");
   ColorFormatedText text = new ColorFormatedText("Find a <255,128,0>Key!");
   ColorFormatedText textFirst = new ColorFormatedText("Find the <255,128,0>Key<255,255,255> to the Castle!");
   
   @Override
   public ColorFormatedText getTitle()
   {
      return title;
   }

   @Override
   public ColorFormatedText getText()
   {
      // The first flag is fixed at construction, so each instance always returns the same text.
      if (first)
      {
         return textFirst;
      }
      
      return text;
   }
}
