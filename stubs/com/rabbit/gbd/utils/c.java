// A plain stand-in for the game's engine, written for this project; not the real thing.
package com.rabbit.gbd.utils;

/** A switch of the engine that changes nothing here. */
public class c {
    public static void a(boolean value) {
    }
}
