/*
 * Drives whole runs from the title under Robolectric to check the pause. The bar button and the
 * back key pause the round with the timer and effects frozen, and the pause buttons resume,
 * restart or leave for the level list. Sound switches survive a restart of the app, leaving the
 * activity keeps the round paused, and the promotion opens only once.
 */
package com.game.JewelsStar2.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.game.JewelsStar2.Game;
import com.game.JewelsStar2.GameCore;
import com.game.JewelsStar2.board.Board2;
import com.game.JewelsStar2.board.GameTimer;
import com.game.JewelsStar2.levels.GameData;
import com.game.JewelsStar2.levels.GameState;
import com.rabbit.gbd.c_2;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {

	/**
	 * Flattens the 10 by 8 board to 80 kinds in row order, with 0 for an empty cell, so two boards
	 * compare with Arrays.equals.
	 */
	private static int[] kinds() {
		int[] kinds = new int[80];
		for (int i = 0; i < 80; i++) {
			kinds[i] = Board2.cells[i / 8][i % 8] == null ? 0 : Board2.cells[i / 8][i % 8].kind;
		}
		return kinds;
	}

	@Test
	public void theBarAndBackPauseWithTheTimerStoppedThenResumeRestartAndMenuWork() {
		Game game = Game.atTitle();
		game.toRow(2); // the third level: no tutorial overlay
		game.tap(440, 34);
		game.expect(6, 6, 500);
		float left = GameTimer.getTimeLeftRatio();
		// Effects are frozen too: a sparkle queued during the pause shows only once play resumes.
		GameCore.records.addRecord(1, 0, 0);
		// A second of frames while paused must leave the time ratio exactly as it was.
		game.frames(1000);
		assertEquals(left, GameTimer.getTimeLeftRatio(), 0f);
		assertFalse(game.drawn(545));

		// The first pause button resumes play in state (6, 5), and the clock runs again.
		game.tap(240, 290);
		game.expect(6, 5, 500);
		assertTrue(game.drawn(545));
		game.frames(1000);
		assertTrue(GameTimer.getTimeLeftRatio() < left);

		game.back();
		game.expect(6, 6, 500);
		game.frames(500);
		// The second button restarts, passing through (6, 4) before play.
		game.tap(240, 380);
		game.expect(6, 4, 1000);
		game.expect(6, 5, 5000);

		game.back();
		game.expect(6, 6, 500);
		game.frames(500);
		// The third button leaves for the level list, state (5, 33).
		game.tap(240, 470);
		game.expect(5, 33, 3000);
	}

	@Test
	public void soundAndMusicSwitchedOnTheTitleAndThePauseScreenStayOffAfterARestart() {
		Game game = Game.atTitle();
		game.tap(360, 670);
		game.toRow(2);
		game.tap(440, 34);
		game.expect(6, 6, 1000);
		game.tap(300, 574);
		assertFalse(c_2.e.a());
		game.tap(240, 470);
		game.expect(5, 33, 3000);
		// Back presses walk out through (4, 33) and (3, 33) to the exit, and the app is then torn
		// down.
		game.back();
		game.expect(4, 33, 2000);
		game.back();
		game.expect(3, 33, 2000);
		game.back();
		game.frames(500);
		game.controller.pause().stop().destroy();

		// A fresh launch must read both switches as saved, both off.
		Game second = Game.atTitle();
		assertFalse(c_2.e.b());
		assertFalse(c_2.e.a());
		assertTrue(second.drawn(542));
		assertTrue(second.drawn(543));
	}

	@Test
	public void leavingDuringPlayComesBackPausedWithTheRoundAndItsTimeKept() {
		Game game = Game.atTitle();
		game.toRow(2);
		// The board and the time left are taken 1.5 s in, and the activity then stays paused
		// through 3 s of frames.
		game.frames(1500);
		int[] kinds = kinds();
		float left = GameTimer.getTimeLeftRatio();
		game.controller.pause();
		game.frames(3000);
		game.controller.resume();
		game.frames(300);
		assertEquals(6, GameState.state);
		assertTrue(Arrays.equals(kinds, kinds()));
		// 3 s of the level's 270 s would be 0.011 of its time, and a fresh timer 0.005 more.
		assertEquals(left, GameTimer.getTimeLeftRatio(), 0.001f);
	}

	@Test
	public void thePromotionOpensOnceWhenLevel90OfTheFirstWorldIsOpen() {
		Game game = Game.atTitle();
		// Played for real, this would take 89 rounds: fill their scores instead.
		Arrays.fill(GameData.scores0, 0, 89, 100);
		GameData.saveAll();
		game.controller.pause().stop().destroy();

		Game second = Game.atTitle();
		// The second launch starts a view intent and sets bit 0 of unlockFlags. The third launch
		// reads that bit and starts nothing.
		Intent promo = shadowOf(second.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, promo.getAction());
		assertTrue(promo.getDataString().endsWith("cust1?pd=" + second.activity.getPackageName()));
		assertEquals(1, GameData.unlockFlags & 1);
		second.controller.pause().stop().destroy();

		Game third = Game.atTitle();
		assertNull(shadowOf(third.activity).getNextStartedActivity());
		// Cleared here, since this class has no @After.
		Arrays.fill(GameData.scores0, 0);
	}
}
