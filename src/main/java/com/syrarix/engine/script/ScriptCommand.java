/*
 * Contract for one command. prepare runs once when its row is translated, and doAction runs each
 * time the row executes. A true result from doAction ends the holder's run for this frame.
 */
package com.syrarix.engine.script;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.ValueInterface;

public interface ScriptCommand{
    public void prepare(Property property,ValueInterface value);
    
    public boolean doAction(Property property,ValueInterface value,GameObject gameObject,ScriptRunner runner,ScriptHolder cpvh);
}
