/*
 * A lazily created single instance caches Typeface objects loaded from the app's assets, keyed by
 * asset path. Each font file goes through Typeface.createFromAsset only on its first request.
 */
package com.ixtatia.android.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class CustomFonts {
    private static CustomFonts instance;

    private Map<String, Typeface> fontMap = new HashMap<>();

    public static CustomFonts getInstance() {
        if (instance == null) {
            instance = new CustomFonts();
        }
        return instance;
    }

    public Typeface getTypeface(Context context, String typefaceName) {

        // Only a cache miss (null) uses the context, to reach the AssetManager.
        Typeface typeface = fontMap.get(typefaceName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), typefaceName);
            fontMap.put(typefaceName, typeface);
        }
        return typeface;
    }
}
