/*
 * Script conditional that measures the distance from the object's screen-space position to the
 * player object the engine callback picks for it, and skips the next block unless that distance is
 * below the given value.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.Value;
import com.syrarix.engine.script.util.ValueInterface;

public class IfDistanceToLess implements ScriptCommand {

    /**
     * Scratch target that property.get writes into, reused by each call on this instance.
     */
    ValueInterface v = new Value(-1.0f);

    public IfDistanceToLess() {
    }

    @Override
    public boolean doAction(Property property, ValueInterface value, GameObject gameObject, ScriptRunner scriptRunner, ScriptHolder scriptHolder) {

        // Resets the holder's loop count to 0, the same reset IfEquals, IfGreater and IfLess make
        // before testing.
        scriptHolder.lastLoopTimeInit = 0;

        property.get(v, gameObject, scriptHolder, scriptRunner);
        GameObject go = scriptRunner.globalEvents.engineCallback.getPlayerObjectForAim(gameObject);
        float dist = 0.0f;
        // Distance is computed only for MAIN_CLOSEST; for any other type dist stays 0, so the
        // block is skipped only when the value is 0 or less.
        if (property.type == Property.MAIN_CLOSEST) {
            // Screen position (30, 40) against a player at (0, 0) gives w = 30, h = 40 and dist =
            // 50.
            float w = gameObject.getScreenSpacePosition(scriptRunner.globalEvents.getCamera()).x - go.position.x;
            float h = gameObject.getScreenSpacePosition(scriptRunner.globalEvents.getCamera()).y - go.position.y;
            dist = StaticHolder.math.squareRootOf(w * w + h * h);
        }
        // Equal distance also skips: dist 50 with value 50 skips the block, while value 51 lets it
        // run.
        if (dist >= value.getFloatValue(gameObject, scriptHolder, scriptRunner)) {
            scriptHolder.skipNextBlock(scriptRunner);
        }
        return false;
    }

    @Override
    public void prepare(Property property, ValueInterface value) {
    }

}
