/*
 * Turns taps and drags into gem swaps on the shared Board2 grid and animates them. update runs
 * once per frame: after any input delay, handleTouch feeds touches to onTap, processSwaps slides
 * the swapping gems a few pixels per frame and, once they cross, exchanges the cells and tests for
 * matches, and drawSelection pulses the selected gem. The two rows of swapStates are slots that
 * onTap fills and processSwaps clears, with state 0 empty, 1 selected, 2 swapping and 3 swapping
 * back. selectIndex moves to the other slot once a swap starts, so a new selection can be made
 * while the first swap is still moving.
 */
package com.game.JewelsStar2.board;

import com.game.JewelsStar2.core.GameUtil;
import com.game.JewelsStar2.core.Sound;
import com.game.JewelsStar2.core.TouchQueue;
import com.rabbit.gbd.c_2;

public class BoardController {

    // per slot: state, direction, from row, from col, to row, to col
    private int[][] swapStates = new int[2][6];
    Board2 board;
    Gem[][] gems;

    private float pulseTime;
    private int selectIndex;
    /**
     * fromRow, fromCol, toRow and toCol are scratch values shared by onTap, processSwaps and
     * swapInvolvesBomb; each caller loads them from a slot before use, and swapInvolvesBomb relies
     * on processSwaps having just loaded them.
     */
    private int fromRow;
    private int fromCol;
    private int toRow;
    private int toCol;
    private int swapDir;
    private float pulseScale;
    private int touchY;
    private int touchX;
    private int selRow;
    private int selCol;

    public BoardController(Board2 board) {
        // gems refers to the array Board2.cells held at construction; if Board2.cells is later
        // given a new array, gems still points at the old one.
        gems = Board2.cells;
        this.board = board;
    }

    /**
     * Gives 1 when the second cell is one column higher, 2 one column lower, 3 one row higher, 4
     * one row lower, and -1 for anything else, including the same cell and diagonals; processSwaps
     * uses this code to pick the axis and sign of the sprite movement.
     */
    private int swapDirection(int r1, int c1, int r2, int c2) {
        if (c1 + 1 == c2 && r1 == r2) {
            return 1;
        }
        if (c1 == c2 + 1 && r1 == r2) {
            return 2;
        }
        if (c1 == c2 && r1 + 1 == r2) {
            return 3;
        }
        if (c1 == c2 && r1 == r2 + 1) {
            return 4;
        }
        return -1;
    }
    
    /**
     * Only the slot's state is cleared; its stored cells and direction stay in place until
     * overwritten.
     */
    private void abortSwap(int index) {
        resetSwapState(index);
    }
    /**
     * Touches are forwarded only while inputEnabled is set. The flag is set again at the end, so a
     * frame that starts with it cleared skips input for that frame only. A press is phase 4 and a
     * drag is phase 16.
     */
    private void handleTouch() {
        if (Board2.inputEnabled) {
            int row;
            int col;
            
            if (TouchQueue.isPressed()) {
                touchX = TouchQueue.pressX();
                touchY = TouchQueue.pressY();
                row = Board2.rowAt(touchY);
                col = Board2.colAt(touchX);
                onTap(4, row, col);
            }
            
            // A press and a drag can both arrive in one frame; the press runs first, so a
            // selection it makes can be turned into a swap by the drag in the same frame.
            if (TouchQueue.isDragged()) {
                touchX = TouchQueue.dragXValue();
                touchY = TouchQueue.dragYValue();
                row = Board2.rowAt(touchY);
                col = Board2.colAt(touchX);
                onTap(16, row, col);
            }  
        }
        Board2.inputEnabled = true;
    }

