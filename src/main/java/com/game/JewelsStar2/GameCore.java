/*
 * Holds the game's shared static state (the screen manager, ad manager, stage records and
 * more-games object) and forwards input and per-call work to the ScreenManager. Key events go
 * straight to game, and touch events go there after their coordinates are remapped. c() ticks the
 * game and g() initializes it. e() pauses ads and raises GameState.pauseRequested. f() shows ads
 * again if the more-games screen was opened, resets the frame clock and raises
 * GameState.resumeRequested. initAds must run before adManager is used; d(), e() and f() skip the
 * ad calls while adManager is null.
 */
package com.game.JewelsStar2;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.MoreGames.API.a;
import com.MoreGames.API.j;
import com.MoreGames.API.t;
import com.game.JewelsStar2.board.GameTimer;
import com.game.JewelsStar2.levels.GameState;
import com.game.JewelsStar2.scene.ScreenManager;
import com.google.ads.AdListener;
import com.rabbit.gbd.f.f;

import javax.microedition.khronos.opengles.GL10;

public class GameCore implements a, f {
	/**
	 * Static, so main and MoreGamesLauncher reach this state without a GameCore reference; each
	 * construction replaces game and records.
	 */
	public static ScreenManager game;
	public static com.game.JewelsStar2.ads.AdManager adManager;
	public static StageRecordList records;
	public static j moreGamesApi;
	/**
	 * Set by MoreGamesLauncher after it hides the ads, and cleared by f() once it shows them
	 * again.
	 */
	public static boolean moreGamesOpened;

	public static void initAds(Activity activity,AdListener listener)
	{
		adManager = new com.game.JewelsStar2.ads.AdManager(activity,listener);
	}

	public static void setMoreGamesActive(boolean isActive)
	{
		if(moreGamesApi != null){
			moreGamesApi.a(isActive);
		}
	}

	public static void showMoreGames(){
		// If the Handler is null nothing is posted and the call does nothing; otherwise the
		// launcher runs on that Handler's thread.
		Handler handler = com.rabbit.gbd.c_2.a.h();
		if (handler != null)
		handler.post(new MoreGamesLauncher());
	}

	public static void pauseMoreGames(){
		if(moreGamesApi != null){
			moreGamesApi.e();
		}
	}
	public GameCore(){
		game = new ScreenManager();
		records = new StageRecordList();
        com.rabbit.gbd.math.c.c.setSeed(System.nanoTime());
        t.a(this);
  	}

	@Override
	public void a() {
	}

	@Override
	public void a(GL10 gl, int width, int height) {
	}

	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		return game.handleKeyDown(keyCode, event);
	}

	public boolean handleTouch(MotionEvent event) {
		// map screen coordinates into the game's coordinate space
		event.setLocation(com.rabbit.gbd.c_2.b.a(event.getX()), com.rabbit.gbd.c_2.b.b(event.getY()));
		return game.handleTouch(event);
	}

	@Override
	public void b() {
		if (moreGamesApi != null)
			moreGamesApi.a("YOUR_APP_ID");
	}

	public boolean handleKeyUp(int keyCode, KeyEvent event) {
		return game.handleKeyUp(keyCode, event);
	}

	@Override
	public void c() {
		game.tick();
	}

	@Override
	public void d() {
		if (adManager != null)
			adManager.destroy();
	}

	@Override
	public void e()
	{
		if(adManager != null)
		{
			adManager.pauseAds();
		}
		// Only a flag is set here, so the game reacts to the pause on its own next pass rather
		// than inside this call.
		GameState.pauseRequested = true;
		com.rabbit.gbd.utils.h.b();
	}

	@Override
	public void f()
	{
		if ((moreGamesOpened) && (adManager != null))
		{
			adManager.show();
			moreGamesOpened = false;
		}
		GameTimer.resetFrameClock();
		GameState.resumeRequested = true;
		com.rabbit.gbd.utils.h.c();
		try
		{
			Thread.sleep(6L);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void g() {
		game.initialize();
		com.rabbit.gbd.utils.c.a(false);
	}
}
