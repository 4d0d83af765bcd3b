/*
 * Bundles a song's playable sound with two colored captions for the now-playing banner: the given
 * title markup and a fixed author line.
 */
package com.syrarix.games.beaststg.music;

import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.util.ColorFormatedText;

public class SongData
{

	public ColorFormatedText songText;
	public ColorFormatedText songAuthor;
	public SoundAdapter song;

	public SongData(String songText, SoundAdapter song)
	{
		this.song = song;
		this.songText = new ColorFormatedText(songText);
		this.songAuthor = new ColorFormatedText("<255,128,0>By: <255,255,255>Neon Canopy");
	}
}
