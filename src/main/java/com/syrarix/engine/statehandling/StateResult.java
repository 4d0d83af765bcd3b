/*
 * Fixed-capacity list of int key/value pairs handed to a state's init. add appends without
 * checking for duplicates or capacity, get returns the first match, and reset empties the list
 * without clearing the arrays.
 */
package com.syrarix.engine.statehandling;

public class StateResult {
  private int[] resultKeys;
  private int[] resultValues;
  private int index;
  
  public StateResult(int capacity) {
    resultKeys = new int[capacity]; 
    resultValues = new int[capacity];
  }
      
  public void add(int key, int value) {
    resultKeys[index] = key;
    resultValues[index++] = value;
  }    
  
  public void reset() {
    index = 0;  
  }
  
  public int get(int key) {
    for (int i=0; i<index; i++) {
      if (key == resultKeys[i]) 
        return resultValues[i];  
    }
    // -1 marks a missing key, so a stored -1 cannot be told apart from an absent key.
    return -1;
  }
  
  public void set(int key, int newValue) {
    for (int i=0; i<index; i++) {
      if (key == resultKeys[i]) {
        resultValues[i] = newValue; 
        return;
      }
    }    
  }

  public void set(StateResult re) {
    reset();
    for (int i=0; i<re.index; i++) {
      add(re.resultKeys[i], re.resultValues[i]);
    }
  }
}
