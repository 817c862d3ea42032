// A plain stand-in for the ad SDK, written for this project; not the real thing.
package com.google.ads;

/** A request for an ad. */
public class AdRequest {
    /**
     * Only NO_FILL here, unlike the ad SDK, whose ErrorCode also has NETWORK_ERROR and other
     * codes.
     */
    public enum ErrorCode {
        NO_FILL
    }
}
