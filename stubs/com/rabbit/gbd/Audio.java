// A plain stand-in for the game's engine, written for this project; not the real thing.
package com.rabbit.gbd;

import java.util.ArrayList;
import java.util.List;

/**
 * c_2.e: the sound and music switches, and what was played. Opens no audio file.
 */
public class Audio {
    private boolean musicOn = true;
    private boolean soundOn = true;
    private String track;
    private final List<Integer> sounds = new ArrayList<Integer>();

    public void a(int musicChannels, int soundChannels, int soundSlots) {
    }

    public void a(String cfgPath, int mode) {
    }

    /** Plays sound id on channel ch; nothing while sound is off. */
    public void a(int ch, int id, boolean loop, float volume, float rate) {
        if (soundOn) {
            sounds.add(id);
        }
    }

    /** Starts the music track path; nothing while music is off. */
    public void a(int ch, String path, boolean loop) {
        if (musicOn) {
            track = path;
        }
    }

    /** Stops the music. */
    public void a(int ch) {
        track = null;
    }

    public void a(int ch, float volume) {
    }

    public boolean a() {
        return musicOn;
    }

    public void a(boolean on) {
        musicOn = on;
    }

    public boolean b() {
        return soundOn;
    }

    public void b(boolean on) {
        soundOn = on;
    }

    /** The music track playing, or null when none is. */
    public String track() {
        return track;
    }

    /** Every sound id played so far, oldest first. */
    public List<Integer> sounds() {
        return sounds;
    }
}
