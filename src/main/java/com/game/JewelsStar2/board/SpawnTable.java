/*
 * Holds a shared frozen flag and a fixed table of small ints, 10 rows of 8, matching the 10 by 8
 * area that HintFinder searches.
 */
package com.game.JewelsStar2.board;

public class SpawnTable
{
	public static  boolean frozen = false;
	public static final int[][] spawnTable = new int[][] { { 1, 5, 1, 5, 1, 5, 1, 5 }, { 1, 5, 1, 5, 1, 5, 1, 5 }, { 2, 4, 2, 4, 2, 4, 2, 4 }, { 2, 4, 2, 4, 2, 4, 2, 4 }, { 3, 6, 3, 6, 3, 6, 3, 6 }, { 3, 6, 3, 6, 3, 2, 3, 6 }, { 4, 2, 4, 2, 4, 2, 4, 2 }, { 4, 2, 4, 2, 2, 4, 4, 2 }, { 5, 1, 5, 1, 5, 2, 5, 1 }, { 5, 1, 5, 1, 5, 1, 5, 1 } };
}
