// A plain stand-in for the promotion SDK, written for this project; not the real thing.
package com.MoreGames.API;

/** The more-games panel, which is never drawn here. */
public class MoreGamesPanel {
    public static void setVisible(boolean value) {
    }
}
