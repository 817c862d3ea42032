/*
 * Finds and shows a one-swap move on the board when the player is idle. Each update first drops a
 * stale hint: the board is unsettled, play isn't allowed, the animator runs, or a hinted cell is
 * gone or not free. After 60 idle ticks with no hint it searches from a random start cell; if
 * nothing is found in state 5 it logs record 31. After 300 ticks it wobbles both hinted cells.
 * Coordinates of -1 mean no hint; the first index is the row.
 */
package com.game.JewelsStar2.board;

import com.game.JewelsStar2.GameCore;
import com.game.JewelsStar2.core.GameUtil;
import com.game.JewelsStar2.levels.GameState;

public class HintFinder
{
	private boolean  active;
	private int      fromX;
	private int      fromY;
	private int      toX;
	private int      toY;
	private int      idleTicks;
	private boolean  blockedUp;
	private boolean  blockedDown;
	private boolean  blockedLeft;
	private boolean  blockedRight;
	private int      upTile;
	private int      downTile;
	private int      leftTile;
	private int      rightTile;
	private int      upFarTile;
	private int      downFarTile;
	private int      leftFarTile;
	private int      rightFarTile;
	private float    wavePhase;
	private float    wobbleAngle;
	private final int delayTicks     = 60;
	private final int fullTicks      = 300;
	private final float amplitudeValue = 32.0f;
	private final float waveSpeedValue = 1.2f;
	Board2           board;

	public HintFinder(Board2 board)
	{
		this.board = board;
	}

	/**
	 * Proposes swapping (x, y) with a neighbour so that the neighbour's kind completes a line
	 * through (x, y). Neighbours come from checkCell, so only settled, non-special cells take
	 * part. Blocked sides are never used as the swap partner.
	 */
	private boolean findHintAt(int x, int y)
	{
		boolean found = false;
		int type = Board2.cellType(x, y, true, true);
		if (type == -1)
			return false;
		blockedUp = isBlocked(x, y - 1);
		blockedDown = isBlocked(x, y + 1);
		blockedLeft = isBlocked(x - 1, y);
		blockedRight = isBlocked(x + 1, y);
		upTile = checkCell(x, y - 1);
		downTile = checkCell(x, y + 1);
		leftTile = checkCell(x - 1, y);
		rightTile = checkCell(x + 1, y);
		upFarTile = checkCell(x, y - 2);
		downFarTile = checkCell(x, y + 2);
		leftFarTile = checkCell(x - 2, y);
		rightFarTile = checkCell(x + 2, y);
		// Kind 8 pairs with the first usable neighbour, tried up, down, left, right.
		if (type == 8)
		{
			if ((upTile != -1) && (!blockedUp))
			{
				setHint(x, y, x, y - 1);
				return true;
			}
			if ((downTile != -1) && (!blockedDown))
			{
				setHint(x, y, x, y + 1);
				return true;
			}
			if ((leftTile != -1) && (!blockedLeft))
			{
				setHint(x, y, x - 1, y);
				return true;
			}
			if ((rightTile != -1) && (!blockedRight))
			{
				setHint(x, y, x + 1, y);
				return true;
			}
		}
		// Both sides of one axis already match, so bringing in a third equal tile from the other
		// axis makes a line of three.
		if (((upTile != -1) && (upTile == downTile) && (upTile == leftTile) && (!blockedLeft)))
		{
			setHint(x, y, x - 1, y);
			found = true;
		}
		else if (((upTile != -1) && (upTile == downTile) && (upTile == rightTile) && (!blockedRight)))
		{
			setHint(x, y, x + 1, y);
			found = true;
		}
		else if (((leftTile != -1) && (leftTile == rightTile) && (leftTile == upTile) && (!blockedUp)))
		{
			setHint(x, y, x, y - 1);
			found = true;
		}
		else if (((leftTile != -1) && (leftTile == rightTile) && (leftTile == downTile) && (!blockedDown)))
		{
			setHint(x, y, x, y + 1);
			found = true;
		}
		else
		{
			// Two equal tiles in a row on one side. Swapping in an equal tile from another side
			// extends them to three: up == upFar == down moves down into the centre.
			if ((upTile == upFarTile) && (upTile != -1))
			{
				if ((upTile == downTile) && (!blockedDown))
				{
					setHint(x, y, x, y + 1);
					return true;
				}
				if ((upTile == leftTile) && (!blockedLeft))
				{
					setHint(x, y, x - 1, y);
					return true;
				}
				if ((upTile == rightTile) && (!blockedRight))
				{
					setHint(x, y, x + 1, y);
					return true;
				}
			}
			if ((downTile == downFarTile) && (downTile != -1))
			{
				if ((downTile == upTile) && (!blockedUp))
				{
					setHint(x, y, x, y - 1);
					return true;
				}
				if ((downTile == leftTile) && (!blockedLeft))
				{
					setHint(x, y, x - 1, y);
					return true;
				}
				if ((downTile == rightTile) && (!blockedRight))
				{
					setHint(x, y, x + 1, y);
					return true;
				}
			}
			if ((leftTile == leftFarTile) && (leftTile != -1))
			{
				if ((leftTile == rightTile) && (!blockedRight))
				{
					setHint(x, y, x + 1, y);
					return true;
				}
				if ((leftTile == upTile) && (!blockedUp))
				{
					setHint(x, y, x, y - 1);
					return true;
				}
				if ((leftTile == downTile) && (!blockedDown))
				{
					setHint(x, y, x, y + 1);
					return true;
				}
			}
			if ((rightTile == rightFarTile) && (rightTile != -1))
			{
				if ((rightTile == leftTile) && (!blockedLeft))
				{
					setHint(x, y, x - 1, y);
					found = true;
				}
				else if ((rightTile == upTile) && (!blockedUp))
				{
					setHint(x, y, x, y - 1);
					found = true;
				}
				else if ((rightTile == downTile) && (!blockedDown))
				{
					setHint(x, y, x, y + 1);
					found = true;
				}
			}
		}
		return found;
	}

