/*
 * Supplies a MedicationsService by passing a Retrofit to
 * AsyncReceiverWorkerModule.provideMedicationService, resolving it through its Provider on each
 * get(). The factory keeps only the module and the provider, and stores no built service between
 * calls.
 */
package com.ixtatia.android.mvp.common.injection;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import com.ixtatia.android.io.network.services.MedicationsService;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class AsyncReceiverWorkerModule_ProvideMedicationServiceFactory implements Factory<MedicationsService> {
  private final AsyncReceiverWorkerModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AsyncReceiverWorkerModule_ProvideMedicationServiceFactory(AsyncReceiverWorkerModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MedicationsService get() {
    // Resolves Retrofit first, so any failure in that lookup occurs before the module is called.
    return provideMedicationService(module, retrofitProvider.get());
  }

  public static AsyncReceiverWorkerModule_ProvideMedicationServiceFactory create(AsyncReceiverWorkerModule module, Provider<Retrofit> retrofitProvider) {
    return new AsyncReceiverWorkerModule_ProvideMedicationServiceFactory(module, retrofitProvider);
  }

  /**
   * A null from the module becomes a NullPointerException here.
   */
  public static MedicationsService provideMedicationService(AsyncReceiverWorkerModule instance, Retrofit retrofitProvider) {
    return Preconditions.checkNotNull(instance.provideMedicationService(retrofitProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
