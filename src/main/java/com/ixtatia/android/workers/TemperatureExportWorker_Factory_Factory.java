/*
 * Produces TemperatureExportWorker.TemperatureExportWorkerFactory objects from four providers: the
 * user id, the temperature DAO and two temperature data sources. The providers are stored at
 * construction and resolved only inside get(), which builds a new factory on every call.
 */
package com.ixtatia.android.workers;

import unnamed.CurrentUserIdProvider;
import com.ixtatia.android.daos.TemperatureDao;
import com.ixtatia.android.datasources.temperature.TemperatureDranevikDataSource;
import com.ixtatia.android.datasources.temperature.TemperatureGoogleFitDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger binding for TemperatureExportWorker.TemperatureExportWorkerFactory, wired to the user id, the temperature DAO
 * and the Dranevik and Google Fit sources.
 */
public final class TemperatureExportWorker_Factory_Factory implements Factory<TemperatureExportWorker.TemperatureExportWorkerFactory> {
  private final Provider<CurrentUserIdProvider> currentUserIdProvider;

  private final Provider<TemperatureDao> daoProvider;

  /**
   * Export needs only the Dranevik and Google Fit temperature sources. The Samsung Health source
   * and the subscription manager used by the temperature import binding are absent here.
   */
  private final Provider<TemperatureDranevikDataSource> dranevikDataSourceProvider;

  private final Provider<TemperatureGoogleFitDataSource> googleFitDataSourceProvider;

  public TemperatureExportWorker_Factory_Factory(Provider<CurrentUserIdProvider> currentUserIdProvider,
      Provider<TemperatureDao> daoProvider,
      Provider<TemperatureDranevikDataSource> dranevikDataSourceProvider,
      Provider<TemperatureGoogleFitDataSource> googleFitDataSourceProvider) {
    this.currentUserIdProvider = currentUserIdProvider;
    this.daoProvider = daoProvider;
    this.dranevikDataSourceProvider = dranevikDataSourceProvider;
    this.googleFitDataSourceProvider = googleFitDataSourceProvider;
  }

  @Override
  public TemperatureExportWorker.TemperatureExportWorkerFactory get() {
    // Each provider is called once, left to right, so the user id is resolved before the DAO and
    // the two sources. If one of them throws, no factory is returned.
    return new TemperatureExportWorker.TemperatureExportWorkerFactory(currentUserIdProvider.get(), daoProvider.get(), dranevikDataSourceProvider.get(), googleFitDataSourceProvider.get());
  }

  public static TemperatureExportWorker_Factory_Factory create(
      Provider<CurrentUserIdProvider> currentUserIdProvider,
      Provider<TemperatureDao> daoProvider,
      Provider<TemperatureDranevikDataSource> dranevikDataSourceProvider,
      Provider<TemperatureGoogleFitDataSource> googleFitDataSourceProvider) {
    // The parameter order matches the constructor, and the providers are passed through unchanged.
    return new TemperatureExportWorker_Factory_Factory(currentUserIdProvider, daoProvider, dranevikDataSourceProvider, googleFitDataSourceProvider);
  }
}
