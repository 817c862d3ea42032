/*
 * Wraps a Robolectric-built main Activity so that a test can drive it frame by frame on the JVM.
 * The constructor clears GameState and then runs the Activity's lifecycle through setup. frames
 * advances the main looper in 16 ms steps, and every input helper hands its event or key to the
 * activity and then runs frames, so the game reacts before the next call. The query helpers read
 * back the draws of the last frame along with GameState's screen and phase.
 */
package com.game.JewelsStar2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar2.levels.GameData;
import com.game.JewelsStar2.levels.GameState;
import com.rabbit.gbd.c_2;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part for tests and the launcher: starts main as Android would, runs its frames, and
 * sends it taps (in game space), drags and keys.
 */
public class Game {
	public final ActivityController<main> controller;
	public final main activity;

	public Game() {
		// Runs before buildActivity so that the Activity starts on cleared static state.
		resetGameState();
		controller = Robolectric.buildActivity(main.class).setup();
		activity = controller.get();
	}

	/** Static state outlives a test; each game starts with GameState as a new process has it. */
	private static void resetGameState() {
		try {
			for (Field field : GameState.class.getFields()) {
				Class<?> type = field.getType();
				// A field that is neither int nor boolean gets a new Random, which works because
				// random is the only such field.
				field.set(null, type == int.class ? (Object) 0 : type == boolean.class ? (Object) false
						: new Random());
			}
			// The loop leaves loading false, unlike its initialiser, so it is set back.
			GameState.loading = true;
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs ms of frames; the splash and the rate prompt also count real time, so it passes too. */
	public void frames(long ms) {
		long end = System.currentTimeMillis() + ms;
		// Steps in 16 ms; a call with ms of 100 runs 7 steps (t = 0 to 96), which is 112 ms of
		// looper time.
		for (long t = 0; t < ms; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
		// Looper steps take almost no real time, so the rest of ms is slept and one more step
		// runs, letting the game's real-time checks see the time pass.
		long left = end - System.currentTimeMillis();
		if (left > 0) {
			try {
				Thread.sleep(left);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	/** Runs frames until the screen and phase are reached, for at most ms. */
	public boolean waitFor(int screen, int phase, long ms) {
		// Checks before each step, so a condition already met returns at once; a negative phase
		// matches any phase.
		for (long t = 0; t < ms; t += 16) {
			if (GameState.activeScreen == screen && (phase < 0 || GameState.state == phase)) {
				return true;
			}
			frames(16);
		}
		// One last check, since the final frames call may have reached the state.
		return GameState.activeScreen == screen && (phase < 0 || GameState.state == phase);
	}

	/** Runs frames until the screen and phase are reached, and fails if they are not in ms. */
	public void expect(int screen, int phase, long ms) {
		if (!waitFor(screen, phase, ms)) {
			throw new AssertionError("expected screen " + screen + " phase " + phase + ", " + status());
		}
	}

	/** Starts the game and waits for the title to have slid in. */
	public static Game atTitle() {
		Game game = new Game();
		game.expect(3, 33, 8000);
		return game;
	}

	/** From the title, through Play and the world's button, to the world's level list. */
	public void toLevelList(int world) {
		tap(240, 430);
		expect(4, 33, 2000);
		tap(240, 300 + 200 * world);
		expect(5, 33, 2000);
	}

	/** From the title, through the first world's level list, into play on the list's row. */
	public void toRow(int row) {
		toLevelList(0);
		// Rows are 92 apart from y 96, so row 2 is tapped at y 280.
		tap(232, 96 + row * 92);
		expect(6, 5, 5000);
	}

	/** Forgets the first world's scores, best scores and stars, which outlive a test. */
	public static void clearProgress() {
		for (int[] table : new int[][] { GameData.scores0, GameData.bestScores0, GameData.bestStars0 }) {
			Arrays.fill(table, 0);
		}
	}

	private void touch(int action, int x, int y) {
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
				c_2.b.toWindowX(x), c_2.b.toWindowY(y), 0);
		activity.onTouchEvent(event);
		// The event is recycled once onTouchEvent returns, and a 16 ms frame follows so the game
		// reads each event before the next.
		event.recycle();
		frames(16);
	}

	/** A press and a release at (x, y), then the frames that a highlighted button blinks for. */
	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(400);
	}

	public void drag(int x, int y, int toX, int toY) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 4; i++) {
			// Four moves at quarter steps: dragging x from 100 to 200 passes 125, 150, 175 and
			// 200, then lifts at 200.
			touch(MotionEvent.ACTION_MOVE, x + (toX - x) * i / 4, y + (toY - y) * i / 4);
		}
		touch(MotionEvent.ACTION_UP, toX, toY);
		frames(100);
	}

	public void back() {
		// Down then up, as a real key press arrives, followed by the same 400 ms of frames as tap.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP,
				KeyEvent.KEYCODE_BACK));
		frames(400);
	}

	/** The draws of the last frame, each {sprite id, x, y, layer}. */
	public List<int[]> draws() {
		return c_2.f.draws();
	}

	public boolean drawn(int id) {
		return at(id) != null;
	}

	/** Where sprite id was drawn last frame, or null. */
	public int[] at(int id) {
		for (int[] d : draws()) {
			if (d[0] == id) {
				return d;
			}
		}
		return null;
	}

	/** How many times sprite id was drawn last frame on row y. */
	public int count(int id, int y) {
		int n = 0;
		for (int[] d : draws()) {
			n += d[0] == id && d[2] == y ? 1 : 0;
		}
		return n;
	}

	/** The number drawn last frame with the digit sprites first..first+9 on row y, left to right. */
	public String number(int firstDigit, int y) {
		TreeMap<Integer, Integer> digits = new TreeMap<Integer, Integer>();
		for (int[] d : draws()) {
			if (d[2] == y && d[0] >= firstDigit && d[0] <= firstDigit + 9) {
				// Keyed by x, so values come out left to right; of two digits at the same x, the
				// later one is kept.
				digits.put(d[1], d[0] - firstDigit);
			}
		}
		StringBuilder s = new StringBuilder();
		for (int digit : digits.values()) {
			s.append(digit);
		}
		return s.toString();
	}

	/** The level list's row drawn at (x, y): 419 open, 420 locked, or -1 for none. */
	public int rowAt(int x, int y) {
		for (int[] d : draws()) {
			if (d[1] == x && d[2] == y && (d[0] == 419 || d[0] == 420)) {
				return d[0];
			}
		}
		return -1;
	}

	public String status() {
		List<String> sprites = new ArrayList<String>();
		for (int[] d : draws()) {
			sprites.add(d[0] + "@" + d[1] + "," + d[2]);
		}
		return "screen " + GameState.activeScreen + " phase " + GameState.state + " texts "
				+ c_2.h.texts() + " sprites " + sprites;
	}
}
