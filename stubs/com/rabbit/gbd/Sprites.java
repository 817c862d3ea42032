// A plain stand-in for the game's engine, written for this project; not the real thing.
package com.rabbit.gbd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rabbit.gbd.graphics.a.c;
import com.rabbit.gbd.graphics.a.d;
import com.rabbit.gbd.graphics.e_2;
import com.rabbit.gbd.graphics.g2d.b;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * c_2.f: keeps this frame's sprite draws and runs transitions. Renders nothing. Every sprite's
 * box is the size of the sprite sheet image, centred on the point it is drawn at.
 */
public class Sprites {
    private final List<int[]> draws = new ArrayList<int[]>();
    private final Set<Integer> hiddenLayers = new HashSet<Integer>();
    private int spriteWidth;
    private int spriteHeight;
    private d listener;
    private c transition;
    private float transitionLeft;

    public void c(int id, int x, int y, int layer) {
        if (id != -1) {
            draws.add(new int[] {id, x, y, layer});
        }
    }

    public void a(int id, float x, float y, int layer) {
        c(id, (int) x, (int) y, layer);
    }

    public void a(int id, float x, float y, int layer, float r, float g, float b, float a,
            float scaleX, float scaleY, float rotation, boolean flipX, boolean flipY) {
        c(id, (int) x, (int) y, layer);
    }

    public void a(int id, int x, int y, int layer, int srcX, int srcY, float anchorX, float anchorY,
            int srcW, int srcH, float r, float g, float b, float a, float scaleX, float scaleY,
            float rotation, boolean flipX, boolean flipY) {
        if (srcW > 0) {
            c(id, x, y, layer);
        }
    }

    /** The region of sprite id: the whole sprite box, anchored at its centre. */
    public b c(int id) {
        return new b(0, 0, spriteWidth, spriteHeight);
    }

    /** True when the touch point, grown by the margins, meets sprite id's box centred on (x, y). */
    public boolean a(int tx, int ty, int left, int top, int right, int bottom, int id, int x, int y) {
        float halfW = spriteWidth / 2f;
        float halfH = spriteHeight / 2f;
        return tx - left <= x + halfW && tx + right >= x - halfW
                && ty - top <= y + halfH && ty + bottom >= y - halfH;
    }

    /** Starts a transition: the listener's a() now; for a fade-out, b() after seconds of frames. */
    public void a(c type, int arg, float seconds) {
        transition = type;
        transitionLeft = seconds;
        if (listener != null) {
            listener.a();
        }
    }

    public void a(d listener) {
        this.listener = listener;
    }

    /** Reads the sprite sheet; its image size is every sprite's box. */
    public void b(String path) {
        byte[] bytes = c_2.c.a(path).bytes();
        Bitmap sheet = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        spriteWidth = sheet.getWidth();
        spriteHeight = sheet.getHeight();
    }

    public void b(int group) {
    }

    public void f() {
    }

    public void d() {
    }

    public void a(int width, int height, int layerId, int depth, int p5, int p6, e_2 format) {
    }

    public void a(int layerId, com.rabbit.gbd.graphics.c_2 pixmap, int x, int y) {
    }

    public void a(int layerId, boolean visible) {
        if (visible) {
            hiddenLayers.remove(layerId);
        } else {
            hiddenLayers.add(layerId);
        }
    }

    /** Whether layer id is shown: not hidden since it was last made visible. */
    public boolean visible(int layerId) {
        return !hiddenLayers.contains(layerId);
    }

    public void a(int layerId, int value) {
    }

    public void a(int layerId, float r, float g, float b, float a) {
    }

    /** Called at the start of each frame. */
    public void clearFrame() {
        draws.clear();
    }

    /** Called after each frame with its delta: runs the transition on. */
    public void advance(float delta) {
        if (transition == null) {
            return;
        }
        transitionLeft -= delta;
        if (transitionLeft <= 0) {
            c ended = transition;
            transition = null;
            if (ended == c.FadeOutToBlack && listener != null) {
                listener.b();
            }
        }
    }

    /** This frame's draws, each {sprite id, x, y, layer}. */
    public List<int[]> draws() {
        return draws;
    }
}
