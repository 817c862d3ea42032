/*
 * Holds three static item slots and at most one static projectile. update forwards to each filled
 * slot and then to the projectile. A slot press calls launch, which creates the projectile unless
 * one is already in flight. The projectile later calls decrementSlot to spend one use of its kind.
 */
package com.game.JewelsStar2.board;

public class ItemManager
{
	public static ItemSlot[]   slots;
	public static Projectile   projectile;
	int                        originX;
	int                        originY;
	private final int          kindNone;
	private final int          kindHammer;
	private final int          kindBomb;
	private final int          kindShuffle;
	private final int          kindBeam;
	private final int          kindFive;
	private final int          maxKind;
	private final int          minKind;
	private final int          slotCooldown;
	final int[]                kindSprites;
	private final int          slotCount;
	private final int          stateReady;
	private final int          stateMoving;
	private final int          stateDone;

	public ItemManager(Board2 board)
	{
		kindNone = 0;
		kindHammer = 1;
		kindBomb = 2;
		kindShuffle = 3;
		kindBeam = 4;
		kindFive = 5;
		maxKind = 5;
		minKind = kindNone;
		slotCooldown = 60;
		// Indexed by kind; entry 0 is -1 for no item.
		kindSprites = new int[] { -1, 30, 24, 24, 24, 24, 24 };
		slotCount = 3;
		stateReady = 1;
		stateMoving = 2;
		stateDone = 3;

		// The slot array is static, so building a new manager replaces the slots every other
		// reader sees.
		slots = new ItemSlot[slotCount];
		clearSlots();
	}

	final void decrementSlot(int kind, int n)
	{
		for (int i = 0; i < slotCount; i++)
		{
			// Only the first slot holding this kind loses a use, and its count never goes below 0.
			if ((slots[i] == null) || (slots[i].kind != kind))
				continue;
			slots[i].count -= 1;
			if (slots[i].count < 0)
			{
				slots[i].count = 0;
			}
			break;
		}
	}

	final void launch(int kind, int x, int y)
	{
		if (kind == kindNone)
		{
			projectile = null;
		}
		else if (projectile == null)
		{
			projectile = new Projectile(this);
			projectile.kind = kind;
			projectile.x = x;
			projectile.y = y;
		}
	}

	public void clearSlots()
	{
		slots[0] = null;
		slots[1] = null;
		slots[2] = null;
		projectile = null;
	}

	public void update()
	{
		for (int i = 0; i < slotCount; i++)
		{
			if (slots[i] != null)
				slots[i].update();
		}
		if (projectile != null)
			projectile.update();
	}
}
