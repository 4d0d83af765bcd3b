/*
 * Loads scripts by name on first request and caches them. get returns a shared empty script for
 * the names null, -select script- and -script-. Any other name is searched linearly among the
 * cached names. On a miss, get reads the rows from scripts/<name> through the resources adapter,
 * parses them with the shared CommandMapper and stores the result.
 */
package com.syrarix.engine.script;

import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.parser.ScriptParser;
import com.syrarix.engine.windowsystem.WindowCollection;

public class ScriptCollection{
    /**
     * At most 100 different scripts fit; one more new name runs past the end of both arrays.
     */
    private final static int MAX_SCRIPTS = 100;
    ScriptParser scriptParser;
    AdapterCollection adapterCollection;
    Script scripts[];
    String scriptNames[];
    int index;
    /**
     * Holds no commands, so its run returns true at once; it is the same object for every caller.
     */
    public Script nullScript = new Script();
    private CommandMapper mapper;
    
    public ScriptCollection(AdapterCollection adapterCollection,SoundEffectCollection sounds,WindowCollection windowCollection, GameObjectManager gameObjectManager){
        scripts = new Script[MAX_SCRIPTS];
        scriptNames = new String[MAX_SCRIPTS];
        scriptParser = new ScriptParser();
        this.adapterCollection = adapterCollection;
        this.mapper = new CommandMapper(adapterCollection.getResources(),sounds,windowCollection,gameObjectManager);
    }
    
    
    
    public Script get(String name){
    	if("null".equals(name)||"-select script-".equals(name)||"-script-".equals(name)){
    		return nullScript;
    	}
        for(int i=0;i<index;i++){
            if(name.equals(scriptNames[i])){
                return scripts[i];
            }
        }
        Script script = new Script();
        String[] rows = adapterCollection.getResources().loadScript("scripts/"+name);
        scriptParser.parse(mapper,rows,script);
        scripts[index] = script;
        scriptNames[index] = name;
        index++;
        return script;
    }
    
}
