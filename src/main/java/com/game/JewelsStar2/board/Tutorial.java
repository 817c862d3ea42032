/*
 * Drives the tutorial overlay for the board. prepare picks a stage from the world and level,
 * trigger starts stage 3 once on level 0 when the spawner is active, and update runs each frame
 * after that. update fades the overlay through advance, shows the stage's hint through the board's
 * hintFinder, draws the tip at the overlay's alpha, and keeps the texture shown only while a stage
 * remains. The stage, the grids, the active flag and alpha are static and shared; the hinted block
 * pair and the fade progress belong to the instance.
 */
package com.game.JewelsStar2.board;

import com.game.JewelsStar2.core.GameUtil;
import com.game.JewelsStar2.core.Highlight;
import com.game.JewelsStar2.levels.GameState;
import com.game.JewelsStar2.levels.StageData;
import com.rabbit.gbd.c_2;

/**
 * Runs one overlay stage at a time. progress fades the stage in while active and out otherwise.
 */
public class Tutorial {
	/**
	 * Set from StageData by prepare and cleared by reset and trigger, so stage 3 runs with no
	 * grid.
	 */
	public static int[][] stateGrid;
    public static int[][] extraGrid;
    public static int stage;
    /**
     * Picks the fade direction in advance: true fades in, and false fades out until stopAll ends
     * the stage.
     */
    private static boolean active;
    /**
     * Kept when stopAll sets stage to -1, so draw can still index the tip tables in the frame that
     * stopAll runs.
     */
    private static int lastStage;
    private static float alpha;
    public int startRow;
    public int startCol;
    public int endRow;
    public int endCol;
    /**
     * prepare sets it back to 0 through reset; trigger leaves it as it is.
     */
    public int frames;
    private float progress;
    private boolean spawned;
    
    Board2 board;

    public Tutorial(Board2 parent) {
        board = parent;
    }

    public static void start(int stage) {
        alpha = 1.0f;
        lastStage = stage;
        // stageShapes holds the row first, then the column.
        int matrixY = StageData.stageShapes[stage][0];
        int matrixX = StageData.stageShapes[stage][1];
        TransitionEffect.drawMask(stage, Board2.cellX(matrixX), Board2.cellY(matrixY), false);
    }

    public static void setActive(boolean b) {
        active = b;
    }

    public static boolean isActive() {
        return active;
    }

    public static void stopEffect() {
        // On screen 5 the texture stays visible.
        if (GameState.state != 5) {
            TransitionEffect.setTextureVisible(false);
        }
    }

    public static void stopAll() {
        TransitionEffect.setTextureVisible(false);
        // A stage of -1 means no overlay, so update returns early.
        stage = -1;
    }

    private void playSpecial() {
        if (!isActive()) return;
        // Only stage 3, which trigger sets, draws the extra highlight.
        if (stage != 3) return;
        Board2.inputEnabled = false;
        Highlight.drawCell(107, 700, 701, 462, StageData.tipPositions[stage][1] - 25, 6, true);
    }

    private void advance() {
        if (isActive()) {
            // The fade-in begins on the 9th frame, when ++frames first exceeds 8. Progress then
            // steps toward 1.0.
            if (++frames > 8) {
                progress += GameUtil.onTimerDown(progress, 1.0, 0.7f);
            }
        } else {
            progress += GameUtil.onTimerDown(progress, 0.0, 0.1f);
            // stopAll runs only once progress is exactly 0.0.
            if (progress == 0.0f) {
                stopAll();
            }
        }
        // Drawn on every update, also while fading out, so the overlay follows progress all the
        // way down to 0.
        TransitionEffect.drawOverlay(progress);
    }

    private void renderCells() {
        // Stage 3 has no fixed block pair, so its hint comes from triggerHint; the other stages
        // show the pair that prepare read from stageBlocks.
        if (stage == 3) {
            board.hintFinder.triggerHint();
        } else {
            board.hintFinder.showHint(startRow, startCol, endRow, endCol);
        }
    }

    /**
     * True when the cell is either the start block or the end block.
     */
    public boolean occupies(int row, int col) {
        return startRow == row && startCol == col || endRow == row && endCol == col;
    }

