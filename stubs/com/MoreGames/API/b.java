// A plain stand-in for the promotion SDK, written for this project; not the real thing.
package com.MoreGames.API;

import android.app.Activity;

/** The SDK's set-up; nothing to set up here. */
public class b {
    public static void a(Activity act, String publisherSite) {
    }

    public static void e() {
    }
}
