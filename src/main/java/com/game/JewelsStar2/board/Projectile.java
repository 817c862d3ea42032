/*
 * An item being placed on the board. In state 1 it follows the drag 60 pixels above the finger; on
 * release it looks up the cell under it. With no cell under it, state 2 sends it toward (0, 740)
 * until it passes y 730 and is cleared. A kind 5 over a filled cell enters state 3, which applies
 * the effect on the next update and clears it.
 */
package com.game.JewelsStar2.board;

import com.game.JewelsStar2.core.GameUtil;
import com.game.JewelsStar2.core.Sound;
import com.game.JewelsStar2.core.TouchQueue;
import com.rabbit.gbd.c_2;

public class Projectile
{
	final ItemManager manager;
	int               kind;
	int               x;
	int               y;
	private int       targetRow;
	private int       targetCol;
	private int       state;
	float             angle;
	float             scale;

	public Projectile(ItemManager manager)
	{
		this.manager = manager;
		kind = 0;
		x = 0;
		y = 0;
		targetRow = 0;
		targetCol = 0;
		state = 1;
		angle = 0.0f;
		scale = 1.0f;
	}

	final void update()
	{
		moveByState();
		draw();
	}

	private void applyEffect(int x, int y)
	{
		// One use of the slot is spent before the effect, whatever the kind.
		manager.decrementSlot(ItemManager.projectile.kind, 1);
		Sound.markPending(16);
		switch (ItemManager.projectile.kind)
		{
			case 1:
				Board2.cells[x][y].addFlag(8);
				Board2.cells[x][y].kind = 5;
				break;
			case 2:
				Board2.cells[x][y].kind = 1;
				break;
			case 3:
				Board2.cells[x][y].kind = 3;
				break;
			case 4:
				Board2.cells[x][y].kind = 4;
				break;
			case 5:
				useOnCell(x, y);
				break;
		}
	}

	private void moveByState()
	{
		switch (state)
		{
			case 1:
				seekTarget();
				break;
			case 2:
				// Steps 20 pixels toward (0, 740). From (300, 440) the angle is 135°, giving a
				// step of (-14, 14) after truncation.
				double angle = Math.atan2(740 - y, 0 - x);
				x += (int) (Math.cos(angle) * 20.0);
				y += (int) (Math.sin(angle) * 20.0);
				if (y > 730)
				{
					ItemManager.projectile = null;
				}
				// Below y 500 the scale is moved by GameUtil.onTimerDown with 0.4 as the bound.
				if (y > 500)
				{
					scale += GameUtil.onTimerDown(scale, 0.4000000059604645, GameUtil.scaleByFrame(0.02f));
				}
				break;
			case 3:
				applyEffect(targetRow, targetCol);
				ItemManager.projectile = null;
				break;
		}
	}

	/**
	 * The tests run in order: bonus, special, empty slot, then a plain settled cell, which is set
	 * to 0.
	 */
	private void useOnCell(int x, int y)
	{
		if (Board.hasBonus(x, y))
		{
			Board.activateBonus(x, y);
		}
		else if (Board.hasSpecial(x, y))
		{
			Board.activateSpecial(x, y);
		}
		else if (Board2.cells[x][y] == null)
		{
			Board.consumeCell(x, y);
		}
		else if ((Board2.cellType(x, y, false, false) != -1) && (Board2.cellState(x, y) == 3))
		{
			Board2.setCellValue(x, y, 0);
		}
	}

	private void seekTarget()
	{
		if (TouchQueue.isDragged())
		{
			x = TouchQueue.dragXValue();
			y = TouchQueue.dragYValue() - 60;
		}
		if (TouchQueue.isReleased())
		{
			targetCol = Board2.colAt(ItemManager.projectile.x);
			targetRow = Board2.rowAt(ItemManager.projectile.y);
			if (hasTargetTile())
			{
				// Only kind 5 moves to state 3 here; other kinds over a target stay in state 1.
				if (ItemManager.projectile.kind == 5)
				{
					state = 3;
				}
			}
			else
			{
				state = 2;
			}
		}
	}

	private boolean hasTargetTile()
	{
		return (targetCol != -1) && (targetRow != -1) && (!(Board.isEmpty(targetRow, targetCol))) && (Board2.cells[targetRow][targetCol] != null);
	}

	private void draw()
	{
		if (ItemManager.projectile == null)
			return;
		int drawX = x;
		int drawY = y;
		c_2.f.a(manager.kindSprites[kind], drawX, drawY, 6, 1.0f, 1.0f, 1.0f, 1.0f, scale, scale, angle, false, false);
		// While held, a marker is drawn over the non-empty cell under the projectile.
		if (state != 2)
		{
			targetCol = Board2.colAt(x);
			targetRow = Board2.rowAt(y);
			if ((targetCol != -1) && (targetRow != -1))
			{
				if (!(Board.isEmpty(targetRow, targetCol)))
				{
					c_2.f.c(553, Board2.cellX(targetCol), Board2.cellY(targetRow), 5);
				}
			}
		}
	}
}
