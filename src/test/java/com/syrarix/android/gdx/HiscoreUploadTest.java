package com.syrarix.android.gdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

import org.junit.Test;

import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.engine.util.HiscoreList;

public class HiscoreUploadTest {

	@Test
	public void anUploadedEntryArrivesAtTheHiscoreServerWithTheHashItChecks() throws Exception {
		File kept = File.createTempFile("hiscores", ".txt");
		Process server = new ProcessBuilder("python3", "../stubs/hiscore_server.py", "0", kept.getPath()).start();
		try {
			String port = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
			System.setProperty("http.proxyHost", "localhost");
			System.setProperty("http.proxyPort", port);
			GameHarness.open();

			HiscoreList.NULL_ENTRY = new HiscoreEntry();
			HiscoreList list = new HiscoreList(3, "");
			list.add(4722000, "ABC player", 1);
			HiscoreEntry best = list.getList()[0];
			final String[] answered = new String[1];
			new BeastSTG() {
				@Override
				public void success(String tag, String name) {
					answered[0] = tag + " " + name;
				}
			}.uploadHiscore(best, "hs");

			for (int i = 0; i < 100 && answered[0] == null; i++) {
				Thread.sleep(100);
			}
			assertEquals("ABC+player beasths", answered[0]);
			String upload = new String(Files.readAllBytes(kept.toPath()));
			assertTrue(upload, upload.contains("\"u\": \"ABC player\""));
			assertTrue(upload, upload.contains("\"s\": \"4722000\""));
			assertTrue(upload, upload.contains("\"host\": \"www.scoreboard.example\""));
			assertTrue(upload, upload.contains("\"hash_ok\": true"));
		} finally {
			server.destroy();
			kept.delete();
		}
	}
}
