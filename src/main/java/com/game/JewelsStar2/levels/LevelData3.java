package com.game.JewelsStar2.levels;

/**
 * The single layout that every level uses while Config.useLevelFile is set.
 */
public class LevelData3 {
	public static int[][][] levels = { LevelData4.levelLayouts[0] };
}
