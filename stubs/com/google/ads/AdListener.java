// A plain stand-in for the ad SDK, written for this project; not the real thing.
package com.google.ads;

/** Told what becomes of an ad. */
public interface AdListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

    void onPresentScreen(Ad ad);

    void onDismissScreen(Ad ad);

    void onLeaveApplication(Ad ad);
}
