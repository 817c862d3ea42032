/*
 * Sound requests are collected as flags and played together: markPending sets a flag, and
 * playPending, once per frame, plays each flagged id once and clears every flag. Marking the same
 * id several times in one frame therefore plays it only once. The tables are indexed by sound id,
 * and ids without a fixed channel take turns on channels 3 to 7. playBgm keeps one of two looping
 * tracks, chosen by GameState.activeScreen.
 */
package com.game.JewelsStar2.core;

import com.game.JewelsStar2.levels.GameData;
import com.game.JewelsStar2.levels.GameState;
import com.rabbit.gbd.c_2;

public class Sound {
    private static int cycle = 0;
    private static boolean[] pending = new boolean[40];
    /**
     * Read with the pending index in playPending, so ids passed to markPending must be below 20
     * even though pending holds 40 slots.
     */
    private static final int[] soundIds = new int[] {
            0,
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
            9,
            10,
            11,
            12,
            13,
            14,
            15,
            16,
            17,
            18,
            19
    };
    private static final float[] volumes = new float[] {
            1.5F,
            2.0F,
            1.0F,
            1.0F,
            1.0F,
            1.0F,
            1.0F,
            1.5F,
            1.5F,
            1.5F,
            1.0F,
            1.0F,
            1.0F,
            1.0F,
            1.0F,
            1.5F,
            1.5F,
            1.0F,
            1.0F,
            1.0F,
            1.0F,
            1.0F,
            1.0F,
            1.0F,
            1.0F,
            1.0F,
            1.0F,
            1.0F,
            1.0F,
            1.0F
    };
    /**
     * -1 means no fixed channel; any other entry is passed straight through as the channel
     * argument.
     */
    private static final int[] channels = new int[] {
            -1,
            -1,
            -1,
            0,
            2,
            0,
            -1,
            -1,
            -1,
            1,
            -1,
            -1,
            -1,
            -1,
            -1,
            -1,
            -1,
            -1,
            -1,
            -1,
            -1,
            -1,
            -1,
            -1,
            -1,
            -1,
            -1,
            -1,
            -1,
            -1
    };
    private static int bgmMode = -1;

    public static void loadConfig() {
        c_2.e.a("audio/sound.cfg", 1);
    }

    public static void markPending(int soundId) {
        pending[soundId] = true;
    }

    public static void clearPending() {
        for (int i = 0; i < 40; i++) {
            pending[i] = false;
        }
    }

    public static void applySettings() {
        c_2.e.b(GameData.soundEnabled);
        c_2.e.a(GameData.musicEnabled);
    }

    public static void playBgm(boolean force) {
        if (GameState.activeScreen == 6) {
            // The track restarts only when switching between screen 6 and any other screen, or
            // when forced; repeated calls leave the current track playing.
            if (bgmMode != 1 || force) {
                c_2.e.a(0);
                c_2.e.a(0, "audio/bgm_game.mp3", true);
                c_2.e.a(0, 1.0F);
            }
            bgmMode = 1;
        } else {
            if (bgmMode != 2 || force) {
                c_2.e.a(0);
                c_2.e.a(0, "audio/bgm_menu.mp3", true);
                c_2.e.a(0, 1.0F);
            }
            bgmMode = 2;
        }
    }

    public static void playPending() {
        for (int i = 0; i < 40; i++) {
            if (pending[i]) {
                advanceCycle();
                int channel = channels[i];
                if (channel != -1) {
                    c_2.e.a(channel, soundIds[i], false, 1.0F, volumes[i]);
                } else {
                    // Sounds without a fixed channel rotate through channels 3 to 7
                    c_2.e.a(cycle + 3, soundIds[i], false, 1.0F, volumes[i]);
                }
            }
        }
        clearPending();
    }

    private static void advanceCycle() {
        // cycle runs from 0 to 4 and is advanced before use, so the first sound without a fixed
        // channel uses 3 + 1 = 4, and later ones use 5, 6, 7, 3 and so on.
        cycle++;
        cycle %= 5;
    }
}
