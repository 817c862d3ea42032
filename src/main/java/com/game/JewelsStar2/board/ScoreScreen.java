/*
 * Drives three end-of-level panels: pause, level result and time-up. Each enter method resets the
 * shared static state that its animate method reads, and the animate method is called every frame
 * to advance that state and draw the panel. The result panel works out a time bonus and star
 * thresholds from the level's layout row and saves the outcome. It then counts the score up,
 * reveals the stars and slides its buttons in. Buttons receive finished, which turns true only
 * when their slide lands on 0.
 */
package com.game.JewelsStar2.board;

import com.game.JewelsStar2.GameCore;
import com.game.JewelsStar2.core.GameUtil;
import com.game.JewelsStar2.core.Highlight;
import com.game.JewelsStar2.core.Sound;
import com.game.JewelsStar2.core.TouchQueue;
import com.game.JewelsStar2.levels.BoardLayouts;
import com.game.JewelsStar2.levels.GameData;
import com.game.JewelsStar2.levels.GameState;
import com.game.JewelsStar2.levels.TextIds;
import com.rabbit.gbd.c_2;

public class ScoreScreen {
	/**
	 * Horizontal offset shared by the pause and time-up buttons. Their animation ends only when it
	 * reaches exactly 0.
	 */
	public static int slideX;
	public static int slideY;
	/**
	 * Step of the active animation. enter starts it at 0 and animateScore raises it to 4;
	 * enterPause uses 1.
	 */
	private static int phase;
	/**
	 * Passed to every button draw call, and set only when the current slide lands on 0.
	 */
	private static boolean finished;
	private static int baseX;
	private static int baseY;
	private static int timer;
	private static int bestScore;
	private static int timeBonus;
	private static int scoreLeft;
	/**
	 * Starts at 0, and phase 0 only moves amounts from scoreLeft and timeBonus into it, so counted
	 * plus both remainders stays equal to the saved total.
	 */
	private static int counted;
	/**
	 * Reference total that the star2 and star3 thresholds are fractions of.
	 */
	private static int maxBar;
	private static int star1;
	private static int star2;
	private static int star3;
	/**
	 * Read once in enterTimeUp to choose the two-button or three-button layout.
	 */
	private static boolean nextLevelOpen;

	/**
	 * Sets up animatePause. slideX starts at -340 and slides to 0.
	 */
	public static void enterPause() {
		baseX = 240;
		baseY = 430;
		ScoreScreen.slideX = -340;
		ScoreScreen.slideY = 200;
		phase = 1;
		finished = false;
	}

	/**
	 * Only phase 1 animates. slideX moves by the step onTimerDown gives toward 0 at rate 24. The
	 * first and third buttons use baseX + slideX and the middle one baseX - slideX, so from -340
	 * they enter from opposite sides.
	 */
	public static void animatePause() {
		switch (phase) {
		case 1: {
			finished = false;
			slideX += GameUtil.onTimerDown(slideX, 0.0, 24.0);
			if (slideX == 0) {
				finished = true;
				break;
			}
			break;
		}
		}
		c_2.f.c(548, baseX, baseY - 240, 6);
		Highlight.drawCell(102, 549, 552, baseX + slideX, baseY - 140 + 0, 6, finished);
		Highlight.drawCell(103, 550, 552, baseX - slideX, baseY - 140 + 90, 6, finished);
		Highlight.drawCell(4, 551, 552, baseX + slideX, baseY - 140 + 180, 6, finished);
		// The sound and music toggles also move against slideX and end 60 either side of centre.
		GameUtil.refreshSound(baseX - 60 - slideX, baseY + 144, 6, finished);
		GameUtil.refreshMusic(baseX + 60 - slideX, baseY + 144, 6, finished);
	}

