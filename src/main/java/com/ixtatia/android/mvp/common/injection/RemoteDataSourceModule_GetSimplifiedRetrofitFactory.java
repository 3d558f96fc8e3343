/*
 * Supplies the bare Retrofit from RemoteDataSourceModule's static method, so it needs no module
 * instance and keeps no state; create therefore always returns the one shared INSTANCE. Each get
 * still builds a new Retrofit, and a null would throw a NullPointerException.
 */
package com.ixtatia.android.mvp.common.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Factory for the interceptor-free Retrofit of RemoteDataSourceModule.
 */
public final class RemoteDataSourceModule_GetSimplifiedRetrofitFactory implements Factory<Retrofit> {
  private static final RemoteDataSourceModule_GetSimplifiedRetrofitFactory INSTANCE = new RemoteDataSourceModule_GetSimplifiedRetrofitFactory();

  @Override
  public Retrofit get() {
    return getSimplifiedRetrofit();
  }

  public static RemoteDataSourceModule_GetSimplifiedRetrofitFactory create() {
    return INSTANCE;
  }

  public static Retrofit getSimplifiedRetrofit() {
    return Preconditions.checkNotNull(RemoteDataSourceModule.getSimplifiedRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
