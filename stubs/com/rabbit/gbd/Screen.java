// A plain stand-in for the game's engine, written for this project; not the real thing.
package com.rabbit.gbd;

import android.view.View;

/**
 * c_2.b: the game space (width x height) shown over the whole view.
 */
public class Screen {
    private final View view;
    private final int width;
    private final int height;

    public Screen(View view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    /** Window x to game x; unchanged while the view has no size yet. */
    public float a(float x) {
        return view.getWidth() > 0 ? x * width / view.getWidth() : x;
    }

    /** Window y to game y; unchanged while the view has no size yet. */
    public float b(float y) {
        return view.getHeight() > 0 ? y * height / view.getHeight() : y;
    }

    /** Game x to window x, the inverse of a(float). */
    public float toWindowX(float x) {
        return view.getWidth() > 0 ? x * view.getWidth() / width : x;
    }

    /** Game y to window y, the inverse of b(float). */
    public float toWindowY(float y) {
        return view.getHeight() > 0 ? y * view.getHeight() / height : y;
    }

    public int e() {
        return width;
    }

    public int f() {
        return height;
    }
}
