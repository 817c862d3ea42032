/*
 * Builds world 0's layout table and its level rows when the class loads. The static block gives
 * all 99 levels layout 1, then points the six tutorial levels at layouts 2 to 7 in order. Each of
 * those layouts is derived by backplanes from the grid that the tutorial presets for that level.
 */
package com.game.JewelsStar2.levels;

/**
 * World 0, the tutorial world. levelParams has one row per level, {layout id (1-based), 0, 0, 0,
 * 0}: no par score or time. A layout is 10 rows of 8 cell words plus {colour count}; 2 is a cell
 * with one backplane to clear, 0 no cell.
 */
public class World0Levels {
	// Layout 1 serves every level that has no tutorial.
	private static final int[][] PLAIN = {
			{ 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 2, 2, 2, 2, 2, 2, 2, 2 },
			{ 2, 2, 2, 2, 2, 2, 2, 2 },
			{ 2, 2, 2, 2, 2, 2, 2, 2 },
			{ 2, 2, 2, 2, 2, 2, 2, 2 },
			{ 2, 2, 2, 2, 2, 2, 2, 2 },
			{ 2, 2, 2, 2, 2, 2, 2, 2 },
			{ 2, 2, 2, 2, 2, 2, 2, 2 },
			{ 2, 2, 2, 2, 2, 2, 2, 2 },
			{ 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 5 } };

	// Layouts 2 to 7 are the tutorial levels 0, 1, 3, 20, 40 and 60: a backplane under every jewel
	// of the tutorial's preset grid.
	public static final int[][][] levelLayouts = { PLAIN, backplanes(StageData.gridsA),
			backplanes(StageData.gridsB), backplanes(StageData.gridsC),
			backplanes(StageData.gridsD), backplanes(StageData.gridsE),
			backplanes(StageData.gridsF) };

	public static final int[][] levelParams = new int[99][];

	static {
		for (int i = 0; i < levelParams.length; i++) {
			levelParams[i] = new int[] { 1, 0, 0, 0, 0 };
		}
		int[] tutorials = { 0, 1, 3, 20, 40, 60 };
		for (int i = 0; i < tutorials.length; i++) {
			// With i counting from 0, level 0 gets layout 2 and level 60 gets layout 7, matching
			// the order of levelLayouts.
			levelParams[tutorials[i]][0] = i + 2;
		}
	}

	private static int[][] backplanes(int[][] grid) {
		int[][] layout = new int[11][];
		for (int row = 0; row < 10; row++) {
			layout[row] = new int[8];
			for (int col = 0; col < 8; col++) {
				// Reads only the first 10 rows of 8 in the grid. Any non-zero value becomes a
				// backplane cell and zero becomes no cell, and the colour count is 6 against
				// PLAIN's 5.
				layout[row][col] = grid[row][col] != 0 ? 2 : 0;
			}
		}
		layout[10] = new int[] { 6 };
		return layout;
	}
}
