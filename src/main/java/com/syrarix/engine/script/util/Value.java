/*
 * Holds one float that can be read as a float, an int or a boolean; the object, holder and runner
 * arguments are ignored, so a read returns only the last value set or given to the constructor.
 */
package com.syrarix.engine.script.util;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;

public class Value implements ValueInterface {
	
	 private float floatValue;  

	  public float getFloatValue(GameObject gameObject,ScriptHolder scriptHolder,  ScriptRunner scriptRunner) {
	    return floatValue;  
	  }

	  public void setFloatValue(float f) {
		    floatValue = f;  
	  }
	  
	  public int getIntValue(GameObject gameObject,ScriptHolder scriptHolder, ScriptRunner scriptRunner) {
	    // The cast drops the fraction toward zero, so 2.9 gives 2 and -2.9 gives -2.
	    return (int)floatValue;  
	  }
	  
	  public void setIntValue(int value) {
	    floatValue = value;
	  }
	  
	  public boolean asBooleanValue(GameObject gameObject, ScriptHolder scriptHolder, ScriptRunner scriptRunner) {
	    // Any nonzero value, including a negative one, reads as true.
	    return (floatValue != 0);
	  }
	  
	  public void setBooleanValue(boolean bool) {
	    floatValue = bool ? 1 : 0;
	  }

	 public Value(float v){
		 floatValue = v;  
	 }


}
