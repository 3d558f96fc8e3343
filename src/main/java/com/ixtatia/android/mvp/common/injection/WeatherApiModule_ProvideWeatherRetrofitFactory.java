/*
 * Hands the module's Retrofit to the dependency graph. Preconditions.checkNotNull throws with the
 * given message if the module returns null.
 */
package com.ixtatia.android.mvp.common.injection;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class WeatherApiModule_ProvideWeatherRetrofitFactory {

  public static Retrofit provideWeatherRetrofit(WeatherApiModule instance) {
    return Preconditions.checkNotNull(instance.provideWeatherRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
