/*
 * Runs the title screen: two buttons slide in together, along with sound and music toggles that
 * are redrawn every frame. enter rewinds the slide through reset and then fades in. Command 1
 * chooses scene 4 and starts the slide-out, whose end calls requestScreen. Command 2 shows more
 * games and rewinds the slide. Command 14, also sent by Back, requests screen 9. Any handled
 * command hides the more-games panel. handleTouch feeds TouchQueue under the same lock that update
 * uses for its backup.
 */
package com.game.JewelsStar2.scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.MoreGames.API.MoreGamesPanel;
import com.game.JewelsStar2.GameCore;
import com.game.JewelsStar2.InputHandler;
import com.game.JewelsStar2.core.FooterBar;
import com.game.JewelsStar2.core.GameUtil;
import com.game.JewelsStar2.core.Highlight;
import com.game.JewelsStar2.core.Sound;
import com.game.JewelsStar2.core.TouchQueue;
import com.game.JewelsStar2.effects.EffectManager;
import com.game.JewelsStar2.levels.GameState;
import com.rabbit.gbd.c_2;

/**
 * Title menu scene. GameState.state is 32 while sliding in, 33 while idle with live buttons, and
 * 34 while sliding out. Each frame ends in checkScreenChange, so a requested scene switch
 * happens only after the frame is drawn.
 */
public class TitleScene implements InputHandler {

    EffectManager effects;
    boolean buttonsActive;
    /**
     * One position drives both buttons. The second is drawn at 480 - slideX, so they move in from
     * opposite sides and meet at 240.
     */
    private int slideX;
    private int nextScene;
    private final int slideOutX = -350;
    private final int slideInX = 240;
    private final int slideSpeed = 24;
    /**
     * Frames left until the next record is added in updateSpawnTimer.
     */
    private int counter = 0;


    public TitleScene(EffectManager effects) {
        this.effects = effects;
    }

    /**
     * Puts the scene back at the start of its slide-in. Setting loadedScene to targetScene stops
     * checkScreenChange from fading out straight away.
     */
    private void reset() {
        slideX = slideOutX;
        GameState.stateTimer = 0;
        GameState.state = 32;
        GameState.nextState = 32;
        GameState.loadedScene = GameState.targetScene;
        // Effects, highlights and touches are cleared so that nothing from before the reset fires
        // or draws.
        effects.clearAll();
        Highlight.reset();
        TouchQueue.reset();
    }

    private void checkScreenChange() {
        if (GameState.loadedScene != GameState.targetScene) {
            // transitionState 2 marks the fade-out as started, so it starts once rather than
            // restarting every frame while transitionFinished is awaited.
            if (GameState.transitionState != 2)
                fadeOut();

            if (GameState.transitionFinished) {
                GameCore.game.changeScreen(GameState.targetScene);
            }
        }
    }

    private void fadeIn() {
        GameState.transitionState = 1;
        // skipFadeIn is used once. When set, the background load and the fade are skipped and the
        // flag is cleared, so the next enter fades normally. transitionState is set to 1 in both
        // cases.
        if (GameState.skipFadeIn) {
            GameState.skipFadeIn = false;
        } else {
            GameUtil.loadBackground("menua.tex", 0, 0);
            c_2.f.a(com.rabbit.gbd.graphics.a.c.FadeInFromBlack, 0, 0.3F);
        }
    }

    private void fadeOut() {
        GameState.transitionState = 2;
        c_2.f.a(com.rabbit.gbd.graphics.a.c.FadeOutToBlack, 0, 0.3F);
    }

    private void update() {
        // Ads are paused on every frame of this screen.
        GameCore.adManager.pauseAds();
        synchronized (this) {
            TouchQueue.backup();
        }
        GameUtil.flow();
        // 32: slide in, 33: idle, 34: slide out
        switch (GameState.state) {
            case 32:
                updateSlideIn();
                break;
            case 33:
                onIdle();
                break;
            case 34:
                updateSlideOut();
                break;
        }
        // Effects update before drawScene, and handleCommands runs after the cells are drawn.
        // applyNextState then follows any setNextState call made this frame.
        updateSpawnTimer();
        effects.update();
        drawScene();
        handleCommands();
        FooterBar.draw();
        GameUtil.applyNextState();
        Sound.playPending();
        checkScreenChange();

    }

