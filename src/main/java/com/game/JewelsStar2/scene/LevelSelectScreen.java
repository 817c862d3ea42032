/*
 * Shows one world's levels as scrolling rows, and leaves with scene 6 and the chosen level index,
 * or with scene 4 for the back button. Touch events are queued under a lock in handleTouch and
 * taken over by updateScene. Each tick, updateScene runs the current state, calls the draw
 * methods, handles Highlight results and checks whether a screen change is due. A row's y is
 * scrollOffset + 96 + level * 92, and rows are drawn and made tappable only strictly between y 4
 * and 648. Lock state is recomputed on every pass through the levels by isUnlocked, whose counter
 * must be reset first and fed levels in ascending order.
 */
package com.game.JewelsStar2.scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar2.GameCore;
import com.game.JewelsStar2.InputHandler;
import com.game.JewelsStar2.core.FooterBar;
import com.game.JewelsStar2.core.GameUtil;
import com.game.JewelsStar2.core.Highlight;
import com.game.JewelsStar2.core.Sound;
import com.game.JewelsStar2.core.TouchQueue;
import com.game.JewelsStar2.levels.Config;
import com.game.JewelsStar2.levels.GameData;
import com.game.JewelsStar2.levels.GameState;
import com.rabbit.gbd.c_2;

/**
 * Level list for the current world. state 32 slides rows in, 33 scrolls, and 34 slides out
 * before switching mode.
 */
public class LevelSelectScreen implements InputHandler {
   private static final int[] LEVEL_DIGITS = new int[]{446, 447, 448, 449, 450, 451, 452, 453, 454, 455};
   private static final int[] SCORE_DIGITS = new int[]{424, 425, 426, 427, 428, 429, 430, 431, 432, 433};
   private static final int[] BEST_SCORE_DIGITS = new int[]{435, 436, 437, 438, 439, 440, 441, 442, 443, 444};
   /**
    * Unplayed levels counted so far in the current pass over the levels; reset before each pass.
    */
   private int unplayedCount;
   private boolean backButtonReady;
   private int backButtonY;
   /**
    * clampScroll keeps scrollOffset between -scrollRange and scrollMax.
    */
   private int scrollMax;
   private int lastLevel;
   private int scrollRange;
   private int scrollOffset;
   /**
    * Horizontal shift for rows, moving between -530 when hidden and 0 when shown.
    */
   private int slideOffset;
   /**
    * Screen code passed to GameUtil.requestScreen once the slide-out ends: 4 for back, 6 for a
    * level.
    */
   private int nextScene;
   private float pulseScale;
   private float pulsePhase;
   private final int itemX = 232;
   private final int listTop = 96;
   private final int itemHeight = 92;
   private final int visibleTop = 4;
   private final int visibleBottom = 648;
   private final int itemLayer = 1;
   private final int slideHidden = -530;
   private final int slideShown = 0;
   private final int slideSpeed = 24;
   private final int backButtonHiddenY = 760;
   private final int backButtonShownY = 680;
   private final int backButtonSpeed = 24;
   private final int scrollBarLength = 487;
   private final int[] worldTitles = new int[]{458, 459, 460};

