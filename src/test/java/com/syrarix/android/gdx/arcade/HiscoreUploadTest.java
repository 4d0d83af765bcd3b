/*
 * Starts a Python HTTP server, makes it the JVM's HTTP proxy, and starts Twin Tiger Shark from the
 * Arcade up to its first scene. It then uploads one hiscore entry through StaticHolder.resources
 * and polls the file the server writes until the user, score, game, host and hash result show up.
 */
package com.syrarix.android.gdx.arcade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.syrarix.android.gdx.GameHarness;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.engine.util.HiscoreList;

/**
 * Twin Tiger Shark started from the Arcade uploads a hiscore list's entry, as its "View/Upload Hiscores" does,
 * to the hiscore server's stand-in, which checks its hash.
 */
public class HiscoreUploadTest {

	@Test
	public void anUploadedEntryArrivesAtTheHiscoreServerWithTheHashItChecks() throws Exception {
		File kept = File.createTempFile("hiscores", ".txt");
		// The script gets 0 and the path of the file it writes; the first line it prints is read
		// below as its port.
		Process server = new ProcessBuilder("python3", "../stubs/hiscore_server.py", "0", kept.getPath()).start();
		try {
			String port = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
			// With the server set as the HTTP proxy, the upload meant for the real host goes
			// through it, and that host name is one of the fields checked below.
			System.setProperty("http.proxyHost", "localhost");
			System.setProperty("http.proxyPort", port);
			Arcade arcade = ArcadeTest.start();
			ArcadeTest.press(arcade, Keys.DPAD_RIGHT, 1);
			assertEquals("File not found: resources/twintigershark/scenes/stage_0_new.s2d (Internal)", ArcadeTest.startAndStop().getMessage());

			HiscoreList.NULL_ENTRY = new HiscoreEntry();
			HiscoreList list = new HiscoreList(3, "");
			list.add(4722000, "ABC player", 1);
			StaticHolder.resources.uploadHiscore(list.getList()[0], "");

			String upload = "";
			// The file is read every 100 ms, at most 100 times (10 seconds), until it holds
			// anything.
			for (int i = 0; i < 100 && upload.isEmpty(); i++) {
				Thread.sleep(100);
				upload = new String(Files.readAllBytes(kept.toPath()));
			}
			assertTrue(upload, upload.contains("\"u\": \"ABC player\""));
			assertTrue(upload, upload.contains("\"s\": \"4722000\""));
			assertTrue(upload, upload.contains("\"g\": \"tts\""));
			assertTrue(upload, upload.contains("\"v\": \"1.78\""));
			assertTrue(upload, upload.contains("\"host\": \"www.game-scores.example\""));
			assertTrue(upload, upload.contains("\"hash_ok\": true"));
		} finally {
			// The server process, its file and the saves under tts are removed even when an
			// assertion fails.
			server.destroy();
			kept.delete();
			GameHarness.clearSaves("tts");
		}
	}
}
