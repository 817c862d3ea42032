/*
 * Runs the opening screen as a small step counter that updateScene advances each tick. Step 0
 * waits for GameState.transitionStarted, which ScreenLoadListener.a sets, and step 1 calls
 * com.MoreGames.API.b.a. Step 2 loads saved data, sound settings and ad setup and passes the help
 * font files to c_2.h.a; step 3 repeats finishLoading, which sets resourcesLoaded once.
 * checkFinished hands over to screen 3 only when resources are loaded and more than 3000 ms have
 * passed since start, and touches are queued under a lock as on the other screens.
 */
package com.game.JewelsStar2.scene;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.game.JewelsStar2.GameCore;
import com.game.JewelsStar2.InputHandler;
import com.game.JewelsStar2.board.TransitionEffect;
import com.game.JewelsStar2.core.FooterBar;
import com.game.JewelsStar2.core.GameUtil;
import com.game.JewelsStar2.core.RatePrompt;
import com.game.JewelsStar2.core.Sound;
import com.game.JewelsStar2.core.TouchQueue;
import com.game.JewelsStar2.levels.GameData;
import com.game.JewelsStar2.levels.GameState;
import com.rabbit.gbd.c_2;

public class SplashScreen implements InputHandler {
   /**
    * Runs from 0 to 3; case 3 never increments, so the counter stays at 3.
    */
   private int step;
   /**
    * Wall-clock milliseconds taken in start(), compared in isTimeUp.
    */
   private long startTime;
   private long currentTime;

   private void checkFinished() {
      if (GameState.resourcesLoaded && this.isTimeUp()) {
         if (GameState.transitionState != 2) {
            // Only marks transitionState; no fade is started here, and changeScreen(3) follows on
            // the same tick.
            this.startFadeOut();
         }

         Sound.playBgm(false);
         // The title starts with world and level index 0.
         GameState.levelIndex = 0;
         GameState.worldIndex = 0;
         GameCore.game.changeScreen(3);
      }

   }

   private void startFadeIn() {
      GameState.transitionState = 1;
      GameUtil.loadBackground("menua.tex", 0, 0);
      c_2.f.a(com.rabbit.gbd.graphics.a.c.FadeInFromBlack, 0, 0.3F);
   }

   private void startFadeOut() {
      GameState.transitionState = 2;
   }

   private void updateScene() {
      synchronized(this) {
         TouchQueue.backup();
      }

      GameUtil.flow();
      switch(this.step) {
      case 1:
         this.showMoreGames();
         ++this.step;
         break;
      case 2:
         this.loadGameResources();
         ++this.step;
         break;
      case 3:
         this.finishLoading();
         break;
      default:
         // Only step 0 reaches default, since cases 1 to 3 catch the others.
         if (GameState.transitionStarted) {
            ++this.step;
         }
      }

      this.drawSplash();
      this.checkFinished();
   }

   private void showMoreGames() {
      com.MoreGames.API.b.a((Activity) c_2.a, "www.publisher.example");
   }

   private void drawSplash() {
      c_2.f.c(0, 240, 400, 7);
      FooterBar.draw();
   }

   private void finishLoading() {
      if (!GameState.resourcesLoaded) {
         GameState.resourcesLoaded = true;
         // Guarded by the flag, so unloadAll runs only once, and checkFinished can pass from this
         // tick on.
         ScreenManager.unloadAll();
      }

   }

   private void resetTimer() {
      this.startTime = System.currentTimeMillis();
   }

   // the splash stays up for at least three seconds
   private boolean isTimeUp() {
      this.currentTime = System.currentTimeMillis();
      return this.currentTime - this.startTime > 3000L;
   }

   public void start() {
      this.step = 0;
      // Cleared so checkFinished waits for step 3 even if an earlier run set it.
      GameState.resourcesLoaded = false;
      GameState.appStarted = true;
      this.resetTimer();
      GameState.loadedScene = GameState.targetScene;
      this.startFadeIn();
   }

   @Override
   public void update(float delta) {
      this.updateScene();
   }

   @Override
   public boolean handleKeyDown(int keyCode, KeyEvent event) {
      return false;
   }

   @Override
   public boolean handleTouch(MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
         int x0 = (int)event.getX();
         int y0 = (int)event.getY();
         synchronized(this) {
            TouchQueue.addPress(x0, y0);
         }
      } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
         int x0 = (int)event.getX();
         int y0 = (int)event.getY();
         synchronized(this) {
            TouchQueue.addDrag(x0, y0);
         }
      } else if (event.getAction() == MotionEvent.ACTION_UP) {
         int x0 = (int)event.getX();
         int y0 = (int)event.getY();
         synchronized(this) {
            TouchQueue.addRelease(x0, y0);
         }
      }

      // Always false; the queued events are taken by TouchQueue.backup in updateScene.
      return false;
   }

   @Override
   public boolean handleKeyUp(int keyCode, KeyEvent event) {
      return false;
   }

   public void loadGameResources() {
      GameData.loadAll();
      Sound.loadConfig();
      Sound.applySettings();
      GameCore.adManager.setEnabled(true);
      GameCore.adManager.setPosition(RelativeLayout.ALIGN_PARENT_BOTTOM);
      RatePrompt.resetTimer();
      GameState.loading = false;
      c_2.h.a(c_2.c.a("font/help.fnt"), c_2.c.a("font/help.png"), 0, false);
      TransitionEffect.prepareCanvas(1, 6);
   }
}
