/*
 * Supplies the push registration API by taking a Retrofit from its provider and passing it to
 * RemoteDataSourceModule.provideFCMTokenRegisterApi, which creates the service proxy. Which
 * Retrofit that is, and so which base URL and interceptors the calls get, is decided by the
 * provider bound in the graph, not here. Every get builds a new proxy, and a null from the module
 * throws a NullPointerException with the message shown.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import com.ixtatia.android.fcm.api.PushNotificationApi;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Factory for the push registration API over the given Retrofit.
 */
public final class RemoteDataSourceModule_ProvideFCMTokenRegisterApiFactory implements dagger.internal.Factory<PushNotificationApi> {
  private final RemoteDataSourceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RemoteDataSourceModule_ProvideFCMTokenRegisterApiFactory(RemoteDataSourceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PushNotificationApi get() {
    return provideFCMTokenRegisterApi(module, retrofitProvider.get());
  }

  public static RemoteDataSourceModule_ProvideFCMTokenRegisterApiFactory create(
      RemoteDataSourceModule module, Provider<Retrofit> retrofitProvider) {
    return new RemoteDataSourceModule_ProvideFCMTokenRegisterApiFactory(module, retrofitProvider);
  }

  public static PushNotificationApi provideFCMTokenRegisterApi(RemoteDataSourceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideFCMTokenRegisterApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