    /**
     * Reads the kinds now at the two cells, after swapCellsWithPos has run. Two kind-8 gems each
     * get a free slot from slotAllocator and have their bombEffect locked; a single kind-8 gem
     * gets a slot chosen by the type of the other cell. Returns true whenever either gem is kind
     * 8, which makes processSwaps end the swap without a match check.
     */
    private boolean swapInvolvesBomb(int index) {
        int kind1 = gems[fromRow][fromCol].kind;
        int kind2 = gems[toRow][toCol].kind;
        boolean result = true;
        if (kind1 == 8 && kind2 == 8) {
            board.slotAllocator.assignSlot(gems[fromRow][fromCol], board.slotAllocator.findFreeSlot());
            board.slotAllocator.assignSlot(gems[toRow][toCol], board.slotAllocator.findFreeSlot());
            gems[fromRow][fromCol].bombEffect.locked = true;
            gems[toRow][toCol].bombEffect.locked = true;
        } else if (kind1 == 8) {
            board.slotAllocator.assignSlot(gems[fromRow][fromCol], Board2.cellType(toRow, toCol, false, false));
        } else if (kind2 == 8) {
            board.slotAllocator.assignSlot(gems[toRow][toCol], Board2.cellType(fromRow, fromCol, false, false));
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Pulls a target two cells away back to the neighbouring cell on that side and returns any
     * other target unchanged. From column 3, a touch on column 5 gives 4 and a touch on column 1
     * gives 2, while column 6 stays 6 and onTap then treats it as a new selection.
     */
    private int stepToward(int current, int target) {
        if (current == target - 2) {
            return target - 1;
        }
        if (current == target + 2) {
            return target + 1;
        }
        return target;
    }

    /**
     * Both slots are handled every frame, each one loading the shared from and to fields first. A
     * slot whose from gem is gone or that is empty is reset, and so is a selection whose cell no
     * longer has a Board2.cellState of 3.
     */
    private void processSwaps() {
        for (int idx = 0; idx < 2; idx++) {
            int swapState = swapStates[idx][0];
            fromRow = swapStates[idx][2];
            fromCol = swapStates[idx][3];
            toRow = swapStates[idx][4];
            toCol = swapStates[idx][5];
            if (gems[fromRow][fromCol] == null) {
                abortSwap(idx);
            } else if (swapState == 0) {
                abortSwap(idx);
            } else if (swapState == 1 && Board2.cellState(fromRow, fromCol) != 3) {
                abortSwap(idx);
            } else if (swapState == 2 || swapState == 3) {
                boolean swapped = false;
                // Both sprites move toward each other by scaleInt(5) per frame along the axis
                // given by the direction code. The swap counts as done once the from gem passes
                // the target cell's x or y, so it can pass it by up to one step.
                switch (swapStates[idx][1]) {
                    case 1:
                        gems[fromRow][fromCol].sprite.x += GameUtil.scaleInt(5);
                        gems[toRow][toCol].sprite.x -= GameUtil.scaleInt(5);
                        if (gems[fromRow][fromCol].sprite.x > Board2.cellX(toCol)) {
                            swapped = true;
                        }
                        break;
                    case 2:
                        gems[fromRow][fromCol].sprite.x -= GameUtil.scaleInt(5);
                        gems[toRow][toCol].sprite.x += GameUtil.scaleInt(5);
                        if (gems[fromRow][fromCol].sprite.x < Board2.cellX(toCol)) {
                            swapped = true;
                        }
                        break;
                    case 3:
                        gems[fromRow][fromCol].sprite.y += GameUtil.scaleInt(5);
                        gems[toRow][toCol].sprite.y -= GameUtil.scaleInt(5);
                        if (gems[fromRow][fromCol].sprite.y > Board2.cellY(toRow)) {
                            swapped = true;
                        }
                        break;
                    case 4:
                        gems[fromRow][fromCol].sprite.y -= GameUtil.scaleInt(5);
                        gems[toRow][toCol].sprite.y += GameUtil.scaleInt(5);
                        if (gems[fromRow][fromCol].sprite.y < Board2.cellY(toRow)) {
                            swapped = true;
                        }
                }
                if (swapped) {
                    if (Tutorial.isActive()) {
                        Tutorial.setActive(false);
                    }
                    // The cells are exchanged only after the sprites cross, and both gems return
                    // to state 3 before isPartOfMatch runs, because getGemType ignores any
                    // neighbour that is not in state 3 and each of these gems is the other's
                    // neighbour.
                    board.swapCellsWithPos(fromRow, fromCol, toRow, toCol);
                    gems[fromRow][fromCol].setState(3);
                    gems[toRow][toCol].setState(3);
                    if (swapInvolvesBomb(idx)) {
                        abortSwap(idx);
                    } else {
                        Board2.extraFlag = true;
                        // Only a forward swap (state 2) is tested for matches; a swap back (state
                        // 3) just frees its slot when it lands.
                        if (swapState == 2) {
                            boolean matchedFrom = isPartOfMatch(fromRow, fromCol);
                            boolean matchedTo = isPartOfMatch(toRow, toCol);
                            if (matchedFrom) {
                                // Bit 256 in matchFlags marks each gem that completed a line of
                                // three.
                                gems[fromRow][fromCol].matchFlags |= 256;
                            }
                            if (matchedTo) {
                                gems[toRow][toCol].matchFlags |= 256;
                            }
                            if (!matchedFrom && !matchedTo) {
                                // no match: swap the gems back
                                gems[fromRow][fromCol].setState(4);
                                gems[toRow][toCol].setState(4);
                                // The slot keeps its cells and direction code, so from the next
                                // frame the same movement rules run again until the from gem
                                // passes the target cell once more.
                                swapStates[idx][0] = 3;
                                Sound.markPending(19);
                            } else {
                                abortSwap(idx);
                            }
                        } else if (swapState == 3) {
                            resetSwapState(idx);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the slot in selectIndex is pulsed, and only while it holds a selection. pulseScale
     * swings between 0.9 and 1.0: a remainder of 0 gives 1.0, and a remainder of 0.1 gives 0.9.
     */
    private void drawSelection() {
        if (swapStates[selectIndex][0] == 1) {
            selRow = swapStates[selectIndex][2];
            selCol = swapStates[selectIndex][3];
            // pulseTime grows by scaleByFrame(0.005f) per call; if that returns 0.005 unchanged,
            // one full 0.2 cycle takes 40 calls.
            pulseTime += GameUtil.scaleByFrame(0.005f);
            pulseScale = Math.abs(pulseTime % 0.2f - 0.1f) - 0.1f + 1.0f;
            c_2.f.a(553, gems[selRow][selCol].sprite.x, gems[selRow][selCol].sprite.y, 3, 1f, 1f, 1f, 1f, pulseScale, pulseScale, 0f, false, false);
        }
    }

    /**
     * Empties both slots and points selectIndex back at slot 0. selRow serves only as the loop
     * counter here; drawSelection loads it again before reading it.
     */
    public void reset() {
        selectIndex = 0;
        for (selRow = 0; selRow < 2; selRow++) {
            resetSwapState(selRow);
        }
    }

    public void resetSwapState(int index) {
        swapStates[index][0] = 0;
    }

    /**
     * A slot in state 2 or 3 ignores taps until it clears. While the tutorial is active, only cells
     * that progress allows are accepted.
     */
    public void onTap(int phase, int row, int col) {
        if (Tutorial.isActive() && !board.tutorial.occupies(row, col)) {
            return;
        }
        switch (swapStates[selectIndex][0]) {
            case 0:
                // In an empty slot only a press selects, so a drag alone never starts a selection;
                // cells without a stable gem or holding the locked kind 12 are ignored.
                if (phase != 16) {
                    if (getStableGemType(row, col) == -1) {
                        return;
                    }
                    if (Gem.isLockedKind(Board2.cells[row][col].kind)) {
                        return;
                    }
                    swapStates[selectIndex][0] = 1;
                    swapStates[selectIndex][2] = row;
                    swapStates[selectIndex][3] = col;
                    break;
                }
                break;
            case 1:
                fromRow = swapStates[selectIndex][2];
                fromCol = swapStates[selectIndex][3];
                toRow = stepToward(fromRow, row);
                toCol = stepToward(fromCol, col);
                if (getStableGemType(toRow, toCol) == -1) {
                    return;
                }
                if (Gem.isLockedKind(Board2.cells[toRow][toCol].kind)) {
                    return;
                }
                // A diagonal target such as (fromRow + 1, fromCol + 1) gives -1 and falls through
                // to reselection.
                swapDir = swapDirection(fromRow, fromCol, toRow, toCol);
                if (gems[fromRow][fromCol] == null) {
                    swapDir = -1;
                }
                if (swapDir != -1) {
                    swapStates[selectIndex][0] = 2;
                    swapStates[selectIndex][4] = toRow;
                    swapStates[selectIndex][5] = toCol;
                    swapStates[selectIndex][1] = swapDir;
                    gems[fromRow][fromCol].setState(4);
                    gems[toRow][toCol].setState(4);
                    // Both gems are put in state 4 while they move, and the next tap goes to the
                    // other slot.
                    selectIndex++;
                } else {
                    // not adjacent: the touched gem becomes the new selection
                    swapStates[selectIndex][0] = 1;
                    swapStates[selectIndex][2] = toRow;
                    swapStates[selectIndex][3] = toCol;
                    break;
                }
        }
        // Keeps selectIndex at 0 or 1; starting a swap in slot 1 wraps it from 2 back to 0.
        selectIndex %= 2;
    }

    /**
     * Reports whether the gem at (r, c) is in a run of three or more equal kinds, checked first
     * along its row and then along its column. Each count starts at 1 for the gem itself and adds
     * up to two neighbours per side, stopping at the first mismatch; a neighbour not in state 3
     * counts as a mismatch because getGemType returns -1 for it. Example: kind 4 at c - 1 and at c
     * + 1 gives 1 + 1 + 1 = 3, so true. An empty cell or a special kind (8, 9, 12, 13) never
     * matches.
     */
    public boolean isPartOfMatch(int r, int c) {
        int type = Board2.cellType(r, c, true, false);
        int horizontalCount;
        int verticalCount;
        if (type == -1) {
            horizontalCount = 0;
        } else if (Gem.isSpecialKind(type)) {
            horizontalCount = 0;
        } else {
            verticalCount = (getGemType(r, c - 1) == type) ? ((getGemType(r, c - 2) == type) ? 3 : 2) : 1;
            if (getGemType(r, c + 1) == type) {
                verticalCount += 1;
                if (getGemType(r, c + 2) == type) {
                    verticalCount += 1;
                }
            }
            if (verticalCount >= 3) {
                horizontalCount = 3;
            } else {
                int horizontalCount2 = (getGemType(r - 1, c) == type) ? ((getGemType(r - 2, c) == type) ? 3 : 2) : 1;
                if (getGemType(r + 1, c) == type) {
                    horizontalCount2 += 1;
                    if (getGemType(r + 2, c) == type) {
                        horizontalCount2 += 1;
                    }
                }
                if (horizontalCount2 >= 3) {
                    horizontalCount = 3;
                } else {
                    horizontalCount = 0;
                }
            }
        }
        return horizontalCount >= 3;
    }

    /**
     * Returns the kind only when cellType, called with both flags true, finds a gem and that gem
     * is in state 3, and -1 otherwise. Because || stops at the first test, cells is not read when
     * cellType gives -1.
     */
    public int getStableGemType(int r, int c) {
        if (Board2.cellType(r, c, true, true) == -1 || Board2.cells[r][c].state != 3) {
            return -1;
        }
        return Board2.cells[r][c].kind;
    }

    /**
     * While inputDelay is above 0, it counts down by scaleInt(1) and the whole frame is skipped:
     * no input, no swap movement and no selection pulse. handleTouch runs before processSwaps, so
     * a swap started by this frame's touch already moves this frame.
     */
    public void update() {
        if (Board2.inputDelay > 0) {
            Board2.inputDelay -= GameUtil.scaleInt(1);
            return;
        }
        handleTouch();
        processSwaps();
        drawSelection();
    }

    /**
     * Same as getStableGemType except that cellType gets its last flag as false, so the two can
     * disagree about the same cell.
     */
    public int getGemType(int r, int c) {
        if (Board2.cellType(r, c, true, false) == -1 || Board2.cells[r][c].state != 3) {
            return -1;
        }
        return Board2.cells[r][c].kind;
    }
}
