/*
 * Finds runs of three or more equal, settled kinds in two passes: direction 7 walks along each row
 * (scanY), then direction 8 walks down each column (scanX). scanCell recurses cell by cell along a
 * run and marks the cells on the way back, when the full length is known. The second pass sees
 * flag 2 from the first, so crossing runs are detected. Runs of 4, runs of 5 or more, and
 * crossings earn special flags that also add random strikes.
 */
package com.game.JewelsStar2.board;

public class MatchScanner
{
	private int   scanX;
	private int   scanY;

	private int   runType;
	private int   runLength;
	private int   direction;
	private int   matchFlags;
	private int   combo;

	Board2        board;

	public MatchScanner(Board2 board)
	{
		this.board = board;
	}

	/**
	 * Flag 128 adds two strikes, 64 adds one.
	 */
	private void markCell(int x, int y, int flag)
	{
		Board2.cells[x][y].matchFlags |= flag;
		if (flag == 128)
		{
			RandomStrike.addStrikes(2);
		}
		if (flag == 64)
		{
			RandomStrike.addStrikes(1);
		}
	}

	private void scanAll()
	{
		// scanCell() moves scanX/scanY itself, so the loops run on those fields
		direction = 7;
		scanX = Board2.rowStart;
		while (scanX < Board2.rowEnd)
		{
			scanY = Board2.colStart;
			while (scanY < Board2.colEnd)
			{
				// Per-run state is cleared at every start cell.
				matchFlags = 0;
				runLength = 0;
				runType = -1;
				scanCell();
				scanY += 1;
			}
			scanX += 1;
		}
		direction = 8;
		scanY = Board2.colStart;
		while (scanY < Board2.colEnd)
		{
			scanX = Board2.rowStart;
			while (scanX < Board2.rowEnd)
			{
				matchFlags = 0;
				runLength = 0;
				runType = -1;
				scanCell();
				scanX += 1;
			}
			scanY += 1;
		}
	}

	private void collectFlags(int x, int y)
	{
		// A cell already in a run of the other direction sets 6 on the whole run, marking a
		// crossing.
		if ((direction == 7) && ((Board2.cells[x][y].matchFlags & 4) == 4))
		{
			matchFlags |= 6;
		}
		if ((direction == 8) && ((Board2.cells[x][y].matchFlags & 2) == 2))
		{
			matchFlags |= 6;
		}
		if ((Board2.cells[x][y].matchFlags & 256) == 256)
		{
			matchFlags |= 256;
		}
	}

	private void scanCell()
	{
		int x = scanX;
		int y = scanY;
		// 0 only for the first cell of a run, so per-run actions happen once.
		int previousRunLength = runLength;
		int t = typeAt(scanX, scanY);
		if (Gem.isSpecialKind(t))
		{
			return;
		}
		if (runType == -1)
		{
			runType = t;
		}
		if (t == -1)
			return;
		if (runType != t)
		{
			// Stepping back one lets the outer loop's increment land on the mismatching cell
			// again, where it starts a new run. For A A B, B moves scanY back to the second A,
			// then the loop advances to B.
			retreat();
			return;
		}
		if (!(Board2.cellState(scanX, scanY) == 3))
			return;
		runLength += 1;
		collectFlags(scanX, scanY);
		// After the recursion returns, runLength holds the whole run's length for every cell on
		// the way back.
		if (advance())
		{
			scanCell();
		}
		// In a run of 4, all four cells get the direction flag, but only the first gets 64 unless
		// a cell in the run carries 256.
		if (runLength >= 3)
		{
			markDirection(x, y);
			if ((matchFlags & 6) != 6)
			{
				combo = ComboCounter.getCombo();
				ChainMarker.setComboAt(x, y, combo);
				if (previousRunLength == 0)
				{
					board.comboCounter.registerHit();
				}
			}
			int mode = Board2.cells[x][y].mode;
			// Cells in these modes keep the direction flag and combo but get no special flag.
			if ((mode == 1) || (mode == 3) || (mode == 4) || (mode == 5))
				return;
			if (runLength >= 5)
			{
				if ((matchFlags & 256) == 256)
				{
					if ((Board2.cells[x][y].matchFlags & 256) == 256)
					{
						markCell(x, y, 128);
					}
				}
				else if (previousRunLength == 0)
				{
					markCell(x, y, 128);
				}
			}
			else if (runLength == 4)
			{
				if ((matchFlags & 256) == 256)
				{
					if ((Board2.cells[x][y].matchFlags & 256) == 256)
					{
						markCell(x, y, 64);
					}
				}
				else if (previousRunLength == 0)
				{
					markCell(x, y, 64);
				}
			}
			else if (((matchFlags & 6) == 6) && ((Board2.cells[x][y].matchFlags & 6) == 6))
			{
				markCell(x, y, 128);
			}
		}
	}

	private void markDirection(int x, int y)
	{
		if (direction == 7)
		{
			Board2.cells[x][y].matchFlags |= 2;
		}
		if (direction == 8)
		{
			Board2.cells[x][y].matchFlags |= 4;
		}
	}

	private boolean advance()
	{
		if ((direction == 7) && (scanY < Board2.colEnd - 1))
		{
			scanY += 1;
			return true;
		}
		if ((direction == 8) && (scanX < Board2.rowEnd - 1))
		{
			scanX += 1;
			return true;
		}
		return false;
	}

	/**
	 * Stops at index 0, so a mismatch at the row or column start leaves the position unchanged.
	 */
	private boolean retreat()
	{
		if ((direction == 7) && (scanY >= 1))
		{
			scanY -= 1;
			return true;
		}
		if ((direction == 8) && (scanX >= 1))
		{
			scanX -= 1;
			return true;
		}
		return false;
	}

	public int typeAt(int x, int y)
	{
		if ((Board2.cellType(x, y, true, false) != -1) && (Board2.cells[x][y].state == 3))
		{
			return Board2.cells[x][y].kind;
		}
		return -1;
	}

	public void scan()
	{
		scanAll();
	}
}
