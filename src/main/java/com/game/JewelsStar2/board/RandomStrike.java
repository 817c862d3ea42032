/*
 * Spends a countdown of strike steps, each of which strikes one cell of the board chosen at
 * random. addStrikes adds steps to a shared static timer. tick, called once per frame, takes one
 * off the timer and scans only when the timer lands on a multiple of 32; reset sets it to -1,
 * which stops scanning until more steps are added. Each scan offers cells to tryStrike in up to
 * three passes and records the first one struck.
 */
package com.game.JewelsStar2.board;

import com.game.JewelsStar2.GameCore;
import com.game.JewelsStar2.core.GameUtil;

public class RandomStrike {
	/**
	 * These fields are static, so every instance shares one countdown, and addStrikes can be
	 * called without an instance.
	 */
	private static int strikeTimer;
	private static int scanRow;
	private static int scanCol;
	Board2 board;

	public RandomStrike(Board2 board) {
		this.board = board;
	}

	/**
	 * Each step is 32 ticks, plus 1. From 0, addStrikes(2) gives 65, so scans fire when the timer
	 * reads 64 and 32, and none fires at 0.
	 */
	public static void addStrikes(int steps) {
		Board.resetIdle();
		strikeTimer += steps * 32 + 1;
	}

	/**
	 * A cell where Board.activateCell is true always counts. Otherwise only a state-3 cell counts,
	 * and its value is set to 0 as a side effect.
	 */
	private boolean tryStrike(int row, int col) {
		boolean struck = true;
		if (!Board.activateCell(row, col)) {
			if (Board2.cells[row][col] == null) {
				struck = false;
			} else if (Board2.cells[row][col].state != 3) {
				struck = false;
			} else {
				Board2.setCellValue(row, col, 0);
			}
		}
		return struck;
	}

	public void reset() {
		strikeTimer = -1;
	}

	/**
	 * Three passes run in order. The first skips locked cells and runs only when not paused. The
	 * second checks the column below the star. The last checks every cell. The first hit emits
	 * effect 9 and ends the tick.
	 */
	public void tick() {
		// scan once every 32 ticks of the countdown
		if (strikeTimer > 0 && strikeTimer-- % 32 == 0) {
			if (!Board2.allSingle) {
				int rowOffset = GameUtil.random(Board2.rowEnd);
				int colOffset = GameUtil.random(Board2.colEnd);
				for (scanRow = 0; scanRow < Board2.rowEnd; ++scanRow) {
					for (scanCol = 0; scanCol < Board2.colEnd; ++scanCol) {
						// The random offsets wrap, so the start cell varies while each cell is
						// still visited once.
						int i = (scanRow + rowOffset) % Board2.rowEnd;
						int j = (scanCol + colOffset) % Board2.colEnd;
						if (board.grid.isLocked(i, j)) {
							continue;
						}
						if (this.tryStrike(i, j)) {
							GameCore.records.addRecord(9, i, j);
							return;
						}
					}
				}
			}
			if (board.spawner.active) {
				// row counts the rows below the star. With selRow 6 and rowEnd 10 it is 3, so the
				// loop runs three times and i cycles through rows 7, 8 and 9, starting from the
				// random offset.
				int row = Board2.rowEnd - (board.spawner.selRow + 1);
				int offset = GameUtil.random(row);
				for (scanRow = board.spawner.selRow + 1; scanRow < Board2.rowEnd; ++scanRow) {
					// Keeps the offset within the rows below the star.
					offset %= row;
					int i = board.spawner.selRow + 1 + offset;
					int j = board.spawner.selCol;
					if (this.tryStrike(i, j)) {
						GameCore.records.addRecord(9, i, j);
						return;
					}
					++offset;
				}
			}
			// Unlike the first pass, this one does not skip locked cells, so when the first pass
			// finds nothing it may still strike a locked cell.
			int rowOffset = GameUtil.random(Board2.rowEnd);
			int colOffset = GameUtil.random(Board2.colEnd);
			for (scanRow = 0; scanRow < Board2.rowEnd; ++scanRow) {
				for (scanCol = 0; scanCol < Board2.colEnd; ++scanCol) {
					int i = (scanRow + rowOffset) % Board2.rowEnd;
					int j = (scanCol + colOffset) % Board2.colEnd;
					if (this.tryStrike(i, j)) {
						GameCore.records.addRecord(9, i, j);
						return;
					}
				}
			}
		}
	}
}
