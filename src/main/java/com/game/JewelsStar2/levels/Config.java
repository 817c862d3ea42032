package com.game.JewelsStar2.levels;

/**
 * Development switches; a shipped game has every one of them off.
 */
public class Config {
	// Forces a frame time of 1/60 s.
	public static final boolean fixedTimeStep = false;
	// Reads, averages and writes the per-level play statistics (Param.ini, ParamA.txt, ParamB.txt).
	public static final boolean paramsEnabled = false;
	// Every level uses TestLayouts.layouts[0].
	public static final boolean useLevelFile = false;
	// Level rows are generated as {level + 1, 0, 0, 0, 0}.
	public static final boolean useGeneratedRows = false;
	// Locked worlds can be entered.
	public static final boolean skipLocks = false;
	// Every level of a world can be selected.
	public static final boolean unlockAll = false;
	// While set, keys get the Activity's own handling instead of the game's.
	public static boolean adScreenActive = false;
}
