/*
 * Turns one script row into a command, a target property and a value for the script parser.
 * translate finds the command by keyword, parses the value, builds the property around that value,
 * and then lets the command prepare itself with both. The keyword table and the known property
 * names are filled in the constructor. The property table is static, so all instances share one
 * array and each new instance rewrites it. Both lookups are substring matches in array order, so
 * the first entry found in a row wins.
 */
package com.syrarix.engine.script;

import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.commands.Add;
import com.syrarix.engine.script.commands.AddRandom;
import com.syrarix.engine.script.commands.BlockEnd;
import com.syrarix.engine.script.commands.BlockStart;
import com.syrarix.engine.script.commands.DebugPrinter;
import com.syrarix.engine.script.commands.Frame;
import com.syrarix.engine.script.commands.IfDistanceToLess;
import com.syrarix.engine.script.commands.IfEquals;
import com.syrarix.engine.script.commands.IfGreater;
import com.syrarix.engine.script.commands.IfLess;
import com.syrarix.engine.script.commands.Loop;
import com.syrarix.engine.script.commands.Multiplicate;
import com.syrarix.engine.script.commands.PlaySound;
import com.syrarix.engine.script.commands.Remove;
import com.syrarix.engine.script.commands.Set;
import com.syrarix.engine.script.commands.ShowWindow;
import com.syrarix.engine.script.commands.Sub;
import com.syrarix.engine.script.commands.WhileEquals;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.Value;
import com.syrarix.engine.script.util.ValueAsProperty;
import com.syrarix.engine.script.util.ValueInterface;
import com.syrarix.engine.windowsystem.WindowCollection;

public class CommandMapper{
    /**
     * Must equal the number of names filled in below (46), because getProperty loops up to this
     * count and not to the array's own length.
     */
    public static int propertiesLength = 46;
    public static String properties[];
    public StringCommand scriptCommands[];
    Resources resources;
    GameObjectManager gameObjectManager;
    public CommandMapper(Resources resources, SoundEffectCollection sounds, WindowCollection windowCollection, GameObjectManager gameObjectManager){
        properties = new String[propertiesLength];
        int i = 0;
        properties[i++]="world_pos_x";
        properties[i++]="world_pos_y";
        properties[i++]="speed";
        properties[i++]="facing";
        properties[i++]="direction";
        properties[i++]="aim";
        properties[i++]="animation_mirror_x";
        properties[i++]="animation_mirror_y";
        properties[i++]="animation";
        properties[i++]="forced_jump";
        properties[i++]="jump";
        properties[i++]="drop";
        properties[i++]="event_0";
        properties[i++]="event_1";
        properties[i++]="event_2";
        properties[i++]="event_3";
        properties[i++]="event_4";
        properties[i++]="camera_move";
        properties[i++]="gravity";
        properties[i++]="var_0";
        properties[i++]="var_1";
        properties[i++]="var_2";
        properties[i++]="var_3";
        properties[i++]="var_4";
        properties[i++]="pos_z";
        properties[i++]="inside_screen";
        properties[i++]="camera_x";
        properties[i++]="camera_y";
        properties[i++]="bkg_collision";
        properties[i++]="main_x";
        properties[i++]="main_y";
        properties[i++]="relative_screen";
        properties[i++]="alpha";
        properties[i++]="main_1";
        properties[i++]="main_2";
        properties[i++]="main_any";
        properties[i++]="main_closest";
        properties[i++]="scale";
        properties[i++]="shadow_x";
        properties[i++]="shadow_y";
        properties[i++]="shadow";
        properties[i++]="bullet_pattern";
        // Keep pos_x and pos_y after world_pos_x and world_pos_y: getProperty's contains test also
        // finds pos_x inside world_pos_x, and the earlier entry wins.
        properties[i++]="pos_x";
        properties[i++]="pos_y";
      	properties[i++]="extra_integer";
      	properties[i++]="collision";

        i=0;
        // Sized for exactly the 18 entries below, so adding a command needs a bigger array.
        scriptCommands = new StringCommand[18];
        this.resources = resources;
        this.gameObjectManager = gameObjectManager;
        // add_random must stay before add. getCommand matches by substring, so a row starting with
        // add_random also contains add, and the first match in this order is returned.
        scriptCommands[i++] = new StringCommand("add_random",new AddRandom());
        scriptCommands[i++] = new StringCommand("set",new Set());
        scriptCommands[i++] = new StringCommand("add",new Add());
        scriptCommands[i++] = new StringCommand("sub",new Sub());
        scriptCommands[i++] = new StringCommand("frame",new Frame());
        scriptCommands[i++] = new StringCommand("loop",new Loop());
        scriptCommands[i++] = new StringCommand("{",new BlockStart());
        scriptCommands[i++] = new StringCommand("}",new BlockEnd());
        scriptCommands[i++] = new StringCommand("remove",new Remove());
        scriptCommands[i++] = new StringCommand("while_equals",new WhileEquals());
        scriptCommands[i++] = new StringCommand("if_equals",new IfEquals());
        scriptCommands[i++] = new StringCommand("if_greater",new IfGreater());
        scriptCommands[i++] = new StringCommand("if_less",new IfLess());
      	scriptCommands[i++] = new StringCommand("if_distance_less",new IfDistanceToLess());
        scriptCommands[i++] = new StringCommand("mul",new Multiplicate());
        scriptCommands[i++] = new StringCommand("play_sound",new PlaySound(sounds));
        scriptCommands[i++] = new StringCommand("show_window",new ShowWindow(windowCollection));
        scriptCommands[i++] = new StringCommand("print",new DebugPrinter());
    }
    
