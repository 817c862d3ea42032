// A plain stand-in for the game's engine, written for this project; not the real thing.
package com.rabbit.gbd.graphics.g2d;

/** An engine event listener. */
public interface k {
    void a(int code);
}
