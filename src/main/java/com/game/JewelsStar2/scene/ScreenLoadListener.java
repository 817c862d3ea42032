/*
 * Turns three callbacks into shared state: a() marks a transition as started, b() marks it
 * finished and calls GameUtil.hideLayer(0), and a(int) with code 8 calls c_2.f.d and s.b.
 * ScreenManager registers it in initialize.
 */
package com.game.JewelsStar2.scene;

import com.MoreGames.API.s;
import com.game.JewelsStar2.levels.GameState;
import com.game.JewelsStar2.core.GameUtil;
import com.rabbit.gbd.c_2;
import com.rabbit.gbd.graphics.g2d.k;

class ScreenLoadListener implements com.rabbit.gbd.graphics.a.d, k {
   final ScreenManager screenManager;

   ScreenLoadListener(ScreenManager manager) {
      this.screenManager = manager;
   }

   @Override
   public void a() {
      GameState.transitionStarted = true;
      GameState.transitionFinished = false;
   }

   @Override
   public void a(int code) {
      if (code == 8) {
         c_2.f.d();
         s.b();
      }

   }

   @Override
   public void b() {
      GameState.transitionFinished = true;
      GameState.transitionStarted = false;
      GameUtil.hideLayer(0);
   }
}
