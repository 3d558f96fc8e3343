package com.ixtatia.android.workers;

import unnamed.CurrentUserIdProvider;
import com.ixtatia.android.daos.SaturationDao;
import com.ixtatia.android.datasources.saturation.SaturationGoogleFitDataSource;
import com.ixtatia.android.datasources.saturation.SaturationSamsungHealthDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger binding for SaturationImportWorker.Factory, pulling from the Google Fit and Samsung
 * Health saturation sources.
 */
public final class SaturationImportWorker_Factory_Factory implements Factory<SaturationImportWorker.Factory> {
  private final Provider<CurrentUserIdProvider> currentUserIdProvider;

  private final Provider<SaturationDao> daoProvider;

  private final Provider<SaturationGoogleFitDataSource> saturationGoogleFitDataSourceProvider;

  private final Provider<SaturationSamsungHealthDataSource> samsungDataSourceProvider;

  public SaturationImportWorker_Factory_Factory(Provider<CurrentUserIdProvider> currentUserIdProvider,
      Provider<SaturationDao> daoProvider,
      Provider<SaturationGoogleFitDataSource> saturationGoogleFitDataSourceProvider,
      Provider<SaturationSamsungHealthDataSource> samsungDataSourceProvider) {
    this.currentUserIdProvider = currentUserIdProvider;
    this.daoProvider = daoProvider;
    this.saturationGoogleFitDataSourceProvider = saturationGoogleFitDataSourceProvider;
    this.samsungDataSourceProvider = samsungDataSourceProvider;
  }

  @Override
  public SaturationImportWorker.Factory get() {
    // Arguments follow the Factory constructor order: user id, DAO, Google Fit, then Samsung
    // Health. Each get() call resolves the providers again rather than caching a Factory.
    return new SaturationImportWorker.Factory(currentUserIdProvider.get(), daoProvider.get(), saturationGoogleFitDataSourceProvider.get(), samsungDataSourceProvider.get());
  }

  /**
   * Stores the four providers as given; none is called until get().
   */
  public static SaturationImportWorker_Factory_Factory create(
      Provider<CurrentUserIdProvider> currentUserIdProvider,
      Provider<SaturationDao> daoProvider,
      Provider<SaturationGoogleFitDataSource> saturationGoogleFitDataSourceProvider,
      Provider<SaturationSamsungHealthDataSource> samsungDataSourceProvider) {
    return new SaturationImportWorker_Factory_Factory(currentUserIdProvider, daoProvider, saturationGoogleFitDataSourceProvider, samsungDataSourceProvider);
  }
}
