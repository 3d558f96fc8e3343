/*
 * Each get() asks instanceProvider for a GoogleFitDao and runs it through the module's
 * provideGoogleFitDao. Nothing is cached here, so repeated calls hit both the provider and the
 * module again.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import com.ixtatia.android.daos.GoogleFitDao;

import unnamed.GoogleFitLocalDataSource;

/**
 * Factory mapping a GoogleFitDao to a GoogleFitLocalDataSource through the module.
 */
public final class GoogleFitModule_ProvideGoogleFitDaoFactory implements dagger.internal.Factory<GoogleFitLocalDataSource> {
  private final GoogleFitModule module;

  private final Provider<GoogleFitDao> instanceProvider;

  public GoogleFitModule_ProvideGoogleFitDaoFactory(GoogleFitModule module,
      Provider<GoogleFitDao> instanceProvider) {
    this.module = module;
    this.instanceProvider = instanceProvider;
  }

  @Override
  public GoogleFitLocalDataSource get() {
    return provideGoogleFitDao(module, instanceProvider.get());
  }

  public static GoogleFitModule_ProvideGoogleFitDaoFactory create(GoogleFitModule module,
      Provider<GoogleFitDao> instanceProvider) {
    // Neither argument is null-checked, so a missing module or provider surfaces only on the first
    // get().
    return new GoogleFitModule_ProvideGoogleFitDaoFactory(module, instanceProvider);
  }

  public static GoogleFitLocalDataSource provideGoogleFitDao(GoogleFitModule instance,
      GoogleFitDao googleFitDao) {
    // If the module returns null, NullPointerException with this message is thrown rather than a
    // null data source reaching the caller.
    return Preconditions.checkNotNull(instance.provideGoogleFitDao(googleFitDao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
