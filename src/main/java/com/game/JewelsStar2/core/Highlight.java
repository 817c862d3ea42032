/*
 * Blinks and pulses one selectable cell at a time. Every drawCell variant passes idA to the engine
 * and, while its index is active or nothing is, adds idB on layer + 1 during the blink frames. A
 * press or release hit calls start, which claims activeIndex only when it is free, sets state 1
 * with 16 frames and queues sound 2. update() counts those frames down (state 1) or runs the pulse
 * (state 2), then frees activeIndex into previous; it also recomputes the shared scale on every
 * call.
 */
package com.game.JewelsStar2.core;

import com.rabbit.gbd.c_2;

public class Highlight {
    public static int activeIndex;
    public static float pulse;
    public static int previous;
    public static float pulsePhase = 0.0F;
    public static float scale;
    public static float scalePhase = 0.0F;
    public static int state;
    public static int frames = 0;

    public static void drawCell(int index, int idA, int idB, int x, int y, int layer, boolean check) {
        c_2.f.c(idA, x, y, layer);
        if (activeIndex == -1 || activeIndex == index) {
            // The overlay shows when frames mod 8 is 5, 6 or 7; counting down one at a time from
            // 16, that is 15 to 13 and 7 to 5, giving two blinks.
            if (frames != 0 && frames % 8 > 4) {
                c_2.f.c(idB, x, y, layer + 1);
            }
        }
        // The hit test uses idA unless idA is -1, in which case it uses idB.
        if (check && (GameUtil.touchHit(idA != -1 ? idA : idB, x, y))) {
            start(index);
        }
    }

    public static void drawCellOnRelease(int index, int idA, int idB, int x, int y, int layer, boolean check) {
        c_2.f.c(idA, x, y, layer);
        if (activeIndex == -1 || activeIndex == index) {
            if (frames != 0 && frames % 8 > 4) {
                c_2.f.c(idB, x, y, layer + 1);
            }
        }
        if (check && (GameUtil.releaseHit(idA != -1 ? idA : idB, x, y))) {
            start(index);
        }
    }

    public static void drawCellScaled(int index, int idA, int idB, int x, int y, int layer, boolean check) {
        c_2.f.a(idA, x, y, layer,
                1.0F,
                1.0F,
                1.0F,
                1.0F,
                scale, scale, 0.0F, false, false);
        if (activeIndex == -1 || activeIndex == index) {
            if (frames != 0 && frames % 8 > 4) {
                c_2.f.c(idB, x, y, layer + 1);
            }
        }
        if (check && (GameUtil.touchHit(idA != -1 ? idA : idB, x, y))) {
            start(index);
        }
    }

    public static void start(int index) {
        // Ignored while another index is active, so only the first hit counts until its blink or
        // pulse finishes.
        if (activeIndex == -1) {
            activeIndex = index;
            state = 1;
            frames = 16;
            Sound.markPending(2);
        }
    }

    public static void update() {
        if (activeIndex != -1) {
            switch (state) {
                case 1: {
                    tickFrames();
                    break;
                }
                case 2: {
                    updatePulse();
                    break;
                }
            }
        }
        updateScale();
    }

    private static void tickFrames() {
        if (frames != 0) {
            frames -= GameUtil.scaleInt(1);
            if (frames <= 0) {
                frames = 0;
                previous = activeIndex;
                activeIndex = -1;
            }
        }
    }

    private static void updatePulse() {
        pulsePhase += GameUtil.scaleByFrame(0.02F);
        if (pulsePhase >= 0.5F) {
            pulsePhase = 0.0F;
            pulse = 1.0F;
            previous = activeIndex;
            activeIndex = -1;
        } else {
            float v = 0.5F / 2.0F;
            // pulse rises from 1 to 1.25 at phase 0.25 and falls back towards 1; at 0.02 per tick
            // the pulse ends after about 25 ticks.
            pulse = v - Math.abs(pulsePhase % 0.5F - v) + 1.0F;
        }
    }

    private static void updateScale() {
        scalePhase += GameUtil.scaleByFrame(0.0006F);
        float v = 0.1F / 2.0F;
        // scale swings between 1 and 0.95, one cycle per 0.1 of phase, which is about 167 ticks at
        // 0.0006 per tick.
        scale = Math.abs(scalePhase % 0.1F - v) - v + 1.0F;
    }

    public static void reset() {
        // Sets the -1 that start and the draw methods test for; until the first reset, activeIndex
        // holds Java's default of 0.
        state = -1;
        previous = -1;
        activeIndex = -1;
        frames = 0;
        scale = 1.0F;
        scalePhase = 0.0F;
        pulse = 1.0F;
        pulsePhase = 0.0F;
    }
}
