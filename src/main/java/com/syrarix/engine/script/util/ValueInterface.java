/*
 * Common contract for script values: getters receive the game object, script holder and runner so
 * an implementation can compute its result from them, while setters take a plain value with no
 * context.
 */
package com.syrarix.engine.script.util;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;

public interface ValueInterface {
	  public float getFloatValue(GameObject gameObject,ScriptHolder scriptHolder,  ScriptRunner scriptRunner);  
	  public int getIntValue(GameObject gameObject,ScriptHolder scriptHolder, ScriptRunner scriptRunner);
	  public boolean asBooleanValue(GameObject gameObject, ScriptHolder scriptHolder, ScriptRunner scriptRunner);
	  public void setFloatValue(float f);
	  public void setIntValue(int value);
	  public void setBooleanValue(boolean bool);

}
