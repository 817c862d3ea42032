// A plain stand-in for the game's engine, written for this project; not the real thing.
package com.rabbit.gbd.graphics;

/** Pixel formats. */
public enum e_2 {
    RGB888, RGBA8888
}
