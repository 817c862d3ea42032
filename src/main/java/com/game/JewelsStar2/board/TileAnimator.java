/*
 * Runs a board-wide shrink-and-regrow animation keyed on each gem's repeatCount, with lastFrame as
 * a per-row start delay. setShrinkState puts every gem in state 2. While running is true,
 * tickIfRunning turns off input, spawning and match scanning and calls updateAll each frame. Once
 * every gem has shrunk to zero scale, gridFiller.resolve runs and setGrowState moves all gems to
 * state 3. A gem grows in state 3, spins in state 4 and settles in state 1, and running turns
 * false once all gems are in state 1.
 */
package com.game.JewelsStar2.board;

import com.game.JewelsStar2.core.GameUtil;
import com.game.JewelsStar2.effects.SpriteAnimation;

public class TileAnimator {
	public static boolean running = false;
	/**
	 * Shared loop counters for the sweeps; the parameters of updateTile shadow them.
	 */
	private static int row;
	private static int col;
	Board2 board;
	Gem cell;

	public TileAnimator(Board2 board) {
		this.board = board;
	}

	public static void setShrinkState() {
		for (row = Board2.rowStart; row < Board2.rowEnd; row++) {
			for (col = Board2.colStart; col < Board2.colEnd; col++) {
				if (Board2.cells[row][col] == null) {
					continue;
				}
				Board2.cells[row][col].repeatCount = 2;
				// The delay grows 4 ticks per row on a base of 32, so row 0 starts at 32 and row 5
				// at 52, which gives a top-down wave.
				Board2.cells[row][col].lastFrame = row * 4 + 32;
			}
		}
	}

	public static void setGrowState() {
		for (row = Board2.rowStart; row < Board2.rowEnd; row++) {
			for (col = Board2.colStart; col < Board2.colEnd; col++) {
				if (Board2.cells[row][col] == null) {
					continue;
				}
				Board2.cells[row][col].sprite.rotation = 0.0f;
				Board2.cells[row][col].repeatCount = 3;
				// Growth has no base delay: row 0 starts at once and row 3 after 12 ticks.
				Board2.cells[row][col].lastFrame = row * 4;
			}
		}
	}

	public void stop() {
		running = false;
	}

	public void updateTile(int row, int col) {
		cell = Board2.cells[row][col];
		switch (cell.repeatCount) {
		case 1: {
			cell.lastFrame = 0;
			break;
		}
		case 2: {
			// wait out the per-row delay before shrinking
			if (cell.lastFrame > 0) {
				cell.lastFrame -= GameUtil.scaleInt(1);
				return;
			}
			cell.sprite.rotation += GameUtil.scaleByFrame(16.0f);
			cell.sprite.scaleX -= GameUtil.scaleByFrame(0.04f);
			// scaleX is clamped at 0, and the gem stays in state 2 so that updateAll can count it
			// as fully shrunk.
			if (cell.sprite.scaleX < 0.0f) {
				cell.sprite.scaleX = 0.0f;
			}
			break;
		}
		case 3: {
			if (cell.lastFrame > 0) {
				cell.lastFrame -= GameUtil.scaleInt(1);
				return;
			}
			cell.sprite.rotation += GameUtil.scaleByFrame(16.0f);
			cell.sprite.scaleX += GameUtil.scaleByFrame(0.04f);
			if (cell.sprite.scaleX >= 1.0f) {
				cell.sprite.scaleX = 1.0f;
				// Full size hands over to state 4, which spins the gem until its rotation is an
				// exact multiple of 360 and then sets state 1.
				cell.repeatCount = 4;
			}
			break;
		}
		case 4: {
			cell.sprite.scaleX = 1.0f;
			SpriteAnimation sprite = cell.sprite;
			sprite.rotation+=GameUtil.onTimerDown(cell.sprite.rotation % 360.0f, 360.0, GameUtil.scaleByFrame(16.0f));
			if (cell.sprite.rotation % 360.0f == 0.0f) {
				cell.sprite.rotation = 0.0f;
				cell.repeatCount = 1;
			}
			break;
		}
		}
		// Keeps the scale uniform. The early returns during a delay skip this line.
		cell.sprite.scaleY = cell.sprite.scaleX;
	}

	public void tickIfRunning() {
		if (TileAnimator.running) {
			Board2.inputEnabled = false;
			Board2.spawnArmed = false;
			Board2.matchScanEnabled = false;
			this.updateAll();
		}
	}

	public void updateAll() {
		int num = 0;
		int totalCols = 0;
		int reset = 0;
		for (row = Board2.rowStart; row < Board2.rowEnd; row++) {
			for (col = Board2.colStart; col < Board2.colEnd; col++) {
				if (Board2.cells[row][col] == null) {
					continue;
				}
				++num;
				this.updateTile(row, col);
				// totalCols counts gems in state 1 and reset counts gems in state 2 at zero scale.
				// Each is compared with num, the count of non-null gems.
				if (Board2.cells[row][col].repeatCount == 1) {
					++totalCols;
				}
				if (Board2.cells[row][col].repeatCount != 2
						|| Board2.cells[row][col].sprite.scaleX != 0.0f) {
					continue;
				}
				++reset;
			}
		}
		// An empty board gives num 0, so it resolves, regrows and stops in the same call.
		if (num == reset) {
			board.gridFiller.resolve();
			TileAnimator.setGrowState();
		}
		if (num == totalCols) {
			TileAnimator.running = false;
		}
	}
}
