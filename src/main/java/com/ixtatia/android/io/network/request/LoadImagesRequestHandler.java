package com.ixtatia.android.io.network.request;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.ixtatia.android.mvp.MvpApplication;
import com.ixtatia.android.io.network.AsyncReceiverHandler;
import com.ixtatia.android.io.network.NetworkRequestHelper;
import com.ixtatia.android.utils.cache.DiskCache;

/**
 * Downloads an image into the disk cache when the URL is not cached yet; always returns 0.
 */
public class LoadImagesRequestHandler extends RequestHandler {

    public static Intent createStartLoadingIntent(Context context, String url) {
        Intent intent = AsyncReceiverHandler.createIntent(context, 12);
        intent.putExtra("com.ixtatia.android.extras.IMAGE_URL", url);

        return intent;
    }

    @Override
    public int processIntent(Context context, Intent intent) {
        DiskCache cache = MvpApplication.getApplication().getCache();
        String url = intent.getStringExtra("com.ixtatia.android.extras.IMAGE_URL");
        // The cache is checked first so an image already cached is not downloaded again.
        if(!cache.contains(url)) {
            Bitmap bitmap = NetworkRequestHelper.loadBitmap(url);
            cache.saveBitmap(url, bitmap);
        }
        return 0;
    }

}
