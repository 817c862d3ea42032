// A plain stand-in for the ad SDK, written for this project; not the real thing.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * A banner view that serves no ad: every load ends in onFailedToReceiveAd with NO_FILL.
 */
public class AdView extends FrameLayout implements Ad {
    private AdListener listener;

    public AdView(Activity activity) {
        super(activity);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always fails with NO_FILL, unlike the ad SDK's AdView, which requests an ad and calls
     * onReceiveAd when one comes.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NO_FILL);
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
