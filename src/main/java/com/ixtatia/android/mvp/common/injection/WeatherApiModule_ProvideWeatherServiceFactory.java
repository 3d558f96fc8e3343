/*
 * Asks the module to build the WeatherApiService from the given Retrofit, then hands it to the
 * graph. A null from the module throws a NullPointerException instead of being injected.
 */
package com.ixtatia.android.mvp.common.injection;

import dagger.internal.Preconditions;

import com.ixtatia.android.io.network.services.WeatherApiService;

import retrofit2.Retrofit;

public final class WeatherApiModule_ProvideWeatherServiceFactory {

  public static WeatherApiService provideWeatherService(WeatherApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideWeatherService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
