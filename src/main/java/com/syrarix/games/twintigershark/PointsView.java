/*
 * One floating score label: its frames left, fade length, position and points.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.util.V2;

public class PointsView {

	public int pointsViewTime;
	public float pointsViewTimeMax;
	public V2 pointsViewPosition = new V2();
	public int pointsViewScore;
}
