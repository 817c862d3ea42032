/*
 * Per-frame helpers shared by the game's screens. flow() reads and bounds the frame time, then
 * counts whole 60 fps ticks into GameState.stateTimer; scaleByFrame, scaleInt and everything built
 * on them (shake, the drag coast, thresholds) depend on the frameDelta it stores. A vertical drag
 * tracker (isTouch, getOffset, isTapRelease) reads the snapshot TouchQueue.backup takes each frame
 * and keeps its gesture state in static fields between calls. Other helpers lay out digit sprites,
 * switch the sound and music settings, and move GameState between states and levels.
 */
package com.game.JewelsStar2.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.game.JewelsStar2.levels.Config;
import com.game.JewelsStar2.levels.GameData;
import com.game.JewelsStar2.levels.GameState;
import com.rabbit.gbd.c_2;
import com.rabbit.gbd.graphics.g2d.b;
import com.rabbit.gbd.utils.h;

public class GameUtil {
    /**
     * Frame time in seconds as read back from h.a() in flow(); flow() must run first each frame,
     * because every scaled result depends on this value.
     */
    private static float frameDelta;
    /**
     * Whole 60 fps ticks counted this frame; the fractional remainder stays in frameFraction and
     * carries into the next flow() call.
     */
    private static float frameSteps;
    private static float frameFraction;
    /**
     * Paired tables read with the same index in updateShake: entry k gives the direction
     * (dirXArr[k], dirYArr[k]), cycling through the four diagonals.
     */
    private static int[] dirXArr;
    private static int[] dirYArr;
    /**
     * Vertical movement since the previous isTouch call, positive towards smaller y; zeroed at the
     * start of every isTouch.
     */
    private static int dragDelta;
    // True while the current touch has not moved more than 12 pixels in total
    private static boolean tapPending;
    private static boolean dragging;
    /**
     * Running sum of dragDelta since the last press; compared against 12 to decide whether the
     * touch still counts as a tap.
     */
    private static int dragTotal;
    private static int dragY;
    private static int lastDragY;
    private static int mChangeY;
    private static int mLastChangeY;
    private static int mTimer;
    /**
     * touchSpeed keeps up to the newest 10 dragDelta samples in arrival order, and touchSpeedCount
     * says how many are valid; averageSpeed is their mean after a release and then decays in
     * getOffset.
     */
    public static int touchSpeedCount;
    public static int averageSpeed;
    public static int[] touchSpeed;

    /**
     * wavePhase only grows in triangleWave, and waveValue is recomputed from it on each call.
     */
    private static float wavePhase;
    private static float waveValue;

    static {
        GameUtil.dirXArr = new int[] { -1, 1, 1, -1 };
        GameUtil.dirYArr = new int[] { -1, -1, 1, 1 };
        GameUtil.dragDelta = 0;
        GameUtil.tapPending = false;
        GameUtil.dragging = false;
        GameUtil.dragTotal = 0;
        GameUtil.dragY = 0;
        GameUtil.lastDragY = 0;
        GameUtil.mChangeY = 0;
        GameUtil.mLastChangeY = 0;
        GameUtil.mTimer = 0;
        GameUtil.touchSpeedCount = 0;
        GameUtil.averageSpeed = 0;
        GameUtil.touchSpeed = new int[10];
    }

    // Returns the step that moves current towards target by at most step
    public static double onTimerDown(final double current, final double target, final double step) {
        // Returns a signed delta to add, not a new value: current 5, target 0, step 1 gives -1,
        // while current 0.4 gives -0.4 and lands exactly on the target. Equal values take the else
        // branch and return 0.
        double result;
        if (current > target) {
            final double diff = current - target;
            if (diff < step) {
                result = -diff;
            }
            else {
                result = -step;
            }
        }
        else {
            result = ((target - current < step) ? (target - current) : step);
        }
        return result;
    }

    // Scales a per-frame amount by the elapsed time at 60 fps
    public static float scaleByFrame(final float amount) {
        // At exactly 60 fps the factor is 1; with frameDelta at 0.0333 it is about 2, so an amount
        // of 3 becomes about 6.
        return GameUtil.frameDelta * 60.0f * amount;
    }

