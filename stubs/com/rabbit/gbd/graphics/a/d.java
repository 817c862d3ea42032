// A plain stand-in for the game's engine, written for this project; not the real thing.
package com.rabbit.gbd.graphics.a;

/** A transition listener: a() when a transition starts, b() when a fade-out has ended. */
public interface d {
    void a();

    void b();
}
