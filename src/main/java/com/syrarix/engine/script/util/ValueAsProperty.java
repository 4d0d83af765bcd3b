/*
 * Adapts a Property to the ValueInterface: each read passes the scratch Value to the property's
 * get along with the caller's object, holder and runner, then reads that Value back in the
 * requested type. The setters do nothing, so every result comes from the property.
 */
package com.syrarix.engine.script.util;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;

public class ValueAsProperty implements ValueInterface {
	
	  Value v;
	  Property property;
	  
	  public ValueAsProperty(Property p) {
	    this.property = p;
	    // Scratch value reused by every read; -1 is only its content before the first get.
	    v = new Value(-1);
	  }
	  
	  public float getFloatValue(GameObject gameObject,ScriptHolder scriptHolder,  ScriptRunner scriptRunner) {
	    property.get(v, gameObject,scriptHolder, scriptRunner);
	    return v.getFloatValue(gameObject,scriptHolder, scriptRunner);
	  }
	  
	  public void setFloatValue(float f) {
	  }
	  
	  public int getIntValue(GameObject gameObject,ScriptHolder scriptHolder, ScriptRunner scriptRunner) {
		  property.get(v, gameObject,scriptHolder, scriptRunner);
	    return v.getIntValue(gameObject, scriptHolder, scriptRunner);  
	  }
	  
	  public void setIntValue(int value) {
	  }
	  
	  public boolean asBooleanValue(GameObject gameObject, ScriptHolder scriptHolder, ScriptRunner scriptRunner) {
	    property.get(v, gameObject,scriptHolder, scriptRunner);
	    return v.asBooleanValue(gameObject, scriptHolder, scriptRunner);
	  }
	  
	  public void setBooleanValue(boolean bool) {
	  }

}
