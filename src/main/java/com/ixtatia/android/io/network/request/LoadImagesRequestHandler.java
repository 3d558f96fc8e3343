/*
 * Runs a single image download as a worker request. The factory packs the URL into input Data, and
 * processData fetches the bitmap over the network only when the disk cache has no entry for that
 * URL, then saves it with the URL as key.
 */
package com.ixtatia.android.io.network.request;

import android.content.Context;
import androidx.work.Data;
import android.graphics.Bitmap;

import com.ixtatia.android.mvp.MvpApplication;
import com.ixtatia.android.io.network.AsyncReceiverWorker;
import com.ixtatia.android.io.network.NetworkRequestHelper;
import com.ixtatia.android.utils.cache.DiskCache;

/**
 * Downloads an image into the disk cache when the URL is not cached yet; always succeeds.
 */
public class LoadImagesRequestHandler extends RequestHandler {

    /**
     * The extras key must be the same string processData reads back, or the worker gets a null
     * URL.
     */
    public static Data createStartLoadingIntent(Context context, String url) {
        Data.Builder intent = new Data.Builder().putAll(AsyncReceiverWorker.createInputData(AsyncReceiverWorker.REQUEST_LOAD_IMAGE, MvpApplication.get(context).getCurrentUserId()));
        intent.putString("com.ixtatia.android.extras.IMAGE_URL", url);

        return intent.build();
    }

    @Override
    public ProcessResult processData(Context context, Data intent, long userId, String token) {
        DiskCache cache = MvpApplication.getApplication().getCache();
        String url = intent.getString("com.ixtatia.android.extras.IMAGE_URL");
        // A URL already in the cache skips the network call completely, so repeated requests cost
        // only the cache lookup.
        if(!cache.contains(url)) {
            Bitmap bitmap = NetworkRequestHelper.loadBitmap(url);
            cache.saveBitmap(url, bitmap);
        }
        return ProcessResult.SUCCESS;
    }

}
