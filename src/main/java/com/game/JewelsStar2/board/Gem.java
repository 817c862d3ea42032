/*
 * Models one gem: its kind, its state, its timers and the SpriteAnimation that holds its position
 * and frames. update is the per-frame entry point: it counts the timer down, draws the extra
 * layers chosen by mode and kind, advances the sprite, sets its offsets and visibility from
 * GameState, and then draws it. setKind picks the frame table and, for kind 8, creates the bomb
 * effect, while setState keeps states 5 and 6 from being overwritten by 0 to 4. The static helpers
 * sort kind numbers into groups for the board code.
 */
package com.game.JewelsStar2.board;

import com.game.JewelsStar2.core.GameUtil;
import com.game.JewelsStar2.effects.EffectIds;
import com.game.JewelsStar2.effects.SpriteAnimation;
import com.game.JewelsStar2.levels.GameState;
import com.rabbit.gbd.c_2;

public class Gem {

    public SpriteAnimation sprite;
    public CellState bombEffect;
    /**
     * spinAngle, floatOffset and orbitAngle are rotations kept between frames for the mode 6
     * layers in drawSpin.
     */
    public float spinAngle;
    public int combo;
    public float floatOffset;
    public int repeatCount;
    /**
     * Counts down to 0 in tickTimer; resetTimer sets it to resetValue (26), and bobOffset reads it
     * to make the gem bob.
     */
    public int timer;
    /**
     * Set to 0 by setKind and to 5 for a new kind-8 gem; the draw helpers act on modes 1, 3, 4 and
     * 6.
     */
    public int mode;
    public int matchFlags;
    public int state;
    public int speed;
    public int lastFrame;
    public float orbitAngle;
    public int decayTimer;
    public int burnTimer;
    public boolean burstDone;
    public int kind;
    private final int ringCount;

    private final int maxKind;
    private final int minKind;
    private final int resetValue;
    private final int phaseCount;
    private float animPhase;
    public int spawnFrame;

    public static final int[] colorKinds = new int[]{1, 2, 3, 4, 5, 6, 7};
    /**
     * Holds the mode values 3, 4 and 6 that drawSparkle and drawSpin react to.
     */
    public static final int[] modeChoices = new int[]{3, 4, 6};
    public static final int[] kindsC = new int[]{-1, 23, 24, 25, 26, 27, 28, 29};
    private static final int[] bobOffsets = new int[]{0, -2, -4, -2, 0, -4, -8, -4, 0};

    /**
     * True only for 8, 9, 12 and 13; isPartOfMatch never counts a gem of these kinds as part of a
     * match.
     */
    public static boolean isSpecialKind(int type) {
        switch (type) {
            case 8:
            case 9:
            case 12:
            case 13:
            	return true;
            default:
            	return false;
        }
    }

    /**
     * isStarKind and isStar both return true only for 9.
     */
    public static boolean isStarKind(int type) {
    	switch (type) {
    		case 9:
    			return true;
    		default:
    			return false;
        }
    }

    /**
     * Only kind 12; onTap refuses to select such a gem or to swap onto it.
     */
    public static boolean isLockedKind(int type) {
        switch (type) {
            case 12:
            	return true;
            default:
            	return false;
        }
    }

    public static boolean isBreakable(int type) {
        switch (type) {
            case 3:
            case 4:
            case 5:
            case 1:
            	return true;
            default:
            	return false;
        }
    }

    public static boolean isStar(int kind) {
        switch (kind) {
            case 9:
            return true;
            default:
            return false;
        }
    }

    /**
     * Kinds 2 to 9 each have their own table; every other value, including 0, 1 and -1, falls back
     * to flashTable.
     */
    public static int[][] framesForKind(int type) {
        switch (type) {
            case 2:
                return EffectIds.glowTable;
            case 3:
                return EffectIds.pulseTable;
            case 4:
                return EffectIds.ringTable;
            case 5:
                return EffectIds.spiralTable;
            case 6:
                return EffectIds.waveTable;
            case 7:
                return EffectIds.sparkTable;
            case 8:
                return EffectIds.bubbleTable;
            case 9:
                return EffectIds.trailTable;

            default:
                return EffectIds.flashTable;
        }
    }

