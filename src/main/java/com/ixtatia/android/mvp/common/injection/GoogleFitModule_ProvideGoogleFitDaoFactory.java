package com.ixtatia.android.mvp.common.injection;

import com.ixtatia.android.daos.GoogleFitDao;

import unnamed.DaggerFactory;
import unnamed.GoogleFitLocalSource;
import unnamed.Preconditions;
import unnamed.Provider2;

/**
 * Factory mapping a GoogleFitDao to a GoogleFitLocalSource through the module.
 */
public final class GoogleFitModule_ProvideGoogleFitDaoFactory implements DaggerFactory<GoogleFitLocalSource> {
  private final GoogleFitModule module;

  private final Provider2<GoogleFitDao> instanceProvider;

  public GoogleFitModule_ProvideGoogleFitDaoFactory(GoogleFitModule module,
      Provider2<GoogleFitDao> instanceProvider) {
    this.module = module;
    this.instanceProvider = instanceProvider;
  }

  @Override
  public GoogleFitLocalSource get() {
    return provideGoogleFitDao(module, instanceProvider.get());
  }

  public static GoogleFitModule_ProvideGoogleFitDaoFactory create(GoogleFitModule module,
      Provider2<GoogleFitDao> instanceProvider) {
    return new GoogleFitModule_ProvideGoogleFitDaoFactory(module, instanceProvider);
  }

  public static GoogleFitLocalSource provideGoogleFitDao(GoogleFitModule instance,
      GoogleFitDao googleFitDao) {
    // A null from the module throws here, so consumers never receive a null local source.
    return Preconditions.checkNotNull(instance.provideGoogleFitDao(googleFitDao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
