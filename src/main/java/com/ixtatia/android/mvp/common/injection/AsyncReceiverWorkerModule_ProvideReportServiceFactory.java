/*
 * Supplies a ReportsService by handing a Retrofit to
 * AsyncReceiverWorkerModule.provideReportService, resolving it from its Provider during get().
 * Construction stores only references, so nothing is built until the first lookup.
 */
package com.ixtatia.android.mvp.common.injection;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import com.ixtatia.android.io.network.services.ReportsService;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class AsyncReceiverWorkerModule_ProvideReportServiceFactory implements Factory<ReportsService> {
  private final AsyncReceiverWorkerModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AsyncReceiverWorkerModule_ProvideReportServiceFactory(AsyncReceiverWorkerModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReportsService get() {
    return provideReportService(module, retrofitProvider.get());
  }

  /**
   * Equivalent to calling the constructor, offered as a static entry point that takes the same two
   * arguments.
   */
  public static AsyncReceiverWorkerModule_ProvideReportServiceFactory create(AsyncReceiverWorkerModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AsyncReceiverWorkerModule_ProvideReportServiceFactory(module, retrofitProvider);
  }

  /**
   * Throws NullPointerException with the given message if the module returns null.
   */
  public static ReportsService provideReportService(AsyncReceiverWorkerModule instance, Retrofit retrofitProvider) {
    return Preconditions.checkNotNull(instance.provideReportService(retrofitProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
