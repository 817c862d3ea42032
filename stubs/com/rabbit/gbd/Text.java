// A plain stand-in for the game's engine, written for this project; not the real thing.
package com.rabbit.gbd;

import java.util.ArrayList;
import java.util.List;

/**
 * c_2.h: keeps the font it was given and the texts drawn this frame.
 */
public class Text {
    private FileHandle font;
    private final List<String> texts = new ArrayList<String>();

    public void a(int p1, int p2, int p3) {
    }

    public void a(FileHandle fnt, FileHandle png, int slot, boolean flag) {
        font = fnt;
    }

    public void a(String text, int slot, int x, int y, int layer, float r, float g, float b, float a,
            float scaleX, float scaleY, com.rabbit.gbd.graphics.b.d align) {
        texts.add(text);
    }

    /** Called at the start of each frame. */
    public void clearFrame() {
        texts.clear();
    }

    /** The texts drawn this frame. */
    public List<String> texts() {
        return texts;
    }

    /** The font file given to a(fnt, png, slot, flag), or null. */
    public FileHandle font() {
        return font;
    }
}
