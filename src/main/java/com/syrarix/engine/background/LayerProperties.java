package com.syrarix.engine.background;

/**
 * Describes how the layer reacts to changes in screen coordinates during motion
 */
public class LayerProperties {

	/**
	 * Height of this layer.
	 */
	public float z;

	/**
	 * Defines, how much the scroll of the screen affects the specific layer in
	 * the x-direction
	 */
	public float positionMultiplicatorX;
	/**
	 * Defines, how much the scroll of the screen affects the specific layer in
	 * the y-direction
	 */
	public float positionMultiplicatorY;


}