    /**
     * Emits value's decimal digits from right to left, padded with zeros up to minDigits; the sign
     * is ignored and no more than 8 digits are emitted. Returns the x of the least significant
     * digit, or 0 with nothing emitted when align is not 1, 2 or 5.
     */
    public static int drawNumber(final int value, int x, final int y, final int spacing, final int minDigits, final int align, final int[] digits, final int layer) {
        int remaining = Math.abs(value);
        int count = getSpan(remaining);
        if (count < minDigits) {
            count = minDigits;
        }
        // count becomes the number of gaps between digits. Align 1 shifts x to the rightmost digit
        // so the number begins at the given x, align 2 takes x as the rightmost digit, and align 5
        // centres on x. Example: 123, spacing 10, align 1, x 100 puts 3 at 120, 2 at 110 and 1 at
        // 100.
        --count;
        switch (align) {
            case 1: {
                x += count * spacing;
                break;
            }
            case 2: {
                break;
            }
            case 5: {
                x += count * spacing / 2;
                break;
            }
            default: {
                return 0;
            }
        }
        for (int i = 0; i < 8; ++i) {
            // Leading zeros are emitted only while i is below minDigits, so a value of 0 with
            // minDigits 0 emits no digit at all.
            if (remaining != 0 || i < minDigits) {
                final int digit = remaining % 10;
                remaining /= 10;
                c_2.f.c(digits[digit], x - i * spacing, y, layer);
            }
        }
        return x;
    }

    /**
     * Follows drawNumber's layout rules, but spacing is multiplied by scale and positions stay as
     * floats; color fills three consecutive arguments, and nothing is returned.
     */
    public static void drawNumberScaled(final int value, final float x, final float y, final int spacing, final int minDigits, final int align, final int[] digits, final int layer, final float alpha, final float scale, final float color) {
        int remaining = Math.abs(value);
        int count = getSpan(remaining);
        if (count < minDigits) {
            count = minDigits;
        }
        --count;
        final float step = spacing * scale;
        float right;
        switch (align) {
            case 1: {
                right = x + count * step;
                break;
            }
            case 2: {
                right = x;
                break;
            }
            case 5: {
                right = x + count * step / 2.0f;
                break;
            }
            default: {
                return;
            }
        }
        for (int i = 0; i < 8; ++i) {
            if (remaining != 0 || i < minDigits) {
                final int digit = remaining % 10;
                remaining /= 10;
                c_2.f.a(digits[digit], right - i * step, y, layer, color, color, color, alpha, scale, scale, 0.0f, false, false);
            }
        }
    }

    public static void applyNextState() {
        // stateTimer is left alone here; setNextState already zeroed it when nextState changed.
        if (GameState.state != GameState.nextState) {
            GameState.state = GameState.nextState;
        }
    }

    // Advances a triangle wave with the given period
    public static void triangleWave(final float period, final float speed) {
        // waveValue runs between 1 and 1 - period/2: it is 1 when the phase is a multiple of
        // period and lowest halfway through. A period of 0.1 swings it between 1 and 0.95.
        final float half = period / 2.0f;
        GameUtil.wavePhase += scaleByFrame(speed);
        GameUtil.waveValue = Math.abs(GameUtil.wavePhase % period - half) - half + 1.0f;
    }

    public static void hideLayer(final int layer) {
        c_2.f.a(layer, false);
    }

    public static boolean hasFlag(final int value, final int flag) {
        // True only when every bit of flag is also set in value; a flag of 0 always matches.
        return (value & flag) == flag;
    }

    /**
     * Reads the press from this frame's TouchQueue snapshot, so it can be true only on the frame
     * whose backup captured the press. The outcome is whatever c_2.f.a returns for that position,
     * four fixed 2s, spriteId and x, y.
     */
    public static boolean touchHit(final int spriteId, final int x, final int y) {
        boolean hit;
        if (TouchQueue.isPressed()) {
            final int touchX = TouchQueue.pressX();
            final int touchY = TouchQueue.pressY();
            if (c_2.f.a(touchX, touchY, 2, 2, 2, 2, spriteId, x, y)) {
                hit = true;
            }
            else {
                hit = false;
            }
        }
        else {
            hit = false;
        }
        return hit;
    }

    /**
     * Same as touchHit, but uses the release position from the snapshot, so it fires when a touch
     * ends rather than when it starts.
     */
    public static boolean releaseHit(final int spriteId, final int x, final int y) {
        boolean hit;
        if (TouchQueue.isReleased()) {
            final int touchX = TouchQueue.releaseXValue();
            final int touchY = TouchQueue.releaseYValue();
            if (c_2.f.a(touchX, touchY, 2, 2, 2, 2, spriteId, x, y)) {
                hit = true;
            }
            else {
                hit = false;
            }
        }
        else {
            hit = false;
        }
        return hit;
    }

