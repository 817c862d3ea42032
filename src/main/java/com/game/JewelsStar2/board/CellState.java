/*
 * Holds one cell's slot, count, multiplier and lock flag; reset restores -1, 0, 1 and unlocked.
 */
package com.game.JewelsStar2.board;

public class CellState {
	public int slot;
    public int count;
    public int multiplier;
    public boolean locked;

    public CellState() {
        reset();
    }

    public void reset() {
        slot = -1;
        count = 0;
        multiplier = 1;
        locked = false;
    }
}
