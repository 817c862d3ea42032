/*
 * A one-slot touch buffer with a per-frame snapshot. Input callbacks addPress, addDrag and
 * addRelease write the live arrays, and backup(), called once per frame, copies them into the Copy
 * arrays and then clears the live ones. Every reader method reads only the snapshot, so game logic
 * sees the same events for the whole frame and each event for exactly one frame. The buffers have
 * one slot and the indices wrap to 0, so a later event of the same kind before backup overwrites
 * the earlier one.
 */
package com.game.JewelsStar2.core;

public class TouchQueue {
    /**
     * Live buffers written by the add methods; each kind has a flag array and x and y arrays of
     * one slot.
     */
    private static boolean[] pressArr;
    private static int[] px;
    private static int[] py;
    private static boolean[] dragArr;
    private static int[] dx;
    private static int[] dy;
    private static boolean[] releaseArr;
    private static int[] rx;
    private static int[] ry;
    /**
     * The snapshot filled by backup; readers index it with pCopy, dCopy and rCopy.
     */
    private static boolean[] pressArrCopy;
    private static int[] pxCopy;
    private static int[] pyCopy;
    private static boolean[] dragArrCopy;
    private static int[] dxCopy;
    private static int[] dyCopy;
    private static boolean[] releaseArrCopy;
    private static int[] rxCopy;
    private static int[] ryCopy;
    /**
     * Write indices wrap back to 0 after every event, because the buffers hold one slot; backup
     * copies them for the readers.
     */
    private static int pressIndex;
    private static int dragIndex;
    private static int releaseIndex;
    private static boolean bPressState;
    /**
     * bChangeState becomes true on a press or drag and false on a release. reset does not clear
     * it, so it carries across frames until the next event.
     */
    private static boolean bChangeState;
    private static boolean bBackupPressState;
    private static boolean bBackupChangeState;
    private static int pCopy;
    private static int dCopy;
    private static int rCopy;

    static {
        TouchQueue.pressArr = new boolean[1];
        TouchQueue.px = new int[1];
        TouchQueue.py = new int[1];
        TouchQueue.dragArr = new boolean[1];
        TouchQueue.dx = new int[1];
        TouchQueue.dy = new int[1];
        TouchQueue.releaseArr = new boolean[1];
        TouchQueue.rx = new int[1];
        TouchQueue.ry = new int[1];
        TouchQueue.pressArrCopy = new boolean[1];
        TouchQueue.pxCopy = new int[1];
        TouchQueue.pyCopy = new int[1];
        TouchQueue.dragArrCopy = new boolean[1];
        TouchQueue.dxCopy = new int[1];
        TouchQueue.dyCopy = new int[1];
        TouchQueue.releaseArrCopy = new boolean[1];
        TouchQueue.rxCopy = new int[1];
        TouchQueue.ryCopy = new int[1];
    }

    public static void reset() {
        // Clears the flags and positions so an event appears in only one snapshot; bChangeState is
        // kept.
        for (int i = 0; i < 1; ++i) {
            TouchQueue.pressArr[i] = false;
            TouchQueue.px[i] = 0;
            TouchQueue.py[i] = 0;
            TouchQueue.dragArr[i] = false;
            TouchQueue.dx[i] = 0;
            TouchQueue.dy[i] = 0;
            TouchQueue.releaseArr[i] = false;
            TouchQueue.rx[i] = 0;
            TouchQueue.ry[i] = 0;
        }
        TouchQueue.pressIndex = 0;
        TouchQueue.dragIndex = 0;
        TouchQueue.releaseIndex = 0;
        TouchQueue.bPressState = false;
    }

    public static void addPress(final int x, final int y) {
        TouchQueue.bChangeState = true;
        TouchQueue.pressArr[TouchQueue.pressIndex] = true;
        TouchQueue.px[TouchQueue.pressIndex] = x;
        TouchQueue.py[TouchQueue.pressIndex] = y;
        if (++TouchQueue.pressIndex >= 1) {
            TouchQueue.pressIndex = 0;
        }
    }

    public static void setPressState(final boolean bPressState) {
        TouchQueue.bPressState = bPressState;
    }

