/*
 * Supplies a Google Fit HistoryClient by passing the Context from its provider to
 * GoogleFitModule.provideHistoryClient on every get. Nothing is cached here, so each get asks the
 * context provider again and builds a fresh client through the module. A null from the module is
 * never passed on: checkNotNull throws a NullPointerException with the message shown, so a
 * consumer never receives a null client.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import android.content.Context;

import com.google.android.gms.fitness.HistoryClient;

import dagger.internal.Preconditions;

/**
 * Factory for the Google Fit HistoryClient of the signed-in account.
 */
public final class GoogleFitModule_ProvideHistoryClientFactory implements dagger.internal.Factory<HistoryClient> {
  private final GoogleFitModule module;

  private final Provider<Context> contextProvider;

  public GoogleFitModule_ProvideHistoryClientFactory(GoogleFitModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public HistoryClient get() {
    return provideHistoryClient(module, contextProvider.get());
  }

  public static GoogleFitModule_ProvideHistoryClientFactory create(GoogleFitModule module,
      Provider<Context> contextProvider) {
    return new GoogleFitModule_ProvideHistoryClientFactory(module, contextProvider);
  }

  public static HistoryClient provideHistoryClient(GoogleFitModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideHistoryClient(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
