/*
 * Collects input events in a fixed, preallocated buffer and writes them out as text lines that
 * InputPlayBackAdapter.load can parse.
 */
package com.syrarix.engine.input;

import com.syrarix.engine.adapters.StaticHolder;

public class RecordInputContainer {
	
	public RecordInput[] inputs;
	
	public int index=0;
	
	public RecordInputContainer(int size)
	{
		inputs = new RecordInput[size];
		for (int i=0;i<size;i++)
		{
			inputs[i] = new RecordInput();
		}
	}
	
	public void clear()
	{
		index = 0;
	}
	
	/**
	 * Returns true when the buffer is full and the event was dropped, and false when it was
	 * stored.
	 */
	public boolean add(int time, int button, boolean value)
	{
		if (index < inputs.length)
		{
			inputs[index].button = button;
			inputs[index].time = time;
			inputs[index].value = value;
			index++;
			return false;
		}
		return true;
	}
	
	/**
	 * Writes only the first index events, then resets index so the same buffer is reused.
	 */
	public void saveAndClear(String filename)
	{
		String s = "";
		for (int i=0;i<index;i++)
		{
			s += inputs[i].time + ":" + inputs[i].button + "=" + (inputs[i].value?"true":"false") + ";\n";
		}
		StaticHolder.resources.saveString(s, filename);
		clear();
	}
	
}
