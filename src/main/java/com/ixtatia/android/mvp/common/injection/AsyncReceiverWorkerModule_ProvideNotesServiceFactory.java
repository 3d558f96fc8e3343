/*
 * Supplies a NotesService from the AsyncReceiverWorkerModule, giving it a Retrofit resolved from
 * its Provider each time get() is called.
 */
package com.ixtatia.android.mvp.common.injection;

import dagger.internal.Preconditions;

import com.ixtatia.android.io.network.services.NotesService;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class AsyncReceiverWorkerModule_ProvideNotesServiceFactory implements dagger.internal.Factory<NotesService> {
  private final AsyncReceiverWorkerModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AsyncReceiverWorkerModule_ProvideNotesServiceFactory(AsyncReceiverWorkerModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotesService get() {
    // Every call resolves Retrofit and calls the module again; this class stores no result between
    // calls.
    return provideNotesService(module, retrofitProvider.get());
  }

  public static AsyncReceiverWorkerModule_ProvideNotesServiceFactory create(AsyncReceiverWorkerModule module, Provider<Retrofit> retrofitProvider) {
    return new AsyncReceiverWorkerModule_ProvideNotesServiceFactory(module, retrofitProvider);
  }

  /**
   * This static entry point is shared by get() and by direct callers. It rejects a null service
   * with NullPointerException.
   */
  public static NotesService provideNotesService(AsyncReceiverWorkerModule instance, Retrofit retrofitProvider) {
    return Preconditions.checkNotNull(instance.provideNotesService(retrofitProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
