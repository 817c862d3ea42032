/*
 * Runs as a JUnit test under Robolectric so the game can be scripted from the command line. It
 * runs 4 seconds of frames, then parses each step in turn and hands it to the matching helper of
 * Game.
 */
package com.game.JewelsStar2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher: starts the game and plays the steps of the system property "play", separated by
 * ";": "tap X Y", "drag X Y X2 Y2", "wait MS", "back" (x and y in the 480x800 game space). After
 * the start and after each step it prints the active screen, its phase and what was drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() {
		Game game = new Game();
		game.frames(4000);
		System.out.println("start: " + game.status());
		// An unset property yields one empty step. The default case skips it without printing, as
		// it skips any unknown word.
		for (String step : System.getProperty("play", "").split(";")) {
			String[] w = step.trim().split("\\s+");
			switch (w[0]) {
			case "tap":
				game.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				break;
			case "drag":
				game.drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]),
						Integer.parseInt(w[4]));
				break;
			case "wait":
				game.frames(Long.parseLong(w[1]));
				break;
			case "back":
				game.back();
				break;
			default:
				continue;
			}
			System.out.println(step.trim() + ": " + game.status());
		}
	}
}
