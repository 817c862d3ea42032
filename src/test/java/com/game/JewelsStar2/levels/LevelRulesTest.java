/*
 * Checks GameData's progress rules and BoardLayouts' per-world tables against fixed examples. A
 * level is open when it has a score or is one of the first three unscored levels of its world.
 * Scores and stars are kept per world and chosen by GameState.worldIndex. All of these tables are
 * static, so scores and stars are zeroed before each test and the world index is set back to 0
 * after it.
 */
package com.game.JewelsStar2.levels;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LevelRulesTest {

	@Before
	public void clearScores() {
		for (int[] table : new int[][] { GameData.scores0, GameData.scores1, GameData.bestStars0,
				GameData.bestStars1 }) {
			Arrays.fill(table, 0);
		}
	}

	@After
	public void firstWorld() {
		GameState.worldIndex = 0;
	}

	@Test
	public void atMostThreeUnplayedLevelsAreOpen() {
		// With level 0 scored, the first three unscored levels are 1, 2 and 3, so level 4 stays
		// shut. Level 6 opens on its own score.
		GameData.scores0[0] = 5;
		assertTrue(GameData.isAvailable(0, 0));
		assertTrue(GameData.isAvailable(0, 3));
		assertFalse(GameData.isAvailable(0, 4));
		GameData.scores0[6] = 9;
		assertTrue(GameData.isAvailable(0, 6));
		// 99 is one past the last level, so it is never open.
		assertFalse(GameData.isAvailable(0, 99));
		// The other world keeps its own scores.
		assertTrue(GameData.isAvailable(1, 2));
		assertFalse(GameData.isAvailable(1, 3));
	}

	@Test
	public void freeSlotAndStarsPerWorld() {
		GameData.scores1[0] = 1;
		GameData.scores1[1] = 1;
		// firstUnplayedLevel gives the first index with a zero score, or the table length, 99,
		// once every level is scored.
		assertEquals(0, GameData.firstUnplayedLevel(0));
		assertEquals(2, GameData.firstUnplayedLevel(1));
		Arrays.fill(GameData.scores0, 1);
		assertEquals(99, GameData.firstUnplayedLevel(0));
		GameData.bestStars0[0] = 3;
		GameData.bestStars0[98] = 2;
		GameData.bestStars1[4] = 1;
		// Best stars add up per world, 3 + 2 = 5, and an unknown world gives 0.
		assertEquals(5, GameData.sumStars(0));
		assertEquals(1, GameData.sumStars(1));
		assertEquals(0, GameData.sumStars(5));
	}

	@Test
	public void scoresGoToTheWorldPlayed() {
		GameState.worldIndex = 1;
		// The latest score replaces the stored one (300, then 200), while the best score and best
		// stars keep the higher values.
		GameData.recordScore(4, 300, 2);
		GameData.recordScore(4, 200, 1);
		assertEquals(200, GameData.scores1[4]);
		assertEquals(300, GameData.getCurrentBestScore(4));
		assertEquals(2, GameData.getCurrentBestStars(4));
		assertEquals(0, GameData.scores0[4]);
	}

	@Test
	public void eachWorldReadsItsOwnTable() {
		GameState.worldIndex = 0;
		// assertSame shows that the world's own arrays are returned, not copies.
		assertSame(World0Levels.levelParams[7], BoardLayouts.getLayoutRow(7));
		assertSame(World0Levels.levelLayouts[0], BoardLayouts.getLayoutGrid(0));
		GameState.worldIndex = 1;
		assertSame(World1Levels.levelParams[7], BoardLayouts.getLayoutRow(7));
		assertSame(World1Levels.levelLayouts[3], BoardLayouts.getLayoutGrid(3));
		GameState.worldIndex = 2;
		assertSame(World2Levels.levelParams[7], BoardLayouts.getLayoutRow(7));
		assertSame(World2Levels.levelLayouts[3], BoardLayouts.getLayoutGrid(3));
	}

	@Test
	public void everyOpenableLevelHasALayout() {
		for (int world = 0; world < 2; world++) {
			GameState.worldIndex = world;
			for (int level = 0; level < GameData.getLevelCount(world); level++) {
				// A row's first entry is a one-based layout number, hence the - 1. Every grid has
				// 11 rows.
				int[][] grid = BoardLayouts.getLayoutGrid(BoardLayouts.getLayoutRow(level)[0] - 1);
				assertEquals(11, grid.length);
				assertTrue(grid[10][0] > 0 && grid[10][0] <= 6);
			}
		}
	}

	@Test
	public void tutorialLevelsMatchTheirPresetJewels() {
		GameState.worldIndex = 0;
		int[] levels = { 0, 1, 3, 20, 40, 60 };
		int[][][] grids = { StageData.gridsA, StageData.gridsB, StageData.gridsC, StageData.gridsD,
				StageData.gridsE, StageData.gridsF };
		for (int i = 0; i < levels.length; i++) {
			int[][] layout = BoardLayouts.getLayoutGrid(BoardLayouts.getLayoutRow(levels[i])[0] - 1);
			for (int row = 0; row < 10; row++) {
				int[] playable = new int[8];
				int[] preset = new int[8];
				for (int col = 0; col < 8; col++) {
					// Only occupancy is compared: the top 10 rows of the layout and of the preset
					// must have jewels on exactly the same cells.
					playable[col] = layout[row][col] != 0 ? 1 : 0;
					preset[col] = grids[i][row][col] != 0 ? 1 : 0;
					// A backplane to clear under every preset jewel.
					assertTrue(layout[row][col] == 0 || (layout[row][col] & 0xFFFF) >= 2);
				}
				assertArrayEquals("level " + levels[i] + " row " + row, preset, playable);
			}
		}
	}
}
