package com.game.JewelsStar2.levels;

public class BoardLayouts {

	/**
	 * levelNumber indexes the tables directly, so an out-of-range value throws. With
	 * Config.useLevelFile set, it is ignored and levels[0] is always used.
	 */
	public static int[][] getLayoutGrid(int levelNumber) {
		int[][] result;
		if (Config.useLevelFile) {
			result = LevelData3.levels[0];
		} else {
			// worldIndex 1 and 2 pick alternative tables; any other value uses LevelData.
			switch (GameState.worldIndex) {
			case 1:
				result = LevelData2.levelLayouts[levelNumber];
				break;
			case 2:
				result = LevelData4.levelLayouts[levelNumber];
				break;
			default:
				result = LevelData.LAYOUTS[levelNumber];
				break;
			}
		}

		return result;
	}

	public static int[] getLayoutRow(int levelNumber) {
		int[] result;
		if (Config.useGeneratedRows) {
			// Builds a new array each call. For example, level 0 gives {1, 0, 0, 0, 0}.
			result = new int[] { levelNumber + 1, 0, 0, 0, 0 };
		} else {
			switch (GameState.worldIndex) {
			case 1:
				result = LevelData2.levelParams[levelNumber];
				break;
			case 2:
				result = LevelData4.tileOrder[levelNumber];
				break;
			default:
				result = LevelData.ROW_TABLE[levelNumber];
				break;
			}
		}
		return result;
	}
}
