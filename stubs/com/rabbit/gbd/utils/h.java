// A plain stand-in for the game's engine, written for this project; not the real thing.
package com.rabbit.gbd.utils;

/**
 * The frame clock: the delta of the current frame, in seconds.
 */
public class h {
    private static float delta;
    private static long lastFrame = -1;
    private static boolean paused;

    public static float a() {
        return delta;
    }

    /** Overrides this frame's delta. */
    public static void a(float value) {
        delta = value;
    }

    /** Pauses the clock. */
    public static void b() {
        paused = true;
    }

    /** Resumes the clock; the time paused is not counted. */
    public static void c() {
        paused = false;
        lastFrame = -1;
    }

    /** Starts a frame at uptimeMillis; returns its delta. */
    public static float startFrame(long uptimeMillis) {
        delta = paused || lastFrame < 0 ? 0f : (uptimeMillis - lastFrame) / 1000f;
        lastFrame = uptimeMillis;
        return delta;
    }
}