	/**
	 * Example: timeGoal 45 gives timeBank 45 / 0.45 - 45 = 55. timeBonus is the elapsed ratio of
	 * that bank. The star thresholds rise 0.5% per level, so at level 10 star3 needs 75% of
	 * maxBar. star1 is 0, so any total of zero or more earns one star. stars holds the star
	 * count before the result is saved.
	 */
	public static void enter() {
		timer = 0;
		phase = 0;
		baseX = 240;
		baseY = 0;
		ScoreScreen.slideY = 270;
		// The layout row gives a one-based index in slot 0, the time goal in slot 1, and in slot 2
		// the value passed to GameTimer.fraction.
		int[] row = BoardLayouts.getLayoutRow(GameState.levelIndex);
		int index = row[0] - 1;
		int timeGoal = row[1];
		int param3 = row[2];
		float fillPercent = 0.45f;
		float timeBank = (float) timeGoal / fillPercent - (float) timeGoal;
		bestScore = Board2.bestScore;
		// timeBank is scaled by the ratio GameTimer reports; a bank of 55 and a ratio of 0.4 give
		// 22.
		timeBonus = (int) (GameTimer.getTimeLeftRatio() * timeBank);
		scoreLeft = Board2.score;
		counted = 0;
		// Example: timeGoal 45, timeBank 55 and a fraction of 0.5 give 45 + 27.5, truncated to a
		// maxBar of 72. At level 0, star3 is then 50 and star2 is 36.
		maxBar = (int) ((float) timeGoal + (1.0f - GameTimer.fraction(param3)) * timeBank);
		star3 = (int) ((double)maxBar * (0.7 + (double)GameState.levelIndex * 0.005));
		star2 = (int) ((double)maxBar * (0.5 + (double)GameState.levelIndex * 0.005));
		star1 = 0;
		finished = false;
		int total = timeBonus + scoreLeft;
		// The checks run in rising order, so each later match overwrites stars. A negative total
		// leaves Board2.stars as it was.
		if (total >= star1) {
			Board2.stars = 1;
		}
		if (total >= star2) {
			Board2.stars = 2;
		}
		if (total >= star3) {
			Board2.stars = 3;
		}
		// recordScore gets the total with the time bonus, while recordParam gets the raw board
		// score and the timer seconds. saveAll then writes both.
		GameData.recordScore(GameState.levelIndex, total, Board2.stars);
		GameData.recordParam(index, Board2.score, GameTimer.getUsedSeconds(), GameTimer.getBonusSeconds());
		GameData.saveAll();
		com.MoreGames.API.b.e();
		GameCore.pauseMoreGames();
	}

