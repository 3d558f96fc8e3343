package com.ixtatia.android.mvp.common.injection;

import unnamed.DaggerFactory;
import unnamed.GoogleFitApi;
import unnamed.GoogleFitRepository;
import unnamed.Preconditions;
import unnamed.Provider2;

/**
 * Factory mapping a GoogleFitApi to a GoogleFitRepository through the module.
 */
public final class GoogleFitModule_ProvideGoogleFitApiFactory implements DaggerFactory<GoogleFitRepository> {
  private final GoogleFitModule module;

  private final Provider2<GoogleFitApi> googleFitApiProvider;

  public GoogleFitModule_ProvideGoogleFitApiFactory(GoogleFitModule module,
      Provider2<GoogleFitApi> googleFitApiProvider) {
    this.module = module;
    this.googleFitApiProvider = googleFitApiProvider;
  }

  @Override
  public GoogleFitRepository get() {
    return provideGoogleFitApi(module, googleFitApiProvider.get());
  }

  public static GoogleFitModule_ProvideGoogleFitApiFactory create(GoogleFitModule module,
      Provider2<GoogleFitApi> googleFitApiProvider) {
    return new GoogleFitModule_ProvideGoogleFitApiFactory(module, googleFitApiProvider);
  }

  public static GoogleFitRepository provideGoogleFitApi(GoogleFitModule instance,
      GoogleFitApi googleFitApi) {
    // The module method must not return null; a null result throws with this message instead of
    // being injected.
    return Preconditions.checkNotNull(instance.provideGoogleFitApi(googleFitApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
