/*
 * Runs the world-select menu. enter resets the slide positions, works out the lock state,
 * completion and star total for each of three worlds, and starts a fade-in. Each update frame
 * backs up queued touches and advances the slide machine (state 32 in, 33 idle, 34 out). It then
 * draws the two world buttons and the panel button, turns a released highlight into a command,
 * applies the pending state and checks for a screen switch. Commands set nextScene and start the
 * slide-out, which calls requestScreen once the buttons reach -350. handleTouch and update share
 * this object's lock around TouchQueue.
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

public class MenuScene implements InputHandler {

    private final int leftSlideX = -350;
    private boolean buttonsActive;
    private final int slideInX = 240;
    private final int slideSpeed = 24;
    private final int rightSlideX = 760;
    private int backButtonY;
    private final int bottomY = 680;
    private int panelY;
    private final int buttonSpeed = 24;
    private final int lockedSlot = 200;
    private final int buttonCount = 3;

    /**
     * Per-world data filled in by enter, indexed 0 to 2: locked picks which half of drawButton
     * runs, stars is the shown total, and completed feeds isLocked for the next world.
     */
    private boolean[] locked = new boolean[buttonCount];
    private boolean[] completed = new boolean[buttonCount];
    private int[] stars = new int[buttonCount];
    private int buttonX;
    private final int bigSlot = 5;
    private final int smallSlot = 3;
    /**
     * Sprite table passed to GameUtil.drawNumber for both star figures.
     */
    private final int[] digitIds = new int[]{395, 396, 397, 398, 399, 400, 401, 402, 403, 404};

    private final int[] pillIds = new int[]{392, 393, 394};
    private final int[] buttonIds = new int[]{383, 384, 385};
    /**
     * Entry 0 has no mark (-1). It is never drawn, because isLocked(0) is false and so locked[0]
     * is always false.
     */
    private final int[] markIds = new int[]{-1, 406, 407};
    private int nextScene;


    /**
     * world indexes the three sprite arrays and locked, completed and stars, so it must be 0 to 2.
     */
    private void drawButton(int world, int x, int y, int layer) {
        c_2.f.c(buttonIds[world], x - 110, y - 1, layer);
        c_2.f.c(pillIds[world], x + 60, y - 30, layer);
        // A locked world draws an overlay at the same origin as the button sprite, then its mark
        // and one more sprite, in place of the star figures.
        if (locked[world]) {
            c_2.f.c(386, x - 110, y - 1, layer);
            c_2.f.c(markIds[world], x + 50, y + 25, layer);
            c_2.f.c(388, x + 130, y + 30, layer);
        } else {
            // An unlocked world shows earned stars over the maximum of three per level. For
            // example, 20 levels give a maximum of 60.
            int cx = x - 15;
            int ly = y + 25;
            GameUtil.drawNumber(stars[world], cx - 2, ly, 22, smallSlot, 1, digitIds, layer);
            c_2.f.c(405, cx + 60, ly, layer);
            GameUtil.drawNumber(GameData.getLevelCount(world) * 3, cx + 80, ly, 22, smallSlot, 1, digitIds, layer);
            c_2.f.c(387, cx + 160, ly - 5, layer);
        }
    }

    // Returns true while the entry at the given index is still locked.
    private boolean isLocked(int index) {
        // unlocked is always false, so each "return unlocked" means not locked, and each break
        // falls through to the final return true.
        boolean unlocked = false;
        switch (index) {
            case 0:
                return unlocked;
            case 1:
                // World 1 unlocks with more than 180 stars in world 0 or once completed[0] is set.
                // 181 stars unlock it; 180 stars unlock it only if completed[0] is set.
                if (stars[0] <= 180 && !completed[0]) {
                    break;
                }
                return unlocked;
            case 2:
                // Same rule for world 2, with a threshold of 160 stars in world 1.
                if (stars[1] <= 160 && !completed[1]) {
                    break;
                }
                return unlocked;
            case 3:
                if (completed[2]) {
                    return unlocked;
                }
                break;
            case 4:
                if (completed[3]) {
                    return unlocked;
                }
                break;
            case 5:
                if (completed[4]) {
                    return unlocked;
                }
                break;
            // Any index not handled above is reported as locked.
            default:
                break;
        }
        return true;
    }

    private void checkScreenChange() {
        // A targetScene that differs from loadedScene means a new screen is wanted. fadeOut sets
        // transitionState to 2, so it starts only once, and changeScreen waits for
        // transitionFinished.
        if (GameState.loadedScene != GameState.targetScene) {
            if (GameState.transitionState != 2) {
                fadeOut();
            }

            if (GameState.transitionFinished) {
                GameCore.game.changeScreen(GameState.targetScene);
            }
        }
    }

    private void fadeIn() {
        GameUtil.loadBackground("menub.tex", 0, 0);
        c_2.f.a(com.rabbit.gbd.graphics.a.c.FadeInFromBlack, 0, 0.3F);
        GameState.transitionState = 1;
    }

    private void fadeOut() {
        c_2.f.a(com.rabbit.gbd.graphics.a.c.FadeOutToBlack, 0, 0.3F);
        GameState.transitionState = 2;
    }

    private void update() {
        GameCore.adManager.resumeAds();
        // handleTouch adds events under the same lock, so the backup never interleaves with a
        // queued press, drag or release.
        synchronized (this) {
            TouchQueue.backup();
        }
        GameUtil.flow();
        // 32: slide in, 33: idle, 34: slide out
        switch (GameState.state) {
            case 32:
                slideInPanels();
                break;
            case 33:
                onIdleStep();
                break;
            case 34:
                slideOutPanels();
                break;
        }
        // Drawing follows the state step, so this frame's slide positions are drawn.
        // handleCommands runs after the cells are drawn, and applyNextState follows every
        // setNextState call made this frame, before the screen check.
        drawSideSprites();
        drawHud();
        drawBackdrop();
        drawMenuLayers();
        handleCommands();
        FooterBar.draw();
        GameUtil.applyNextState();
        Sound.playPending();
        checkScreenChange();

    }

    private void drawSideSprites() {
        c_2.f.c(422, 240, 0, 5);
        c_2.f.c(423, 240, 730, 5);
        c_2.f.c(391, 240, 120, 5);
    }

    private void drawHud() {

    }

    private void drawBackdrop() {
    }

    private void slideInPanels() {
        // backButtonY travels 80 (760 to 680) and buttonX 590 (-350 to 240) at the same speed, so the
        // panel settles long before the slide ends. Only an exact hit of 240 by buttonX ends it.
        backButtonY += GameUtil.onTimerDown(backButtonY, 680.0d, GameUtil.scaleInt(buttonSpeed));
        // State 33 is set only when buttonX lands exactly on 240. Until then this step repeats
        // every frame in state 32.
        buttonX += GameUtil.onTimerDown(buttonX, 240.0d, GameUtil.scaleInt(buttonSpeed));
        if (buttonX == 240) {
            GameUtil.setNextState(33);
        }
    }

    private void onIdleStep() {
    }

    private void slideOutPanels() {
        backButtonY += GameUtil.onTimerDown(backButtonY, 760.0d, GameUtil.scaleInt(buttonSpeed));
        buttonX += GameUtil.onTimerDown(buttonX, -350.0d, GameUtil.scaleInt(buttonSpeed));
        // The screen request waits until buttonX is back at exactly -350, so the slide-out
        // finishes before the fade-out begins.
        if (buttonX == -350) {
            GameUtil.requestScreen(nextScene);
        }
    }

    private void drawMenuLayers() {
        buttonsActive = false;
        if (GameState.state == 33) {
            buttonsActive = true;
        }
        // panelY is set to 0 in enter and is not changed here, so the rows sit at y 300 and y 500.
        int x = buttonX;
        int y = panelY + 300;
        // The world cells are live only in state 33, so no world can be chosen while the panel
        // slides.
        Highlight.drawCellOnRelease(7, 381, 382, x, y, 3, buttonsActive);
        drawButton(0, x, y, 3);
        // World 1 mirrors buttonX around 240. buttonX -350 gives mx 830, and both reach 240
        // together, so the two rows slide in from opposite sides.
        int mx = 480 - buttonX;
        int my = panelY + 500;
        Highlight.drawCellOnRelease(8, 381, 382, mx, my, 3, buttonsActive);
        drawButton(1, mx, my, 3);
        // The panel button becomes live as soon as backButtonY reaches 680, so it can be pressed before
        // the world buttons finish sliding in.
        buttonsActive = false;
        if (backButtonY == 680) {
            buttonsActive = true;
        }
        Highlight.drawCell(13, 389, 390, 380, backButtonY, 5, buttonsActive);
    }

    private void handleCommands() {
        Highlight.update();
        switch (Highlight.previous) {
            case 7:
                // nextScene is read by slideOutPanels when the slide-out ends, and state 34 starts
                // that slide.
                nextScene = 5;
                GameState.worldIndex = 0;
                GameUtil.setNextState(34);
                break;
            case 8:
                // A press on a locked world does nothing unless Config.skipLocks is set.
                if (isLocked(1) && !Config.skipLocks) {
                    break;
                }
                nextScene = 5;
                GameState.worldIndex = 1;
                GameUtil.setNextState(34);
                break;
            case 9:
                if (isLocked(2) && !Config.skipLocks) {
                    break;
                }
                nextScene = 5;
                GameState.worldIndex = 2;
                GameUtil.setNextState(34);
                break;
            case 13:
                nextScene = 3;
                GameUtil.setNextState(34);
                break;
        }
        // Resetting previous to -1 makes each released command run on one frame only.
        Highlight.previous = -1;
    }

    public void enter() {
        buttonsActive = false;
        panelY = 0;
        // These start values are the slid-out endpoints, so state 32 slides both the rows and the
        // panel button in from there.
        buttonX = -350;
        backButtonY = 760;
        GameState.stateTimer = 0;
        GameState.state = 32;
        GameState.nextState = 32;
        GameState.loadedScene = GameState.targetScene;
        GameState.worldIndex = 0;
        // Order matters: isLocked(i) reads stars and completed for entry i - 1, which the
        // previous pass of this loop has just refreshed.
        for (int i = 0; i < buttonCount; i++) {
            int count = GameData.getLevelCount(i);
            locked[i] = isLocked(i);
            // A world counts as completed when its last level, index count - 1, is available.
            completed[i] = GameData.isAvailable(i, count - 1);
            stars[i] = GameData.sumStars(i);
        }
        // Highlight and touch state are cleared so that a press left over from the previous screen
        // cannot fire a command here.
        Highlight.reset();
        TouchQueue.reset();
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
                // Back goes through the same command path as the panel button 13, setting
                // nextScene to 3.
                Highlight.start(13);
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
