/*
 * Fires the player's spread weapon: two forward shots always, plus one mirrored pair per power
 * level, each pair set further back and out and 4 degrees wider. Speed 12, energy 85 and
 * screen-relative placement are set once in the constructor. createMainBullet then rewrites only
 * position, heading, rotation and depth before passing the shared template to the object manager.
 * A four-entry table gives the medals needed at each level.
 */
package com.syrarix.games.feathered;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.RelativeType;

public class FiretypeSpread implements FireType {

    /**
     * Table length and the level at which isMax turns true; fire also handles pow 4.
     */
    private int POW_MAX = 4;
    private int[] powerLevels;
    private GameObject bullet0Init = new GameObject();
    private Player playerO;
    private Script script;

    public FiretypeSpread(GameObjectPropertiesCollection propertiesCollection, Player playerO, Script script) {
        bullet0Init.setProperties(propertiesCollection.get("main_bullet1.g2d"));
        bullet0Init.movement.speed = 12;
        bullet0Init.energy = 85;
        bullet0Init.relative.value = RelativeType.SCREEN;

        this.playerO = playerO;
        this.script = script;
        powerLevels = new int[POW_MAX];
        powerLevels[0] = 25;
        powerLevels[1] = 100;
        powerLevels[2] = 150;
        powerLevels[3] = 300;
    }

    @Override
    public void fire(int pow, Engine e) {
        // Trace for pow 2: two forward shots plus the ±24 and ±28 pairs, six bullets, the
        // outermost heading at 152 and 208.
        createMainBullet(0, -5, e, 0);
        createMainBullet(0, 5, e, 0);
        if (pow >= 1) {
            createMainBullet(-16, -8, e, -24);
            createMainBullet(-16, 8, e, 24);
        }
        if (pow >= 2) {
            createMainBullet(-18, -10, e, -28);
            createMainBullet(-18, 10, e, 28);
        }
        if (pow >= 3) {
            createMainBullet(-20, -12, e, -32);
            createMainBullet(-20, 12, e, 32);
        }
        // At pow 4 the volley reaches ten bullets, the widest at ±36 degrees.
        if (pow >= 4) {
            createMainBullet(-22, -14, e, -36);
            createMainBullet(-22, 14, e, 36);
        }
    }

    GameObject player, tmp;

    /**
     * The shared template keeps the constructor's speed and energy; only placement and direction
     * change here, with heading 180 + ang.
     */
    private void createMainBullet(float x, float y, Engine e, float ang) {
        player = playerO.getPlayerObject();
        bullet0Init.position.x = player.position.x + x;
        bullet0Init.position.y = player.position.y + 1 + y;
        bullet0Init.movement.angle = 180 + ang;
        bullet0Init.rotation = ang;
        bullet0Init.z = player.z - 0.1f;

        tmp = e.gameObjectManager.addObject(3, bullet0Init, script);
        tmp.autoClipCounter = 5;
    }

    @Override
    public int getMedalsForPowerLevel(int pow) {
        if (pow >= POW_MAX) {
            pow = POW_MAX - 1;
        }
        return powerLevels[pow];
    }

    @Override
    public boolean isMax(int pow) {
        if (pow >= POW_MAX) {
            return true;
        }
        return false;
    }
}
