/*
 * Constructing an instance copies three adapters into static fields, so the fields are null until
 * then and each later construction overwrites them.
 */
package com.syrarix.engine.adapters;

/**
 * Holds globally accessible references to the adapters.
 */
public class StaticHolder {

	public static Math math;
	public static Resources resources;
	public static StringFunctionAdapter stringFunctions;

	public StaticHolder( AdapterCollection adapters) {
		math = adapters.getMath();
		resources = adapters.getResources();
		stringFunctions = adapters.getStringFunctions();
	}

}