   private void drawLevelItem(boolean unlocked, int level, int x, int y) {
      // even rows slide in from one side, odd rows from the other
      if (level % 2 == 0) {
         x += this.slideOffset;
      } else {
         x -= this.slideOffset;
      }

      // Unlocked rows show the level number, score and best score, plus a pulsing marker while the
      // score is 0; locked rows show fixed placeholder sprites instead of numbers.
      if (unlocked) {
         c_2.f.c(419, x, y, 1);
         c_2.f.c(468, x - 185, y + 45, 1);
         GameUtil.drawNumber(level + 1, x - 185, y + 47, 18, 1, 5, LEVEL_DIGITS, 1);
         c_2.f.c(464, x - 90, y + 26, 1);
         GameUtil.drawNumber(GameData.getCurrentScore(level), x - 90, y + 56, 18, 1, 5, SCORE_DIGITS, 1);
         c_2.f.c(465, x + 40, y + 26, 1);
         GameUtil.drawNumber(GameData.getCurrentBestScore(level), x + 40, y + 56, 18, 1, 5, BEST_SCORE_DIGITS, 1);
         if (GameData.getCurrentScore(level) == 0) {
            c_2.f.a(470, x + 165, y + 18, 1, 1.0F, 1.0F, 1.0F, 1.0F, this.pulseScale, this.pulseScale, 0.0F, false, false);
         }
      } else {
         c_2.f.c(420, x, y, 1);
         c_2.f.c(468, x - 185, y + 45, 1);
         c_2.f.c(469, x - 185, y + 45, 1);
         c_2.f.c(466, x - 90, y + 26, 1);
         c_2.f.c(445, x - 100, y + 56, 1);
         c_2.f.c(445, x - 80, y + 56, 1);
         c_2.f.c(467, x + 40, y + 26, 1);
         c_2.f.c(445, x + 25, y + 56, 1);
         c_2.f.c(445, x + 45, y + 56, 1);
      }

      // Stars come from the best result for locked and unlocked rows alike.
      int stars = GameData.getCurrentBestStars(level);

      for(int i = 0; i < 3; ++i) {
         // Example: 2 best stars put sprite 462 at slots 0 and 1 and sprite 461 at slot 2, spaced
         // 30 apart.
         if (stars > i) {
            c_2.f.c(462, x + 124 + i * 30, y + 45, 1);
         } else {
            c_2.f.c(461, x + 124 + i * 30, y + 45, 1);
         }
      }

   }

   private boolean isOnScreen(int y) {
      // Strict bounds, so a row at exactly 4 or 648 is skipped.
      return y > this.visibleTop && y < this.visibleBottom;
   }

   private void checkScreenChange() {
      if (GameState.loadedScene != GameState.targetScene) {
         // startFadeOut sets transitionState to 2, so the fade is started only once while waiting.
         if (GameState.transitionState != 2) {
            this.startFadeOut();
         }

         // transitionFinished is set by ScreenLoadListener.b when the fade ends.
         if (GameState.transitionFinished) {
            GameCore.game.changeScreen(GameState.targetScene);
         }
      }

   }

   // unplayed levels are playable only up to three at a time
   private boolean isUnlocked(int level) {
      boolean unlocked = true;
      if (Config.unlockAll) {
         return unlocked;
      } else {
         // Counting is a side effect, so the result depends on how many unplayed levels came
         // earlier in the same pass. Example: with levels 0 to 4 played and the rest unplayed,
         // levels 5, 6 and 7 are unlocked and 8 onward are locked.
         if (GameData.getCurrentScore(level) == 0) {
            if (this.unplayedCount < 3) {
               ++this.unplayedCount;
            } else {
               unlocked = false;
            }
         }

         return unlocked;
      }
   }

   private void startFadeIn() {
      GameUtil.loadBackground("menub.tex", 0, 0);
      c_2.f.a(com.rabbit.gbd.graphics.a.c.FadeInFromBlack, 0, 0.3F);
      GameState.transitionState = 1;
   }

   private void startFadeOut() {
      c_2.f.a(com.rabbit.gbd.graphics.a.c.FadeOutToBlack, 0, 0.3F);
      GameState.transitionState = 2;
   }

   private void updateScene() {
      GameCore.adManager.resumeAds();
      // Same lock as handleTouch, so no touch is added while the queue is being backed up.
      synchronized(this) {
         TouchQueue.backup();
      }

      GameUtil.flow();
      switch(GameState.state) {
      case 32:
         this.slideIn();
         break;
      case 33:
         this.scroll();
         break;
      case 34:
         this.slideOut();
      }

      GameUtil.triangleWave(0.2F, 0.001F);
      this.adjustPulse(0.2F, 0.003F);
      this.drawScrollBar();
      this.drawLevels();
      this.drawFrame();
      this.drawWorldTitle();
      this.drawBackButton();
      this.handleButtons();
      FooterBar.draw();
      GameUtil.applyNextState();
      Sound.playPending();
      this.checkScreenChange();
   }

