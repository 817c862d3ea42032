// A plain stand-in for the promotion SDK, written for this project; not the real thing.
package com.MoreGames.API;

import android.app.Activity;

import com.google.ads.Ad;
import com.google.ads.AdListener;

import java.util.Timer;

/**
 * The promotion controller. Shows nothing, so its calls have nothing to do here.
 */
public class j {
    public j(Activity activity, AdListener listener, Timer timer) {
    }

    /** Resumes. */
    public void a(Timer timer) {
    }

    /** Pauses. */
    public void c() {
    }

    /** A full-screen ad was closed. */
    public void a(Ad ad, Timer timer) {
    }

    /** An ad failed to come. */
    public void a(Ad ad) {
    }

    /** An ad came. */
    public void b(Ad ad) {
    }

    public void a(boolean active) {
    }

    public void e() {
    }

    public void a(String appId) {
    }
}