    /**
     * The value is parsed first because the property is built around it. If no keyword matches, an
     * error is printed and prepare is skipped, but the result is still returned with a null
     * command.
     */
    public CommandPropertyValue translate(String row){
        CommandPropertyValue cpv = new CommandPropertyValue();
        cpv.command = getCommand(row);
        cpv.value = getValue(row);
        cpv.property = getProperty(row,cpv.value);
        if(cpv.command!=null){
            cpv.command.prepare(cpv.property,cpv.value);
        }else{
        	System.out.println("ERROR: SCRIPT PARSE ERROR!!!");
        }
        return cpv;
    }
    
    
    
    /**
     * A last token that parses as a number gives a constant, e.g. "set speed 2.5" yields
     * Value(2.5). Otherwise the value is read from a property at run time. For a three-token row
     * that property is the third token, e.g. "set speed var_0" reads var_0; for any other token
     * count the whole row is used as the name.
     */
    private ValueInterface getValue(String row){
        int i = StaticHolder.stringFunctions.getLastIndexOf(" ",row);
        // -1 means the row has no space, so there is no trailing number to try.
        if(i!=-1){
            String svalue = StaticHolder.stringFunctions.getSubstring(i,row);
            float value = resources.parseFloatFromString(svalue);
            if(!resources.wasParsError()){
                return new Value(value);
            }
        }
        String t=row;
        String tmp[] = StaticHolder.stringFunctions.split(t," ");
        if(tmp.length!=3){
            return new ValueAsProperty(new Property(t,new Value(0),gameObjectManager));
        }
        t=tmp[2];
        return new ValueAsProperty(new Property(t,new Value(0),gameObjectManager));
    }
    
    /**
     * For a three-token row, the second token is checked against the known names in table order,
     * so "set world_pos_x 1" maps to world_pos_x and not pos_x. An unknown second token is used as
     * written. A two-token row gets a Property from its second token alone, and any other count
     * gets an empty name with a null value.
     */
    private Property getProperty(String row,ValueInterface value){
        String t=row;
        String tmp[] = StaticHolder.stringFunctions.split(t," ");
        for(int i=0;i<propertiesLength;i++){
            if(StaticHolder.stringFunctions.contains(row,properties[i])&&tmp.length==3){
                String propertyName = StaticHolder.stringFunctions.split(t," ")[1];
                if(StaticHolder.stringFunctions.contains(propertyName,properties[i])){
                    return new Property(properties[i],value,gameObjectManager);
                }
            }
        }
        if(tmp.length==3){
            return new Property(tmp[1],value,gameObjectManager);
        }
        if(tmp.length==2){
            return new Property(tmp[1]);
        }
        return new Property("",null,gameObjectManager);
    }
    
    /**
     * Returns the command of the first table entry whose keyword occurs anywhere in the row, or
     * null if none does.
     */
    private ScriptCommand getCommand(String row){
        for(int i=0;i<scriptCommands.length;i++){
            if(StaticHolder.stringFunctions.contains(row,scriptCommands[i].commmandName)){
                return scriptCommands[i].command;
            }
        }
        return null;
    }
}