   private void drawScrollBar() {
      if (GameState.state == 33) {
          c_2.f.c(472, 472, 96, 5);
         // Example with 10 levels: scrollRange = 10 * 92 - 644 = 276; at scrollOffset -138 the
         // knob offset is 138 / 276 * 487 = 243, placing it at y 339.
         int knobY = (int)((float)Math.abs(this.scrollOffset) / (float)Math.abs(this.scrollRange) * this.scrollBarLength);
          c_2.f.c(471, 472, knobY + 96, 5);
      }

   }

   private void drawWorldTitle() {
      c_2.f.c(457, 200, 60, 3);
      c_2.f.c(this.worldTitles[GameState.worldIndex], 330, 60, 3);
   }

   private void drawFrame() {
      c_2.f.c(422, 240, 0, 3);
      c_2.f.c(423, 240, 730, 3);
   }

   private void slideIn() {
      // onTimerDown result is added to the old value, so the value moves up to the scaled step
      // toward 680. The equality tests rely on it landing exactly on the target.
      this.backButtonY += GameUtil.onTimerDown(this.backButtonY, this.backButtonShownY, GameUtil.scaleInt(this.backButtonSpeed));
      this.slideOffset += GameUtil.onTimerDown(this.slideOffset, this.slideShown, GameUtil.scaleInt(this.slideSpeed));
      if (this.slideOffset == this.slideShown) {
         GameUtil.setNextState(33);
      }

   }

   private void scroll() {
      this.updateScroll();
   }

   private void slideOut() {
      this.backButtonY += GameUtil.onTimerDown(this.backButtonY, this.backButtonHiddenY, GameUtil.scaleInt(this.backButtonSpeed));
      this.slideOffset += GameUtil.onTimerDown(this.slideOffset, this.slideHidden, GameUtil.scaleInt(this.slideSpeed));
      // slideOffset stays at -530, so the request repeats every tick until the scene changes.
      if (this.slideOffset == this.slideHidden) {
         GameUtil.requestScreen(this.nextScene);
      }

   }

   private void drawBackButton() {
      this.backButtonReady = false;
      // The flag passed to drawCell is true only when the button sits at exactly y 680, not while
      // it slides.
      if (this.backButtonY == this.backButtonShownY) {
         this.backButtonReady = true;
      }

      Highlight.drawCell(13, 389, 390, 380, this.backButtonY, 3, this.backButtonReady);
   }

   private void handleButtons() {
      Highlight.update();
      switch(Highlight.previous) {
      case 13:
         // No break: after the back choice the loop still runs, but Highlight.previous is 13 and
         // never equals level + 400, so nextScene stays 4. Both paths clear previous to -1.
         this.nextScene = 4;
         GameUtil.setNextState(34);
      default:
         // Reset first, because isUnlocked counts unplayed levels on each call.
         this.resetUnplayedCount();

         // level buttons use ids 400 + level index
         for(int level = 0; level <= this.lastLevel; ++level) {
            // isUnlocked runs for every level in the same order as in drawLevels, so a level is
            // selectable exactly when it was drawn unlocked.
            if (this.isUnlocked(level) || Config.unlockAll) {
               if (Highlight.previous == level + 400) {
                  GameState.levelIndex = level;
                  this.nextScene = 6;
                  GameUtil.setNextState(34);
               }
            }
         }

         // Clearing it makes each press act only once.
         Highlight.previous = -1;
      }
   }

