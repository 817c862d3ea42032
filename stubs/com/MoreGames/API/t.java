// A plain stand-in for the promotion SDK, written for this project; not the real thing.
package com.MoreGames.API;

/** Keeps the SDK's callback. */
public class t {
    private static a listener;

    public static void a(a callback) {
        listener = callback;
    }
}
