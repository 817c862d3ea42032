// A plain stand-in for the ad SDK, written for this project; not the real thing.
package com.google.ads;

/** An ad. */
public interface Ad {
}
