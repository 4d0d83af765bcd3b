package com.syrarix.engine.gameobject;

import com.syrarix.engine.util.CollisionArea;
import com.syrarix.engine.util.V2;

/**
 * GravityRunnerTargetObject uses a GameObject as the surface to land/try
 * to stand on
 *
 */
public class GravityRunnerTargetObject implements GravityRunnerTarget{

	@Override
	public float getYDiff(float y, V2 cameraPosition) {
		// This reads whatever was last stored in the shared CollisionArea.tmp1, so it only makes
		// sense right after that area is filled for the object being stood on.
		float standY = CollisionArea.tmp1.ey0;
		
		return y-cameraPosition.y-standY-1;
	}

	@Override
	public int getImpactProperty(float x, float y) {
		// Always reports plain ground, so this target never kills and never blocks drop().
		return 1; // Parameter1 for ground
	}

	@Override
	public boolean setStandingAtBottom(float x, float y) {
		return false;
	}

}
