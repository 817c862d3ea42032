/*
 * Round trips of GameData through its save file under Robolectric. Values written by saveAll are
 * changed in memory and must come back from loadAll, the switches included. A file whose header
 * carries another version is still read, but saveAll then leaves it unwritten.
 */
package com.game.JewelsStar2.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.JewelsStar2.Game;
import com.rabbit.gbd.c_2;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

	@Test
	public void savedProgressAndSwitchesComeBack() {
		Game game = new Game();
		game.frames(1000);
		GameData.scores1[7] = 420;
		GameData.bestScores1[7] = 990;
		GameData.bestStars1[7] = 3;
		GameData.bestStars4[98] = 1;
		GameData.soundEnabled = false;
		GameData.musicEnabled = false;
		GameData.saveAll();
		// Changed after saving, so only loadAll can bring the saved values back.
		GameData.scores1[7] = 0;
		GameData.bestScores1[7] = 0;
		GameData.bestStars1[7] = 0;
		GameData.bestStars4[98] = 0;
		GameData.soundEnabled = true;
		GameData.musicEnabled = true;

		GameData.loadAll();
		assertEquals(420, GameData.scores1[7]);
		assertEquals(990, GameData.bestScores1[7]);
		assertEquals(3, GameData.bestStars1[7]);
		assertEquals(1, GameData.bestStars4[98]);
		assertFalse(GameData.soundEnabled);
		assertFalse(GameData.musicEnabled);
		assertFalse(c_2.e.b());
		assertFalse(c_2.e.a());
	}

	@Test
	public void aFileOfAnotherVersionBlocksSaving() throws Exception {
		Game game = new Game();
		game.frames(1000);
		GameData.scores0[2] = 10;
		GameData.saveAll();
		File header = new File(FileStorage.internalDir, "data1.ini");
		try (RandomAccessFile file = new RandomAccessFile(header, "rw")) {
			file.write(new byte[] { (byte) 0xEA, 0x03, 0, 0 }); // version 1002
		}
		GameData.loadAll();
		assertEquals(1002, GameData.version);
		assertEquals(10, GameData.scores0[2]);
		// After a file of version 1002 is loaded, saveAll writes nothing: the 30 is lost on reload
		// and the file is kept.
		GameData.scores0[2] = 30;
		GameData.saveAll();
		GameData.loadAll();
		assertEquals(10, GameData.scores0[2]);
		assertTrue(header.exists());
	}
}
