/*
 * Runs one play session. enter marks the scene as loaded, queues state 1, starts the music and
 * fades in. Each update frame backs up queued touches, does the work of the current state, renders
 * the board panel, and turns a released highlight into a state change or a screen request. It then
 * updates effects, footer, sound, shake and background, maps a tap to a command, and commits the
 * pending state through applyPendingScene, which runs the entry action for states 4, 6, 7 and 8
 * once per change. Pause handling, the score bonus shift and the screen check close every frame.
 */
package com.game.JewelsStar2.scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar2.GameCore;
import com.game.JewelsStar2.InputHandler;
import com.game.JewelsStar2.board.Tutorial;
import com.game.JewelsStar2.board.Board2;
import com.game.JewelsStar2.board.GameTimer;
import com.game.JewelsStar2.board.ScoreScreen;
import com.game.JewelsStar2.core.FooterBar;
import com.game.JewelsStar2.core.GameUtil;
import com.game.JewelsStar2.core.Highlight;
import com.game.JewelsStar2.core.RatePrompt;
import com.game.JewelsStar2.core.Sound;
import com.game.JewelsStar2.core.TouchQueue;
import com.game.JewelsStar2.effects.EffectManager;
import com.game.JewelsStar2.levels.GameData;
import com.game.JewelsStar2.levels.GameState;
import com.rabbit.gbd.c_2;

/**
 * Play scene. GameState.state 1 sets up a round, 4 suspends the timer, 5 is play, 6 to 8 run the
 * score screen, and 10 shows the rate buttons.
 */
public class StageScene implements InputHandler {

    EffectManager effects;
    Board2 board = new Board2();
    private int frameIndex;
    /**
     * Indexed as [GameState.worldIndex][frame], with four frames per row to match the % 4 in
     * drawFrame.
     */
    private static final String[][] sceneFrames = new String[][]{new String[]{"scene_a1.tex", "scene_a2.tex", "scene_a3.tex", "scene_a4.tex"}, new String[]{"scene_b1.tex", "scene_b2.tex", "scene_b3.tex", "scene_b4.tex"}, new String[]{"scene_c1.tex", "scene_a3.tex", "scene_c3.tex", "scene_b3.tex"}, new String[]{"scene_a3.tex", "scene_b3.tex", "scene_c3.tex", "scene_b3.tex"}};

    public StageScene(EffectManager effects) {
        this.effects = effects;
    }

    private void checkScreenChange() {
        if (GameState.loadedScene != GameState.targetScene) {
            if (GameState.transitionState != 2)
                fadeOut();

            if (GameState.transitionFinished) {
                GameCore.game.changeScreen(GameState.targetScene);
                // Effects are cleared after the switch, so nothing from play carries over to the
                // next screen.
                effects.clearAll();
            }
        }
    }

    private void drawFrame() {
        // One frame per 25 levels, wrapping after 4. For example, levelIndex 60 gives frame 2 and
        // levelIndex 100 gives frame 0.
        int frame = (GameState.levelIndex / 25) % 4;
        // worldIndex must be 0 to 3 to index sceneFrames.
        int world = GameState.worldIndex;
        // The background loads only when the frame changes. enter sets frameIndex to -1, which no
        // frame equals, so the first call always loads.
        if (frameIndex != frame) {
            GameUtil.loadBackground(sceneFrames[world][frame], 0, 0);
            frameIndex = frame;
        }
    }

    private void fadeIn() {
        drawFrame();
        c_2.f.a(com.rabbit.gbd.graphics.a.c.FadeInFromBlack, 0, 0.3F);
        GameState.transitionState = 1;
    }

    private void fadeOut() {
        c_2.f.a(com.rabbit.gbd.graphics.a.c.FadeOutToBlack, 0, 0.3F);
        GameState.transitionState = 2;
    }

    private void update() {
        synchronized (this) {
            TouchQueue.backup();
        }
        GameUtil.flow();
        switch (GameState.state) {
            case 1:
                // State 1 rebuilds the board and starts a round once, then queues state 4.
                // Entering state 4 adds a record in applyPendingScene.
                drawFrame();
                GameCore.adManager.resumeAds();
                effects.clearAll();
                board.initBoard();
                board.startRound();
                GameUtil.setNextState(4);
                break;
            case 4:
                GameTimer.suspend();
                break;
            case 5:
                GameCore.adManager.resumeAds();
                board.tick();
                break;
            case 6:
                // Pausing stops ads and the game timer and starts the pause animation. Leaving
                // through command 102 returns to state 5, which resumes ads.
                GameCore.adManager.pauseAds();
                GameUtil.markDirty();
                GameTimer.suspend();
                com.rabbit.gbd.utils.h.a(0.0f);
                ScoreScreen.animatePause();
                break;
            case 7:
                GameCore.adManager.resumeAds();
                GameUtil.markDirty();
                ScoreScreen.animateScore();
                break;
            case 8:
                GameCore.adManager.pauseAds();
                GameUtil.markDirty();
                ScoreScreen.animateTimeUp();
                break;
            case 10:
                RatePrompt.showRateButtons();
                break;
        }

        board.panel.render();
        onEmpty();

        handleCommands();

        effects.update();

        FooterBar.draw();
        Sound.playPending();
        GameUtil.updateShake();
        GameUtil.updateBackground();

        Tutorial.stopEffect();

        // A command started here is handled by handleCommands on a later frame, since this frame's
        // handleCommands has already run.
        checkInputActions();
        // checkPauseRequest reads GameState.state after applyPendingScene has updated it this frame.
        applyPendingScene();
        checkPauseRequest();
        resetScoreShift();
        checkScreenChange();

    }

