/*
 * Counts the cells inside the row and column bounds for which grid.isSingle is false, storing the
 * total in static fields. scan resets both counts and copies its total into emptyRecountCount.
 * recount updates only emptyRecountCount, so emptyScanCount keeps the total from the last scan.
 */
package com.game.JewelsStar2.board;

public class EmptyCellCounter implements CellScanner
{
	public static int   emptyScanCount;
	public static int   emptyRecountCount;
	Board2              board;

	public EmptyCellCounter(Board2 board)
	{
		this.board = board;
	}

	@Override
	public void scan()
	{
		emptyScanCount = 0;
		for (int r = Board2.rowStart; r < Board2.rowEnd; r++)
		{
			for (int c = Board2.colStart; c < Board2.colEnd; c++)
			{
				if (!(board.grid.isSingle(r, c)))
				{
					emptyScanCount += 1;
				}
			}
		}
		emptyRecountCount = emptyScanCount;
	}

	@Override
	public void recount()
	{
		emptyRecountCount = 0;
		for (int r = Board2.rowStart; r < Board2.rowEnd; r++)
		{
			for (int c = Board2.colStart; c < Board2.colEnd; c++)
			{
				if (!(board.grid.isSingle(r, c)))
				{
					emptyRecountCount += 1;
				}
			}
		}
	}
}
