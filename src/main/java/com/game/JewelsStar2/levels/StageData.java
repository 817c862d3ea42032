/*
 * Static tables for stage setup: shape and block rows, offsets, scales, tutorial tips with
 * positions, and six preset grids.
 */
package com.game.JewelsStar2.levels;

public class StageData {
	/**
	 * All seven rows share their first value with the same row of stageBlocks. stageBlocks,
	 * stageOffsets, stageScales, tips and tipPositions also hold seven entries each, so one stage
	 * index reads a row from every table.
	 */
	public static final int[][] stageShapes = {
			{ 5, 3 },
			{ 1, 2 },
			{ 6, 1 },
			{ 6, 1 },
			{ 4, 3 },
			{ 4, 0 },
			{ 2, 3 }, };
	public static final int[][] stageBlocks = {
			{ 5, 4, 6, 4 },
			{ 1, 3, 2, 3 },
			{ 6, 3, 7, 3 },
			{ 6, 3, 7, 3 },
			{ 4, 3, 4, 4 },
			{ 4, 1, 5, 1 },
			{ 2, 3, 2, 4 } };

	/**
	 * Paired by index with stageScales: indices 4 to 6 are the three entries scaled by 1.3, and
	 * they are also the three with offset -45.
	 */
	public static final int[] stageOffsets = new int[] { -28, -28, -28, -10,
			-45, -45, -45 };

	public static final float[] stageScales = new float[] { 1.0F, 1.0F, 1.0F,
			1.0F, 1.3F, 1.3F, 1.3F };

	/**
	 * Each string has explicit \n breaks, so it spans two or three lines, and each has a matching
	 * entry in tipPositions at the same index.
	 */
	public static final String[] tips = new String[] {
			"Jewel star will be appeared when\nall backplanes get eliminated.",
			"Eliminate 4 jewels to earn one\nbomb jewel with one blitz bonus.",
			"Eliminate 5 or more jewels to earn\none energy jewel with 2 blitz bonus.",
			"Move jewel star to the bottom.",
			"For the frozen jewel, it cannot be\nmove, but can be released by\neliminating jewels around.",
			"For the chained jewel, it cannot be\nmove, but can be destroyed by \neliminating jewels inside.",
			"For the stone, it is a obstacle,\nbut can be destroyed by\neliminating jewels around." };
	/**
	 * Unlike the other tables this one is not final, so the array reference itself can be replaced
	 * at run time. The contents of every array here, final or not, stay writable.
	 */
	public static int[][] tipPositions = { { 240, 220 }, { 240, 410 },
			{ 240, 270 }, { 240, 270 }, { 240, 200 }, { 240, 200 },
			{ 240, 400 } };

	/**
	 * gridsA to gridsF are each ten rows of eight values from 0 to 6. In gridsA to gridsD the
	 * first and last rows are all 0, while gridsE has a single nonzero value in its last row.
	 */
	public static final int[][] gridsA = {
			{ 0, 0, 0, 0, 0, 0, 0, 0, },
			{ 0, 5, 1, 3, 4, 5, 0, 0, },
			{ 0, 3, 2, 5, 5, 1, 0, 0, },
			{ 0, 5, 6, 2, 1, 6, 0, 0, },
			{ 0, 4, 1, 6, 4, 4, 3, 0, },
			{ 0, 5, 4, 2, 4, 2, 1, 0, },
			{ 0, 0, 6, 5, 2, 3, 3, 0, },
			{ 0, 0, 3, 3, 2, 5, 3, 0, },
			{ 0, 0, 2, 3, 5, 2, 1, 0, },
			{ 0, 0, 0, 0, 0, 0, 0, 0, } };
	public static final int[][] gridsB = {
			{ 0, 0, 0, 0, 0, 0, 0, 0, },
			{ 6, 6, 4, 5, 5, 4, 1, 2, },
			{ 4, 3, 5, 4, 5, 5, 6, 4, },
			{ 2, 5, 6, 1, 3, 3, 6, 4, },
			{ 6, 2, 0, 4, 2, 0, 1, 5, },
			{ 3, 6, 0, 2, 3, 0, 2, 5, },
			{ 4, 1, 6, 2, 3, 6, 3, 6, },
			{ 4, 5, 1, 3, 2, 3, 6, 6, },
			{ 6, 6, 3, 2, 1, 5, 5, 4, },
			{ 0, 0, 0, 0, 0, 0, 0, 0, } };
	public static final int[][] gridsC = {
			{ 0, 0, 0, 0, 0, 0, 0, 0, },
			{ 0, 0, 2, 1, 5, 5, 0, 0, },
			{ 0, 5, 1, 1, 3, 1, 2, 0, },
			{ 1, 3, 6, 3, 5, 5, 4, 1, },
			{ 3, 2, 6, 0, 0, 2, 5, 5, },
			{ 6, 6, 3, 0, 0, 2, 6, 3, },
			{ 2, 1, 1, 2, 1, 1, 3, 4, },
			{ 0, 6, 6, 1, 3, 2, 5, 0, },
			{ 0, 0, 6, 6, 1, 1, 0, 0, },
			{ 0, 0, 0, 0, 0, 0, 0, 0, } };
	public static final int[][] gridsD = {
			{ 0, 0, 0, 0, 0, 0, 0, 0, },
			{ 0, 5, 3, 3, 1, 3, 6, 0, },
			{ 5, 2, 6, 4, 4, 3, 5, 2, },
			{ 5, 3, 5, 1, 4, 1, 5, 6, },
			{ 2, 2, 3, 2, 5, 2, 2, 6, },
			{ 1, 4, 6, 3, 2, 2, 5, 2, },
			{ 1, 5, 6, 3, 4, 5, 3, 5, },
			{ 3, 5, 5, 4, 5, 4, 1, 2, },
			{ 0, 3, 1, 5, 3, 1, 3, 0, },
			{ 0, 0, 0, 0, 0, 0, 0, 0, } };
	public static final int[][] gridsE = {
			{ 0, 0, 0, 0, 0, 0, 0, 0, },
			{ 0, 2, 6, 1, 4, 1, 2, 0, },
			{ 5, 1, 4, 4, 5, 4, 5, 5, },
			{ 6, 6, 3, 5, 4, 3, 2, 4, },
			{ 3, 4, 3, 2, 3, 6, 6, 3, },
			{ 4, 3, 2, 3, 3, 4, 5, 5, },
			{ 5, 6, 2, 2, 5, 2, 3, 1, },
			{ 2, 1, 4, 4, 2, 6, 4, 5, },
			{ 0, 6, 6, 5, 3, 6, 3, 0, },
			{ 0, 0, 0, 5, 0, 0, 0, 0, } };
	/**
	 * Only the first three rows hold nonzero values; the other seven rows are all 0.
	 */
	public static final int[][] gridsF = {
			{ 0, 5, 6, 1, 3, 1, 1, 0, },
			{ 0, 4, 1, 5, 1, 1, 5, 0, },
			{ 0, 5, 6, 5, 3, 5, 5, 0, },
			{ 0, 0, 0, 0, 0, 0, 0, 0, },
			{ 0, 0, 0, 0, 0, 0, 0, 0, },
			{ 0, 0, 0, 0, 0, 0, 0, 0, },
			{ 0, 0, 0, 0, 0, 0, 0, 0, },
			{ 0, 0, 0, 0, 0, 0, 0, 0, },
			{ 0, 0, 0, 0, 0, 0, 0, 0, },
			{ 0, 0, 0, 0, 0, 0, 0, 0, } };

}
