/*
 * Supplies a SubscriptionStatusService from the AsyncReceiverWorkerModule, passing in a Retrofit
 * taken from its Provider each time get() runs. The instance keeps only the module and the
 * provider. Building and null checking happen in the static provide method that get() delegates
 * to.
 */
package com.ixtatia.android.mvp.common.injection;

import dagger.internal.Preconditions;

import com.ixtatia.android.io.network.services.SubscriptionStatusService;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class AsyncReceiverWorkerModule_ProvideSubscriptionStatusServiceFactory implements dagger.internal.Factory<SubscriptionStatusService> {
  private final AsyncReceiverWorkerModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AsyncReceiverWorkerModule_ProvideSubscriptionStatusServiceFactory(AsyncReceiverWorkerModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SubscriptionStatusService get() {
    return provideSubscriptionStatusService(module, retrofitProvider.get());
  }

  public static AsyncReceiverWorkerModule_ProvideSubscriptionStatusServiceFactory create(AsyncReceiverWorkerModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AsyncReceiverWorkerModule_ProvideSubscriptionStatusServiceFactory(module, retrofitProvider);
  }

  /**
   * The second parameter is the resolved Retrofit, not a Provider. A null return from the module
   * throws NullPointerException instead of being injected.
   */
  public static SubscriptionStatusService provideSubscriptionStatusService(AsyncReceiverWorkerModule instance,
      Retrofit retrofitProvider) {
    return Preconditions.checkNotNull(instance.provideSubscriptionStatusService(retrofitProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
