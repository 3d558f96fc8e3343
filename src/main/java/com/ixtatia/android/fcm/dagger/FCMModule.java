package com.ixtatia.android.fcm.dagger;

import android.content.Context;

import com.ixtatia.android.fcm.api.PushNotificationApi;
import com.ixtatia.android.mvp.common.injection.RemoteDataSourceModule;

import unnamed.FcmManager;

/**
 * Provides the push token registration for the messaging service.
 */
public class FCMModule {
    private static final String PREFS = "com.ixtatia.android.fcm";

    private final Context context;

    public FCMModule(Context context) {
        this.context = context;
    }

    FcmManager provideFCMManager() {
        PushNotificationApi api = RemoteDataSourceModule.getSimplifiedRetrofit().create(PushNotificationApi.class);
        return new FcmManager(api, context.getSharedPreferences(PREFS, Context.MODE_PRIVATE));
    }
}
