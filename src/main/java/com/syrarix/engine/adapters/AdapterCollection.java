/*
 * Gives the engine its platform adapters: image factory, resources, math, string helpers, and
 * input devices, either one by index or all as an array.
 */
package com.syrarix.engine.adapters;

public interface AdapterCollection {

	public Image2DFactory getImage2DFactory();

	public Resources getResources();

	public InputAdapter getInput(int index);

	public Math getMath();
	
	public StringFunctionAdapter getStringFunctions();

	public InputAdapter[] getInputs();

}
