/*
 * Supplies a TimelineService by resolving a Retrofit from its Provider and passing it to
 * AsyncReceiverWorkerModule.provideTimelineService on every get() call. This class keeps no
 * service between calls.
 */
package com.ixtatia.android.mvp.common.injection;

import dagger.internal.Preconditions;

import com.ixtatia.android.io.network.services.TimelineService;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class AsyncReceiverWorkerModule_ProvideTimelineServiceFactory implements dagger.internal.Factory<TimelineService> {
  private final AsyncReceiverWorkerModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AsyncReceiverWorkerModule_ProvideTimelineServiceFactory(AsyncReceiverWorkerModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TimelineService get() {
    // Routing through the static method keeps a single null check for both this path and direct
    // static callers.
    return provideTimelineService(module, retrofitProvider.get());
  }

  public static AsyncReceiverWorkerModule_ProvideTimelineServiceFactory create(AsyncReceiverWorkerModule module, Provider<Retrofit> retrofitProvider) {
    return new AsyncReceiverWorkerModule_ProvideTimelineServiceFactory(module, retrofitProvider);
  }

  /**
   * A null from the module is reported as a NullPointerException with the given message.
   */
  public static TimelineService provideTimelineService(AsyncReceiverWorkerModule instance, Retrofit retrofitProvider) {
    return Preconditions.checkNotNull(instance.provideTimelineService(retrofitProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
