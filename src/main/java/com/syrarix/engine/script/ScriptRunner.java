/*
 * Runs a game object's scripts. runFrame calls runOnce on each of the object's holders in array
 * order, runFrames repeats that numFrames times, and reset rewinds every holder without clearing
 * its variables. globalEvents is only stored here.
 */
package com.syrarix.engine.script;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.util.GlobalEvents;

public class ScriptRunner{
    public GlobalEvents globalEvents;
    
    public ScriptRunner(GlobalEvents globalEvents){
        this.globalEvents = globalEvents;
    }
    
    public void runFrame(GameObject gameObject){
        for(int i=0;i<gameObject.scriptHolder.length;i++){
            gameObject.scriptHolder[i].runOnce(this,gameObject);
        }
    }
    
    public void runFrames(GameObject gameObject,int numFrames){
        for(int i=0;i<numFrames;i++){
            runFrame(gameObject);
        }
    }
    
    public void reset(GameObject obj){
        for(int i=0;i<obj.scriptHolder.length;i++){
            obj.scriptHolder[i].reset();
        }
    }
}
