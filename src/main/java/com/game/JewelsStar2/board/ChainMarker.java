package com.game.JewelsStar2.board;

import com.game.JewelsStar2.core.GameUtil;

public class ChainMarker {
	/**
	 * Links up to two cells in each direction, checking the second only if the first linked.
	 * Vertical neighbours need flag 4 in matchFlags and horizontal ones need flag 2.
	 */
	public static void propagateMatch(int row, int col) {
		Board2.cells[row][col].speed = 30;
		int kind = Board2.cells[row][col].kind;
		int link = Board2.cells[row][col].combo;
		if (ChainMarker.tryLink(kind, link, 4, row - 1, col)) {
			ChainMarker.tryLink(kind, link, 4, row - 2, col);
		}
		if (ChainMarker.tryLink(kind, link, 4, row + 1, col)) {
			ChainMarker.tryLink(kind, link, 4, row + 2, col);
		}
		if (ChainMarker.tryLink(kind, link, 2, row, col - 1)) {
			ChainMarker.tryLink(kind, link, 2, row, col - 2);
		}
		if (ChainMarker.tryLink(kind, link, 2, row, col + 1)) {
			ChainMarker.tryLink(kind, link, 2, row, col + 2);
		}
	}

	/**
	 * Out-of-range or empty cells are ignored without error.
	 */
	public static void setComboAt(int row, int col, int combo) {
		if (row < 0 || row >= Board2.rowEnd || col < 0 || col >= Board2.colEnd || Board2.cells[row][col] == null) {
			return;
		}
		Board2.cells[row][col].combo = combo;
	}

	/**
	 * Returns true only for an in-bounds, non-null cell of the same kind that has the flag. Only
	 * then are its speed and combo overwritten.
	 */
	public static boolean tryLink(int kind, int link, int flag, int row, int col) {
		boolean link2 = false;
		if (row < 0 || row >= Board2.rowEnd || col < 0 || col >= Board2.colEnd) {
			return link2;
		}
		if (Board2.cells[row][col] == null) {
			return link2;
		}
		if (Board2.cells[row][col].kind != kind) {
			return link2;
		}
		if (!GameUtil.hasFlag(Board2.cells[row][col].matchFlags, flag)) {
			return link2;
		}
		Board2.cells[row][col].speed = 30;
		Board2.cells[row][col].combo = link;
		link2 = true;
		return link2;
	}
}
