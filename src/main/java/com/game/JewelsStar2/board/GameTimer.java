/*
 * Runs one static millisecond countdown. reset picks a base duration by world and adds an
 * allowance that grows with the number of time-outs already counted on the current level. Each
 * update moves pending bonus time into the clock, sets the blink flags, subtracts elapsed
 * wall-clock time unless paused, and draws the bar. The suspended flag is cleared at the end of
 * every update, so a pause lasts only for the frame in which suspend is called.
 */
package com.game.JewelsStar2.board;

import com.game.JewelsStar2.core.GameUtil;
import com.game.JewelsStar2.core.Sound;
import com.game.JewelsStar2.levels.GameState;
import com.rabbit.gbd.c_2;

/**
 * Countdown in milliseconds; timeLeft falls to 0.
 */
public class GameTimer
{

	private static int    stage;
	private static long   totalTime;
	private static long   timeLeft;
	private static long   bonusTime;
	private static long   accumulatedBonus;
	private static long   currentTime;
	private static long   lastFrameTime;
	private static long   sparkTimer;
	private static boolean suspended;
	private static boolean bonusBlink;
	private static boolean warnBlink;
	/**
	 * Level index that levelCount belongs to; -1 after resetCounters.
	 */
	private static long    lastLevelKey;
	/**
	 * Time-outs counted on the level in lastLevelKey.
	 */
	private static long    levelCount;
	private static long    initialBonus;

	/**
	 * seconds against totalTime, capped at 1: 60 seconds with 300000 ms gives 0.2.
	 */
	public static float fraction(int seconds)
	{
		float ratio = (float) (seconds * 1000) / totalTime;
		return !(ratio >= 1.0f) ? ratio : 1.0f;
	}

	public static void reset()
	{
		stage = 0;
		totalTime = 0L;
		timeLeft = 0L;
		bonusTime = 0L;
		accumulatedBonus = 0L;
		currentTime = 0L;
		lastFrameTime = 0L;
		sparkTimer = 0L;
		suspended = false;
		bonusBlink = false;
		warnBlink = false;
		// A world-1 board with levelCount 3 starts at 10000 + 300000 = 310000 ms. Other worlds would
		// leave totalTime at 0, so getTimeLeftRatio would give NaN.
		long bonus = computeInitialBonus();
		switch (GameState.worldIndex)
		{
			case 0:
				startWithDuration((long) (bonus + 270000.0f));
				break;
			case 1:
				startWithDuration((long) (bonus + 300000.0f));
				break;
			case 2:
				startWithDuration((long) (bonus + 480000.0f));
				break;
		}
	}

	public static void setStage(int index, int stage)
	{
		GameTimer.stage = stage;
	}

	public static void startWithDuration(long duration)
	{
		totalTime = duration;
		timeLeft = duration;
		resetFrameClock();
	}

	public static void update()
	{
		transferBonus();
		updateFlashes();
		tick();
		draw();
		// Clearing here means a pause must be requested again before each update it should cover.
		suspended = false;
	}

	public static void suspend()
	{
		suspended = true;
	}

	public static void resetFrameClock()
	{
		currentTime = System.currentTimeMillis();
		lastFrameTime = System.currentTimeMillis();
	}

	public static float getTimeLeftRatio()
	{
		// Falls from 1 toward 0. Bonus transfers can't push it past 1, because tick caps timeLeft
		// at totalTime.
		return (float) timeLeft / totalTime;
	}

	/**
	 * The int cast binds before the division: 65500 ms used gives 65 seconds.
	 */
	public static int getUsedSeconds()
	{
		// Seconds already used.
		return (int) (totalTime - timeLeft) / 1000;
	}

	public static int getBonusSeconds()
	{
		return (int) (accumulatedBonus / 1000L);
	}

