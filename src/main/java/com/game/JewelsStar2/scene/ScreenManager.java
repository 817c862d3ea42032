/*
 * Builds every screen once, sharing one EffectManager between title and stage, and forwards
 * update, key and touch input to whichever screen is current. changeScreen stores the code in
 * GameState.activeScreen, calls that screen's entry method and then makes it current, so each
 * entry method runs before the screen's first update. initialize registers ScreenLoadListener,
 * passes image/sprite.act to c_2.f.b and starts at code 2, the splash.
 */
package com.game.JewelsStar2.scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar2.InputHandler;
import com.game.JewelsStar2.effects.EffectManager;
import com.game.JewelsStar2.levels.GameData;
import com.game.JewelsStar2.levels.GameState;
import com.rabbit.gbd.c_2;
import com.rabbit.gbd.graphics.e_2;

public class ScreenManager implements InputHandler {
   private InputHandler currentHandler = null;
   private ScreenLoadListener loadListener = new ScreenLoadListener(this);
   private EffectManager effects;
   private SplashScreen splash;
   private TitleScene title;
   private LevelSelectScreen levelSelect;
   private StageScene stage;
   private MenuScene menu;

   public static void unloadAll() {
      // Runs once, with i = 1.
      for(int i = 1; i <= 1; ++i) {
         c_2.f.b(i);
      }

      c_2.f.f();
   }

   public void initialize() {
      c_2.f.a(c_2.b.e(), c_2.b.f(), 0, 0, 0, 0, e_2.RGB888);
      c_2.f.a(0, false);
      c_2.f.a(this.loadListener);
      c_2.f.b("image/sprite.act");
      c_2.f.b(0);
      this.changeScreen(2);
   }

   @Override
   public void update(float delta) {
      if (this.currentHandler != null) {
         this.currentHandler.update(delta);
      }
   }

   public final void changeScreen(int screen) {
      GameState.activeScreen = screen;
      // Codes without a case, such as 8, only update activeScreen and leave the current handler
      // unchanged.
      switch(screen) {
      case 2:
         this.splash.start();
         this.setHandler(this.splash);
         break;
      case 3:
         this.title.enter();
         this.setHandler(this.title);
         break;
      case 4:
         this.menu.enter();
         this.setHandler(this.menu);
         break;
      case 5:
         this.levelSelect.load();
         this.setHandler(this.levelSelect);
         break;
      case 6:
         this.stage.enter();
         this.setHandler(this.stage);
         break;
      case 7:
         // Code 7 calls stage.exit yet keeps the stage as the handler.
         this.stage.exit();
         this.setHandler(this.stage);
         break;
      case 9:
         // Code 9 saves all game data before calling c_2.a.i, and leaves the handler as it was.
         GameData.saveAll();
          c_2.a.i();
      }

   }

   public final void setHandler(InputHandler handler) {
      this.currentHandler = handler;
   }

   @Override
   public boolean handleKeyDown(int keyCode, KeyEvent event) {
      return this.currentHandler != null ? this.currentHandler.handleKeyDown(keyCode, event) : false;
   }

   @Override
   public boolean handleTouch(MotionEvent event) {
      if (this.currentHandler != null) {
         // The handler's result is ignored; touches are never reported as consumed.
         this.currentHandler.handleTouch(event);
      }

      return false;
   }

   @Override
   public boolean handleKeyUp(int keyCode, KeyEvent event) {
      return this.currentHandler != null ? this.currentHandler.handleKeyUp(keyCode, event) : false;
   }

   public ScreenManager() {
      this.effects = new EffectManager();
      this.splash = new SplashScreen();
      this.title = new TitleScene(this.effects);
      this.levelSelect = new LevelSelectScreen();
      this.stage = new StageScene(this.effects);
      this.menu = new MenuScene();
   }

    public final void tick() {
        // Same forwarding as update, but delta comes from h.a instead of a parameter.
        float delta = com.rabbit.gbd.utils.h.a();
        if (this.currentHandler != null) {
            this.currentHandler.update(delta);
        }
    }
}
