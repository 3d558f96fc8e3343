/*
 * Supplies a Google Fit RecordingClient: each get takes a Context from the provider and calls
 * GoogleFitModule.provideRecordingsClient, keeping no result, so every call builds anew. The
 * static provideRecordingsClient lets a caller skip the factory object under the same null rule. A
 * null client from the module throws a NullPointerException with the given message instead of
 * entering the graph.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import android.content.Context;

import com.google.android.gms.fitness.RecordingClient;

import dagger.internal.Preconditions;

/**
 * Factory for the Google Fit RecordingClient of the signed-in account.
 */
public final class GoogleFitModule_ProvideRecordingsClientFactory implements dagger.internal.Factory<RecordingClient> {
  private final GoogleFitModule module;

  private final Provider<Context> contextProvider;

  public GoogleFitModule_ProvideRecordingsClientFactory(GoogleFitModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RecordingClient get() {
    return provideRecordingsClient(module, contextProvider.get());
  }

  public static GoogleFitModule_ProvideRecordingsClientFactory create(GoogleFitModule module,
      Provider<Context> contextProvider) {
    return new GoogleFitModule_ProvideRecordingsClientFactory(module, contextProvider);
  }

  public static RecordingClient provideRecordingsClient(GoogleFitModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideRecordingsClient(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
