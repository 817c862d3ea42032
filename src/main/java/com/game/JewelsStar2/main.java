/*
 * Activity subclass that builds a GameCore, creates the ad manager and the more-games object, and
 * relays ad events to them. Key events go to GameCore unless Config.adScreenActive is set, in
 * which case the base class handles them; touch events always go to GameCore. One Timer, created
 * in onCreate, is passed to the more-games object on creation and on resume, and is cancelled in
 * onPause only when the activity is finishing.
 */
package com.game.JewelsStar2;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.MoreGames.API.j;
import com.game.JewelsStar2.levels.Config;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.rabbit.gbd.a.a;

import java.util.Timer;

public class main extends a implements AdListener {

	private GameCore core;
	private Timer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built before the next call because that call takes it, and its constructor also sets
		// GameCore.game and GameCore.records.
		this.core = new GameCore();
		a(this, this.core, 480, 800, 2, 2048);
		com.rabbit.gbd.c_2.e.a(1, 8, 40);
		com.rabbit.gbd.c_2.h.a(2000, 4, 50);
		GameCore.initAds(this, this);
		timer = new Timer();
		// The same timer is kept in a field so onResume and onDismissScreen can pass it to this
		// object again.
		GameCore.moreGamesApi = new j(this, this, timer);
	}

	@Override
	public void onDismissScreen(Ad ad) {
		if (GameCore.moreGamesApi != null)
			GameCore.moreGamesApi.a(ad, this.timer);
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		if (GameCore.moreGamesApi != null)
			GameCore.moreGamesApi.a(ad);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (!Config.adScreenActive)
			return this.core.handleKeyDown(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (!Config.adScreenActive)
			return this.core.handleKeyUp(keyCode, event);
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}

	@Override
	protected void onPause() {
		if (GameCore.moreGamesApi != null)
			GameCore.moreGamesApi.c();
		// A plain pause keeps the timer, so onResume can hand it back to moreGamesApi; only a
		// finishing activity cancels it and drops the reference.
		if (isFinishing()) {
			this.timer.cancel();
			this.timer = null;
		}
		super.onPause();
	}

	@Override
	public void onPresentScreen(Ad ad) {
	}

	@Override
	public void onReceiveAd(Ad ad) {
		GameCore.adManager.onAdReceived();
		if (GameCore.moreGamesApi != null)
			GameCore.moreGamesApi.b(ad);
	}

	@Override
	protected void onResume() {
		if (GameCore.moreGamesApi != null)
			GameCore.moreGamesApi.a(this.timer);
		super.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return this.core.handleTouch(event);

	}

}
