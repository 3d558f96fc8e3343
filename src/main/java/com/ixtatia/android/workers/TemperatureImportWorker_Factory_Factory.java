package com.ixtatia.android.workers;

import unnamed.CurrentUserIdProvider;
import com.ixtatia.android.daos.TemperatureDao;
import com.ixtatia.android.datasources.temperature.TemperatureGoogleFitDataSource;
import com.ixtatia.android.datasources.temperature.TemperatureSamsungHealthDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger binding for TemperatureImportWorker.Factory, pulling from the Google Fit and Samsung
 * Health temperature sources.
 */
public final class TemperatureImportWorker_Factory_Factory implements Factory<TemperatureImportWorker.Factory> {
  private final Provider<CurrentUserIdProvider> currentUserIdProvider;

  private final Provider<TemperatureDao> daoProvider;

  private final Provider<TemperatureGoogleFitDataSource> temperatureGoogleFitDataSourceProvider;

  private final Provider<TemperatureSamsungHealthDataSource> samsungDataSourceProvider;

  public TemperatureImportWorker_Factory_Factory(Provider<CurrentUserIdProvider> currentUserIdProvider,
      Provider<TemperatureDao> daoProvider,
      Provider<TemperatureGoogleFitDataSource> temperatureGoogleFitDataSourceProvider,
      Provider<TemperatureSamsungHealthDataSource> samsungDataSourceProvider) {
    this.currentUserIdProvider = currentUserIdProvider;
    this.daoProvider = daoProvider;
    this.temperatureGoogleFitDataSourceProvider = temperatureGoogleFitDataSourceProvider;
    this.samsungDataSourceProvider = samsungDataSourceProvider;
  }

  @Override
  public TemperatureImportWorker.Factory get() {
    // Order follows the Factory constructor: user id, DAO, Google Fit, then Samsung Health. Each
    // get() call resolves the providers again rather than caching a Factory.
    return new TemperatureImportWorker.Factory(currentUserIdProvider.get(), daoProvider.get(), temperatureGoogleFitDataSourceProvider.get(), samsungDataSourceProvider.get());
  }

  /**
   * Stores the four providers as given; none is called until get(), so a missing binding surfaces
   * there.
   */
  public static TemperatureImportWorker_Factory_Factory create(
      Provider<CurrentUserIdProvider> currentUserIdProvider,
      Provider<TemperatureDao> daoProvider,
      Provider<TemperatureGoogleFitDataSource> temperatureGoogleFitDataSourceProvider,
      Provider<TemperatureSamsungHealthDataSource> samsungDataSourceProvider) {
    return new TemperatureImportWorker_Factory_Factory(currentUserIdProvider, daoProvider, temperatureGoogleFitDataSourceProvider, samsungDataSourceProvider);
  }
}