    // Copies the collected events for this frame and clears the queue
    public static void backup() {
        TouchQueue.pCopy = TouchQueue.pressIndex;
        TouchQueue.dCopy = TouchQueue.dragIndex;
        TouchQueue.rCopy = TouchQueue.releaseIndex;
        TouchQueue.bBackupPressState = TouchQueue.bPressState;
        TouchQueue.bBackupChangeState = TouchQueue.bChangeState;
        // Copies pressIndex + 1 entries, which is always one entry while the indices wrap to 0; an
        // index at or beyond the buffer length would make arraycopy throw.
        System.arraycopy(TouchQueue.pressArr, 0, TouchQueue.pressArrCopy, 0, TouchQueue.pressIndex + 1);
        System.arraycopy(TouchQueue.px, 0, TouchQueue.pxCopy, 0, TouchQueue.pressIndex + 1);
        System.arraycopy(TouchQueue.py, 0, TouchQueue.pyCopy, 0, TouchQueue.pressIndex + 1);
        System.arraycopy(TouchQueue.dragArr, 0, TouchQueue.dragArrCopy, 0, TouchQueue.dragIndex + 1);
        System.arraycopy(TouchQueue.dx, 0, TouchQueue.dxCopy, 0, TouchQueue.dragIndex + 1);
        System.arraycopy(TouchQueue.dy, 0, TouchQueue.dyCopy, 0, TouchQueue.dragIndex + 1);
        System.arraycopy(TouchQueue.releaseArr, 0, TouchQueue.releaseArrCopy, 0, TouchQueue.releaseIndex + 1);
        System.arraycopy(TouchQueue.rx, 0, TouchQueue.rxCopy, 0, TouchQueue.releaseIndex + 1);
        System.arraycopy(TouchQueue.ry, 0, TouchQueue.ryCopy, 0, TouchQueue.releaseIndex + 1);
        // Events added after this call land in the cleared buffers and are picked up by the next
        // backup.
        reset();
    }

    public static void addDrag(final int x, final int y) {
        TouchQueue.bChangeState = true;
        TouchQueue.dragArr[TouchQueue.dragIndex] = true;
        TouchQueue.dx[TouchQueue.dragIndex] = x;
        TouchQueue.dy[TouchQueue.dragIndex] = y;
        if (++TouchQueue.dragIndex >= 1) {
            TouchQueue.dragIndex = 0;
        }
    }

    public static void addRelease(final int x, final int y) {
        TouchQueue.bChangeState = false;
        TouchQueue.releaseArr[TouchQueue.releaseIndex] = true;
        TouchQueue.rx[TouchQueue.releaseIndex] = x;
        TouchQueue.ry[TouchQueue.releaseIndex] = y;
        if (++TouchQueue.releaseIndex >= 1) {
            TouchQueue.releaseIndex = 0;
        }
    }

    public static boolean isPressed() {
        // Reports a press only for the frame whose backup captured it; pressX and pressY read the
        // same slot and give 0 when no press was captured, since reset had zeroed it.
        return TouchQueue.pressArrCopy[TouchQueue.pCopy];
    }

    public static int pressX() {
        return TouchQueue.pxCopy[TouchQueue.pCopy];
    }

    public static int pressY() {
        return TouchQueue.pyCopy[TouchQueue.pCopy];
    }

    public static boolean isDragged() {
        return TouchQueue.dragArrCopy[TouchQueue.dCopy];
    }

    public static int dragXValue() {
        return TouchQueue.dxCopy[TouchQueue.dCopy];
    }

    public static int dragYValue() {
        return TouchQueue.dyCopy[TouchQueue.dCopy];
    }

    public static boolean isReleased() {
        // A release ends the gesture, but bPressState is not changed by it; only setPressState
        // sets that value, and reset clears it.
        return TouchQueue.releaseArrCopy[TouchQueue.rCopy];
    }

    public static int releaseXValue() {
        return TouchQueue.rxCopy[TouchQueue.rCopy];
    }

    public static int releaseYValue() {
        return TouchQueue.ryCopy[TouchQueue.rCopy];
    }

    public static boolean wasDown() {
        // wasDown and wasChanged return bPressState and bChangeState as they stood at the last
        // backup.
        return TouchQueue.bBackupPressState;
    }

    public static boolean wasChanged() {
        return TouchQueue.bBackupChangeState;
    }
}
