// A plain stand-in for the game's engine, written for this project; not the real thing.
package com.rabbit.gbd.graphics;

/** Blending modes. */
public enum d_2 {
    None, SourceOver
}