    public static void drawCroppedSprite(final int spriteId, final int x, final int y, final int layer, final float fraction) {
        final b region = c_2.f.c(spriteId);
        // Keeps the given fraction of region.g(): with g() at 100 and fraction 0.3, cut is 70 and
        // 30 is passed on. Fraction 1 keeps all of it, and fraction 0 passes 0.
        final float cut = region.g() * (1.0f - fraction);
        c_2.f.a(spriteId, x, y, layer, region.i(), region.j(), region.e(), region.f(), (int)(region.g() - cut), (int)region.h(), 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, false, false);
    }

    public static void refreshSound(final int x, final int y, final int layer, final boolean check) {
        // The setting is read back from the engine into GameData before the id is chosen: 539 when
        // on, 542 when off, with 544 as the second id for Highlight cell 5.
        GameData.soundEnabled = c_2.e.b();
        if (GameData.soundEnabled) {
            Highlight.drawCell(5, 539, 544, x, y, layer, check);
            return;
        }
        Highlight.drawCell(5, 542, 544, x, y, layer, check);
    }

    public static void refreshMusic(final int x, final int y, final int layer, final boolean check) {
        // Works like refreshSound for cell 6: id 540 when music is on, 543 when off.
        GameData.musicEnabled = c_2.e.a();
        if (GameData.musicEnabled) {
            Highlight.drawCell(6, 540, 544, x, y, layer, check);
            return;
        }
        Highlight.drawCell(6, 543, 544, x, y, layer, check);
    }

    public static boolean loadBackground(final String name, final int layer, final int value) {
        // The name is prefixed with "bg//", and the method returns true on every path.
        final com.rabbit.gbd.graphics.c_2 texture = new com.rabbit.gbd.graphics.c_2(c_2.c.a("bg//" + name));
        c_2.f.a(layer, texture, 0, 0);
        c_2.f.a(layer, true);
        c_2.f.a(layer, value);
        texture.j();
        c_2.f.a(layer, true);
        return true;
    }

    public static int getThresholdForValue(final int from, final int to) {
        // The step grows with the gap between from and to. A gap under 1 gives 0, 1 to 10 gives 1,
        // 11 to 100 gives 2, 101 to 1000 gives 12, 1001 to 10000 gives 112, 10001 to 100000 gives
        // 1112, and anything larger gives 11112. Example: from 0 to 500 gives 12, which scaleInt
        // then scales by the frame time.
        int step = 1;
        if (to - from < 1) {
            step = 0;
        }
        if (to - from > 10) {
            ++step;
        }
        if (to - from > 100) {
            step += 10;
        }
        if (to - from > 1000) {
            step += 100;
        }
        if (to - from > 10000) {
            step += 1000;
        }
        int adjusted = step;
        if (to - from > 100000) {
            adjusted = step + 10000;
        }
        return scaleInt(adjusted);
    }

    public static void flow() {
        if (Config.fixedTimeStep) {
            h.a(0.0167f);
        }
        // The value read from h.a() is checked against 0.0333 and 0.0167. When it falls outside
        // that band, the bound is handed to h.a(float) and the value is read again on the next
        // step.
        GameUtil.frameDelta = h.a();
        if (GameUtil.frameDelta > 0.0333f) {
            h.a(0.0333f);
        }
        if (GameUtil.frameDelta < 0.0167f) {
            h.a(0.0167f);
        }
        GameUtil.frameDelta = h.a();
        // Whole ticks accumulate across frames: a delta of 0.025 adds 1.5, giving 1 tick with 0.5
        // left over, and the next such frame gives 2 ticks with nothing left. stateTimer therefore
        // counts 60 fps ticks, not rendered frames.
        GameUtil.frameFraction += GameUtil.frameDelta * 60.0f;
        GameUtil.frameSteps = (int)GameUtil.frameFraction;
        GameUtil.frameFraction -= GameUtil.frameSteps;
        GameState.stateTimer = (int)(GameState.stateTimer + GameUtil.frameSteps);
    }

    public static void setNextState(final int state) {
        // Asking again for the current target keeps stateTimer running; only a real change
        // restarts it from 0. The state itself switches later, in applyNextState.
        if (GameState.nextState != state) {
            GameState.nextState = state;
            GameState.stateTimer = 0;
        }
    }

