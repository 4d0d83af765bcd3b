/*
 * Holds the stage number and music for the stage to start next.
 */
package com.syrarix.games.feathered;

import com.syrarix.engine.adapters.SoundAdapter;

public class NextStageConfig {		
	public int stage;
	public SoundAdapter music;
}