	public static void updateFlashes()
	{
		bonusBlink = false;
		warnBlink = false;
		// No flashes after the star landed, after time is up, or in a paused frame.
		if (Board2.starLanded || Board2.timeUp || suspended)
			return;
		if (bonusTime > 0L)
		{
			// On for stateTimer values 5–7 of every 8, so bonus pickup blinks fast and hides the
			// warning.
			if (GameState.stateTimer % 8 > 4)
			{
				bonusBlink = true;
			}
			return;
		}
		if (timeLeft >= 15000L)
			return;
		// The low-time warning is on for stateTimer values 9–15 of every 16 once under 15000 ms.
		if (GameState.stateTimer % 16 > 8)
		{
			warnBlink = true;
		}
		// The ticking sound plays only between 10000 and 15000 ms left, once sparkTimer passes 24.
		if (timeLeft >= 10000L)
		{
			sparkTimer += GameUtil.scaleInt(1);
			if (sparkTimer > 24L)
			{
				sparkTimer = 0L;
				Sound.markPending(18);
			}
		}
	}

	public static void transferBonus()
	{
		if ((!Board2.canPlay()) || (bonusTime <= 0L))
			return;
		// 100 ms moves per call, so one 7000 ms bonus drains over 70 updates.
		bonusTime -= 100L;
		timeLeft += 100L;
	}

	public static void addBonus()
	{
		if (!Board2.canPlay())
			return;
		bonusTime += 7000L;
		// accumulatedBonus is never reduced by transfers, so getBonusSeconds reports every bonus
		// granted since reset.
		accumulatedBonus += 7000L;
	}

	public static void resetCounters()
	{
		lastLevelKey = -1L;
		levelCount = 0L;
		initialBonus = 0L;
	}

	public static void trackLevel()
	{
		// A new level restarts the count, so the allowance only builds from time-outs on one
		// level.
		if (GameState.levelIndex != lastLevelKey)
		{
			resetCounters();
			lastLevelKey = GameState.levelIndex;
		}
		levelCount += 1L;
	}

	public static long computeInitialBonus()
	{
		// Counts 0 → 0 ms, 1–2 → 5000, 3–4 → 10000, 5 or more → 15000.
		initialBonus = 0L;
		if (levelCount >= 1L)
		{
			initialBonus = 5000L;
		}
		if (levelCount >= 3L)
		{
			initialBonus = 10000L;
		}
		if (levelCount >= 5L)
		{
			initialBonus = 15000L;
		}
		return initialBonus;
	}

	private static void tick()
	{
		// Outside state 5 the clock is paused.
		if (GameState.state != 5)
		{
			suspend();
		}
		if ((GameState.state != 5) && (!(Board2.canPlay())))
		{
			suspend();
		}
		if (suspended)
		{
			// Moving the frame clock forward while paused keeps the paused span from being
			// subtracted on resume.
			resetFrameClock();
			return;
		}
		currentTime = System.currentTimeMillis();
		timeLeft -= currentTime - lastFrameTime;
		if (timeLeft > totalTime)
		{
			timeLeft = totalTime;
		}
		if (timeLeft < 0L)
		{
			timeLeft = 0L;
			// The guard makes the sound and trackLevel run once per time-out, not on every frame
			// spent at 0.
			if (!(Board2.timeUp))
			{
				Board2.timeUp = true;
				Sound.markPending(8);
				trackLevel();
			}
		}
		lastFrameTime = currentTime;
	}

	private static void draw()
	{
		c_2.f.c(200, 65, stage, 4);
		c_2.f.c(201, 116, stage, 4);
		float ratio = getTimeLeftRatio();
		// The bar sprite and its bonus overlay are both cropped to the remaining fraction.
		GameUtil.drawCroppedSprite(202, 116, stage, 4, ratio);
		if (bonusBlink)
		{
			GameUtil.drawCroppedSprite(203, 116, stage, 4, ratio);
		}
		if (warnBlink)
		{
			c_2.f.c(204, 116, stage, 4);
		}
	}
}
