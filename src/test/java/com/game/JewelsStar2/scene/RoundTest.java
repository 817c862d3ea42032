/*
 * Plays moves inside rounds under Robolectric and checks what the board does. A swap by taps or by
 * drag clears a run of at least three, lowers the backplanes, scores and refills. A bomb swapped
 * into a run during a cascade clears its neighbours under a combo banner. Tutorial levels show
 * their tip, mask all but the tip's cells and take swaps only there. Board.cells keeps each cell's
 * backplane layers in its low 16 bits, and Board2.cells holds the gems. The helpers settle the
 * board, find a move as a player would and read the score from drawn digits.
 */
package com.game.JewelsStar2.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.game.JewelsStar2.Game;
import com.game.JewelsStar2.board.Board;
import com.game.JewelsStar2.board.Board2;
import com.game.JewelsStar2.board.Tutorial;
import com.game.JewelsStar2.board.Gem;
import com.game.JewelsStar2.board.TransitionEffect;
import com.game.JewelsStar2.levels.GameData;
import com.game.JewelsStar2.levels.GameState;
import com.game.JewelsStar2.levels.StageData;
import com.rabbit.gbd.c_2;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoundTest {

	@After
	public void clearProgress() {
		Game.clearProgress();
	}

	/**
	 * Opens a level through the title, the world menu and the level list, and waits for the board
	 * to scroll in. The levels before it get a score (a level with a score is open, and the list
	 * opens with the first one without a score on its third row); world 1 gets world 0's stars.
	 */
	private Game play(int world, int level) {
		Game game = Game.atTitle();
		clearProgress();
		Arrays.fill(GameData.scores0, 0, level, 1);
		if (world == 1) {
			Arrays.fill(GameData.bestStars0, 2);
		}
		game.toLevelList(world);
		enter(game, level);
		assertEquals(world, GameState.worldIndex);
		return game;
	}

	/** Taps the level's row in the list, which opened with scores on the levels before it. */
	private static void enter(Game game, int level) {
		// Rows are 92 px apart from y 96, and the list opens with the first unscored level on row
		// min(level, 2). Levels 0 and 1 sit on their own rows, and any later level on the third
		// row, y 280.
		game.tap(232, 96 + 92 * Math.min(level, 2));
		game.expect(6, 5, 5000);
		// Waits up to 300 frames of 16 ms, about 5 s, until the board accepts input.
		for (int i = 0; i < 300 && !Board2.canPlay(); i++) {
			game.frames(16);
		}
		assertEquals(level, GameState.levelIndex);
	}

	private static void swap(Game game, int row, int col, int row2, int col2) {
		// A swap by taps: first the cell, then its neighbour.
		game.tap(Board2.cellX(col), Board2.cellY(row));
		game.tap(Board2.cellX(col2), Board2.cellY(row2));
	}

	private static boolean onBoard(Gem gem) {
		// A gem no longer in any cell was cleared; playAMove counts these.
		for (Gem[] row : Board2.cells) {
			if (Arrays.asList(row).contains(gem)) {
				return true;
			}
		}
		return false;
	}

	/** Runs frames until every cell with a backplane holds a resting gem; false after 5 s. */
	private static boolean settle(Game game) {
		for (int i = 0; i < 300; i++) {
			boolean full = true;
			for (int r = 0; r < 10; r++) {
				for (int c = 0; c < 8; c++) {
					// A cell without a backplane counts as full, while one with a backplane needs
					// a gem in state 3.
					full &= (Board.cells[r][c] & 0xffff) == 0 || Board2.cells[r][c] != null
							&& Board2.cells[r][c].state == 3;
				}
			}
			if (full) {
				return true;
			}
			game.frames(16);
		}
		return false;
	}

	private static int backplanes() {
		// Each cleared layer lowers this sum by one.
		int sum = 0;
		for (int[] row : Board.cells) {
			for (int cell : row) {
				sum += cell & 0xffff;
			}
		}
		return sum;
	}

	/** The score the top panel draws: the digit sprites (206 = 0) on its score row, x 150-260. */
	private static int shownScore(Game game) {
		TreeMap<Integer, Integer> digits = new TreeMap<Integer, Integer>();
		for (int[] d : game.draws()) {
			// Only digits on y 44 between x 150 and 260 are read. The TreeMap orders them by x, so
			// sprites 207, 206 and 211 drawn left to right read as 105. With no digits drawn, the
			// result is 0.
			if (d[2] == 44 && d[1] > 150 && d[1] < 260 && d[0] >= 206 && d[0] <= 215) {
				digits.put(d[1], d[0] - 206);
			}
		}
		int value = 0;
		for (int digit : digits.values()) {
			value = value * 10 + digit;
		}
		return value;
	}

	private static int kind(int[][] kinds, int r, int c) {
		// A position off the board reads -1, which matches no kind, so runs stop at the edges.
		return r < 0 || r > 9 || c < 0 || c > 7 ? -1 : kinds[r][c];
	}

	private static boolean inRun(int[][] kinds, int r, int c) {
		int t = kinds[r][c];
		int across = 1;
		int down = 1;
		for (int i = 1; kind(kinds, r, c - i) == t; i++, across++) { }
		for (int i = 1; kind(kinds, r, c + i) == t; i++, across++) { }
		for (int i = 1; kind(kinds, r - i, c) == t; i++, down++) { }
		for (int i = 1; kind(kinds, r + i, c) == t; i++, down++) { }
		// Only kinds 1 to 7 make a run, so empty and special cells never count.
		return t > 0 && t < 8 && (across >= 3 || down >= 3);
	}

	/** A swap of two movable neighbours that makes a run, as a player finds one: {r, c, r2, c2}. */
	private static int[] findMove() {
		int[][] kinds = new int[10][8];
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 8; c++) {
				kinds[r][c] = Board2.cellType(r, c, true, false);
			}
		}
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 8; c++) {
				for (int[] to : new int[][] { { r, c + 1 }, { r + 1, c } }) {
					// A pair is skipped if either cell cannot move (below 1) or the neighbour is
					// off the board. The bounds are checked before the neighbour's cellType call.
					if (Board2.cellType(r, c, true, true) < 1 || to[0] > 9 || to[1] > 7
							|| Board2.cellType(to[0], to[1], true, true) < 1) {
						continue;
					}
					int t = kinds[r][c];
					kinds[r][c] = kinds[to[0]][to[1]];
					kinds[to[0]][to[1]] = t;
					// Swapped, tested at both cells, then swapped back, so kinds still matches the
					// board.
					boolean run = inRun(kinds, r, c) || inRun(kinds, to[0], to[1]);
					kinds[to[0]][to[1]] = kinds[r][c];
					kinds[r][c] = t;
					if (run) {
						return new int[] { r, c, to[0], to[1] };
					}
				}
			}
		}
		return null;
	}

	/** Plays the first move found, by two taps or by a drag, and checks what a round does. */
	private static void playAMove(Game game, boolean drag) {
		assertTrue(settle(game));
		assertEquals(0, shownScore(game));
		int[] move = findMove();
		// A board dealt with no move is reshuffled once the hint finds none.
		for (int i = 0; move == null && i < 10; i++) {
			game.frames(1000);
			assertTrue(settle(game));
			move = findMove();
		}
		// The gem references from before the move, so that afterwards the ones no longer on the
		// board count as cleared.
		Gem[][] gems = new Gem[10][];
		for (int r = 0; r < 10; r++) {
			gems[r] = Board2.cells[r].clone();
		}
		int before = backplanes();
		if (drag) {
			game.drag(Board2.cellX(move[1]), Board2.cellY(move[0]), Board2.cellX(move[3]),
					Board2.cellY(move[2]));
		} else {
			swap(game, move[0], move[1], move[2], move[3]);
		}
		game.frames(1000);
		assertTrue(settle(game));
		int cleared = 0;
		for (Gem[] row : gems) {
			for (Gem gem : row) {
				cleared += gem != null && !onBoard(gem) ? 1 : 0;
			}
		}
		assertTrue(cleared >= 3);
		assertTrue(backplanes() < before);
		assertTrue(Board2.score > 0);
		// Half a second more lets the panel catch up with Board2.score.
		game.frames(500);
		assertEquals(Board2.score, shownScore(game));
	}

	@Test
	public void aSwapByTapsInTheFirstWorldClearsItsRunScoresAndRefills() {
		playAMove(play(0, 2), false);
	}

	@Test
	public void aSwapByDragInTheSecondWorldClearsItsRunScoresAndRefills() {
		playAMove(play(1, 0), true);
	}

	private static void lay(int row, int col, int kind, int mode) {
		Board2.cells[row][col].setKind(kind);
		Board2.cells[row][col].mode = mode;
	}

	@Test
	public void aBombClearsAroundItAndACombosBannerShows() {
		Game game = play(0, 2);
		assertTrue(settle(game));
		// Laid for a known move: a board with no run, a bomb jewel (mode 1) at (8, 5) and a
		// swap of (7, 7) with (8, 7) that puts it in a run of 1s.
		for (int r = 1; r < 9; r++) {
			for (int c = 0; c < 8; c++) {
				// (r + 2c) % 6 + 1 lays kinds 1 to 6 with no run. Along a row, three neighbours
				// step by 2 mod 6, and down a column they step by 1, so none repeat.
				lay(r, c, (r + 2 * c) % 6 + 1, 0);
			}
		}
		// Swapping (7, 7), a 1, with (8, 7) lines the bomb and (8, 6) up in a run of three 1s. The
		// four gems kept in around are the bomb's neighbours.
		lay(8, 5, 1, 1);
		lay(8, 6, 1, 0);
		lay(7, 7, 1, 0);
		Gem[] around = { Board2.cells[7][4], Board2.cells[7][5], Board2.cells[7][6], Board2.cells[8][4] };
		// The first tap selects (7, 7) before the cascade rows are laid; the second tap, at row 8,
		// makes the swap.
		game.tap(Board2.cellX(7), Board2.cellY(7));
		// Three runs laid at once stand for a cascade: the combo is at 3 or more when the swap's
		// run comes.
		for (int r = 1; r < 4; r++) {
			lay(r, 0, 1, 0);
			lay(r, 1, 3, 0);
			lay(r, 2, 5, 0);
		}
		game.tap(Board2.cellX(7), Board2.cellY(8));
		boolean banner = false;
		// Waits up to 60 frames, about 1 s, for sprites 220, 221 and 222 to show together.
		for (int i = 0; i < 60 && !banner; i++) {
			game.frames(16);
			banner = game.drawn(220) && game.drawn(221) && game.drawn(222);
		}
		assertTrue(banner);
		game.frames(500);
		for (Gem gem : around) {
			assertFalse(onBoard(gem));
		}
	}

	/** The alpha of the tutorial mask (TransitionEffect's layer-1 canvas) at (x, y). */
	private static int maskAlpha(int x, int y) throws ReflectiveOperationException {
		Field canvas = TransitionEffect.class.getDeclaredField("canvas");
		canvas.setAccessible(true);
		Object pixmap = canvas.get(null);
		Field pixels = pixmap.getClass().getDeclaredField("pixels");
		pixels.setAccessible(true);
		// Pixels run row by row, 480 wide, and >>> 24 takes the top byte, the alpha.
		return ((int[]) pixels.get(pixmap))[y * 480 + x] >>> 24;
	}

	@Test
	public void theFirstLevelsTutorialLeadsToItsCellsThenToTheStar() throws ReflectiveOperationException {
		Game game = play(0, 0);
		assertTrue(settle(game));
		assertEquals(Arrays.asList(StageData.tips[0]), c_2.h.texts());
		int[] cells = StageData.stageBlocks[0];
		// stageBlocks holds {row, col, row2, col2} of the tip's two cells. The mask is clear there
		// (alpha 0) and opaque (255) elsewhere, such as at (1, 5).
		assertEquals(0, maskAlpha(Board2.cellX(cells[1]), Board2.cellY(cells[0])));
		assertEquals(0, maskAlpha(Board2.cellX(cells[3]), Board2.cellY(cells[2])));
		assertEquals(255, maskAlpha(Board2.cellX(5), Board2.cellY(1)));

		// (1, 5) with (2, 5) would make a run of 5s, but only the tip's cells take input.
		Gem gem = Board2.cells[1][5];
		swap(game, 1, 5, 2, 5);
		game.frames(300);
		// The same gem stays and no score comes, so the swap was refused.
		assertSame(gem, Board2.cells[1][5]);
		assertEquals(0, Board2.score);

		swap(game, cells[0], cells[1], cells[2], cells[3]);
		game.frames(1000);
		assertTrue(Board2.score > 0);
		assertFalse(Tutorial.isActive());
		assertTrue(c_2.h.texts().isEmpty());
		assertFalse(c_2.f.visible(1));

		// Backplanes cleared to their last layer, so the jewel star comes, with its own tip.
		for (int[] row : Board.cells) {
			for (int c = 0; c < 8; c++) {
				row[c] = (row[c] & 0xffff) > 1 ? row[c] & ~0xffff | 1 : row[c];
			}
		}
		// Waits up to about 5 s for sprite 700. game.at returns its draw record {id, x, y}, and
		// that position is tapped to close the tip.
		for (int i = 0; i < 300 && !game.drawn(700); i++) {
			game.frames(16);
		}
		assertEquals(Arrays.asList(StageData.tips[3]), c_2.h.texts());
		int[] close = game.at(700);
		game.tap(close[1], close[2]);
		game.frames(500);
		assertFalse(Tutorial.isActive());
		assertTrue(c_2.h.texts().isEmpty());
	}

	@Test
	public void everyTutorialLevelShowsItsTipAndMask() throws ReflectiveOperationException {
		int[] levels = { 0, 1, 3, 20, 40, 60 };
		// Stages pair with levels by index. Stage 3 belongs to none of them, as it is the star tip
		// that the first test meets.
		int[] stages = { 0, 1, 2, 4, 5, 6 };
		Game game = play(0, 0);
		for (int i = 0; i < levels.length; i++) {
			if (i > 0) {
				// Back pauses; the pause menu's third button leads to the level list.
				game.back();
				game.expect(6, 6, 1000);
				game.frames(500);
				// The levels before the next one get scores, so the list puts it on the third row.
				Arrays.fill(GameData.scores0, 0, levels[i], 1);
				game.tap(240, 470);
				game.expect(5, 33, 3000);
				enter(game, levels[i]);
			}
			game.frames(300);
			assertEquals(Arrays.asList(StageData.tips[stages[i]]), c_2.h.texts());
			assertTrue(Tutorial.isActive());
			int[] cells = StageData.stageBlocks[stages[i]];
			assertEquals(0, maskAlpha(Board2.cellX(cells[1]), Board2.cellY(cells[0])));
			assertEquals(0, maskAlpha(Board2.cellX(cells[3]), Board2.cellY(cells[2])));
		}
	}
}
