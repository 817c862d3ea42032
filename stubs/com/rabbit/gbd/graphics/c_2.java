// A plain stand-in for the game's engine, written for this project; not the real thing.
package com.rabbit.gbd.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rabbit.gbd.FileHandle;

/**
 * A pixmap: its size and its pixels (ARGB), filled with the current colour.
 */
public class c_2 {
    private static d_2 blending = d_2.SourceOver;
    private final int width;
    private final int height;
    private int[] pixels;
    private int color;

    /** Decodes an image file for its size. */
    public c_2(FileHandle file) {
        Bitmap image = BitmapFactory.decodeByteArray(file.bytes(), 0, file.bytes().length);
        width = image.getWidth();
        height = image.getHeight();
        pixels = new int[width * height];
    }

    public c_2(int width, int height, e_2 format) {
        this.width = width;
        this.height = height;
        pixels = new int[width * height];
    }

    /** Sets the current colour. */
    public void a(float r, float g, float b, float a) {
        color = Math.round(a * 255) << 24 | Math.round(r * 255) << 16 | Math.round(g * 255) << 8 | Math.round(b * 255);
    }

    /** Fills the whole pixmap. */
    public void a() {
        a(0, 0, width, height);
    }

    /** Fills a rectangle, clipped to the pixmap. */
    public void a(int x, int y, int w, int h) {
        for (int row = Math.max(y, 0); row < Math.min(y + h, height); row++) {
            for (int col = Math.max(x, 0); col < Math.min(x + w, width); col++) {
                pixels[row * width + col] = color;
            }
        }
    }

    /** Disposes of the pixels. */
    public void j() {
        pixels = null;
    }

    public static d_2 i() {
        return blending;
    }

    public static void a(d_2 mode) {
        blending = mode;
    }
}
