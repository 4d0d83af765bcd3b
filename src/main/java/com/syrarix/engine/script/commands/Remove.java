/*
 * Script command that takes the game object out of play by clearing its active flag and setting
 * its id to -1.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.ValueInterface;

public class Remove implements ScriptCommand {

    @Override
    public boolean doAction(Property property, ValueInterface value, GameObject gameObject, ScriptRunner scriptRunner, ScriptHolder scriptHolder) {
        gameObject.active = false;
        gameObject.id = -1;
        // Returns true, like Frame and unlike every other command here.
        return true;
    }

    @Override
    public void prepare(Property property, ValueInterface value) {

    }
}
