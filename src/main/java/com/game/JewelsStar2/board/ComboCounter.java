/*
 * Tracks a chain of hits that land within 2000 ms of each other. registerHit grows the static
 * combo, which all instances share. checkCombo is polled while play is allowed: it drops combo
 * back to 1 after 2 s without a hit, and logs record 24 when a chain of three or more grows again.
 */
package com.game.JewelsStar2.board;

import com.game.JewelsStar2.GameCore;

public class ComboCounter
{
	private static int combo;
	private static int lastCombo;
	private long       startTime;
	private long       lastTime;
	Board2             board;

	public ComboCounter(Board2 board)
	{
		this.board = board;
	}

	public static int getCombo()
	{
		return combo;
	}

	public void reset()
	{
		lastCombo = 0;
		combo = 1;
		startTime = System.currentTimeMillis();
		lastTime = System.currentTimeMillis();
	}

	public void checkCombo()
	{
		if (!(Board2.canPlay()))
			return;
		if (System.currentTimeMillis() - lastTime > 2000L)
		{
			combo = 1;
		}
		// With lastCombo 4 and combo 5, comboBonus is 2.
		if ((combo > lastCombo) && (lastCombo >= 3))
		{
			int comboBonus = lastCombo - 2;
			GameCore.records.addRecord(24, comboBonus, 0);
		}
		lastCombo = combo;
	}

	public void registerHit()
	{
		startTime = System.currentTimeMillis();
		// More than 2 s since the last hit makes this hit start a new chain at 1 (0 + 1).
		if (startTime - lastTime > 2000L)
		{
			combo = 0;
		}
		combo += 1;
		lastTime = startTime;
	}
}
