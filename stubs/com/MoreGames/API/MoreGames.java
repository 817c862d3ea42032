// A plain stand-in for the promotion SDK, written for this project; not the real thing.
package com.MoreGames.API;

import android.app.Activity;

/** The more-games screen: a plain activity. */
public class MoreGames extends Activity {
}
