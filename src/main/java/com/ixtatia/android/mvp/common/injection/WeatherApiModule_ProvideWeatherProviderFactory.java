/*
 * Asks the module for a WeatherProvider built from the API service and call handler, and hands it
 * to the dependency graph.
 */
package com.ixtatia.android.mvp.common.injection;

import dagger.internal.Preconditions;

import com.ixtatia.android.io.network.ApiCallHandler;
import com.ixtatia.android.io.network.services.WeatherApiService;

import unnamed.WeatherProvider;

public final class WeatherApiModule_ProvideWeatherProviderFactory {

  public static WeatherProvider provideWeatherProvider(WeatherApiModule instance, WeatherApiService weatherApiService, ApiCallHandler apiCallHandler) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideWeatherProvider(weatherApiService, apiCallHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