	/**
	 * Phase 0 drains timeBonus and scoreLeft into counted. Phases 1 to 3 each wait over 32 ticks
	 * and then show a star if it was earned. Phase 4 slides the buttons up, and they become active
	 * once finished is set.
	 */
	public static void animateScore() {
		switch (phase) {
		case 0: {
			// A touch skips the count-up by moving both remainders into counted at once.
			if (TouchQueue.wasChanged()) {
				counted += scoreLeft;
				counted += timeBonus;
				scoreLeft = 0;
				timeBonus = 0;
			}
			// Each tick moves a step from each remainder into counted, with getThresholdForValue
			// choosing the step from the amount left.
			int timeBonusStep = GameUtil.getThresholdForValue(0, timeBonus);
			// Clamping keeps timeBonus from going below zero.
			if (timeBonusStep > timeBonus) {
				timeBonusStep = timeBonus;
			}
			counted += timeBonusStep;
			timeBonus -= timeBonusStep;
			int scoreStep = GameUtil.getThresholdForValue(0, scoreLeft);
			if (scoreStep > scoreLeft) {
				scoreStep = scoreLeft;
			}
			counted += scoreStep;
			scoreLeft -= scoreStep;
			// The timer adds up scaled ticks and queues sound 5 each time it passes 3, which
			// repeats for as long as the counting runs.
			ScoreScreen.timer += GameUtil.scaleInt(1);
			if (ScoreScreen.timer > 3) {
				ScoreScreen.timer = 0;
				Sound.markPending(5);
			}
			// Phase 1 starts only when both remainders are drained. The timer reset makes the
			// first star wait its full 32 ticks.
			if (scoreLeft <= 0 && timeBonus <= 0) {
				++phase;
				ScoreScreen.timer = 0;
				break;
			}
			break;
		}
		case 1: {
			ScoreScreen.timer += GameUtil.scaleInt(1);
			if (ScoreScreen.timer > 32) {
				// Each star slot, at baseX - 130, baseX and baseX + 130, gets record 11 only if
				// enough stars were earned. The phase advances either way.
				if (Board2.stars >= 1) {
					GameCore.records.addDetailedRecord(11, 0, 0, 0, baseX - 130, baseY + 460);
				}
				++phase;
				ScoreScreen.timer = 0;
				break;
			}
			break;
		}
		case 2: {
			ScoreScreen.timer += GameUtil.scaleInt(1);
			if (ScoreScreen.timer > 32) {
				if (Board2.stars >= 2) {
					GameCore.records.addDetailedRecord(11, 0, 0, 0, baseX + 0, baseY + 460);
				}
				++phase;
				ScoreScreen.timer = 0;
				break;
			}
			break;
		}
		case 3: {
			ScoreScreen.timer += GameUtil.scaleInt(1);
			if (ScoreScreen.timer > 32) {
				if (Board2.stars >= 3) {
					GameCore.records.addDetailedRecord(11, 0, 0, 0, baseX + 130, baseY + 460);
				}
				++phase;
				ScoreScreen.timer = 0;
				break;
			}
			break;
		}
		case 4: {
			// Waits 32 more scaled ticks, then slides slideY from 270 toward 0. The panel stays in
			// phase 4 after that.
			if (ScoreScreen.timer < 32) {
				ScoreScreen.timer += GameUtil.scaleInt(1);
				break;
			}
			slideY += GameUtil.onTimerDown(slideY, 0.0, 24.0);
			if (slideY == 0) {
				finished = true;
				break;
			}
			break;
		}
		}
		// Drawing runs on every call whatever the phase, so the panel is visible from its first
		// frame.
		c_2.f.c(554, baseX + 0, baseY + 100, 6);
		c_2.f.c(556, baseX - 80, baseY + 230, 6);
		c_2.f.c(557, baseX - 80, baseY + 270, 6);
		c_2.f.c(558, baseX - 80, baseY + 310, 6);
		c_2.f.c(559, baseX - 80, baseY + 370, 6);
		// The remainders are drawn while they shrink, so bonus and score count down as the total
		// counts up.
		GameUtil.drawNumber(bestScore, baseX + 30, baseY + 230, 17, 1, 1, TextIds.resultDigits, 6);
		GameUtil.drawNumber(timeBonus, baseX + 30, baseY + 270, 17, 1, 1, TextIds.resultDigits, 6);
		GameUtil.drawNumber(scoreLeft, baseX + 30, baseY + 310, 17, 1, 1, TextIds.resultDigits, 6);
		GameUtil.drawNumber(counted, baseX + 30, baseY + 370, 21, 1, 1, TextIds.resultTotalDigits, 6);
		c_2.f.c(586, baseX - 130, baseY + 460, 6);
		c_2.f.c(586, baseX + 0, baseY + 460, 6);
		c_2.f.c(586, baseX + 130, baseY + 460, 6);
		// The buttons start 270 below their resting rows and reach them when slideY hits 0.
		Highlight.drawCellScaled(106, 560, 564, baseX + 0, baseY + 572 + slideY, 6, finished);
		Highlight.drawCellScaled(103, 561, 564, baseX - 120, baseY + 650 + slideY, 6, finished);
		Highlight.drawCellScaled(4, 562, 564, baseX + 120, baseY + 650 + slideY, 6, finished);
	}

	/**
	 * Starts the time-up panel with slideX at 240. Unlike enter, it records only the board score
	 * and timer seconds through recordParam, with no total or stars, and then saves.
	 */
	public static void enterTimeUp() {
		baseX = 240;
		baseY = 0;
		slideX = 240;
		finished = false;
		// Availability of the next level is checked once here, not on every frame.
		nextLevelOpen = GameData.isAvailable(GameState.worldIndex, GameState.levelIndex + 1);
		GameData.recordParam(BoardLayouts.getLayoutRow(GameState.levelIndex)[0] - 1, Board2.score, GameTimer.getUsedSeconds(), GameTimer.getBonusSeconds());
		GameData.saveAll();
	}

	/**
	 * Neighbouring buttons alternate between baseX - slideX and baseX + slideX, so they slide in
	 * from opposite sides. The next-level button is drawn only when nextLevelOpen, and without it
	 * the other two sit on different rows.
	 */
	public static void animateTimeUp() {
		slideX += GameUtil.onTimerDown(slideX, 0.0, 24.0);
		if (slideX == 0) {
			finished = true;
		}
		c_2.f.c(555, baseX + 0, baseY + 220, 6);
		if (nextLevelOpen) {
			Highlight.drawCell(103, 561, 564, baseX - slideX, baseY + 360, 6, finished);
			Highlight.drawCell(108, 563, 564, baseX + slideX, baseY + 450, 6, finished);
			Highlight.drawCell(4, 562, 564, baseX - slideX, baseY + 540, 6, finished);
		} else {
			Highlight.drawCell(103, 561, 564, baseX - slideX, baseY + 390, 6, finished);
			Highlight.drawCell(4, 562, 564, baseX + slideX, baseY + 500, 6, finished);
		}
	}
}
