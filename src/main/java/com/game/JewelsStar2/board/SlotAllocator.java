/*
 * Drives kind 8 gems in state 5, each bound to a cell type stored as its slot. After each
 * countdown, such a gem takes one resting cell of that type: it flags the cell, zeroes the cell's
 * value and logs record 9. Once no such cell remains, a gem whose bombEffect is locked moves on to
 * a type not yet taken, and otherwise it expires. updateAll is the per-frame entry point.
 */
package com.game.JewelsStar2.board;

import com.game.JewelsStar2.GameCore;
import com.game.JewelsStar2.core.GameUtil;

public class SlotAllocator {
	public static final int[] bonusOrder = {3, 4, 1};
	Board2 board;
    /**
     * Bit n set means cell type n is taken, and findFreeSlot skips such types.
     */
    private int usedMask;

    public SlotAllocator(Board2 parent) {
        board = parent;
    }

    /**
     * Releases the current type first, so a failed search leaves its bit cleared; a gem whose
     * bombEffect is not locked is never moved.
     */
    private boolean tryAssign(Gem gem) {
        boolean result = false;
        if (gem.bombEffect.locked) {
            releaseSlot(gem.bombEffect.slot);
            int slot = findFreeSlot();
            if (slot != -1) {
                assignSlot(gem, slot);
                result = true;
            }
        }
        return result;
    }

    public void clearMask() {
        usedMask = 0;
    }

    public void releaseSlot(int slot) {
        if (slot == -1) return;
        usedMask &= ~(1 << slot);
    }

    public void updateGem(Gem gem) {
        // Every call refreshes these timers to 50, which holds GemFall's pass while fallDelay
        // stays positive.
        Board2.inputDelay = 50;
        Board2.fallDelay = 50;
        Board2.spawnDelay = 50;
        // Example: from 10, with steps of 1, the tenth call reaches 0 and takes a cell, and the
        // count restarts at 10. A fresh CellState count of 0 acts on the first call.
        gem.bombEffect.count -= GameUtil.scaleInt(1);
        if (gem.bombEffect.count > 0) return;
        gem.bombEffect.count = 10;
        int startR = GameUtil.random(10);
        int startC = GameUtil.random(8);
        if (gem.bombEffect.slot != -1) {
            for (int i = 0; i < 10; i++) {
                for (int j = 0; j < 8; j++) {
                    int r = (i + startR) % 10 + Board2.rowStart;
                    int c = (j + startC) % 8 + Board2.colStart;
                    // Only resting cells of the gem's type qualify, and at most one is taken per
                    // countdown.
                    if (Board2.cellType(r, c, true, false) != gem.bombEffect.slot || Board2.cellState(r, c) != 3) continue;
                    Board2.cells[r][c].matchFlags |= 512;
                    ChainMarker.setComboAt(r, c, gem.combo);
                    Board2.setCellValue(r, c, 0);
                    GameCore.records.addRecord(9, r, c);
                    return;
                }
            }
            if (!tryAssign(gem)) {
                clearMask();
                expire(gem);
            }
        }
    }

    /**
     * Binds a kind 8 gem to a type, starting it in state 5 with decayTimer 1000 and the current
     * combo. Slot -1 and other kinds are ignored.
     */
    public void assignSlot(Gem gem, int slot) {
        if (slot == -1 || gem.kind != 8) {
            return;
        }
        gem.state = 5;
        gem.mode = 0;
        gem.decayTimer = 1000;
        gem.bombEffect.slot = slot;
        gem.combo = ComboCounter.getCombo();
        gem.speed = 50;
        reserveSlot(slot);
    }

    public void updateAll() {
        for (int i = Board2.rowStart; i < Board2.rowEnd; i++) {
            for (int j = Board2.colStart; j < Board2.colEnd; j++) {
                if (Board2.cells[i][j] != null) {
                    if (Board2.cells[i][j].bombEffect != null) {
                        if (Board2.cells[i][j].kind == 8) {
                            if (Board2.cells[i][j].state == 5) {
                                updateGem(Board2.cells[i][j]);
                            }
                        }
                    }
                }
            }
        }
    }

    public void reserveSlot(int slot) {
        if (slot == -1) return;
        usedMask |= 1 << slot;
    }

    /**
     * Logs record 19 with the gem's type and position and sets decayTimer to 0. It clears the
     * whole usedMask, not just this gem's bit.
     */
    public void expire(Gem gem) {
        releaseSlot(gem.bombEffect.slot);
        GameCore.records.addDetailedRecord(19, gem.bombEffect.slot, 0, 0, (int) gem.getX(), (int) gem.getY());
        gem.decayTimer = 0;
        clearMask();
    }

    /**
     * Returns a type, not a position: the type of the first resting cell, from a random start,
     * whose bit is free, or -1. Java masks shift counts to five bits, so types above 31 share
     * bits.
     */
    public int findFreeSlot() {
        int startR = GameUtil.random(10);
        int startC = GameUtil.random(8);
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 8; j++) {
                int r = (i + startR) % 10 + Board2.rowStart;
                int c = (j + startC) % 8 + Board2.colStart;
                int type = Board2.cellType(r, c, true, false);
                if (type == -1) continue;
                if (Board2.cellState(r, c) != 3) continue;
                if ((1 << type & usedMask) != 0) continue;
                return type;
            }
        }
        return -1;
    }
}
