/*
 * Animates gems dropping through the grid, one step per update call. Each gem is scanned from the
 * bottom row up, and its sprite advances by a fixed scaled step. Once the sprite reaches its cell,
 * the gem drops one more row, settles, or slides diagonally into a free cell below. The settled
 * table marks landing rows already claimed in the current pass and moves together with any gem
 * that slides diagonally. No pass runs while Board2.fallDelay is positive.
 */
package com.game.JewelsStar2.board;

import com.game.JewelsStar2.core.GameUtil;
import com.game.JewelsStar2.core.Sound;

public class GemFall {
	private int rowIndex;
    private int colIndex;
    Board2 board;
    Gem[][] gems;
    /**
     * One flag per cell, 10 by 8; true marks a row claimed as some gem's landing row in the
     * current pass.
     */
    public boolean[][] settled;

    public GemFall(Board2 parent) {
        board = parent;
        gems = Board2.cells;
        settled = new boolean[10][8];
    }

    private void clearSettled() {
        for (rowIndex = Board2.rowStart; rowIndex < Board2.rowEnd; rowIndex++)
            for (colIndex = Board2.colStart; colIndex < Board2.colEnd; colIndex++)
                settled[rowIndex][colIndex] = false;
        Board2.spareFlag = false;
    }

    /**
     * Snaps the sprite onto the cell's screen position, dropping any overshoot from the fixed
     * step, and marks the gem as resting (state 3).
     */
    private void settleGem(int row, int col) {
        gems[row][col].sprite.y = Board2.cellY(row);
        gems[row][col].sprite.x = Board2.cellX(col);
        gems[row][col].setState(3);
    }

    /**
     * Sets state 1 and moves the gem and its settled flag one row down and one column left in the
     * grid; update then moves the sprite 6 left and 6 down per step.
     */
    private boolean fallLeft(int row, int col) {
        if (canFallTo(row + 1, col - 1)) {
            gems[row][col].setState(1);
            board.swapCells(row, col, row + 1, col - 1);
            swapSettled(row, col, row + 1, col - 1);
            return true;
        } else
            return false;
    }

    private boolean fallRight(int row, int col) {
        if (canFallTo(row + 1, col + 1)) {
            gems[row][col].setState(2);
            board.swapCells(row, col, row + 1, col + 1);
            swapSettled(row, col, row + 1, col + 1);
            return true;
        } else
            return false;
    }

    /**
     * Walks down the column and returns the last row not skipped by Board.isEmpty before the first
     * claimed, special, locked or frozen row. A mechanism row is itself the result. Example: from
     * row 2, with rows 2 to 4 unblocked and row 5 claimed, the result is 4. If every row is
     * skipped, fallback is returned.
     */
    public int findLandingRow(int startRow, int col, int fallback) {
        int result = fallback;
        for (int row = startRow; row < Board2.rowEnd; row++) {
            if (Board.isEmpty(row, col)) continue;
            if (settled[row][col] || Board.hasSpecial(row, col) || Board.isLocked(row, col) || Board.isFrozen(row, col))
                return result;
            if (Board.hasMechanism(row, col)) {
                result = row;
                return result;
            }
            result = row;
        }
        return result;
    }

