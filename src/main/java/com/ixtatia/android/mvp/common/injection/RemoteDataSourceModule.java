/*
 * Builds a bare API Retrofit and the push-registration service over whatever Retrofit the graph
 * passes in.
 */
package com.ixtatia.android.mvp.common.injection;

import com.ixtatia.android.io.network.ApiSettings;
import com.ixtatia.android.mvp.MvpApplication;

import com.ixtatia.android.fcm.api.PushNotificationApi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the cloud API clients that carry none of the app's interceptors.
 */
public class RemoteDataSourceModule {

    /**
     * A Retrofit on the API's base URL with no auth or header interceptors.
     */
    public static Retrofit getSimplifiedRetrofit() {
        // Builds a new Retrofit on every call with a default Gson converter and the RxJava 2
        // adapter, so service methods may return RxJava 2 types. The base URL comes from the
        // static application accessor, which is why no Context parameter is needed.
        return new Retrofit.Builder()
                .baseUrl(ApiSettings.baseUrl(MvpApplication.getApplication()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    PushNotificationApi provideFCMTokenRegisterApi(Retrofit retrofit) {
        return retrofit.create(PushNotificationApi.class);
    }
}
