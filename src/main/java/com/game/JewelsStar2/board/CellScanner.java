/*
 * Interface for a board pass with two entry points: a full scan and a recount.
 */
package com.game.JewelsStar2.board;

public interface CellScanner
{
	void scan();

	void recount();
}
