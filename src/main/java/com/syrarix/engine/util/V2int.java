/*
 * An integer 2D point; the copy constructor and init both copy the two coordinates.
 */
package com.syrarix.engine.util;

public class V2int {
	public int x;
	public int y;
	
	public V2int () {
		
	}

	public V2int(V2int v2int) {
		this.x = v2int.x;
		this.y = v2int.y;
	}

	public void init(V2int position) {
		this.x = position.x;
		this.y = position.y;
	}

}
