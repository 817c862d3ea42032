/*
 * Plays rounds to their end under Robolectric and checks what follows. It covers the result
 * panel's numbers and the saved score, best and stars, the star rule against a level's goals, and
 * the result buttons. It also covers the time-out screen with its longer retry and the rate prompt
 * with its three buttons. The helpers share one path: play lowers every backplane to its last
 * layer so the jewel star comes at once, then keeps dragging the swap that moveUnderStar picks
 * until the state leaves 5. win and timeOut then wait for the buttons' sprites before any tap.
 */
package com.game.JewelsStar2.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.game.JewelsStar2.Game;
import com.game.JewelsStar2.board.Board;
import com.game.JewelsStar2.board.Board2;
import com.game.JewelsStar2.board.GameTimer;
import com.game.JewelsStar2.board.Gem;
import com.game.JewelsStar2.board.ScoreScreen;
import com.game.JewelsStar2.core.RatePrompt;
import com.game.JewelsStar2.levels.GameData;
import com.game.JewelsStar2.levels.GameState;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

	@Test
	public void aWonRoundCountsItsResultAndSavesScoreBestAndStars() {
		Game game = Game.atTitle();
		Game.clearProgress();
		// Level 2 played before, with a best above any new score: the score is replaced, the best kept.
		GameData.scores0[2] = 5;
		GameData.bestScores0[2] = 99999;
		game.toRow(2);
		win(game);
		// Best, time bonus and score counted into the total; the first world's rows set no time
		// goal, so there is no time bonus and any total earns three stars.
		// The result takes the panel's score as it stands when the star lands; points still
		// rolling into the panel then are not counted, so the panel may end a little higher.
		int score = GameData.scores0[2];
		assertTrue(score > 0 && score <= Board2.score && score > Board2.score - 1000);
		assertEquals("99999", game.number(575, 230));
		assertEquals("0", game.number(575, 270));
		assertEquals("0", game.number(575, 310));
		assertEquals(String.valueOf(score), game.number(565, 370));
		assertEquals(3, game.count(585, 460));
		for (int pass = 0; pass < 2; pass++) { // then as read back from the saved file
			assertEquals(score, GameData.scores0[2]);
			assertEquals(99999, GameData.bestScores0[2]);
			assertEquals(3, GameData.bestStars0[2]);
			Game.clearProgress();
			GameData.loadAll();
		}
		Game.clearProgress();
	}

	@Test
	public void starsCountTheScoreAndTimeBonusAgainstTheLevelsGoals() {
		// No round is played here: ScoreScreen.enter is called directly on a Board2.score set by
		// the test.
		new Game().frames(500);
		// The second world's first level asks 5862 points in 88 s. With all 300 s left the time
		// bonus is 7164 and the bar 10925: three stars from 70 % of it (7647), else two.
		GameState.worldIndex = 1;
		GameTimer.resetCounters();
		GameTimer.reset();
		// 482 + 7164 = 7646 falls one short of 7647, so it earns two stars, while 483 reaches 7647
		// for three. The score stored is the total.
		for (int score : new int[] { 482, 483 }) {
			Board2.score = score;
			ScoreScreen.enter();
			assertEquals(score + 7164, GameData.scores1[0]);
			assertEquals(score == 482 ? 2 : 3, GameData.bestStars1[0]);
		}
		GameData.scores1[0] = GameData.bestScores1[0] = GameData.bestStars1[0] = 0;
	}

	@Test
	public void resultMenuShowsTheResultInTheListRetryReplaysNextGoesOn() {
		Game game = Game.atTitle();
		Game.clearProgress();
		game.toRow(2);
		win(game);
		// (360, 650) on the result opens the level list, state (5, 33).
		game.tap(360, 650);
		game.expect(5, 33, 3000);
		assertEquals(String.valueOf(GameData.scores0[2]), game.number(424, 280 + 56));
		assertEquals(String.valueOf(GameData.scores0[2]), game.number(435, 280 + 56));
		assertEquals(3, game.count(462, 280 + 45));
		assertEquals(419, game.rowAt(232, 372));
		assertEquals(420, game.rowAt(232, 464));

		game.tap(232, 280);
		game.expect(6, 5, 5000);
		win(game);
		// Retry at (120, 650) restarts level 2 with the score back at 0.
		game.tap(120, 650);
		game.expect(6, 4, 3000);
		assertEquals(2, GameState.levelIndex);
		assertEquals(0, Board2.score);
		game.expect(6, 5, 5000);
		win(game);
		// Next at (240, 572) goes on to level 3.
		game.tap(240, 572);
		game.expect(6, 4, 3000);
		assertEquals(3, GameState.levelIndex);
		Game.clearProgress();
	}

	@Test
	public void timeOutBurstsTheBoardOffersRetryNextMenuAndARetryGetsMoreTime() {
		Game game = Game.atTitle();
		Game.clearProgress();
		GameTimer.resetCounters();
		game.toRow(2);
		// fraction(s) is s seconds against the round's time, capped at 1: a first try has 270 s.
		assertTrue(GameTimer.fraction(269) < 1 && GameTimer.fraction(270) == 1);
		timeOut(game, 390);
		// While level 3 is still shut, no 563 is drawn and the lost round stores no score.
		assertNull(game.at(563));
		assertEquals(0, GameData.scores0[2]);
		// Retry at (240, 390) replays the same level with 5 s more, moving the cap from 270 to 275
		// s.
		game.tap(240, 390);
		game.expect(6, 5, 5000);
		assertEquals(2, GameState.levelIndex);
		assertTrue(GameTimer.fraction(274) < 1 && GameTimer.fraction(275) == 1);

		// Level 0 played: level 3 opens, so the time-out offers it.
		GameData.scores0[0] = 1;
		// With the extra button shown, Retry sits at y 360 instead of 390.
		timeOut(game, 360);
		drawnAt(game, 563, 240, 450);
		// (240, 540) leaves for the list, and 96 + 2 * 92 = 280 is its third row.
		game.tap(240, 540);
		game.expect(5, 33, 3000);
		game.tap(232, 96 + 2 * 92);
		game.expect(6, 5, 5000);
		timeOut(game, 360);
		game.tap(240, 450);
		game.expect(6, 4, 3000);
		assertEquals(3, GameState.levelIndex);
		Game.clearProgress();
		GameTimer.resetCounters();
	}

	/** Lowers the time left to half a second; waits for the burst board and the time-out's Retry. */
	private static void timeOut(Game game, int retryY) {
		// Frames pass 16 ms at a time until the state leaves 5, for at most 15 s. The burst must
		// leave no gem in any cell.
		GameTimer.startWithDuration(500);
		for (int t = 0; t < 15000 && GameState.state == 5; t += 16) {
			game.frames(16);
		}
		game.expect(6, 8, 100);
		for (Gem[] row : Board2.cells) {
			for (Gem gem : row) {
				assertNull(gem);
			}
		}
		drawnAt(game, 561, 240, retryY);
	}

	@Test
	public void afterHalfAnHourPastLevel30TheRatePromptShowsOnceAndItsButtonsAct() throws Exception {
		// The third entry is the pendingReward each button must store: 0, 1 or 3.
		int[][] buttons = { { 90, 520, 0 }, { 240, 520, 1 }, { 390, 520, 3 } }; // later, rate, never
		for (int[] button : buttons) {
			Game game = Game.atTitle();
			GameData.setPendingReward(0);
			// Levels 0 to 30 are scored, so the round is past level 30.
			Arrays.fill(GameData.scores0, 0, 31, 1);
			game.toRow(2); // the list opens with level 31, the first unplayed, on its third row
			assertEquals(31, GameState.levelIndex);
			if (button[2] == 0) { // before half an hour, a round ends on its result
				win(game);
				game.tap(120, 650);
				game.expect(6, 5, 5000);
			}
			// The prompt counts real time from the splash: its private start is moved 31 min back.
			Field start = RatePrompt.class.getDeclaredField("startTime");
			start.setAccessible(true);
			start.setLong(null, System.currentTimeMillis() - 31 * 60000);
			play(game);
			// Past half an hour, the round ends in state (6, 10) instead of the result's (6, 7).
			game.expect(6, 10, 10000);
			drawnAt(game, 694, 240, 330);
			game.tap(button[0], button[1]);
			drawnAt(game, 560, 240, 572);
			assertEquals(button[2], GameData.pendingReward);
			Intent store = shadowOf(game.activity).getNextStartedActivity();
			// Only the rate button starts the store intent; the others start nothing.
			assertEquals(button[2] == 1, store != null && store.getData().toString().equals("market://details?id=com.game.JewelsStar2"));
			// The 9 is overwritten by loadAll only if the choice was saved.
			GameData.setPendingReward(9);
			GameData.loadAll();
			assertEquals(button[2], GameData.pendingReward);
			if (button[2] == 0) { // later: the same run does not ask again
				game.tap(120, 650);
				game.expect(6, 5, 5000);
				play(game);
				game.expect(6, 7, 10000);
			}
			// Cleared and saved so that the next button's run starts from empty progress.
			Game.clearProgress();
			GameData.setPendingReward(0);
			GameData.saveAll();
		}
	}

	/** Plays the round to its result screen and waits for the result's buttons. */
	private static void win(Game game) {
		play(game);
		game.expect(6, 7, 10000);
		drawnAt(game, 560, 240, 572);
	}

	/** Clears the backplanes and plays moves under the star until the round is over. */
	private static void play(Game game) {
		// Clears every backplane at once (low 16 bits of a cell to 1), so the star comes now.
		for (int[] row : Board.cells) {
			for (int c = 0; c < 8; c++) {
				row[c] = (row[c] & 0xFFFF) > 1 ? (row[c] & ~0xFFFF) | 1 : row[c];
			}
		}
		// Runs while the round is in state 5, for at most 90 s of real time. When no move is
		// ready, 200 ms of frames let the board come to rest.
		for (long end = System.currentTimeMillis() + 90000; GameState.state == 5 && System.currentTimeMillis() < end;) {
			int[] move = moveUnderStar();
			if (move == null) {
				game.frames(200);
			} else {
				game.drag(Board2.cellX(move[1]), Board2.cellY(move[0]), Board2.cellX(move[3]), Board2.cellY(move[2]));
			}
		}
	}

	/** Waits up to 10 s for sprite id to be drawn at (x, y), and fails if it is not. */
	private static void drawnAt(Game game, int id, int x, int y) {
		for (int t = 0; t < 10000; t += 16) {
			for (int[] d : game.draws()) {
				if (d[0] == id && d[1] == x && d[2] == y) {
					return;
				}
			}
			game.frames(16);
		}
		throw new AssertionError(id + " not at " + x + "," + y + ": " + game.status());
	}

	/** What a swap may move (-1 not): a resting gem with no ice or chain on it. */
	private static int movable(int r, int c) {
		// A movable cell has a positive kind and its gem in state 3, the same resting state that
		// RoundTest's settle waits for.
		int kind = Board2.cellType(r, c, true, true);
		return kind > 0 && Board2.cells[r][c].state == 3 ? kind : -1;
	}

	/**
	 * A swap {row, col, row2, col2} that clears a jewel under the star, else one that clears any or
	 * sets off an energy jewel; null while the board moves or has no star yet.
	 */
	private static int[] moveUnderStar() {
		int[][] k = new int[12][10]; // the kinds, framed by 0; the star and energy jewels negative
		boolean star = false;
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 8; c++) {
				int kind = Board2.cellType(r, c, true, false);
				// Any gem that is not at rest means the board is moving, so no move is offered
				// yet.
				if (kind > 0 && Board2.cells[r][c].state != 3) {
					return null;
				}
				// Kinds above 7 are stored negative, so no run joins them; -9 is the star that
				// clears looks for.
				k[r + 1][c + 1] = kind > 7 ? -kind : kind;
				star |= kind == 9;
			}
		}
		int[] any = null;
		for (int r = 0; r < 10 && star; r++) {
			for (int c = 0; c < 8; c++) {
				for (int[] to : new int[][] { { r + 1, c }, { r, c + 1 } }) {
					int a = movable(r, c), b = movable(to[0], to[1]);
					if (a < 0 || b < 0) {
						continue;
					}
					int[] move = { r, c, to[0], to[1] };
					// The swap is tried on k and swapped back, so k stays the real board for the
					// next pair.
					swap(k, move);
					int clears = clears(k);
					swap(k, move);
					if (clears == 2) {
						return move;
					}
					// Kept as a fallback: a clear elsewhere, or a swap with an energy jewel (8)
					// whose partner is not the star, since 8 + 9 = 17 fails a + b < 17. A later
					// fallback replaces an earlier one.
					any = clears == 1 || (a == 8 || b == 8) && a + b < 17 ? move : any;
				}
			}
		}
		return any;
	}

	private static void swap(int[][] k, int[] move) {
		int t = k[move[0] + 1][move[1] + 1];
		k[move[0] + 1][move[1] + 1] = k[move[2] + 1][move[3] + 1];
		k[move[2] + 1][move[3] + 1] = t;
	}

	/** 2 if a run of three clears a jewel under the star, 1 if one clears elsewhere, else 0. */
	private static int clears(int[][] k) {
		int clears = 0;
		for (int i = 1; i <= 10; i++) {
			for (int j = 1; j <= 8; j++) {
				// A cell in a run of three counts as 1. If -9 lies anywhere above it in its
				// column, 2 is returned at once.
				if (k[i][j] > 0 && (run(k, i, j, 1, 0) >= 3 || run(k, i, j, 0, 1) >= 3)) {
					clears = 1;
					for (int up = i - 1; up >= 1; up--) {
						if (k[up][j] == -9) {
							return 2;
						}
					}
				}
			}
		}
		return clears;
	}

	private static int run(int[][] k, int r, int c, int dr, int dc) {
		// Counts equal kinds both ways through (r, c) along (dr, dc). The 0 frame stops every
		// walk, since callers pass only positive cells.
		int n = 1;
		for (int s = -1; s <= 1; s += 2) {
			for (int i = r + s * dr, j = c + s * dc; k[i][j] == k[r][c]; i += s * dr, j += s * dc) {
				n++;
			}
		}
		return n;
	}
}
