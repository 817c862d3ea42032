// A plain stand-in for the promotion SDK, written for this project; not the real thing.
package com.MoreGames.API;

import android.app.Activity;

/** The SDK's set-up. */
public class b {
    private static Activity activity;
    private static String site;

    public static void a(Activity act, String publisherSite) {
        activity = act;
        site = publisherSite;
    }

    public static void e() {
    }
}
