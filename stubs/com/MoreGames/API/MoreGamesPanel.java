// A plain stand-in for the promotion SDK, written for this project; not the real thing.
package com.MoreGames.API;

/** The more-games panel: shown or not. */
public class MoreGamesPanel {
    private static boolean visible;

    public static void setVisible(boolean value) {
        visible = value;
    }
}
