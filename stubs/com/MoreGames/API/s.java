// A plain stand-in for the promotion SDK, written for this project; not the real thing.
package com.MoreGames.API;

/** An SDK call that does nothing here. */
public class s {
    public static void b() {
    }
}
