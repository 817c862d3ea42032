// A plain stand-in for the game's engine, written for this project; not the real thing.
package com.rabbit.gbd;

/**
 * An asset read by c_2.c.a(path): its path and its bytes.
 */
public class FileHandle {
    private final String path;
    private final byte[] bytes;

    public FileHandle(String path, byte[] bytes) {
        this.path = path;
        this.bytes = bytes;
    }

    public String path() {
        return path;
    }

    public byte[] bytes() {
        return bytes;
    }
}
