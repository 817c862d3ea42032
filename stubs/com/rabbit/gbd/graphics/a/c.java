// A plain stand-in for the game's engine, written for this project; not the real thing.
package com.rabbit.gbd.graphics.a;

/** Transition types. */
public enum c {
    FadeInFromBlack, FadeOutToBlack
}
