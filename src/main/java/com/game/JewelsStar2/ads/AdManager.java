/*
 * Owns one banner view laid over the Activity's content and keeps its visibility in step with
 * three flags. Every method that changes enabled, received or hidden stores the flag and then
 * calls refresh, which recomputes visibility from all three at once, so the order of those calls
 * never matters. paused is kept apart from them and only gates the view's pause and resume calls.
 */
package com.game.JewelsStar2.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

/**
 * The banner. It is shown only while enabled, received and not hidden. pauseAds and resumeAds
 * stop and restart its refresh but leave it on screen; hide and show take it off and put it back.
 * View changes are made directly, so every call must come on the UI thread.
 */
public class AdManager {
	private AdView adView;
	private boolean enabled;
	private boolean received;
	private boolean hidden;
	private boolean paused;

	public AdManager(Activity activity, AdListener listener) {
		// The banner gets its own full-screen layout over the game's view, so setPosition can place
		// it by a RelativeLayout rule.
		RelativeLayout layout = new RelativeLayout(activity);
		adView = new AdView(activity);
		// Starts GONE so nothing shows before both setEnabled(true) and onAdReceived have run;
		// refresh is the only other place that sets visibility.
		adView.setVisibility(View.GONE);
		layout.addView(adView);
		activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		adView.setAdListener(listener);
		// Loading starts at construction, but received becomes true only through onAdReceived, so
		// the banner stays hidden until that is called.
		adView.loadAd(new AdRequest());
	}

	public void onAdReceived() {
		received = true;
		refresh();
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		refresh();
	}

	/**
	 * rule is a RelativeLayout rule such as ALIGN_PARENT_BOTTOM (12).
	 */
	public void setPosition(int rule) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The rule is added to a fresh params object, so each call replaces the view's params and
		// drops the rule from any earlier call.
		params.addRule(rule);
		adView.setLayoutParams(params);
	}

	// Called every frame by some screens and on Activity pause, so only a change reaches the banner.
	public void pauseAds() {
		if (!paused) {
			paused = true;
			adView.pause();
		}
	}

	// Called every frame by the screens that run ads.
	public void resumeAds() {
		if (paused) {
			paused = false;
			adView.resume();
		}
	}

	public boolean isBannerVisible() {
		return enabled && received && !hidden;
	}

	public void hide() {
		hidden = true;
		refresh();
	}

	public void show() {
		hidden = false;
		refresh();
	}

	public void destroy() {
		adView.destroy();
	}

	private void refresh() {
		adView.setVisibility(isBannerVisible() ? View.VISIBLE : View.GONE);
	}
}
