// A plain stand-in for the promotion SDK, written for this project; not the real thing.
package com.MoreGames.API;

/** Takes the SDK's callback, which nothing here calls. */
public class t {
    public static void a(a callback) {
    }
}
