// A plain stand-in for the game's engine, written for this project; not the real thing.
package com.rabbit.gbd.graphics.g2d;

/**
 * A sprite region: its place on the sheet (i, j), its anchor (e, f) and its size (g, h).
 */
public class b {
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public b(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int i() {
        return x;
    }

    public int j() {
        return y;
    }

    public float e() {
        return width / 2f;
    }

    public float f() {
        return height / 2f;
    }

    public float g() {
        return width;
    }

    public float h() {
        return height;
    }
}
