/*
 * Contract for an image cache keyed by URL that stores bitmaps as files on disk.
 */
package com.ixtatia.android.utils.cache;

import android.graphics.Bitmap;

import java.io.File;

public interface DiskCache {
    boolean contains(String imageUrl);
    File getItem(String imageUrl);
    Bitmap getBitmap(String imageUrl);
    boolean saveBitmap(String imageUrl, Bitmap bitmap);
    boolean removeItem(String imageUrl);
}
