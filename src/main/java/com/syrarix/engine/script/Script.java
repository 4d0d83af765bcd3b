/*
 * Stores a parsed script as three parallel arrays of commands, properties and values. add appends
 * them in row order and run executes one slot. A slot's result tells ScriptHolder.runOnce to keep
 * stepping (false) or stop for this frame (true).
 */
package com.syrarix.engine.script;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.ValueInterface;

public class Script{
    /**
     * Capacity per script: the 201st add throws ArrayIndexOutOfBoundsException.
     */
    private static final int MAX_NUM_COMMANDS = 200;
    public ScriptCommand commands[];
    public Property properties[];
    public ValueInterface values[];
    int currentMaxCounter;
    
    public Script(){
        commands = new ScriptCommand[MAX_NUM_COMMANDS];
        properties = new Property[MAX_NUM_COMMANDS];
        values = new ValueInterface[MAX_NUM_COMMANDS];
    }
    
    public void add(ScriptCommand command,Property property,ValueInterface value){
        commands[currentMaxCounter] = command;
        properties[currentMaxCounter] = property;
        values[currentMaxCounter] = value;
        currentMaxCounter++;
    }
    
    
    public boolean run(int counter,ScriptRunner scriptRunner,GameObject gameObject, ScriptHolder scriptHolder){
        // Past the last command the script reports done, so an empty script stops at once.
        if(counter>=currentMaxCounter){
            return true;
        }
        return commands[counter].doAction(properties[counter],values[counter],gameObject,scriptRunner,scriptHolder);
    }

}
