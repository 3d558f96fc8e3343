/*
 * Creates SaturationExportWorker.SaturationExportWorkerFactory objects from four stored providers:
 * the user id, the saturation DAO and two saturation data sources. Each get() resolves all four
 * providers and builds a new factory from them; nothing is cached between calls.
 */
package com.ixtatia.android.workers;

import unnamed.CurrentUserIdProvider;
import com.ixtatia.android.daos.SaturationDao;
import com.ixtatia.android.datasources.saturation.SaturationDranevikDataSource;
import com.ixtatia.android.datasources.saturation.SaturationGoogleFitDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger binding for SaturationExportWorker.SaturationExportWorkerFactory, wired to the user id, the saturation DAO and
 * the Dranevik and Google Fit sources.
 */
public final class SaturationExportWorker_Factory_Factory implements Factory<SaturationExportWorker.SaturationExportWorkerFactory> {
  private final Provider<CurrentUserIdProvider> currentUserIdProvider;

  private final Provider<SaturationDao> daoProvider;

  /**
   * Unlike the saturation import binding, export takes no subscription manager and no Samsung
   * Health source, so only these two data sources reach the export factory.
   */
  private final Provider<SaturationDranevikDataSource> dranevikDataSourceProvider;

  private final Provider<SaturationGoogleFitDataSource> googleFitDataSourceProvider;

  public SaturationExportWorker_Factory_Factory(Provider<CurrentUserIdProvider> currentUserIdProvider,
      Provider<SaturationDao> daoProvider,
      Provider<SaturationDranevikDataSource> dranevikDataSourceProvider,
      Provider<SaturationGoogleFitDataSource> googleFitDataSourceProvider) {
    this.currentUserIdProvider = currentUserIdProvider;
    this.daoProvider = daoProvider;
    this.dranevikDataSourceProvider = dranevikDataSourceProvider;
    this.googleFitDataSourceProvider = googleFitDataSourceProvider;
  }

  @Override
  public SaturationExportWorker.SaturationExportWorkerFactory get() {
    // Providers are called in argument order: user id, DAO, Dranevik, then Google Fit. An
    // exception from any of them stops the factory from being built.
    return new SaturationExportWorker.SaturationExportWorkerFactory(currentUserIdProvider.get(), daoProvider.get(), dranevikDataSourceProvider.get(), googleFitDataSourceProvider.get());
  }

  public static SaturationExportWorker_Factory_Factory create(
      Provider<CurrentUserIdProvider> currentUserIdProvider,
      Provider<SaturationDao> daoProvider,
      Provider<SaturationDranevikDataSource> dranevikDataSourceProvider,
      Provider<SaturationGoogleFitDataSource> googleFitDataSourceProvider) {
    // Same parameter order as the constructor; the providers are stored, not called.
    return new SaturationExportWorker_Factory_Factory(currentUserIdProvider, daoProvider, dranevikDataSourceProvider, googleFitDataSourceProvider);
  }
}
