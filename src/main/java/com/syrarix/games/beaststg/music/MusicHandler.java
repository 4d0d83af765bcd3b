/*
 * Keeps one SongData per song slot, starts looping playback by slot index, and shows a now-playing
 * banner for a while after each change. play starts the song, records it as current, and sets a
 * 240-tick timer. Each update call counts that timer down, and draw uses it to show the banner and
 * slide it away. pause, cont and stopUnless all act on the slot last passed to play, so play must
 * have started a filled slot before they are used.
 */
package com.syrarix.games.beaststg.music;

import com.syrarix.engine.Engine;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.util.FadedSquare;
import com.syrarix.engine.util.V4;
import com.syrarix.games.beaststg.BeastSTG;

public class MusicHandler {

	public static final int MAP_SONG = 0;
	public static final int TITLE_SONG = 1;
	public static final int BOSS_SONG = 2;
	public static final int CLAER_SONG = 3;
	public static final int GAMEPLAY_SONG_1 = 4;
	public static final int GAMEPLAY_SONG_2 = 5;
	public static final int GAMEPLAY_SONG_3 = 6;
	
	
	/**
	 * Indexed by the song constants, but CLAER_SONG and slots 7 to 9 get no SongData and stay
	 * null, so only filled slots may be passed to play.
	 */
	SongData[] songs = new SongData[10];
	private Engine engine;
	private int timer;
	private FadedSquare fadedSquare;
	private int currentSong;

	public MusicHandler(Engine engine) {
		this.engine = engine;
		songs[MAP_SONG] = new SongData("<255,255,0>Song: <255,255,255>Decommissioned Reactor", engine.musicCollection.get("music/cyrf_decommissioned_reactor.mp3"));
		songs[GAMEPLAY_SONG_1] = new SongData("<255,255,0>Song: <255,255,255>Hornet", engine.musicCollection.get("music/cyrf_hornet.mp3"));
		songs[GAMEPLAY_SONG_2] = new SongData("<255,255,0>Song: <255,255,255>The Disposal Point", engine.musicCollection.get("music/cyrf_the_disposal_point.mp3"));
		songs[GAMEPLAY_SONG_3] = new SongData("<255,255,0>Song: <255,255,255>Starcraft", engine.musicCollection.get("music/cyrf_starcraft.mp3"));
		songs[TITLE_SONG] = new SongData("<255,255,0>Song: <255,255,255>Return to the Earth", engine.musicCollection.get("music/cyrf_return_to_the_earth.mp3"));
		songs[BOSS_SONG] = new SongData("<255,255,0>Song: <255,255,255>Emperor's Attack", engine.musicCollection.get("music/cyrf_emperor's_attack.mp3"));
		
		V4 pos = new V4(0, 288, BeastSTG.SCREEN_WIDTH, 352);
		fadedSquare = new FadedSquare(engine.imageCollection.getImage("unsourced/white32x32.png"), pos, 0.7f, 5);
	}

	public void stop() {
		engine.musicCollection.stopAll();
	}

	public void play(int song) {
		if(song == currentSong) return;
		
		songs[song].song.play(1, true);
		// The banner stays visible for 240 update calls, and draw slides it down during the last
		// 30 of them.
		timer = 240; 
		currentSong = song;
	}

	public void update() {
		if(timer > 0) timer--;
	}
	

	public void draw(Font font) {
		if(timer > 0) {
			int y = 302;
			// Slide-out example: at timer 10 the offset is (30 - 10) * 2 = 40, so the banner is
			// drawn at y 342.
			if(timer < 30) y += (30 - timer) * 2;
			fadedSquare.draw(0, y);
			font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, y + 4, songs[currentSong].songText.getColoredText(), 1, Font.BLACK, 1, 2);
			font.drawAnchoredText(BeastSTG.SCREEN_HALF_WIDTH, y + 12, songs[currentSong].songAuthor.getColoredText(), 1, Font.BLACK, 1, 2);
		}
	}

	/**
	 * Stops all music only when a different slot is requested, so a state that wants the current
	 * track can leave it playing.
	 */
	public void stopUnless(int song) {
		if(song != currentSong) {
			stop();
		}
	}

	public void pause() {
		songs[currentSong].song.pause();
	}

	/**
	 * Resumes by calling play on the current slot's sound again, with the same arguments that play
	 * uses.
	 */
	public void cont() {
		songs[currentSong].song.play(1, true);
	}
	
}
