/*
 * Tests the board headless. Each test starts a Game, then builds its own Board2 and EffectManager
 * and drives them through tick. lay paints known colours onto the gems, press and swap feed taps
 * through TouchQueue, and until and settle run frames until a condition holds or fail when a tick
 * budget runs out. seen gathers the record kinds found on each tick, so a test can ask whether a
 * kind appeared at any point.
 */
package com.game.JewelsStar2.board;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.game.JewelsStar2.Game;
import com.game.JewelsStar2.GameCore;
import com.game.JewelsStar2.core.GameUtil;
import com.game.JewelsStar2.core.TouchQueue;
import com.game.JewelsStar2.effects.EffectManager;
import com.game.JewelsStar2.levels.GameState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The board's rules, played as the stage scene plays a round: a level laid from its table, taps
 * through TouchQueue, and per frame the board's tick, the panel and the effects.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {
	private Board2 board;
	private EffectManager effects;
	/** Kinds of all records made so far. */
	private final Set<Integer> seen = new HashSet<Integer>();

	/**
	 * Starts the game, then sets the level up as StageScene does. The random is fixed, so the
	 * refills and the blitz strikes (which may take any gem) are the same on every run.
	 */
	private void start(int world, int level) {
		new Game().frames(200);
		GameState.worldIndex = world;
		GameState.levelIndex = level;
		// Seeded after new Game() runs, because Game's reset puts a fresh Random here and would
		// replace an earlier seed.
		GameState.random = new Random(7);
		board = new Board2();
		effects = new EffectManager();
		restart();
	}

	@After
	public void firstLevel() {
		GameState.worldIndex = 0;
		GameState.levelIndex = 0;
	}

	/** StageScene's state 1 (also its retry), then play until the board has scrolled in. */
	private void restart() {
		// Cleared so that tick reads only this round's records into seen.
		GameCore.records.clear();
		board.initBoard();
		board.startRound();
		GameState.state = GameState.nextState = 5;
		until("board scrolls in", 60, () -> Board2.boardScrolledIn);
	}

	/** One frame of StageScene in state 5, at 60 fps. */
	private void tick() {
		com.rabbit.gbd.utils.h.a(0f);
		TouchQueue.backup();
		GameUtil.flow();
		board.tick();
		board.panel.render();
		for (int i = 0; i < GameCore.records.getCount(); i++) {
			seen.add(GameCore.records.getRecord(i).getKind());
		}
		effects.update();
	}

	private void until(String what, int ticks, BooleanSupplier done) {
		while (!done.getAsBoolean()) {
			// The assertion fails, naming what, once the budget is spent before done holds; if
			// done is already true, no tick runs.
			assertTrue(what, ticks-- > 0);
			tick();
		}
	}

	/**
	 * Plays until every gem rests, nothing is held and the points are drained, for 40 frames
	 * running (longer than a blitz waits between strikes).
	 */
	private void settle() {
		int[] quiet = { 0 };
		// quiet[0] counts consecutive quiet frames and drops to 0 on any frame that is not quiet,
		// so any gap restarts the 40-frame count; it is an array so that the lambda can update it.
		until("board settles", 1500, () -> (quiet[0] = Board2.isBoardSettled()
				&& Board2.spawnDelay == 0 && Board2.pendingScore == 0 ? quiet[0] + 1 : 0) >= 40);
	}

	private void press(int row, int col) {
		TouchQueue.addPress(Board2.cellX(col), Board2.cellY(row));
		tick();
	}

	private void swap(int row, int col, int row2, int col2) {
		press(row, col);
		press(row2, col2);
	}

	/**
	 * Colours every gem from four kinds, like kinds four cells apart in a line (so no run and no
	 * move), then sets the (row, col, kind) triples.
	 */
	private static void lay(int[] four, int... rowColKind) {
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 8; c++) {
				if (Board2.cells[r][c] != null) {
					// Each diagonal gets one colour, so along a line the kinds cycle every 4
					// cells: row 8 from column 0 reads four[0], four[1], four[2], four[3],
					// four[0].
					Board2.cells[r][c].kind = four[(r + c) % 4];
				}
			}
		}
		for (int i = 0; i < rowColKind.length; i += 3) {
			// Triples are applied after the pattern and override it; a triple that names an empty
			// cell throws a NullPointerException.
			Board2.cells[rowColKind[i]][rowColKind[i + 1]].kind = rowColKind[i + 2];
		}
	}

	/** The level's other four colours. */
	private static int[] others(int kind) {
		int[] four = new int[4];
		// For kind 1 this gives {2, 3, 4, 5}.
		for (int k = 1, i = 0; k <= 5; k++) {
			if (k != kind) {
				four[i++] = k;
			}
		}
		return four;
	}

	private static List<Gem> gems(int kind) {
		List<Gem> found = new ArrayList<Gem>();
		for (Gem[] row : Board2.cells) {
			for (Gem g : row) {
				if (g != null && (kind < 0 || g.kind == kind)) {
					found.add(g);
				}
			}
		}
		return found;
	}

	@Test
	public void aRunOfThreeClearsScoresAndRefills() {
		start(0, 2);
		// Kind 1 sits at (8,0), (8,1) and (7,2); swapping (7,2) down into (8,2) completes the run
		// along row 8.
		lay(others(1), 8, 0, 1, 8, 1, 1, 7, 2, 1);
		List<Gem> run = Arrays.asList(Board2.cells[8][0], Board2.cells[8][1], Board2.cells[7][2]);
		swap(7, 2, 8, 2);
		until("points pending", 40, () -> Board2.pendingScore > 0);
		settle();
		assertTrue("score " + Board2.score, Board2.score >= 15);
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 8; c++) {
				assertFalse(run.contains(Board2.cells[r][c]));
				assertEquals("gem at " + r + "," + c, Board.isOccupied(r, c), Board2.cells[r][c] != null);
			}
		}
	}

	@Test
	public void aSwapThatMakesNothingSwapsBack() {
		start(0, 2);
		lay(others(1));
		Gem a = Board2.cells[8][0];
		Gem b = Board2.cells[8][1];
		swap(8, 0, 8, 1);
		// Waits until the exchange is visible, so the test shows the gems moved and then came
		// back, not that they never moved.
		until("gems exchanged", 30, () -> Board2.cells[8][0] == b);
		settle();
		assertSame(a, Board2.cells[8][0]);
		assertSame(b, Board2.cells[8][1]);
		assertEquals(Board2.cellX(0), (int) a.sprite.x);
		assertEquals(0, Board2.score);
	}

	@Test
	public void fourMakeABombOfEveryColourAndFiveAnEnergyJewel() {
		start(0, 2);
		int k;
		for (k = 1; k <= Board2.colorKindNum; k++) {
			if (k > 1) {
				restart();
			}
			// A run of four: (8,0), (8,1) and (8,3), plus (7,2) moved into the gap at (8,2).
			lay(others(k), 8, 0, k, 8, 1, k, 8, 3, k, 7, 2, k);
			Gem bomb = Board2.cells[7][2];
			swap(7, 2, 8, 2);
			until("bomb of colour " + k, 40, () -> bomb.mode == 1);
			assertSame(bomb, Board2.cells[8][2]);
		}
		// A run through the last bomb sets it off: its 3x3 goes, the cells beyond stay.
		k--;
		Gem bomb = Board2.cells[8][2];
		settle();
		// The bomb at (8,2), (8,3) beside it, and (7,4) swapped down into (8,4) make a run through
		// the bomb.
		lay(others(k), 8, 2, k, 8, 3, k, 7, 4, k);
		Gem[] inside = { Board2.cells[7][1], Board2.cells[7][2], Board2.cells[7][3], Board2.cells[8][1] };
		// These cells lie just outside the bomb's 3x3 around (8,2), two columns or two rows away.
		Gem[] beyond = { Board2.cells[8][0], Board2.cells[7][0], Board2.cells[6][1], Board2.cells[6][2] };
		swap(7, 4, 8, 4);
		until("bomb fires", 40, () -> bomb.state == 6);
		for (Gem g : inside) {
			assertTrue(g.state >= 5);
		}
		for (Gem g : beyond) {
			assertEquals(3, g.state);
		}
		// Five make an energy jewel; swapped with a gem it takes that colour and clears it.
		restart();
		lay(others(k), 8, 0, k, 8, 1, k, 7, 2, k, 8, 3, k, 8, 4, k);
		Gem jewel = Board2.cells[7][2];
		swap(7, 2, 8, 2);
		until("energy jewel", 40, () -> jewel.kind == 8);
		settle();
		// After settle, the gem above the jewel at (7,2) supplies the colour that the swap gives
		// it.
		int colour = Board2.cells[7][2].kind;
		List<Gem> ofColour = gems(colour);
		List<Gem> rest = gems(-1);
		rest.removeAll(ofColour);
		rest.remove(jewel);
		swap(8, 2, 7, 2);
		until("energy jewel spent", 600, () -> jewel.state == 6);
		for (Gem g : ofColour) {
			assertTrue(g.state >= 5);
		}
		for (Gem g : rest) {
			assertEquals(3, g.state);
		}
	}

	@Test
	public void chainedAndFrozenGemsHoldUntilMatchesFreeThem() {
		// World 1, level 1: chains in column 2 (rows 2-4), frozen gems in column 6 (rows 2-4).
		start(1, 1);
		int[] four = { 3, 4, 5, 6 };
		lay(four);
		int[][] tries = { { 3, 2, 3, 3 }, { 3, 3, 3, 2 }, { 2, 6, 2, 5 }, { 2, 5, 2, 6 } };
		for (int[] t : tries) {
			swap(t[0], t[1], t[2], t[3]);
			assertEquals(3, Board2.cells[t[0]][t[1]].state);
			assertEquals(3, Board2.cells[t[2]][t[3]].state);
			board.controller.reset();
		}
		// One swap makes a run of kind 1 through the chained (3,2) and one of kind 2 beside the frozen
		// (2,6) and the chained (2,2). Each takes one stage off what it may touch, until both are free.
		assertEquals(0x200000, Board.getFlags(2, 2));
		do {
			int chain = Board.getFlags(3, 2);
			int frozen = Board.getFlags(2, 6);
			int beside = Board.getFlags(2, 2);
			lay(four, 3, 2, 1, 3, 3, 1, 2, 4, 1, 2, 3, 2, 3, 4, 2, 2, 5, 2);
			Gem moved = Board2.cells[2][4];
			swap(2, 4, 3, 4);
			until("runs burst", 40, () -> moved.state == 6);
			// The shift moves the stage bits up one place, and the mask drops any that leave it:
			// 0x400000 << 1 is 0x800000, outside 0x700000, so the flags reach 0.
			assertEquals("chain, match inside", chain << 1 & 0x700000, Board.getFlags(3, 2));
			assertEquals("frozen, match beside", frozen << 1 & 0xE0000, Board.getFlags(2, 6));
			assertEquals("chain, match beside", beside, Board.getFlags(2, 2));
			settle();
		} while (Board.getFlags(3, 2) != 0 || Board.getFlags(2, 6) != 0);
		swap(2, 6, 2, 5);
		// State 4 after the swap shows that (2,6) now moves, where it stayed at 3 while frozen.
		assertEquals("thawed gem moves", 4, Board2.cells[2][6].state);
	}

	@Test
	public void theStarComesOnceBackplanesAreClearedAndWinsAtTheBottom() {
		start(0, 2);
		for (int i = 0; i < 60; i++) {
			tick();
		}
		assertFalse(seen.contains(22));
		assertTrue(gems(9).isEmpty());
		for (int[] row : Board.cells) {
			for (int c = 0; c < 8; c++) {
				// Keeps the high 16 bits of each non-empty cell and sets the low 16 to 1; for
				// example, 0x00200002 becomes 0x00200001.
				row[c] = row[c] == 0 ? 0 : (row[c] & 0xFFFF0000) | 1;
			}
		}
		until("star", 300, () -> !gems(9).isEmpty());
		settle();
		int col = 0;
		int row = 0;
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 8; c++) {
				// If there are several, the last one in scan order wins.
				if (Board2.cellType(r, c, false, false) == 9) {
					row = r;
					col = c;
				}
			}
		}
		// The gems under the star go, as a match or a blitz would take them.
		for (int r = row + 1; r < 10; r++) {
			Board2.setCellValue(r, col, 0);
		}
		until("star reaches the bottom", 300, () -> Board2.starLanded);
		assertTrue(seen.contains(23));
		assertTrue(gems(9).isEmpty());
		// Either phase may follow a win: 7 for the result, 10 for the rate prompt.
		until("result screen", 900, () -> GameState.nextState == 7 || GameState.nextState == 10);
		// A star sent to a column that is empty up to the top row is made in the top row's cell.
		for (int r = 0; r < 10; r++) {
			board.removeCell(r, 0);
		}
		Spawner.spawnPiece(5, 0);
		assertEquals(Board2.cellY(0), (int) Board2.cells[0][0].sprite.y);
	}

	@Test
	public void theTimerRunningOutEndsTheRound() throws InterruptedException {
		start(0, 2);
		GameTimer.startWithDuration(1);
		// Real time passes here, not frames, before the one tick that must find the time up.
		Thread.sleep(5);
		tick();
		assertTrue(Board2.timeUp);
		until("time-out screen", 400, () -> GameState.nextState == 8);
		assertTrue(gems(-1).isEmpty());
	}

	@Test
	public void withNoMoveTheBoardReshufflesIntoOneWithAMove() throws InterruptedException {
		start(0, 2);
		// Without kind 5, the period-4 pattern leaves no swap that makes a run, as the hasMove
		// check confirms.
		lay(others(5));
		assertFalse(hasMove());
		int[] counts = counts();
		until("no move found", 120, () -> seen.contains(31));
		until("reshuffled", 600, () -> !TileAnimator.running);
		// The counts per kind match, so the reshuffle moved gems without recolouring them.
		assertArrayEquals(counts, counts());
		assertTrue(hasMove());
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 8; c++) {
				assertFalse(board.controller.isPartOfMatch(r, c));
			}
		}
		// On a board of one colour no swap breaks a run: each gem tries the others once and stays.
		lay(new int[] { 1, 1, 1, 1 });
		counts = counts();
		// resolve runs on a daemon thread with a 20 s join, so a reshuffle that does not end fails
		// the test instead of hanging the run.
		Thread reshuffle = new Thread(board.gridFiller::resolve);
		reshuffle.setDaemon(true);
		reshuffle.start();
		reshuffle.join(20000);
		assertFalse("reshuffle ends", reshuffle.isAlive());
		assertArrayEquals(counts, counts());
	}

	private static int[] counts() {
		// Indexed by kind, so kinds must stay below 10; the jewel's 8 and the star's 9 fit.
		int[] n = new int[10];
		for (Gem g : gems(-1)) {
			n[g.kind]++;
		}
		return n;
	}

	/** Whether swapping some two neighbours makes a run. */
	private boolean hasMove() {
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 8; c++) {
				for (int[] d : new int[][] { { 0, 1 }, { 1, 0 } }) {
					// Only right and down neighbours are tried, which covers every adjacent pair
					// once.
					int r2 = r + d[0];
					int c2 = c + d[1];
					if (r2 > 9 || c2 > 7 || Board2.cells[r][c] == null || Board2.cells[r2][c2] == null) {
						continue;
					}
					board.swapCells(r, c, r2, c2);
					boolean run = board.controller.isPartOfMatch(r, c)
							|| board.controller.isPartOfMatch(r2, c2);
					// The second swap restores the pair, so the check leaves the board as it found
					// it.
					board.swapCells(r, c, r2, c2);
					if (run) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
