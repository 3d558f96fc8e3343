/*
 * Builds an FcmManager from a push notification API created on the shared simplified Retrofit and
 * from the app's default shared preferences, which it reads through the context given at
 * construction.
 */
package com.ixtatia.android.fcm.dagger;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.ixtatia.android.fcm.api.PushNotificationApi;
import com.ixtatia.android.mvp.common.injection.RemoteDataSourceModule;

import unnamed.FcmManager;

/**
 * Provides the push token registration for the messaging service.
 */
public class FCMModule {
    private final Context context;

    public FCMModule(Context context) {
        this.context = context;
    }

    /**
     * Every call creates a new service and a new manager; nothing here is cached.
     */
    FcmManager provideFCMManager() {
        PushNotificationApi api = RemoteDataSourceModule.getSimplifiedRetrofit().create(PushNotificationApi.class);
        // The app's default preferences, where the application's FcmManager reads the pending flag.
        return new FcmManager(api, PreferenceManager.getDefaultSharedPreferences(context));
    }
}
