/*
 * Builds GoogleFitRepositoryImpl instances for Dagger. Each get() resolves the history client,
 * recording client and step-goal source from their providers and passes them to the constructor.
 * It then hands the account provider itself, not a resolved account, to the members injector. The
 * repository therefore resolves the account only when it calls that provider.
 */
package com.ixtatia.android.googlefit;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.RecordingClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import unnamed.StepGoalSource;

public final class GoogleFitRepositoryImpl_Factory implements Factory<GoogleFitRepositoryImpl> {
  private final Provider<HistoryClient> historyClientProvider;

  private final Provider<RecordingClient> recordingClientProvider;

  private final Provider<StepGoalSource> storageProvider;

  private final Provider<GoogleSignInAccount> accountProvider;

  public GoogleFitRepositoryImpl_Factory(Provider<HistoryClient> historyClientProvider,
      Provider<RecordingClient> recordingClientProvider,
      Provider<StepGoalSource> storageProvider,
      Provider<GoogleSignInAccount> accountProvider) {
    this.historyClientProvider = historyClientProvider;
    this.recordingClientProvider = recordingClientProvider;
    this.storageProvider = storageProvider;
    this.accountProvider = accountProvider;
  }

  @Override
  public GoogleFitRepositoryImpl get() {
    // Every call constructs a new instance and resolves the three constructor providers at that
    // moment.
    GoogleFitRepositoryImpl instance = new GoogleFitRepositoryImpl(historyClientProvider.get(), recordingClientProvider.get(), storageProvider.get());
    // Field injection can only run once the instance exists, and it stores the provider without
    // invoking it.
    GoogleFitRepositoryImpl_MembersInjector.injectAccountProvider(instance, accountProvider);
    return instance;
  }

  public static GoogleFitRepositoryImpl_Factory create(
      Provider<HistoryClient> historyClientProvider,
      Provider<RecordingClient> recordingClientProvider,
      Provider<StepGoalSource> storageProvider,
      Provider<GoogleSignInAccount> accountProvider) {
    return new GoogleFitRepositoryImpl_Factory(historyClientProvider, recordingClientProvider, storageProvider, accountProvider);
  }
}
