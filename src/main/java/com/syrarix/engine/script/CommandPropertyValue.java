/*
 * Carries one translated script row; command is null when no keyword matched.
 */
package com.syrarix.engine.script;

import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.ValueInterface;

public class CommandPropertyValue{
    public Property property;
    public ScriptCommand command;
    public ValueInterface value;
}
