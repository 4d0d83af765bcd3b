/*
 * Fires the player's four-way weapon. Each power level adds mirrored bullet pairs angled further
 * back around the player, up to a single rear shot at level 5. One template object is reused:
 * createMainBullet overwrites its position, heading, speed and energy, then passes it to the
 * object manager, and the object returned gets an auto-clip count. A five-entry table gives the
 * medals needed at each level.
 */
package com.syrarix.games.feathered;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.RelativeType;

public class FiretypeFourway implements FireType {

    /**
     * Both the table length and the level at which isMax turns true.
     */
    private int POW_MAX = 5;
    private int[] powerLevels;
    private GameObject bullet0Init = new GameObject();
    private Player playerO;
    private Script script;

    public FiretypeFourway(GameObjectPropertiesCollection propertiesCollection, Player playerO, Script script) {
        bullet0Init.setProperties(propertiesCollection.get("main_bullet2.g2d"));
        this.playerO = playerO;
        this.script = script;
        powerLevels = new int[POW_MAX];
        powerLevels[0] = 25;
        powerLevels[1] = 75;
        powerLevels[2] = 100;
        powerLevels[3] = 150;
        powerLevels[4] = 200;
    }

    @Override
    public void fire(int pow, Engine e) {
        // Levels 0 and 1 both get the centre shot. Trace for pow 3: pairs at ±45, at y ±8 straight
        // ahead, and at ±90, making six bullets with no centre shot.
        if (pow <= 1) {
            createMainBullet(0, 0, e, 0);
        }
        if (pow >= 1) {
            createMainBullet(-8, -4, e, -45);
            createMainBullet(-8, 4, e, 45);
        }
        if (pow >= 2) {
            createMainBullet(0, -8, e, 0);
            createMainBullet(0, 8, e, 0);
        }
        if (pow >= 3) {
            createMainBullet(-8, -4, e, -90);
            createMainBullet(-8, 4, e, 90);
        }
        if (pow >= 4) {
            createMainBullet(-8, -4, e, -135);
            createMainBullet(-8, 4, e, 135);
        }
        // Only exactly 5 adds the rear shot; higher values skip it.
        if (pow == 5) {
            createMainBullet(-8, 0, e, -180);
        }
    }

    GameObject player, tmp;

    /**
     * The heading is 180 + ang, so ang 0 travels at 180 and ang 90 at 270. Each spawn sits 1 unit
     * lower than the player plus the offset, and drawn just behind the player's z.
     */
    private void createMainBullet(float x, float y, Engine e, float ang) {
        player = playerO.getPlayerObject();
        bullet0Init.position.x = player.position.x + x;
        bullet0Init.position.y = player.position.y + 1 + y;
        bullet0Init.movement.angle = 180 + ang;
        bullet0Init.movement.speed = 12;
        bullet0Init.rotation = ang;
        bullet0Init.z = player.z - 0.1f;
        bullet0Init.energy = 200;
        bullet0Init.relative.value = RelativeType.SCREEN;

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