    public static final int[][] blastFrames = new int[][]{EffectIds.blastIdsA, EffectIds.blastIdsB, EffectIds.blastIdsC, EffectIds.blastIdsD, EffectIds.blastIdsE, EffectIds.blastIdsF};

    /**
     * setKind runs last, so a gem built with kind 8 already gets its bombEffect, mode 5 and layer
     * 2.
     */
    public Gem(int x, int y, int kind, int state) {
        ringCount = 3;
        maxKind = 9;
        minKind = 0;
        resetValue = 26;
        phaseCount = 2;
        matchFlags = 0;
        this.kind = kind;
        this.state = state;
        mode = 0;
        timer = 0;
        decayTimer = 0;
        burnTimer = 0;
        speed = 10;
        combo = 1;
        spawnFrame = 0;
        repeatCount = 1;
        lastFrame = 0;
        burstDone = false;
        sprite = new SpriteAnimation();
        bombEffect = null;
        if (sprite != null) {
        	sprite.x = x;
            sprite.y = y;
            sprite.layer = 1;
            setKind(kind);
        }
    }

    /**
     * The sprite shows only while GameState.state is 5. In state 5, decayTimer counts down and
     * stops at 0. In state 6 the sprite is hidden, and burstDone turns true once burnTimer passes
     * 16; nothing here clears it.
     */
    private void updateSpriteState() {
        sprite.visible = true;
        if (GameState.state != 5) {
            sprite.visible = false;
            return;
        }
        // The offsets are rebuilt on each call from the GameState shake, Board.scrollOffset and
        // the current bob, so nothing builds up across frames.
        sprite.offsetX = GameState.shakeX + Board.scrollOffset;
        sprite.offsetY = GameState.shakeY + bobOffset();
        switch (this.state) {
            case 5:
	            decayTimer -= GameUtil.scaleInt(1);
	            if (decayTimer < 0) {
	                decayTimer = 0;
	            }
	            break;
            case 6:
            	sprite.visible = false;
            	burnTimer += GameUtil.scaleInt(1);
            	if (burnTimer > 16) {
            		burstDone = true;
            	}
            break;
            default:
            	break;
        }
    }

    private void tickTimer() {
        timer -= GameUtil.scaleInt(1);
        if (timer < 0) {
        	timer = 0;
        }
    }

    /**
     * Steps through bobOffsets once every 3 timer units. After resetTimer, timer 26 gives index 8
     * (offset 0), timer 18 gives index 6 (offset -8), and timer 0 gives offset 0, so the bob ends
     * where it started. tickTimer clamps timer at 0, which keeps the index within 0 to 8.
     */
    private int bobOffset() {
        int frame = this.timer / 3 % 9;
        return bobOffsets[frame];
    }

    private void draw() {
        drawSparkle();
        drawBody();
        drawStarOverlay();
        drawSpin();
    }

    private void drawSparkle() {
        if (state == 6) {
            return;
        }
        animPhase += GameUtil.scaleByFrame(0.01f);
        // The scale swings between 0.8 and 1.0: a remainder of 0.2 gives 0.8, and a remainder of 0
        // gives 1.0. A sprite scaled to anything other than 1 uses its own scaleX instead.
        float scale = 0.8f + Math.abs(animPhase % 0.4f - 0.2f);
        scale = (sprite.scaleX != 1f) ? sprite.scaleX : scale;
        if (mode == 3) {
            SpriteAnimation.drawAnimated(EffectIds.starFramesA, getX(), getY(), 2, 1f, 1f, 1f, 1f, scale, scale, sprite.rotation, false, false);
        }
        if (mode == 4) {
            SpriteAnimation.drawAnimated(EffectIds.starFramesB, getX(), getY(), 2, 1f, 1f, 1f, 1f, scale, scale, sprite.rotation, false, false);
        }
    }

