/*
 * Supplies an AnnotationTemplatesService from an AsyncReceiverWorkerModule, taking a Retrofit from
 * its Provider each time get() runs and passing it to the module. The null check sits in the
 * static provide method, so get() and direct static callers share it.
 */
package com.ixtatia.android.mvp.common.injection;

import dagger.internal.Preconditions;

import com.ixtatia.android.io.network.services.AnnotationTemplatesService;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class AsyncReceiverWorkerModule_ProvideAnnotationTemplatesServiceFactory implements dagger.internal.Factory<AnnotationTemplatesService> {
  private final AsyncReceiverWorkerModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AsyncReceiverWorkerModule_ProvideAnnotationTemplatesServiceFactory(AsyncReceiverWorkerModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AnnotationTemplatesService get() {
    return provideAnnotationTemplatesService(module, retrofitProvider.get());
  }

  public static AsyncReceiverWorkerModule_ProvideAnnotationTemplatesServiceFactory create(AsyncReceiverWorkerModule module, Provider<Retrofit> retrofitProvider) {
    return new AsyncReceiverWorkerModule_ProvideAnnotationTemplatesServiceFactory(module, retrofitProvider);
  }

  /**
   * The parameter named retrofitProvider is the resolved Retrofit instance, not a Provider. A null
   * return from the module raises NullPointerException.
   */
  public static AnnotationTemplatesService provideAnnotationTemplatesService(AsyncReceiverWorkerModule instance, Retrofit retrofitProvider) {
    return Preconditions.checkNotNull(instance.provideAnnotationTemplatesService(retrofitProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
