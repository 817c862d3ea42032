// A plain stand-in for the game's engine, written for this project; not the real thing.
package com.rabbit.gbd;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * c_2.c: opens the app's assets.
 */
public class Files {
    private final AssetManager assets;

    public Files(AssetManager assets) {
        this.assets = assets;
    }

    /** Reads the asset at path (a doubled "/" counts once); a missing asset is an error. */
    public FileHandle a(String path) {
        String name = path.replaceAll("/+", "/");
        try (InputStream in = assets.open(name)) {
            return new FileHandle(name, in.readAllBytes());
        } catch (IOException e) {
            throw new RuntimeException("asset not found: " + name, e);
        }
    }
}
