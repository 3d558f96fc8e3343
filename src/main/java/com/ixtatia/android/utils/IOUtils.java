/*
 * Closes an output stream and logs any IOException instead of throwing, so cleanup code needs no
 * try block.
 */
package com.ixtatia.android.utils;

import java.io.IOException;
import java.io.OutputStream;

public class IOUtils {

    private static String TAG = LogUtils.makeLogTag(IOUtils.class);

    /**
     * os must not be null, because the resulting NullPointerException is not caught.
     */
    public static void closeSilently(OutputStream os) {
        try {
            os.close();
        } catch (IOException e) {
            LogUtils.LOGE(TAG, "Cannot close stream", e);
        }
    }
}
