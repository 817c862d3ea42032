/*
 * Draws the side panel, which shows the world and level, the score, the best score and a bar. On
 * each render the panel first moves toward one of two positions, is drawn there, and then its
 * offset and panelY go to GameTimer. Each draw also moves part of the pending score into the shown
 * score.
 */
package com.game.JewelsStar2.board;

import com.game.JewelsStar2.core.GameUtil;
import com.game.JewelsStar2.core.Highlight;
import com.game.JewelsStar2.levels.GameState;
import com.game.JewelsStar2.levels.TextIds;
import com.rabbit.gbd.c_2;

public class Panel {
	 Board2 board;
	    private int offset;
	    private int panelX;
	    private int panelY;
	    /**
	     * 5 selects the position (34, 690) and 6 selects (-66, 790); slidePanel recomputes it from
	     * GameState.state on every render.
	     */
	    private int mode;

	    public Panel(Board2 boardPtr) {
	        board = boardPtr;
	        offset = 0;
	        panelX = 34;
	        panelY = 690;
	        mode = 5;
	    }

	    private void slidePanel() {
	        mode = 5;
	        // Screens 7 and 8 use the second position. Each call adds the step
	        // GameUtil.onTimerDown returns for the current and target values.
	        if (GameState.state == 7) mode = 6;
	        if (GameState.state == 8) mode = 6;
	        if (mode == 5) {
	            panelX += GameUtil.onTimerDown((double) panelX, 34.0, 5.0);
	            panelY += GameUtil.onTimerDown((double) panelY, 690.0, 5.0);
	        } else {
	            panelX += GameUtil.onTimerDown((double) panelX, -66.0, 5.0);
	            panelY += GameUtil.onTimerDown((double) panelY, 790.0, 5.0);
	        }
	    }

	    private void drawPanel() {
	        c_2.f.c(199, 210, panelX, 4);
	        c_2.f.c(217, 70, panelX - 10, 4);
	        // World and level are stored zero-based but shown one-based, with glyph 10 of
	        // panelDigits drawn between them.
	        GameUtil.drawNumber(GameState.worldIndex + 1, 50, panelX + 10, 13, 1, 5, TextIds.panelDigits, 4);
	        c_2.f.c(TextIds.panelDigits[10], 65, panelX + 10, 4);
	        GameUtil.drawNumber(GameState.levelIndex + 1, 85, panelX + 10, 13, 2, 5, TextIds.panelDigits, 4);
	        // Runs before the score is drawn, so this frame already shows the moved amount.
	        shiftCounters();
	        c_2.f.c(218, 192, panelX - 10, 4);
	        GameUtil.drawNumber(Board2.score, 192, panelX + 10, 13, 1, 5, TextIds.panelDigits, 4);
	        c_2.f.c(219, 328, panelX - 10, 4);
	        GameUtil.drawNumber(Board2.bestScore, 328, panelX + 10, 13, 1, 5, TextIds.panelDigits, 4);
	        drawBar();
	        updateHighlight();
	        updateLabels();
	        updateAnimation();
	    }

	    private static void shiftCounters() {
	        // Moves part of pendingScore into score. The sum of the two is unchanged.
	        int delta = GameUtil.getThresholdForValue(0, Board2.pendingScore);
	        Board2.score += delta;
	        Board2.pendingScore -= delta;
	    }

	    private void flushFrame() {
	        // The constructor sets offset to 0 and nothing here changes it, while panelY follows
	        // the slide.
	        GameTimer.setStage(offset, panelY);
	        GameTimer.update();
	    }

	    private void updateHighlight() {
	    }

	    private void updateLabels() {
	    }

	    private void updateAnimation() {
	    }

	    private void drawBar() {
	        // The bar dims only on screen 5, and never while the tutorial is active.
	        boolean dim = GameState.state == 5;
	        if (Tutorial.isActive()) {
	            dim = false;
	        }
	        Highlight.drawCell(101, 546, 547, 440, panelX, 4, dim);
	    }

	    public void tick() {
	    }

	    public void render() {
	        slidePanel();
	        drawPanel();
	        flushFrame();
	    }
}