    private void updateSlideIn() {
        slideX += GameUtil.onTimerDown(slideX, slideInX, GameUtil.scaleInt(slideSpeed));
        // The slide ends only on an exact hit of 240, at which point the buttons go live in state
        // 33.
        if (slideX == slideInX) {
            GameUtil.setNextState(33);
        }
    }

    private void onIdle() {
    }

    private void updateSlideOut() {
        slideX += GameUtil.onTimerDown(slideX, slideOutX, GameUtil.scaleInt(slideSpeed));
        if (slideX == slideOutX) {
            // requestScreen waits until slideX is back at -350, so the fade-out starts only after
            // the slide-out ends.
            GameUtil.requestScreen(nextScene);
        }
    }

    private void updateSpawnTimer() {
        // counter starts at 0, so this fires on the first frame and then re-arms to
        // random(50) + 50 frames.
        counter -= GameUtil.scaleInt(1);
        if (counter <= 0) {
            counter = GameUtil.random(50) + 50;
            GameCore.records.addRecord(1, 0, 0);
        }
    }

    private void drawScene() {
        buttonsActive = false;
        // The buttons are pressable only in state 33, never mid-slide.
        if (GameState.state == 33)
            buttonsActive = true;
        Highlight.drawCellScaled(
                1, 535, 536,
                slideX,
                430, 3, buttonsActive
        );
        Highlight.drawCellScaled(
                2, 537, 538,
                480 - slideX,
                540, 3, buttonsActive
        );
        int off = 670;
        // The toggles are raised by 48 while a banner is shown, so 670 becomes 622.
        if (GameCore.adManager.isBannerVisible()) off -= 48;
        GameUtil.refreshSound(360, off, 3, true);
        GameUtil.refreshMusic(430, off, 3, true);

    }

    private void handleCommands() {
        Highlight.update();
        switch (Highlight.previous) {
            case 1:
                nextScene = 4;
                GameUtil.setNextState(34);
                break;
            case 2:
                GameCore.showMoreGames();
                // reset puts the state back to 32 and slideX to -350, so after more games the
                // buttons slide in again.
                reset();
                break;
            case 5:
                GameUtil.toggleSound();
                break;
            case 6:
                GameUtil.toggleMusic();
                break;
            case 14:
                GameUtil.requestScreen(9);
                break;
            case 201:
                GameUtil.openStorePage();
                break;
        }
        // Any id other than -1 hides the more-games panel, including ids this switch does not
        // handle.
        if (Highlight.previous != -1) {
            MoreGamesPanel.setVisible(false);
            GameCore.setMoreGamesActive(false);
        }
        Highlight.previous = -1;
    }

    public void enter() {
        reset();
        fadeIn();
    }

    @Override
    public void update(float deltaTime) {
        update();
    }


    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent e) {
        boolean res = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back goes through the same command path as id 14 and ends in requestScreen(9).
                Highlight.start(14);
                res = true;
                break;
        }
        return res;
    }

    @Override
    public boolean handleKeyUp(int keyCode, KeyEvent e) {
        return false;
    }

    @Override
    public boolean handleTouch(MotionEvent e) {
        int x, y;
        // Down, move and up become press, drag and release entries, with coordinates truncated to
        // int; other actions are ignored. The method always returns false.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            x = (int) e.getX();
            y = (int) e.getY();
            synchronized (this) {
                TouchQueue.addPress(x, y);
            }
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            x = (int) e.getX();
            y = (int) e.getY();
            synchronized (this) {
                TouchQueue.addDrag(x, y);
            }
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            x = (int) e.getX();
            y = (int) e.getY();
            synchronized (this) {
                TouchQueue.addRelease(x, y);
            }
        }
        return false;
    }
}
