/*
 * One item button with a kind, a use count and an offset from its manager's origin. It is drawn at
 * 0.8 scale and reacts to touch only while count is positive. A press inside its hit area launches
 * its kind 60 pixels above the touch, unless a projectile already exists.
 */
package com.game.JewelsStar2.board;

import com.game.JewelsStar2.core.TouchQueue;
import com.rabbit.gbd.c_2;

public class ItemSlot
{
	int         kind;
	int         count;
	int         offsetX;
	int         offsetY;
	ItemManager manager;

	final void update()
	{
		if (count > 0)
		{
			handleTouch();
			draw();
		}
	}

	private void handleTouch()
	{
		// While a projectile is in flight, presses on slots are ignored.
		if (ItemManager.projectile != null)
			return;
		if (count == 0)
			return;
		if (!(TouchQueue.isPressed()))
			return;
		int x = TouchQueue.pressX();
		int y = TouchQueue.pressY();
		if (c_2.f.a(x, y, 2, 2, 2, 2, 24, manager.originX + offsetX, manager.originY + offsetY))
		{
			manager.launch(kind, x, y - 60);
		}
	}

	private void draw()
	{
		int drawX = manager.originX + offsetX;
		int drawY = manager.originY + offsetY;
		c_2.f.a(manager.kindSprites[kind], drawX, drawY, 5, 1.0f, 1.0f, 1.0f, 1.0f, 0.8f, 0.8f, 0.0f, false, false);
	}
}
