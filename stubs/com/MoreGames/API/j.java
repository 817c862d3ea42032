// A plain stand-in for the promotion SDK, written for this project; not the real thing.
package com.MoreGames.API;

import android.app.Activity;

import com.google.ads.Ad;
import com.google.ads.AdListener;

import java.util.Timer;

/**
 * The promotion controller. Keeps plain state; schedules nothing on the timer.
 */
public class j {
    private final Activity activity;
    private final AdListener listener;
    private Timer timer;
    private boolean paused;
    private boolean active = true;
    private Ad lastAd;
    private String appId;

    public j(Activity activity, AdListener listener, Timer timer) {
        this.activity = activity;
        this.listener = listener;
        this.timer = timer;
    }

    /** Resumes. */
    public void a(Timer timer) {
        this.timer = timer;
        paused = false;
    }

    /** Pauses. */
    public void c() {
        paused = true;
    }

    /** A full-screen ad was closed. */
    public void a(Ad ad, Timer timer) {
        lastAd = ad;
        this.timer = timer;
    }

    /** An ad failed to come. */
    public void a(Ad ad) {
        lastAd = ad;
    }

    /** An ad came. */
    public void b(Ad ad) {
        lastAd = ad;
    }

    public void a(boolean active) {
        this.active = active;
    }

    public void e() {
        paused = true;
    }

    public void a(String appId) {
        this.appId = appId;
    }
}
