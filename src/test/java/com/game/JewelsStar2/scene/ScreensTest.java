/*
 * Robolectric tests that drive the game from its splash through the title, world menu and level
 * list into a level. They run frames and send taps, drags and back presses through the Game
 * helper, then check GameState.activeScreen, the sprites drawn, GameData and the audio switches in
 * c_2.e. GameData and GameState are static, so values left by one test carry over to the next;
 * tests that change progress call Game.clearProgress() before and after.
 */
package com.game.JewelsStar2.scene;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.MoreGames.API.MoreGames;
import com.game.JewelsStar2.Game;
import com.game.JewelsStar2.GameCore;
import com.game.JewelsStar2.board.Board2;
import com.game.JewelsStar2.levels.FileStorage;
import com.game.JewelsStar2.levels.GameData;
import com.game.JewelsStar2.levels.GameState;
import com.game.JewelsStar2.levels.StageData;
import com.google.ads.AdView;
import com.rabbit.gbd.c_2;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Depth-first search that returns the view itself if it is an AdView, else the first AdView
	 * among its children in order, or null.
	 */
	private static AdView banner(View view) {
		if (view instanceof AdView) {
			return (AdView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				AdView found = banner(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void splashLoadsProgressThenShowsTitleAfterThreeSeconds() {
		FileStorage.init(RuntimeEnvironment.getApplication(), GameData.STORAGE_ROOT);
		Game.clearProgress();
		// Saves 77 and sound off, then changes both in memory, so the asserts of 77 and sound off
		// below can only pass if the splash read the saved data back.
		GameData.scores0[5] = 77;
		GameData.soundEnabled = false;
		GameData.saveAll();
		GameData.scores0[5] = 0;
		GameData.soundEnabled = true;

		long start = System.currentTimeMillis();
		Game game = new Game();
		// The fade-in may end while the splash still loads: the engine then calls the listener's
		// b() before the load is done.
		game.frames(16);
		// Makes that early b() call directly; the frames after it must still finish the load and
		// reach screen 2.
		new ScreenLoadListener(null).b();
		game.frames(2500);
		assertEquals(2, GameState.activeScreen);
		assertTrue(game.drawn(0));
		assertEquals(77, GameData.scores0[5]);
		// b() is the sound switch of c_2.e, so false shows that the saved soundEnabled was applied
		// to the audio.
		assertFalse(c_2.e.b());
		game.expect(3, -1, 3000);
		assertTrue(System.currentTimeMillis() - start >= 3000);
	}

	@Test
	public void titlePlayOpensTheWorldMenuAndBackLeavesAfterSaving() {
		Game game = Game.atTitle();
		game.tap(240, 430);
		game.expect(4, 33, 2000);
		game.back();
		game.expect(3, 33, 2000);

		// Set in memory only; leaving from screen 3 must save it, which is checked by zeroing it
		// and loading again.
		GameData.scores0[0] = 55;
		game.back();
		game.frames(500);
		assertEquals(9, GameState.activeScreen);
		assertTrue(game.activity.isFinishing());
		GameData.scores0[0] = 0;
		GameData.loadAll();
		assertEquals(55, GameData.scores0[0]);
	}

	@Test
	public void soundAndMusicTogglesSwitchAndShowTheirState() {
		Game game = Game.atTitle();
		// Sprite 539 is drawn at the sound toggle (360, 670); sound off swaps it for 542, and
		// music off draws 543.
		assertTrue(game.drawn(539));
		game.tap(360, 670);
		assertFalse(c_2.e.b());
		assertTrue(game.drawn(542));
		assertFalse(game.drawn(539));
		game.tap(430, 670);
		assertFalse(c_2.e.a());
		assertNull(c_2.e.track());
		assertTrue(game.drawn(543));
		// Audio records a track only while music is on, so track() is non-null again only if the
		// game restarts the menu music after switching music back on.
		game.tap(430, 670);
		assertTrue(c_2.e.a());
		assertEquals("audio/bgm_menu.mp3", c_2.e.track());
		game.tap(360, 670);
		assertTrue(c_2.e.b());
		assertTrue(game.drawn(539));
	}

	@Test
	public void bannerShowsAtTheBottomOnlyOnceAnAdArrives() {
		Game game = Game.atTitle();
		AdView banner = banner(game.activity.getWindow().getDecorView());
		assertFalse(GameCore.adManager.isBannerVisible());
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(670, game.at(539)[2]);

		// This AdView's loadAd only ever reports NO_FILL, so an arriving ad is simulated by
		// calling the listener directly.
		game.activity.onReceiveAd(banner);
		game.frames(100);
		assertTrue(GameCore.adManager.isBannerVisible());
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams())
				.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		// Once the banner shows at the bottom, both toggles move up 48 px, from y 670 to 622.
		assertEquals(622, game.at(539)[2]);
		assertEquals(622, game.at(540)[2]);
	}

	@Test
	public void moreGamesOpensItsPageAndTheBannerComesBackOnReturn() {
		Game game = Game.atTitle();
		game.activity.onReceiveAd(banner(game.activity.getWindow().getDecorView()));
		game.tap(240, 540);
		Intent started = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(MoreGames.class.getName(), started.getComponent().getClassName());
		assertFalse(GameCore.adManager.isBannerVisible());
		// Pausing then resuming the activity stands for the return from that page; onResume
		// restarts the frames, and 100 ms of them let the banner come back.
		game.controller.pause().resume();
		game.frames(100);
		assertTrue(GameCore.adManager.isBannerVisible());
	}

	@Test
	public void secondWorldStaysLockedUntilTheFirstAllowsIt() {
		Game game = Game.atTitle();
		Game.clearProgress();
		game.toLevelList(0);
		assertEquals(0, GameState.worldIndex);
		game.back();
		game.expect(4, 33, 2000);
		// With no progress, the second world must not open: a second after this tap the screen is
		// still 4.
		game.tap(240, 500);
		game.frames(1000);
		assertEquals(4, GameState.activeScreen);

		// Two best stars on every level of the first world is enough to open the second.
		Arrays.fill(GameData.bestStars0, 2);
		game.back();
		game.expect(3, 33, 2000);
		game.toLevelList(1);
		assertEquals(1, GameState.worldIndex);
		Game.clearProgress();
	}

	@Test
	public void levelListShowsResultsOpensThreeUnplayedAndScrolls() {
		Game game = Game.atTitle();
		Game.clearProgress();
		GameData.scores0[0] = 1234;
		GameData.bestScores0[0] = 2000;
		GameData.bestStars0[0] = 2;
		game.toLevelList(0);

		// Rows start at y 96 and are 92 px apart; the number, score, best score and stars of the
		// first row are read at offsets 47, 56, 56 and 45 below that y.
		assertEquals("1", game.number(446, 96 + 47));
		assertEquals("1234", game.number(424, 96 + 56));
		assertEquals("2000", game.number(435, 96 + 56));
		assertEquals(2, game.count(462, 96 + 45));
		// Rows for levels 1 to 3 (y 188, 280, 372) show 419 and the row at y 464 shows 420: with
		// level 0 played, three more are open and the next is locked.
		for (int level = 1; level <= 3; level++) {
			assertEquals(419, game.rowAt(232, 96 + level * 92));
		}
		assertEquals(420, game.rowAt(232, 96 + 4 * 92));

		// A locked row does not start.
		game.tap(232, 96 + 4 * 92);
		assertEquals(5, GameState.activeScreen);
		game.drag(232, 500, 232, 200);
		assertEquals(-1, game.rowAt(232, 96));
		game.back();
		game.expect(4, 33, 2000);
		Game.clearProgress();
	}

	@Test
	public void aTappedLevelShowsItsBannerThenPlaysOnItsBoard() {
		Game game = Game.atTitle();
		Game.clearProgress();
		game.toLevelList(0);
		game.tap(232, 96);
		game.expect(6, 4, 2000);
		assertEquals(0, GameState.levelIndex);
		boolean banner = false;
		// Waits up to 300 frames of 16 ms (about 4.8 s) for state 5, checking for sprite 408 on
		// every frame because the draw list is cleared at the start of each frame.
		for (int i = 0; i < 300 && GameState.state != 5; i++) {
			game.frames(16);
			banner |= game.drawn(408);
		}
		assertTrue(banner);
		assertEquals(5, GameState.state);
		// The board is 10 rows of 8; a cell must be non-null exactly where the stage's gridsA
		// entry is non-zero.
		for (int row = 0; row < 10; row++) {
			boolean[] laid = new boolean[8];
			boolean[] preset = new boolean[8];
			for (int col = 0; col < 8; col++) {
				laid[col] = Board2.cells[row][col] != null;
				preset[col] = StageData.gridsA[row][col] != 0;
			}
			assertArrayEquals(preset, laid);
		}
	}
}
