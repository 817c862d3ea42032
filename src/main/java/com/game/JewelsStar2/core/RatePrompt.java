/*
 * resetTimer starts a wall-clock timer, and checkPrompt, at most once per reset, requests state 10
 * after 30 minutes when levelIndex is over 30 and pendingReward is neither 1 nor 3.
 * showRateButtons marks the background dirty and lays out three Highlight cells, 201 to 203.
 */
package com.game.JewelsStar2.core;

import com.game.JewelsStar2.levels.GameData;
import com.game.JewelsStar2.levels.GameState;
import com.rabbit.gbd.c_2;

public class RatePrompt {
    private static long startTime;
    private static boolean promptShown;

    public static void resetTimer() {
        startTime = System.currentTimeMillis();
        promptShown = false;
    }

    public static boolean checkPrompt() {
        if (!promptShown && GameData.pendingReward != 1 && GameData.pendingReward != 3
                             && GameState.levelIndex > 30) {
            // Whole minutes since resetTimer; the prompt needs at least 30.
            long elapsed = (System.currentTimeMillis() - startTime) / 60000;
            if (elapsed >= 30) {
                promptShown = true;
                GameUtil.setNextState(10);
                return true;
            }
        }
        return false;
    }

    public static void showRateButtons() {
        GameState.backgroundDirty = true;
        c_2.f.c(694, 240, 330, 6);
        Highlight.drawCell(202, 695, 698, 90, 520, 6, true);
        Highlight.drawCell(201, 696, 698, 240, 520, 6, true);
        Highlight.drawCell(203, 697, 698, 390, 520, 6, true);
    }
}