    public void reset() {
        // spawned and lastStage are left as they were, so trigger still fires at most once per
        // instance across restarts.
        setActive(false);
        progress = 0.0f;
        frames = 0;
        stateGrid = null;
        extraGrid = null;
        stage = -1;
    }

    public void prepare() {
        // Clears everything first, so any level outside world 0, or one with no stage, ends with
        // stage -1 and update does nothing.
        reset();
        if (GameState.worldIndex != 0) {
            return;
        }
        // Only levels 0, 1, 3, 20, 40 and 60 of world 0 get a stage. Stage 3 is never chosen here.
        switch (GameState.levelIndex) {
            case 0:
                stage = 0;
                stateGrid = StageData.gridsA;
                extraGrid = null;
                break;
            case 1:
                stage = 1;
                stateGrid = StageData.gridsB;
                extraGrid = null;
                break;
            case 3:
                stage = 2;
                stateGrid = StageData.gridsC;
                extraGrid = null;
                break;
            case 20:
                stage = 4;
                stateGrid = StageData.gridsD;
                extraGrid = null;
                break;
            case 40:
                stage = 5;
                stateGrid = StageData.gridsE;
                extraGrid = null;
                break;
            case 60:
                stage = 6;
                stateGrid = StageData.gridsF;
                extraGrid = null;
                break;
        }
        if (stage != -1) {
            setActive(true);
            Tutorial.start(stage);
            // Each stageBlocks row holds startRow, startCol, endRow and endCol.
            startRow = StageData.stageBlocks[stage][0];
            startCol = StageData.stageBlocks[stage][1];
            endRow = StageData.stageBlocks[stage][2];
            endCol = StageData.stageBlocks[stage][3];
        }
    }

    public void update() {
        // Both checks come before advance, so while canPlay is false the fade progress and frames
        // hold still.
        if (!Board2.canPlay()) {
            return;
        }
        if (stage == -1) {
            return;
        }
        // advance runs first because it may end the stage; renderCells and draw still run in that
        // frame, using lastStage.
        advance();
        renderCells();
        draw();
        // stopAll may have ended the stage in advance, and its texture then stays hidden.
        TransitionEffect.setTextureVisible(stage != -1);
        // Runs after draw, and for stage 3 turns input off again on every update while the overlay
        // stays active.
        playSpecial();
    }

    public void trigger() {
        if (GameState.worldIndex != 0) {
            return;
        }
        if (GameState.levelIndex != 0) {
            return;
        }
        // Fires once per instance, because spawned is never reset here.
        if (spawned) {
            return;
        }
        if (!board.spawner.active) {
            return;
        }
        // Cleared before the isBoardSettled check, so it is cleared even when the call returns early.
        Board2.inputEnabled = false;
        if (!Board2.isBoardSettled()) {
            return;
        }

        // x is the column and y is the row, as cellX and cellY take them.
        int y = board.spawner.selRow;
        int x = board.spawner.selCol;

        spawned = true;
        setActive(true);
        stateGrid = null;
        extraGrid = null;
        stage = 3;
        alpha = 1.0f;
        lastStage = stage;
        TransitionEffect.drawMask(stage, Board2.cellX(x), Board2.cellY(y), false);

        // The tip is drawn at x 240, two rows below the hinted cell.
        StageData.tipPositions[stage][0] = 240;
        StageData.tipPositions[stage][1] = Board2.cellY(y + 2);
    }

    public void draw() {
        // Alpha follows progress, so the tip fades together with the overlay.
        alpha = progress;
        // Indexed by lastStage rather than stage, because stage can already be -1 here and would
        // index out of range.
        int x = StageData.tipPositions[lastStage][0];
        int bonusY = StageData.tipPositions[lastStage][1];

        float bonusScaleY = StageData.stageScales[lastStage];
        c_2.f.a(699, x, bonusY, 6, 1.0F, 1.0F, 1.0F, alpha, 1.0F, bonusScaleY, 0.0F, false, false);
        c_2.h.a(StageData.tips[lastStage], 0, x, bonusY + StageData.stageOffsets[lastStage], 7, 1.0F, 1.0F, 1.0F, alpha, 0.8F, 0.8F, com.rabbit.gbd.graphics.b.d.CENTER);
    }

}
