/*
 * Pairs a command with the keyword that CommandMapper looks for as a substring of each row.
 */
package com.syrarix.engine.script;

public class StringCommand{
    public String commmandName;
    public ScriptCommand command;
    
    public StringCommand(String name,ScriptCommand command){
        this.commmandName = name;
        this.command = command;
    }

}