    private void applyPendingScene() {
        if (GameState.state != GameState.nextState) {
            GameState.state = GameState.nextState;
            switch (GameState.state) {
                case 4:
                    GameCore.records.addRecord(2, 0, 0);
                    break;
                case 6:
                    ScoreScreen.enterPause();
                    break;
                case 7:
                    ScoreScreen.enter();
                    break;
                // Each case runs only on the frame the state changes, so these screen setups are
                // not repeated while the state holds.
                case 8:
                    ScoreScreen.enterTimeUp();
                    break;
            }
        }
    }

    private void resetScoreShift() {
        // auxValue takes this frame's bonus and spareValue starts again from 0. For example,
        // spareValue 30 becomes auxValue 30 and spareValue 0.
        Board2.auxValue = Board2.spareValue;
        Board2.spareValue = 0;
    }

    private void checkPauseRequest() {
        // A pause request counts only during play (scene 5). Both flags are cleared every frame,
        // so a request made in another scene is dropped, not deferred.
        if (GameState.pauseRequested && GameState.state == 5) {
            GameUtil.setNextState(6);
        }
        GameState.pauseRequested = false;
        GameState.resumeRequested = false;
    }

    private void checkInputActions() {
        // A tap anywhere becomes a command for the current scene. Scenes 7 and 8 both map to 4,
        // which leaves through requestScreen(5).
        if (TouchQueue.wasDown()) {
            switch (GameState.state) {
                case 5:
                    Highlight.start(101);
                    break;
                case 6:
                    Highlight.start(102);
                    break;
                case 7:
                    Highlight.start(4);
                    break;
                case 8:
                    Highlight.start(4);
                    break;
                case 10:
                    Highlight.start(202);
                    break;
            }
        }
    }

    private void onEmpty() {
    }

    private void handleCommands() {
        Highlight.update();
        switch (Highlight.previous) {
            case 4:
                GameUtil.requestScreen(5);
                break;
            case 5:
                GameUtil.toggleSound();
                break;
            case 6:
                GameUtil.toggleMusic();
                break;
            case 15:
                board.showHint();
                break;
            case 101:
                // 101 pauses only from play, so a stray 101 in another state is ignored.
                if (GameState.state == 5) {
                    GameUtil.setNextState(6);
                }
                break;
            case 102:
                GameUtil.setNextState(5);
                break;
            case 103:
                // Returning to state 1 rebuilds the board and starts the same level again.
                GameUtil.setNextState(1);
                break;
            case 104:
                // 104 and 106 have the same result: screen 1 when advanceLevel(1) is true,
                // otherwise requestScreen(4).
                if (GameUtil.advanceLevel(1))
                    GameUtil.setNextState(1);
                else GameUtil.requestScreen(4);
                break;
            case 106:
                if (!GameUtil.advanceLevel(1))
                    GameUtil.requestScreen(4);
                else GameUtil.setNextState(1);
                break;
            case 107:
                Tutorial.setActive(false);
                // Closing the tutorial turns it off and sets Board2.pendingFlag for the board to
                // read.
                Board2.pendingFlag  = true;
                break;
            case 108:
                // levelIndex also selects the background frame in drawFrame.
                GameState.levelIndex++;
                GameUtil.setNextState(1);
                break;
            case 109:
                // The level's data is reset and saved at once, in the same step.
                GameData.resetLevel(GameState.levelIndex);
                GameData.saveAll();
                break;
            case 110:
                GameCore.showMoreGames();
                break;
            case 201:
                // The pending reward is saved before the store page opens, and the score screen
                // (state 7) is queued.
                GameData.setPendingReward(1);
                GameData.saveAll();
                GameUtil.openStorePage();
                GameUtil.setNextState(7);
                break;
            case 202:
                GameUtil.setNextState(7);
                break;
            case 203:
                GameData.setPendingReward(3);
                GameData.saveAll();
                // Same as 201 but with reward 3 and no store page.
                GameUtil.setNextState(7);
                break;
        }
        Highlight.previous = -1;
    }

    public void enter() {
        // -1 forces drawFrame to load a background on the first frame.
        frameIndex = -1;
        GameState.stateTimer = 0;
        GameState.pauseRequested = false;
        GameState.resumeRequested = false;
        // Matching loadedScene to targetScene stops checkScreenChange from fading straight out.
        GameState.loadedScene = GameState.targetScene;
        // The round is not built here. State 1 does that on the first update frame.
        GameUtil.setNextState(1);
        Highlight.reset();
        TouchQueue.reset();
        Sound.playBgm(false);
        fadeIn();
    }

    public void exit() {
        // exit resets input and flags and fades in again, but it queues no state, so the round
        // keeps its current state.
        GameState.loadedScene = GameState.targetScene;
        GameState.pauseRequested = false;
        GameState.resumeRequested = false;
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
                // Back does not start a highlight command here. It only sets TouchQueue's press
                // state.
                TouchQueue.setPressState(true);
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
        // Down, move and up become press, drag and release entries under the lock that update
        // takes for backup. Other actions are ignored, and the method always returns false.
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
