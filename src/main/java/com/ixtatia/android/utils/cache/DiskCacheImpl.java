/*
 * Stores bitmaps as compressed files in one cache directory, and getFile maps each URL to a file
 * there. Saving writes to a temporary sibling file and then renames it into place, so contains and
 * getBitmap only see completed files. Reads decode the file with BitmapFactory and return null
 * when the file is missing or cannot be decoded. Each operation goes through getFile, which
 * creates the directory when it is absent.
 */
package com.ixtatia.android.utils.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixtatia.android.utils.IOUtils;
import com.ixtatia.android.utils.LogUtils;
import com.ixtatia.android.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DiskCacheImpl implements DiskCache {

    private static final String TAG = LogUtils.makeLogTag(DiskCacheImpl.class);

    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    private File cacheDir;

    /**
     * Buffer size for the stream that writes the temporary file. Like the format and quality, it
     * is protected so subclasses can change it.
     */
    protected int bufferSize = 32 * 1024; // 32 Kb
    protected Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
    protected int compressQuality = 100;

    public DiskCacheImpl(File cacheDir) {
        if (cacheDir == null) {
            throw new IllegalArgumentException("Cache dir cannot be null");
        }
        this.cacheDir = cacheDir;
    }

    @Override
    public File getItem(String imageUrl) {
        return getFile(imageUrl);
    }

    @Override
    public Bitmap getBitmap(String imageUrl) {
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            // A missing file throws FileNotFoundException here, which is logged, so the method
            // returns null.
            fis = new FileInputStream(getItem(imageUrl));
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            LogUtils.LOGE(TAG, "Cannot get file from cache", e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bitmap;
    }

    @Override
    public boolean contains(String imageUrl) {
        return getFile(imageUrl).exists();
    }

    @Override
    public boolean saveBitmap(String imageUrl, Bitmap bitmap) {
        boolean result = false;
        if (bitmap != null) {
            try {
                result = saveItem(imageUrl, bitmap);
            } catch (IOException e) {
                LogUtils.LOGE(TAG, "Cannot save bitmap to the cache");
            }
        }
        return result;
    }

    public boolean saveItem(String imageUrl, Bitmap bitmap) throws IOException {
        // Saves under the name returned by Utils.getFileNameInUrl, which getFile applies for
        // contains, getBitmap and removeItem as well, so both match for a saved item to
        // be found.
        File imageFile = getFile(imageUrl);
        File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");

        boolean savedSuccessfully = false;
        // Opening the stream can throw IOException before the try block runs, so no cleanup
        // happens; saveBitmap then returns false.
        OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), bufferSize);
        try {
            savedSuccessfully = bitmap.compress(compressFormat, compressQuality, os);
            // The caller's bitmap is recycled once compress returns, whatever the result, so it
            // must not be used afterwards.
            bitmap.recycle();
        } finally {
            IOUtils.closeSilently(os);
            // Only a successful write is renamed. If compress returns false or the rename fails,
            // the temporary file is deleted. For example, a.jpg is first written as a.jpg.tmp.
            if (savedSuccessfully && !tmpFile.renameTo(imageFile)) {
                savedSuccessfully = false;
            }
            if (!savedSuccessfully) {
                tmpFile.delete();
            }
        }
        return savedSuccessfully;
    }

    @Override
    public boolean removeItem(String imageUrl) {
        return getFile(imageUrl).delete();
    }

    protected File getFile(String imageUrl) {
        File dir = cacheDir;
        // This runs on every lookup, so a deleted cache directory is recreated before the next
        // write.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return new File(dir, Utils.getFileNameInUrl(imageUrl));
    }
}
