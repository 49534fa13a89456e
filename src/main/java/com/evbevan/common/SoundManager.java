package com.evbevan.common;

import android.content.res.AssetManager;

/**
 * Keeps the asset manager that the engine's sound calls read their files from.
 */
public class SoundManager {
    static AssetManager assetManager = null;

    public static void initSoundManager(AssetManager manager) {
        assetManager = manager;
    }
}
