// A plain stand-in for the game's engine, written for this project; not the real thing.
package com.rabbit.gbd.math;

import java.util.Random;

/** The engine's random source. */
public class c {
    public static Random c = new Random();
}
