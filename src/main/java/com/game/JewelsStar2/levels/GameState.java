/*
 * Holds the game's shared state as public static fields that screens, the board and the tests read
 * and write directly, with no accessors or locking. Each field is an int, a boolean or the Random,
 * which lets the test harness reset them all by type.
 */
package com.game.JewelsStar2.levels;

import java.util.Random;

/**
 * Shared game state, one static field per thing. state is the current screen's phase (stage: 1
 * set-up, 4 intro, 5 play, 6 pause, 7 result, 8 time-out, 10 rate prompt; menus: 32 slide-in, 33
 * idle, 34 slide-out) and nextState the phase that applyNextState makes current.
 */
public class GameState {
	public static int state;
	public static int nextState;
	// Frames counted by GameUtil.flow, restarted by setNextState and requestScreen.
	public static int stateTimer;
	// The screen id (ScreenManager.changeScreen) that the current screen leaves for.
	public static int targetScene;
	public static int loadedScene;
	// 1 after a fade-in has started, 2 after the fade-out has.
	public static int transitionState;
	public static boolean transitionFinished;
	public static boolean transitionStarted;
	public static int activeScreen;
	public static int worldIndex;
	public static int levelIndex;
	public static boolean pauseRequested;
	public static boolean resumeRequested;
	public static int shakeX;
	public static int shakeY;
	public static int shakeFrames;
	public static int shakeTimer;
	public static boolean backgroundDirty;
	/**
	 * A test may replace this with a seeded Random so that refills repeat.
	 */
	public static Random random = new Random();
	public static boolean resourcesLoaded;
	public static boolean skipFadeIn;
	public static boolean appStarted;
	/**
	 * Starts true, and the test harness puts it back to true after clearing every field.
	 */
	public static boolean loading = true;
}
