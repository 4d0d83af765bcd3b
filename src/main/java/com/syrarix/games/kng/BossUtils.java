package com.syrarix.games.kng;

import com.syrarix.engine.Engine;

/*
While the boss fight goes on the boss' script closes off its room by locking the camera on it (camera_move 0)
 */
public class BossUtils {

	/*
	the boss is dead: the camera follows the player out of the room again
	 */
	public void openClosedOffRoom(final Engine engine) {
		// This has to run when the boss dies. Otherwise the camera stays locked on the room.
		engine.getGlobalEvents().cameraMove = true;
	}
}