   private void updateScroll() {
      GameUtil.isTouch();
      // The touch offset is subtracted, then clampScroll bounds the result before any row is
      // placed.
      this.scrollOffset -= GameUtil.getOffset();
      this.clampScroll();

      for(int level = 0; level <= this.lastLevel; ++level) {
         int itemY = this.scrollOffset + this.listTop + level * this.itemHeight;
         if (this.isOnScreen(itemY)) {
            // Registers a tap cell with id 400 + level for each visible row; handleButtons matches
            // that id.
            Highlight.drawCellOnRelease(level + 400, -1, 421, this.itemX, itemY, 2, GameUtil.isTapRelease());
         }
      }

   }

   private void clampScroll() {
      if (this.scrollOffset > this.scrollMax) {
         this.scrollOffset = this.scrollMax;
      }

      // Example: 6 levels give scrollRange 6 * 92 - 644 = -92. The first test sets the offset to
      // 0, then 0 < 92 sets it to 92, so a short list ends up shifted down.
      if (this.scrollOffset < -this.scrollRange) {
         this.scrollOffset = -this.scrollRange;
      }

   }

   private void drawLevels() {
      this.resetUnplayedCount();
      int rowTop = this.listTop;

      for(int level = 0; level <= this.lastLevel; ++level) {
         int itemY = this.scrollOffset + rowTop;
         // Called for every level, on screen or not, so the count stays right for the rows below.
         boolean unlocked = this.isUnlocked(level);
         if (this.isOnScreen(itemY)) {
            this.drawLevelItem(unlocked, level, this.itemX, itemY);
         }

         rowTop += this.itemHeight;
      }

   }

   private void resetUnplayedCount() {
      this.unplayedCount = 0;
   }

   public void load() {
      this.backButtonReady = false;
      this.backButtonY = this.backButtonHiddenY;
      this.lastLevel = GameData.getLevelCount(GameState.worldIndex) - 1;
      this.slideOffset = this.slideHidden;
      // Puts the first unplayed level f at y = -(f - 2) * 92 + 96 + f * 92 = 280, the third row
      // slot, before clamping; f = 0 gives 184, which is clamped to 0.
      this.scrollOffset = -(GameData.firstUnplayedLevel(GameState.worldIndex) - 2) * this.itemHeight;
      this.scrollMax = 0;
      // How far the list can move up; 10 levels give 920 - 644 = 276.
      this.scrollRange = (this.lastLevel + 1) * this.itemHeight - 644;
      this.clampScroll();
      GameState.stateTimer = 0;
      GameState.state = 32;
      GameState.nextState = 32;
      // Matching loadedScene to targetScene keeps checkScreenChange idle until another scene is
      // requested.
      GameState.loadedScene = GameState.targetScene;
      Highlight.reset();
      TouchQueue.reset();
      GameUtil.initTouchInfo();
      Sound.playBgm(false);
      this.startFadeIn();
   }

   @Override
   public void update(float delta) {
      this.updateScene();
   }

   public void adjustPulse(float period, float speed) {
      float half = period / 2.0F;
      this.pulsePhase += GameUtil.scaleByFrame(speed);
      // Example with period 0.2: phase 0 gives |0 - 0.1| - 0.1 + 1 = 1.0 and phase 0.1 gives 0.9,
      // so pulseScale swings between 0.9 and 1.0 as pulsePhase grows.
      this.pulseScale = Math.abs(this.pulsePhase % period - half) - half + 1.0F;
   }

   @Override
   public boolean handleKeyDown(int keyCode, KeyEvent event) {
      boolean handled = false;
      switch(keyCode) {
      // The back key acts like pressing the on-screen back button, id 13.
      case KeyEvent.KEYCODE_BACK:
         Highlight.start(13);
         // Falls through to default, so the result is true for the back key and false for every
         // other key.
         handled = true;
      default:
         return handled;
      }
   }

   @Override
   public boolean handleTouch(MotionEvent event) {
      // Touches are only queued here and handled in updateScene.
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

      // Always false, whatever the action; action types other than down, move and up are ignored.
      return false;
   }

   @Override
   public boolean handleKeyUp(int keyCode, KeyEvent event) {
      return false;
   }
}