    public void update() {
        // While fallDelay is positive, the whole fall pass is skipped for this frame.
        if (Board2.fallDelay > 0) {
            Board2.fallDelay -= GameUtil.scaleInt(1);
            return;
        }
        Board2.spareFlag = false;
        if (Board2.matchScanEnabled) {
            clearSettled();
            // rows are visited from the bottom up
            for (int i = Board2.rowStart; i < Board2.rowEnd; i++) {
                for (colIndex = Board2.colStart; colIndex < Board2.colEnd; colIndex++) {
                    // Rows are visited bottom first, so a gem moved one row down lands in a row
                    // already visited and is not advanced twice in one pass.
                    rowIndex = (Board2.rowEnd - 1 - i) + Board2.rowStart;
                    if (gems[rowIndex][colIndex] == null) continue;
                    int fallTarget = findLandingRow(rowIndex, colIndex, rowIndex);
                    // Claiming the row makes findLandingRow stop above it for gems higher in the
                    // column.
                    settled[fallTarget][colIndex] = true;
                    int st = Board2.cellState(rowIndex, colIndex);
                    switch (st) {
                        case 0:
                        case 3:
                            // A resting gem is set falling every pass, but with an occupied cell
                            // below, its y already meets its cell and it settles again at once;
                            // only a gem with room below drops.
                            gems[rowIndex][colIndex].setState(0);
                            gems[rowIndex][colIndex].sprite.y += GameUtil.scaleInt(8);
                            if (gems[rowIndex][colIndex].sprite.y >= Board2.cellY(rowIndex)) {
                                if (rowIndex == Board2.rowEnd - 1 || gems[rowIndex + 1][colIndex] != null || gems[rowIndex][colIndex].sprite.y >= Board2.cellY(fallTarget)) {
                                    settleGem(rowIndex, colIndex);
                                    // Only a gem that was falling counts as a landing: it resets
                                    // its timer, raises spareFlag and queues sound 9.
                                    if (st == 0) {
                                        gems[rowIndex][colIndex].resetTimer();
                                        Board2.spareFlag = true;
                                        Sound.markPending(9);
                                    }
                                    // After settling, a gem not on a mechanism tries down-right
                                    // first, then down-left.
                                    if (!Board.hasMechanism(rowIndex, colIndex) && !fallRight(rowIndex, colIndex)) fallLeft(rowIndex, colIndex);
                                } else {
                                    // The gem moves one row down in the grid while its sprite
                                    // keeps falling toward that row on later passes.
                                    board.swapCells(rowIndex, colIndex, rowIndex + 1, colIndex);
                                }
                            }
                            break;
                        case 1:
                            gems[rowIndex][colIndex].sprite.y += GameUtil.scaleInt(6);
                            gems[rowIndex][colIndex].sprite.x -= GameUtil.scaleInt(6);
                            if (gems[rowIndex][colIndex].sprite.y >= Board2.cellY(rowIndex)) {
                                // a free cell straight below ends the diagonal move
                                if (rowIndex != Board2.rowEnd - 1 && gems[rowIndex + 1][colIndex] == null && !(gems[rowIndex][colIndex].sprite.y >= Board2.cellY(fallTarget)) || Board.hasMechanism(rowIndex, colIndex)) {
                                    settleGem(rowIndex, colIndex);
                                } else if (!fallLeft(rowIndex, colIndex)) {
                                    settleGem(rowIndex, colIndex);
                                }
                            }
                            break;
                        case 2:
                            gems[rowIndex][colIndex].sprite.y += GameUtil.scaleInt(6);
                            gems[rowIndex][colIndex].sprite.x += GameUtil.scaleInt(6);
                            if (gems[rowIndex][colIndex].sprite.y >= Board2.cellY(rowIndex)) {
                                if (rowIndex != Board2.rowEnd - 1 && gems[rowIndex + 1][colIndex] == null && !(gems[rowIndex][colIndex].sprite.y >= Board2.cellY(fallTarget)) || Board.hasMechanism(rowIndex, colIndex)) {
                                    settleGem(rowIndex, colIndex);
                                } else if (!fallRight(rowIndex, colIndex)) {
                                    settleGem(rowIndex, colIndex);
                                }
                            }
                            break;
                    }
                }

            }
        }
        // When matchScanEnabled is found false, exactly one pass is skipped, since it is set back
        // to true here.
        Board2.matchScanEnabled = true;
    }

    public void swapSettled(int r1, int c1, int r2, int c2) {
        boolean tmp = settled[r1][c1];
        settled[r1][c1] = settled[r2][c2];
        settled[r2][c2] = tmp;
    }

    /**
     * Needs an in-grid target with no gem on an occupied cell. Above it, the first special,
     * locked, mechanism or frozen cell must come before any gem. Example: target (5,3) with (4,3)
     * empty and (3,3) locked gives true; a gem at (4,3) gives false.
     */
    public boolean canFallTo(int row, int col) {
        boolean g = false;
        if (row < 0 || row > Board2.rowEnd - 1 || col < 0 || col > Board2.colEnd - 1) return false;
        if (gems[row][col] != null || !Board.isOccupied(row, col)) return false;
        for (int r = row - 1; r >= 0; r--) {
            if (Board.hasSpecial(r, col)) return true;
            if (Board.isLocked(r, col)) return true;
            if (Board.hasMechanism(r, col)) return true;
            if (Board.isFrozen(r, col)) return true;
            if (gems[r][col] != null) return g;
        }
        return g;
    }

}
