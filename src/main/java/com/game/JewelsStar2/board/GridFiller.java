/*
 * Fills the board or reshuffles its gems. A scored refill swaps each movable gem with another
 * until neither sits in a match. Other refills create a cell at every occupied, non-highlighted
 * position. The kinds come from the preset table, the Tutorial grids, or random colors chosen so
 * that no line of three forms to the left or above. Loop positions and the current swap partner
 * are kept in fields shared between the methods.
 */
package com.game.JewelsStar2.board;

import com.game.JewelsStar2.core.GameUtil;

public class GridFiller {
	public static Gem[][] gems;
    private int row;
    private int col;
    /**
     * Cell found by the last successful findSwap; resolveSwaps swaps with it.
     */
    private int matchRow;
    private int matchCol;
    /**
     * Scan offset relative to rowStart and colStart; it is kept between calls so a continued scan
     * starts one cell further on.
     */
    private int seedRow;
    private int seedCol;
    Board2 board;

    public GridFiller(Board2 parent) {
        board = parent;
        gems = new Gem[10][8];
    }

    private boolean isMovable(int r, int c) {
        // The star is never moved by the reshuffle.
        return Board2.cells[r][c] != null && !Gem.isStar(Board2.cells[r][c].kind);
    }

    /**
     * Scans all 80 cells in row-major order from the seed, wrapping, and stores the first movable
     * cell other than the excluded one. A fresh search seeds randomly, while a continued one
     * advances the seed by a column, carrying into the row. Example: seed (9,7) continued becomes
     * (0,0).
     */
    private boolean findSwap(int excludeRow, int excludeCol, boolean nextScan) {
        if (!nextScan) {
            seedRow = GameUtil.random(10);
            seedCol = GameUtil.random(8);
        } else if (++seedCol >= 8) {
            seedCol %= 8;
            if (++seedRow >= 10) {
                seedRow %= 10;
            }
        }
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 8; j++) {
                matchRow = (seedRow + i) % 10 + Board2.rowStart;
                matchCol = (seedCol + j) % 8 + Board2.colStart;
                if (matchRow == excludeRow && matchCol == excludeCol) continue;
                if (isMovable(matchRow, matchCol)) return true;
            }
        }
        return false;
    }

    private void fillFromPreset() {
        for (row = Board2.rowStart; row < Board2.rowEnd; row++) {
            for (col = Board2.colStart; col < Board2.colEnd; col++) {
                if (!Board.isOccupied(row, col)) continue;
                if (Board.isHighlighted(row, col)) continue;
                // The preset table gives the kind for each cell, and every created cell starts
                // resting in state 3.
                int kind = SpawnTable.spawnTable[row][col];
                board.createCell(row, col, Board2.cellX(col), Board2.cellY(row), kind, 3);
            }
        }
    }

    private void fillFromLevel() {
        if (Tutorial.stateGrid == null) {
            return;
        }
        for (row = Board2.rowStart; row < Board2.rowEnd; row++) {
            for (col = Board2.colStart; col < Board2.colEnd; col++) {
                if (!Board.isOccupied(row, col)) continue;
                if (Board.isHighlighted(row, col)) continue;
                int kind = Tutorial.stateGrid[row][col];
                board.createCell(row, col, Board2.cellX(col), Board2.cellY(row), kind, 3);
                // The optional extraGrid sets each new gem's mode, and mode 5 also makes it kind
                // 8.
                if (Tutorial.extraGrid == null) continue;
                int mode = Tutorial.extraGrid[row][col];
                if (mode == 0) continue;
                Board2.cells[row][col].mode = mode;
                if (mode != 5) continue;
                Board2.cells[row][col].setKind(8);
            }
        }
    }

    private void fillRandom() {
        for (row = Board2.rowStart; row < Board2.rowEnd; row++) {
            for (col = Board2.colStart; col < Board2.colEnd; col++) {
                if (!Board.isOccupied(row, col)) continue;
                if (Board.isHighlighted(row, col)) continue;
                int kindIndex = GameUtil.random(Board2.colorKindNum);
                // pick the next color until it does not complete a line of three
                while (true) {
                    int kind = board.cellKindArray[kindIndex];
                    // Cells are filled in row-major order, so only the two cells to the left and
                    // the two above already hold gems.
                    int leftA = Board2.cellType(row, col - 2, false, false);
                    int leftB = Board2.cellType(row, col - 1, false, false);
                    int upA = Board2.cellType(row - 2, col, false, false);
                    int upB = Board2.cellType(row - 1, col, false, false);
                    if ((kind == leftA && kind == leftB) || (kind == upA && kind == upB)) {
                        // The left pair and the upper pair each rule out at most one kind. So if
                        // cellKindArray holds at least three distinct kinds, a fitting one is
                        // found. Example: A,A to the left and B,B above skip A and B.
                        kindIndex = (kindIndex + 1) % Board2.colorKindNum;
                        continue;
                    }
                    break;
                }
                if (row >= Board2.rowEnd) {
                    board.createCell(row, col, Board2.cellX(col), Board2.cellY(row), board.cellKindArray[kindIndex], 3);
                    continue;
                }
                board.createCell(row, col, Board2.cellX(col), Board2.cellY(row), board.cellKindArray[kindIndex], 3);
            }
        }
    }

    /**
     * Visits each movable cell in row-major order and swaps it with another movable cell found by
     * findSwap.
     */
    private void resolveSwaps() {
        for (row = Board2.rowStart; row < Board2.rowEnd; row++)
            for (col = Board2.colStart; col < Board2.colEnd; col++) {
                if (!isMovable(row, col)) continue;
                boolean isNextScan = false;
                int scans = 0;
                while (scans++ < 80 && findSwap(row, col, isNextScan)) {
                    isNextScan = true;
                    // The swap is kept only when neither cell is part of a match afterwards.
                    // Otherwise it is undone and the next candidate is tried, for one scan of
                    // the 80 cells at most; then the cell stays where it is.
                    board.swapCellsWithPos(row, col, matchRow, matchCol);
                    boolean last = board.controller.isPartOfMatch(row, col);
                    boolean next = board.controller.isPartOfMatch(matchRow, matchCol);
                    if (!last && !next) break;
                    board.swapCellsWithPos(row, col, matchRow, matchCol);
                }
            }
    }

    public void resolve() {
        resolveSwaps();
    }

    /**
     * Order of precedence: a scored refill reshuffles, then the frozen preset, then the active
     * Tutorial grids, then random colors.
     */
    public void refill(boolean isScored) {
        if (isScored) {
            resolve();
        } else if (SpawnTable.frozen) {
            fillFromPreset();
        } else if (Tutorial.isActive()) {
            fillFromLevel();
        } else {
            fillRandom();
        }
    }

    /**
     * Clears from row 0 and column 0, not from rowStart and colStart; a transition leaves the
     * board untouched.
     */
    public void clearAll(boolean isTransition) {
        if (isTransition) {
            return;
        }
        for (row = 0; row < Board2.rowEnd; row++) {
            for (col = 0; col < Board2.colEnd; col++) {
                board.clearCell(row, col);
            }
        }
    }
}
