/*
 * Script command that shows the window named by the property's text, using the window collection
 * given at construction.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.ValueInterface;
import com.syrarix.engine.windowsystem.WindowCollection;

public class ShowWindow implements ScriptCommand {
    /**
     * Collection that resolves the window name on each run.
     */
    WindowCollection windowCollection;
    public ShowWindow(WindowCollection windowCollection) {
        this.windowCollection = windowCollection;
    }

    @Override
    public boolean doAction(Property property, ValueInterface value, GameObject gameObject, ScriptRunner scriptRunner, ScriptHolder scriptHolder) {
        // The true argument goes to showWindow with the name, and the value operand is unused.
        windowCollection.showWindow(property.getText(), true);
        return false;
    }

    @Override
    public void prepare(Property property, ValueInterface value) {

    }
}
