package com.game.JewelsStar2.board;

/**
 * Board counters: scan sets a fresh count, recount refreshes it.
 */
public abstract interface CellScanner
{
	public abstract void scan();

	public abstract void recount();
}
