package com.game.JewelsStar2.levels;

public class BoardLayouts {

	/**
	 * layoutIndex indexes the tables directly, so an out-of-range value throws. With
	 * Config.useLevelFile set, it is ignored and TestLayouts.layouts[0] is always used.
	 */
	public static int[][] getLayoutGrid(int layoutIndex) {
		int[][] result;
		if (Config.useLevelFile) {
			result = TestLayouts.layouts[0];
		} else {
			// worldIndex 1 and 2 pick alternative tables; any other value uses World0Levels.
			switch (GameState.worldIndex) {
			case 1:
				result = World1Levels.levelLayouts[layoutIndex];
				break;
			case 2:
				result = World2Levels.levelLayouts[layoutIndex];
				break;
			default:
				result = World0Levels.levelLayouts[layoutIndex];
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
				result = World1Levels.levelParams[levelNumber];
				break;
			case 2:
				result = World2Levels.levelParams[levelNumber];
				break;
			default:
				result = World0Levels.levelParams[levelNumber];
				break;
			}
		}
		return result;
	}
}
