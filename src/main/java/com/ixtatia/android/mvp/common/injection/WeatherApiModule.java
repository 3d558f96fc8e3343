/*
 * Builds a separate Retrofit for weather calls, the weather service on whichever Retrofit the
 * graph passes, and a WeatherProvider joining that service with the ApiCallHandler.
 */
package com.ixtatia.android.mvp.common.injection;

import com.ixtatia.android.io.network.ApiCallHandler;
import com.ixtatia.android.io.network.ApiSettings;
import com.ixtatia.android.io.network.services.WeatherApiService;
import com.ixtatia.android.mvp.MvpApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.WeatherProvider;

/**
 * Builds the weather service and the WeatherProvider over it for the application component.
 */
public class WeatherApiModule {

    /**
     * A Retrofit of its own on the API's base URL, with no interceptors.
     */
    Retrofit provideWeatherRetrofit() {
        // No call adapter is added, so service methods can use only Retrofit's built-in return
        // types such as Call. A new Retrofit with a default Gson comes back on every call.
        return new Retrofit.Builder()
                .baseUrl(ApiSettings.baseUrl(MvpApplication.getApplication()))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    WeatherApiService provideWeatherService(Retrofit retrofit) {
        return retrofit.create(WeatherApiService.class);
    }

    WeatherProvider provideWeatherProvider(WeatherApiService weatherApiService, ApiCallHandler apiCallHandler) {
        return new WeatherProvider(weatherApiService, apiCallHandler);
    }
}
