/*
 * Clears gems around a source cell: a 3x3 block, a full row, a full column, or just the source
 * cell, which is given a slot. Each path sets the source's mode to 0 and copies its combo to the
 * cells it clears through ChainMarker.setComboAt, then empties them with setCellValue 0. Cells for
 * which Board.activateCell returns true, or isClearable returns false, are skipped. Row and column
 * clears then add an effect record that spans the filled cells left in that line.
 */
package com.game.JewelsStar2.board;

import com.game.JewelsStar2.GameCore;

public class TileClearer {
	Board2 board;

	public TileClearer(Board2 board) {
		this.board = board;
	}

	/**
	 * Bounds start at 0, not at rowStart or colStart. Board.activateCell runs before isClearable,
	 * and isClearable is not called when it returns true.
	 */
	private void spreadClear(int row, int col, int type) {
		if (row < 0 || row >= Board2.rowEnd || col < 0 || col >= Board2.colEnd
				|| Board.activateCell(row, col) || !isClearable(row, col)) {
			return;
		}
		ChainMarker.setComboAt(row, col, type);
		Board2.setCellValue(row, col, 0);
	}

	public void drawSparkles(int row, int col) {
		int x = Board2.cellX(col);
		int y = Board2.cellY(row);
		// Three sparkle records lie on a diagonal: at the cell, 16 up and to the right, and 16
		// down and to the left.
		GameCore.records.addDetailedRecord(17, 0, 0, 0, x + 0, y + 0);
		GameCore.records.addDetailedRecord(17, 0, 0, 0, x + 16, y - 16);
		GameCore.records.addDetailedRecord(17, 0, 0, 0, x - 16, y + 16);
	}

	/**
	 * Clears the 3x3 block centred on the cell, the centre included. The centre is first given
	 * mode 0 and bit 512 in matchFlags.
	 */
	public void clearArea(int row, int col) {
		GameCore.records.addDetailedRecord(7, 0, 0, 0, Board2.cellX(col), Board2.cellY(row));
		Board2.cells[row][col].mode = 0;
		Board2.cells[row][col].matchFlags |= 512;
		int type = Board2.cells[row][col].combo;
		ChainMarker.setComboAt(row, col, type);
		this.spreadClear(row - 1, col - 1, type);
		this.spreadClear(row - 1, col + 0, type);
		this.spreadClear(row - 1, col + 1, type);
		this.spreadClear(row + 0, col - 1, type);
		// The centre also goes through spreadClear, so it is emptied only if it is clearable.
		this.spreadClear(row + 0, col + 0, type);
		this.spreadClear(row + 0, col + 1, type);
		this.spreadClear(row + 1, col - 1, type);
		this.spreadClear(row + 1, col + 0, type);
		this.spreadClear(row + 1, col + 1, type);
	}

	public void clearColumn(int row, int col) {
		Board2.cells[row][col].mode = 0;
		int type = Board2.cells[row][col].combo;
		ChainMarker.setComboAt(row, col, type);
		// The scan covers the whole column from row 0, so the source cell is cleared too when it
		// is clearable.
		for (int r = 0; r < Board2.rowEnd; r++) {
			if (Board.activateCell(r, col) || !isClearable(r, col)) {
				continue;
			}
			ChainMarker.setComboAt(r, col, type);
			Board2.setCellValue(r, col, 0);
		}
		// Record 6 is added after the clear, using the top and bottom filled rows that the grid
		// scans find.
		GameCore.records.addDetailedRecord(6, board.grid.findTopFilled(col, 0), board.grid.findBottomFilled(col, Board2.rowEnd - 1), 0, Board2.cellX(col), Board2.cellY(row));
	}

	public void clearRow(int row, int col) {
		Board2.cells[row][col].mode = 0;
		int type = Board2.cells[row][col].combo;
		ChainMarker.setComboAt(row, col, type);
		for (int c = 0; c < Board2.colEnd; c++) {
			if (Board.activateCell(row, c) || !isClearable(row, c)) {
				continue;
			}
			ChainMarker.setComboAt(row, c, type);
			Board2.setCellValue(row, c, 0);
		}
		// Record 5 uses the first and last filled columns left in the row after the clear.
		GameCore.records.addDetailedRecord(5, board.grid.firstFilledCol(row), board.grid.lastFilledCol(row), 0, Board2.cellX(col), Board2.cellY(row));
	}

	/**
	 * Clears nothing nearby. The slot allocator picks a target and attaches it to this cell.
	 */
	public void clearSingle(int row, int col) {
		Board2.cells[row][col].mode = 0;
		ChainMarker.setComboAt(row, col, Board2.cells[row][col].combo);
		// The value findFreeSlot returns is passed straight to assignSlot for this cell.
		int count = board.slotAllocator.findFreeSlot();
		board.slotAllocator.assignSlot(Board2.cells[row][col], count);
	}

	/**
	 * Only kinds 3 and 5 qualify, and only when cellType does not return -1.
	 */
	public boolean isClearable(int row, int col) {
		boolean clearable = false;
		if (Board2.cellType(row, col, false, false) != -1) {
			int kind = Board2.cellState(row, col);
			if (kind == 3) {
				clearable = true;
			} else if (kind == 5) {
				clearable = true;
			}
		}
		return clearable;
	}
}
