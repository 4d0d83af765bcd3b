/*
 * Holds the four corners of a box, mirrors, moves and rotates them together, and reduces them to
 * axis-aligned bounds for an overlap test. set must run first, and createExtremes must follow the
 * last transform, since overlaps reads only the ex and ey bounds.
 */
package com.syrarix.engine.util;

public class CollisionAreaPoints {
	public V2 p0 = new V2();
	public V2 p1 = new V2();
	public V2 p2 = new V2();
	public V2 p3 = new V2();
	
	public float ey0; //extreme y0
	public float ey1; //extreme y1
	public float ex0; //extreme x0
	public float ex1; //extreme x1
	
	public void set(V2 pos, V2 size) {
		// p0 is low x low y, p1 high x low y, p2 low x high y, p3 high x high y; pos (0,0) and
		// size (4,2) give p0 (-2,-1) and p3 (2,1).
		p0.x = pos.x - (size.x/2);
		p0.y = pos.y - (size.y/2);
		
		p1.x = pos.x + (size.x/2);
		p1.y = pos.y - (size.y/2);

		p2.x = pos.x - (size.x/2);
		p2.y = pos.y + (size.y/2);

		p3.x = pos.x + (size.x/2);
		p3.y = pos.y + (size.y/2);
	}
	
	public void addPos(V2 position) {
		p0.add(position);
		p1.add(position);
		p2.add(position);
		p3.add(position);
	}
	
	public void subPos(V2 position) {
		p0.sub(position);
		p1.sub(position);
		p2.sub(position);
		p3.sub(position);
	}
	
	public void rotate(float angle) {
		p0.rotate(angle);
		p1.rotate(angle);
		p2.rotate(angle);
		p3.rotate(angle);
	}

	public void createExtremes() {
		// With seeds of plus and minus 99999, the bounds are right only for coordinates inside
		// that range.
		ey0 = 99999;
		ey1 = -99999;
		ex0 = 99999;
		ex1 = -99999;

		ey0 = lower(p0.y, ey0);
		ey0 = lower(p1.y, ey0);
		ey0 = lower(p2.y, ey0);
		ey0 = lower(p3.y, ey0);

		ey1 = higher(p0.y, ey1);
		ey1 = higher(p1.y, ey1);
		ey1 = higher(p2.y, ey1);
		ey1 = higher(p3.y, ey1);

		ex0 = lower(p0.x, ex0);
		ex0 = lower(p1.x, ex0);
		ex0 = lower(p2.x, ex0);
		ex0 = lower(p3.x, ex0);

		ex1 = higher(p0.x, ex1);
		ex1 = higher(p1.x, ex1);
		ex1 = higher(p2.x, ex1);
		ex1 = higher(p3.x, ex1);
	}
	
	private float lower(float v0, float v1) {
		return (v0<v1)?v0:v1; 
	}
	
	private float higher(float v0, float v1) {
		return (v0>v1)?v0:v1; 
	}
	
	public boolean overlaps(CollisionAreaPoints ca) {
		// Only a strict gap returns false, so touching edges count as overlapping.
		if (this.ey1<ca.ey0) {
			return false;
		}
		if (ca.ey1<this.ey0) {
			return false;
		}
		if (this.ex1<ca.ex0) {
			return false;
		}
		if (ca.ex1<this.ex0) {
			return false;
		}
		return true;
	}
	
	public String extstr() {
		return ey0+" "+ey1+" "+ex0+" "+ex1;
	}

	/**
	 * A factor of -1 mirrors across an axis through the origin, so it is applied before addPos
	 * moves the corners.
	 */
	public void multiply(int x, int y) {
		p0.x *= x;
		p1.x *= x;
		p2.x *= x;
		p3.x *= x;
		
		p0.y *= y;
		p1.y *= y;
		p2.y *= y;
		p3.y *= y;
	}
}