    public static void openStorePage() {
        // c_2.a is cast to Activity, so it must be an Activity when this runs. The market URI
        // carries the app's own package name, and FLAG_ACTIVITY_NEW_TASK is set before starting.
        final Activity activity = (Activity)c_2.a;
        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getApplication().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void requestScreen(final int screen) {
        // Unlike setNextState, this resets stateTimer even when the same screen is requested
        // again.
        GameState.stateTimer = 0;
        GameState.targetScene = screen;
    }

    public static void toggleSound() {
        // The engine's current setting decides which way the toggle goes; switching on also queues
        // sound 2 so the change is heard on the next playPending.
        GameData.soundEnabled = c_2.e.b();
        if (!GameData.soundEnabled) {
            c_2.e.b(true);
            Sound.markPending(2);
            return;
        }
        c_2.e.b(false);
    }

    // Advances the level index; returns false if it carried into the next world
    public static boolean advanceLevel(final int amount) {
        boolean noLevelUp = true;
        GameState.levelIndex += amount;
        while (true) {
            // getLevelCount must return a positive value, or this loop never ends. For example,
            // level 90 plus 20 against a count of 100 gives world + 1 with level 10.
            final int levelCount = GameData.getLevelCount(GameState.worldIndex);
            if (GameState.levelIndex < levelCount) {
                return noLevelUp;
            }
            GameState.levelIndex -= levelCount;
            ++GameState.worldIndex;
            noLevelUp = false;
        }
    }

    public static int scaleInt(final int amount) {
        // Truncates toward zero, so the result depends on the float product: at frameDelta 0.0167,
        // scaleInt(1) is 1 (60 × 0.0167 = 1.002), and scaleInt(10) is 10.
        return (int)(GameUtil.frameDelta * 60.0f * amount);
    }

    public static void toggleMusic() {
        // Switching on restarts the matching background track with force; switching off calls
        // c_2.e.a(0) before c_2.e.a(false).
        GameData.musicEnabled = c_2.e.a();
        if (!GameData.musicEnabled) {
            c_2.e.a(true);
            Sound.playBgm(true);
            return;
        }
        c_2.e.a(0);
        c_2.e.a(false);
    }

    public static int random(final int bound) {
        int result;
        if (bound <= 0) {
            result = 0;
        }
        else {
            // Drawing from twice the range and taking the remainder counts each residue twice, so
            // every result from 0 to bound - 1 is equally likely. bound must be at most
            // Integer.MAX_VALUE / 2, because a doubled value that overflows to a negative makes
            // nextInt throw IllegalArgumentException.
            result = GameState.random.nextInt(bound * 2) % bound;
        }
        return result;
    }

    public static void markDirty() {
        GameState.backgroundDirty = true;
    }

    public static void updateBackground() {
        // The 27 calls use y from 0 to 832 in steps of 32, with id 22 on layer 5. They run once
        // per markDirty, and clearing the flag makes later frames skip them.
        if (GameState.backgroundDirty) {
            for (int i = 0; i < 27; ++i) {
                c_2.f.c(22, 240, i * 32, 5);
            }
            GameState.backgroundDirty = false;
        }
    }

    public static void recordTouchSpeed(int speed) {
        // A sliding window of the newest 10 samples: when it is full, the entries shift left one
        // place, the oldest is dropped, and the new sample goes into slot 9.
        if (GameUtil.touchSpeedCount >= 10) {
            for (int j = 0; j < 9; ++j) {
                GameUtil.touchSpeed[j] = GameUtil.touchSpeed[j + 1];
            }
            GameUtil.touchSpeedCount = 9;
        }
        GameUtil.touchSpeed[GameUtil.touchSpeedCount] = speed;
        ++GameUtil.touchSpeedCount;
    }

    // Number of decimal digits
    public static int getSpan(int abs) {
        int n = 0;
        abs = Math.abs(abs);
        // The do-while counts at least one digit, so 0 and 9 both give 1 and 10 gives 2; the sign
        // is ignored.
        do {
            ++n;
        } while ((abs /= 10) != 0);
        return n;
    }

    public static void updateShake() {
        // The offsets are cleared on every call and set only on a call where shakeTimer passes 3,
        // so the shake shows as separate jolts rather than a steady offset.
        GameState.shakeX = 0;
        GameState.shakeY = 0;
        if (GameState.shakeFrames > 0) {
            GameState.shakeTimer += scaleInt(1);
            if (GameState.shakeTimer > 3) {
                GameState.shakeTimer = 0;
                GameState.shakeFrames -= scaleInt(1);
                if (GameState.shakeFrames < 0) {
                    GameState.shakeFrames = 0;
                }
                // The direction comes from shakeFrames mod 4 after the decrement: 15 becomes 14,
                // 14 mod 4 is 2, giving (1, 1) × 2 = (2, 2).
                GameState.shakeX = GameUtil.dirXArr[GameState.shakeFrames % GameUtil.dirXArr.length] * 2;
                GameState.shakeY = GameUtil.dirYArr[GameState.shakeFrames % GameUtil.dirYArr.length] * 2;
            }
        }
    }

    public static void applyShake() {
        // Restarts the shake only when fewer than 10 frames remain, so repeated calls during a
        // shake don't keep extending it.
        if (GameState.shakeFrames < 10) {
            GameState.shakeFrames = 15;
        }
    }

    public static void initTouchInfo() {
        // dragTotal is not cleared here; isTouch zeroes it on the next press.
        GameUtil.dragY = 0;
        GameUtil.lastDragY = 0;
        GameUtil.mChangeY = 0;
        GameUtil.mLastChangeY = 0;
        GameUtil.dragDelta = 0;
        GameUtil.dragging = false;
        GameUtil.touchSpeedCount = 0;
        GameUtil.averageSpeed = 0;
        GameUtil.tapPending = false;
    }

    public static boolean isTouch() {
        // Must run once per frame after TouchQueue.backup, because it reads that snapshot;
        // dragDelta stays 0 unless a drag event was captured.
        GameUtil.dragDelta = 0;
        if (TouchQueue.isPressed()) {
            GameUtil.dragY = TouchQueue.pressY();
            GameUtil.dragging = true;
            GameUtil.lastDragY = GameUtil.dragY;
            GameUtil.touchSpeedCount = 0;
            GameUtil.averageSpeed = 0;
            GameUtil.dragTotal = 0;
            GameUtil.tapPending = true;
        }
        if (TouchQueue.isDragged()) {
            GameUtil.dragY = TouchQueue.dragYValue();
            GameUtil.dragging = true;
            // The previous y minus the current y, so moving towards smaller y is positive: 300
            // then 290 gives 10.
            GameUtil.dragDelta = GameUtil.lastDragY - GameUtil.dragY;
            GameUtil.dragTotal += GameUtil.dragDelta;
            if (Math.abs(GameUtil.dragTotal) > 12) {
                // tapPending becomes true again only on the next press.
                GameUtil.tapPending = false;
            }
        }
        if (TouchQueue.isReleased()) {
            // A tap leaves no coasting speed; otherwise averageSpeed takes the mean of the
            // recorded drag samples, and getOffset then decays it.
            if (GameUtil.tapPending) {
                GameUtil.averageSpeed = 0;
            }
            else {
                averageTouchSpeed();
            }
            GameUtil.dragging = false;
        }
        // Updated on every call, so the next dragDelta is measured from this frame's position even
        // when no drag event arrived.
        GameUtil.lastDragY = GameUtil.dragY;
        return GameUtil.dragging;
    }

    public static int getOffset() {
        // While dragging, each call records the current dragDelta; it returns the delta once the
        // touch is no longer a tap, and 0 while it is still within the tap threshold.
        if (GameUtil.dragging) {
            recordTouchSpeed(GameUtil.dragDelta);
            if (!GameUtil.tapPending) {
                return GameUtil.dragDelta;
            }
        }
        else {
            // After a release, averageSpeed is returned as a coasting offset. It moves 1 closer to
            // 0 each time mTimer reaches 8 ticks, so a speed of 5 takes five such steps, about 40
            // ticks, to reach 0.
            GameUtil.mTimer += scaleInt(1);
            if (GameUtil.mTimer >= 8) {
                GameUtil.mTimer = 0;
                GameUtil.averageSpeed += (int)onTimerDown(GameUtil.averageSpeed, 0.0, 1.0);
            }
            return GameUtil.averageSpeed;
        }
        return 0;
    }

    public static boolean isTapRelease() {
        // True only on the frame a touch ends after moving no more than 12 pixels in total.
        return TouchQueue.isReleased() && GameUtil.tapPending;
    }

    private static void averageTouchSpeed() {
        int n = 0;
        for (int i = 0; i < GameUtil.touchSpeedCount; ++i) {
            n += GameUtil.touchSpeed[i];
        }
        // The zero-count check guards the division. Integer division truncates toward zero and the
        // 1.0 is applied after it, so samples 10, 7 and 4 give 21 / 3 = 7, and 10 and 5 give 7 as
        // well.
        if (GameUtil.touchSpeedCount == 0) {
            GameUtil.averageSpeed = 0;
            return;
        }
        if (n == 0) {
            GameUtil.averageSpeed = 0;
            return;
        }
        GameUtil.averageSpeed = (int)(n / GameUtil.touchSpeedCount * 1.0);
    }
}
