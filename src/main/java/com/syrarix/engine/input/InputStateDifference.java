/*
 * Lists which buttons differ between two state arrays. It reuses one preallocated InputButtonCombo
 * per button, so update creates no objects.
 */
package com.syrarix.engine.input;

public class InputStateDifference {

	private InputButtonCombo[] buttonCombos;
	private int numDif;
	
	public InputStateDifference(int size) {
		buttonCombos = new InputButtonCombo[size];
		for (int i=0;i<size;i++)
		{
			buttonCombos[i] = new InputButtonCombo();
		}
	}
	
	public void update(boolean[] lastState, boolean[] newState)
	{
		numDif = 0;
		// The loop runs over lastState's length, so newState must be at least that long and size
		// at least that count.
		for (int i=0;i<lastState.length;i++)
		{
			if (lastState[i] != newState[i])
			{
				buttonCombos[numDif].name = i;
				buttonCombos[numDif].value = newState[i];
				numDif++;
			}
		}
	}

	public int getNumDif() {
		return numDif;
	}
	
	/**
	 * Only the first getNumDif entries are current; later slots still hold data from earlier
	 * updates.
	 */
	public InputButtonCombo[] getDifferences()
	{
		return buttonCombos;
	}
	
}
