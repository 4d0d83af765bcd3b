/*
 * Script command that prints the property's text and the value read as a float to standard output,
 * for tracing a running script.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.ValueInterface;

public class DebugPrinter implements ScriptCommand {
    @Override
    public boolean doAction(Property property, ValueInterface value, GameObject gameObject, ScriptRunner scriptRunner, ScriptHolder scriptHolder) {
        // Nothing is printed for ScriptHolder.empty, and the value is then never evaluated,
        // because the whole concatenation sits inside the if.
        if (gameObject != ScriptHolder.empty) System.out.println("ScriptDebugPrint: " + property.getText() + " " + value.getFloatValue(gameObject, scriptHolder, scriptRunner));
        return false;
    }
    @Override
    public void prepare(Property property, ValueInterface value) {

    }
}
