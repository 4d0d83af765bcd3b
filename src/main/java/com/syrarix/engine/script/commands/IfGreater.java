/*
 * Script conditional that reads the property into a scratch value and runs the next block only
 * when it is strictly greater than the given value, skipping it otherwise.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.Value;
import com.syrarix.engine.script.util.ValueInterface;

public class IfGreater implements ScriptCommand {

    /**
     * Scratch target filled by property.get on each call and then read back as a float.
     */
    ValueInterface v = new Value(-1.0f);

    public IfGreater() {
    }

    @Override
    public boolean doAction(Property property, ValueInterface value, GameObject gameObject, ScriptRunner scriptRunner, ScriptHolder scriptHolder) {
        // Clears the holder's loop count before testing, as the other If commands do.
        scriptHolder.lastLoopTimeInit = 0;
        property.get(v, gameObject, scriptHolder, scriptRunner);

        // Equality fails the strict test: property 5 against value 5 skips the block, and property
        // 6 runs it.
        if (v.getFloatValue(gameObject, scriptHolder, scriptRunner) <= value.getFloatValue(gameObject, scriptHolder, scriptRunner)) {
            scriptHolder.skipNextBlock(scriptRunner);
        }
        return false;
    }

    @Override
    public void prepare(Property property, ValueInterface value) {

    }

}
