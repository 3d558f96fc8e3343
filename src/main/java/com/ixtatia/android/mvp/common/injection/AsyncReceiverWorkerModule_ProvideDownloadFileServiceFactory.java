/*
 * Supplies a DownloadFileService from the AsyncReceiverWorkerModule, given a Retrofit taken from
 * its Provider at lookup time. The constructor and create() just store the module and provider, so
 * a failure in resolving the Retrofit only surfaces when get() is called.
 */
package com.ixtatia.android.mvp.common.injection;

import dagger.internal.Preconditions;

import com.ixtatia.android.io.network.services.DownloadFileService;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class AsyncReceiverWorkerModule_ProvideDownloadFileServiceFactory implements dagger.internal.Factory<DownloadFileService> {
  private final AsyncReceiverWorkerModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AsyncReceiverWorkerModule_ProvideDownloadFileServiceFactory(AsyncReceiverWorkerModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DownloadFileService get() {
    return provideDownloadFileService(module, retrofitProvider.get());
  }

  public static AsyncReceiverWorkerModule_ProvideDownloadFileServiceFactory create(AsyncReceiverWorkerModule module, Provider<Retrofit> retrofitProvider) {
    return new AsyncReceiverWorkerModule_ProvideDownloadFileServiceFactory(module, retrofitProvider);
  }

  /**
   * Receives an already resolved Retrofit despite the parameter name. Throws NullPointerException
   * if the module returns null.
   */
  public static DownloadFileService provideDownloadFileService(AsyncReceiverWorkerModule instance, Retrofit retrofitProvider) {
    return Preconditions.checkNotNull(instance.provideDownloadFileService(retrofitProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
