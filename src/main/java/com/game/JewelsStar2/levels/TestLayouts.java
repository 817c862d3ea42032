/*
 * Wraps the first layout of World2Levels as a one-entry layout table, sharing the array rather
 * than copying it.
 */
package com.game.JewelsStar2.levels;

/**
 * The single layout that every level uses while Config.useLevelFile is set.
 */
public class TestLayouts {
	public static int[][][] layouts = { World2Levels.levelLayouts[0] };
}
