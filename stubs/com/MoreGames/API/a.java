// A plain stand-in for the promotion SDK, written for this project; not the real thing.
package com.MoreGames.API;

/** The SDK's callback. */
public interface a {
    void a();

    void b();
}
