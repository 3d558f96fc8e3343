/*
 * Supplies a CareplansService by resolving a Retrofit through its Provider and handing it to
 * AsyncReceiverWorkerModule.provideCareplansService. Nothing is resolved at construction; every
 * get() looks up the Retrofit and calls the module again.
 */
package com.ixtatia.android.mvp.common.injection;

import dagger.internal.Preconditions;

import com.ixtatia.android.io.network.services.CareplansService;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class AsyncReceiverWorkerModule_ProvideCareplansServiceFactory implements dagger.internal.Factory<CareplansService> {
  private final AsyncReceiverWorkerModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AsyncReceiverWorkerModule_ProvideCareplansServiceFactory(AsyncReceiverWorkerModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CareplansService get() {
    // Delegates to the static method so that the null check there applies to this path too.
    return provideCareplansService(module, retrofitProvider.get());
  }

  public static AsyncReceiverWorkerModule_ProvideCareplansServiceFactory create(AsyncReceiverWorkerModule module, Provider<Retrofit> retrofitProvider) {
    return new AsyncReceiverWorkerModule_ProvideCareplansServiceFactory(module, retrofitProvider);
  }

  /**
   * A null from the module is turned into a NullPointerException with the given message.
   */
  public static CareplansService provideCareplansService(AsyncReceiverWorkerModule instance, Retrofit retrofitProvider) {
    return Preconditions.checkNotNull(instance.provideCareplansService(retrofitProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