	/**
	 * Returns -1 for cells not in state 3 and for special kinds, so these never count toward a
	 * hinted line.
	 */
	private int checkCell(int x, int y)
	{
		int i = Board2.cellType(x, y, true, false);
		if ((i != -1) && (Board2.cells[x][y].state == 3) && (!Gem.isSpecialKind(i)))
			return i;
		return -1;
	}

	private void validate()
	{
		// reset also zeroes idleTicks, so while the board is busy the 60-tick delay restarts every
		// frame and only counts once it settles.
		if (!(Board2.isBoardSettled()) || !(Board2.canPlay()) || (TileAnimator.running))
			reset();
		if (active)
			if (Board2.cells[fromX][fromY] == null)
				reset();
			else if (Board2.cells[toX][toY] == null)
				reset();
			else if (!(Board.isFree(fromX, fromY)))
				reset();
			else if (!(Board.isFree(toX, toY)))
				reset();
	}

	private void maybeShowHint()
	{
		if ((!active) && (idleTicks >= delayTicks))
		{
			// Record 31 marks a board with no available move, logged only in state 5.
			if (!(searchHint()))
				if (GameState.state == 5)
					GameCore.records.addRecord(31, 0, 0);
		}
	}

	private boolean searchHint()
	{
		boolean found = false;
		// Rows and columns wrap from a random start, so repeated searches can hit different moves.
		// With rowOffset 7, i = 3 gives row (3 + 7) % 10 = 0 past rowStart.
		int rowOffset = GameUtil.random(10);
		int colOffset = GameUtil.random(8);
		for (int i = 0; i < 10; i++)
		{
			for (int j = 0; j < 8; j++)
			{
				int y = (i + rowOffset) % 10 + Board2.rowStart;
				int x = (j + colOffset) % 8 + Board2.colStart;
				// Passed as (row, column), matching findHintAt's indexing of cells and isBlocked's
				// bounds.
				if (findHintAt(y, x))
				{
					return true;
				}
			}
		}
		return found;
	}

	private void animateGlow()
	{
		if ((active) && (idleTicks >= fullTicks))
		{
			advanceWave();
			Board2.cells[fromX][fromY].sprite.rotation = wobbleAngle;
			Board2.cells[toX][toY].sprite.rotation = wobbleAngle;
		}
	}

	private void advanceWave()
	{
		// Triangle wave in [-16, 16] with period 64. Starting from wavePhase 16, |16 − 32| − 16 =
		// 0, so the wobble begins upright.
		wobbleAngle = Math.abs(wavePhase % (amplitudeValue * 2) - amplitudeValue) - (amplitudeValue / 2.0f);
		wavePhase += GameUtil.scaleByFrame(waveSpeedValue);
	}

	public void reset()
	{
		// Rotations are restored before the coordinates are forgotten, or the last hinted cells
		// would stay tilted.
		if ((fromX != -1) && (fromY != -1) && (Board2.cells[fromX][fromY] != null))
		{
			Board2.cells[fromX][fromY].sprite.rotation = 0f;
		}
		if ((toX != -1) && (toY != -1) && (Board2.cells[toX][toY] != null))
		{
			Board2.cells[toX][toY].sprite.rotation = 0f;
		}
		active = false;
		idleTicks = 0;
		wavePhase = amplitudeValue / 2.0f;
		fromX = -1;
		fromY = -1;
		toX = -1;
		toY = -1;
	}

	public void setHint(int fromX, int fromY, int toX, int toY)
	{
		active = true;
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
	}

	public boolean isBlocked(int x, int y)
	{
		// Out-of-board neighbours count as blocked, the same as cells holding a mechanism.
		if ((x < 0) || (x >= Board2.rowEnd) || (y < 0) || (y >= Board2.colEnd))
			return true;
		return Board.hasMechanism(x, y);
	}

	public void update()
	{
		validate();
		maybeShowHint();
		animateGlow();
		// idleTicks stops at fullTicks, which keeps the glow running without the counter growing.
		if (idleTicks < fullTicks)
		{
			idleTicks += GameUtil.scaleInt(1);
		}
	}

	public void showHint(int fromX, int fromY, int toX, int toY)
	{
		active = true;
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
		idleTicks = delayTicks;
		// idleTicks ends at fullTicks, so the wobble starts on the next update.
		idleTicks = fullTicks;
	}

	/**
	 * Forces the wobble at once and searches only when no hint is held.
	 */
	public void triggerHint()
	{
		idleTicks = delayTicks;
		idleTicks = fullTicks;
		if (!(active))
			searchHint();
	}
}
