/*
 * Each get() asks googleFitApiProvider for a value and runs it through the module's
 * provideGoogleFitApi. The class keeps no cache, so whether the same repository comes back depends
 * entirely on the provider it was built with.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import com.ixtatia.android.googlefit.GoogleFitRepositoryImpl;

import unnamed.GoogleFitRepository;

/**
 * Factory mapping a GoogleFitRepositoryImpl to a GoogleFitRepository through the module.
 */
public final class GoogleFitModule_ProvideGoogleFitApiFactory implements dagger.internal.Factory<GoogleFitRepository> {
  private final GoogleFitModule module;

  private final Provider<GoogleFitRepositoryImpl> googleFitApiProvider;

  public GoogleFitModule_ProvideGoogleFitApiFactory(GoogleFitModule module,
      Provider<GoogleFitRepositoryImpl> googleFitApiProvider) {
    this.module = module;
    this.googleFitApiProvider = googleFitApiProvider;
  }

  @Override
  public GoogleFitRepository get() {
    return provideGoogleFitApi(module, googleFitApiProvider.get());
  }

  public static GoogleFitModule_ProvideGoogleFitApiFactory create(GoogleFitModule module,
      Provider<GoogleFitRepositoryImpl> googleFitApiProvider) {
    // A plain constructor call that checks neither argument, so a null module or provider only
    // fails once get() runs.
    return new GoogleFitModule_ProvideGoogleFitApiFactory(module, googleFitApiProvider);
  }

  public static GoogleFitRepository provideGoogleFitApi(GoogleFitModule instance,
      GoogleFitRepositoryImpl googleFitApi) {
    // A null result from the module throws NullPointerException carrying this message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.provideGoogleFitApi(googleFitApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