    private void drawBody() {
        if (state == 6) {
            return;
        }
        // blastFrames has six tables indexed by kind - 1, so mode 1 works only for kinds 1 to 6.
        if (mode == 1) {
            SpriteAnimation.drawAnimated(blastFrames[kind - 1], getX(), getY(), 2, 1f, 1f, 1f, 1f, sprite.scaleX, sprite.scaleY, sprite.rotation, false, false);
        }
    }

    private void drawStarOverlay() {
        if (kind == 9) {
            SpriteAnimation.drawAnimated(EffectIds.blastIdsH, getX(), getY(), 1, 1f, 1f, 1f, 1f, sprite.scaleX, sprite.scaleY, sprite.rotation, false, false);
        }
    }

    private void drawSpin() {
        if (mode != 6) {
            return;
        }
        SpriteAnimation.drawAnimated(EffectIds.blastIdsG, getX(), getY(), 2, 1f, 1f, 1f, 1f, sprite.scaleX, sprite.scaleY, 0f, false, false);
        // floatOffset drops by a fixed 6 per call and is never wrapped. spinAngle and orbitAngle
        // use scaleByFrame amounts, and % 360 keeps them above -360, since Java's remainder keeps
        // the sign of the dividend.
        floatOffset -= 6f;
        c_2.f.a(681, getX(), getY(), 2, 1f, 1f, 1f, 1f, sprite.scaleX, sprite.scaleY, floatOffset, false, false);
        c_2.f.a(678, getX(), getY(), 2, 1f, 1f, 1f, 1f, sprite.scaleX, sprite.scaleY, 0f, false, false);
        float anchorY = GameUtil.scaleByFrame(1.5f);
        spinAngle -= anchorY;
        spinAngle %= 360f;
        c_2.f.a(679, getX(), getY(), 2, 1f, 1f, 1f, 1f, sprite.scaleX, sprite.scaleY, spinAngle, false, false);
        anchorY = GameUtil.scaleByFrame(0.5f);
        orbitAngle -= anchorY;
        orbitAngle %= 360f;
        c_2.f.a(680, getX(), getY(), 2, 1f, 1f, 1f, 1f, sprite.scaleX, sprite.scaleY, orbitAngle, false, false);
    }

    /**
     * tickTimer runs first, so the drawing and offsets use this frame's bob. updateSpriteState
     * runs after sprite.update and before sprite.draw, so its visibility and offsets apply to this
     * frame's draw.
     */
    public void update() {
    	tickTimer();
    	draw();
        sprite.update();
        updateSpriteState();
        sprite.draw();
	}

    /**
     * mode goes back to 0 on every call; only a gem without a bombEffect that becomes kind 8 gets
     * mode 5 and layer 2, so a kind-8 gem that already has a bombEffect stays at mode 0.
     */
    public void setKind(int kind) {
        mode = 0;
        this.kind = kind;
        int[][] frames = framesForKind(this.kind);
        sprite.setActions(frames);
        if (this.kind == 8 && this.bombEffect == null) {
            this.bombEffect = new CellState();
            this.mode = 5;
            this.sprite.layer = 2;
        }
    }

    public float getX() {
        return sprite.x + Board.scrollOffset;
    }

    public float getY() {
        return sprite.y + bobOffset();
    }

    public void setState(int state) {
        // a gem that is dropping or clearing ignores the states 0 to 4
        if ((this.state == 5 || this.state == 6) && (state == 0 || state == 1 || state == 2 || state == 3 || state == 4)) {
            return;
        }
        // Every other change is stored, including 5 to 6 and 6 to 5; setting state 6 also switches
        // the sprite to action 6.
        this.state = state;
        if (this.state == 6) {
            sprite.setAction(state);
        }
    }

    public void resetTimer() {
        timer = resetValue;
    }

    /**
     * Sets the bits of f in matchFlags, the gem's flag word.
     */
    public void addFlag(int f) {
        matchFlags |= f;
    }
}
