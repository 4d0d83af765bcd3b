/*
 * Wraps a mission array and a current index; setCurrent picks which mission getCurrentMission
 * returns, index 0 until set.
 */
package com.syrarix.games.beaststg.missions;

public class MissionCollection {

	private Mission missions[];
	private int currentRunning;

	public MissionCollection(Mission[] missions) {
		this.missions = missions;
	}

	public void setCurrent(int number) {
		this.currentRunning = number;
	}

	public Mission[] getMissions() {
		return missions;
	}

	public Mission getCurrentMission() {
		return missions[currentRunning];
	}

}
