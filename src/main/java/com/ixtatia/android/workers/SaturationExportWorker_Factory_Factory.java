package com.ixtatia.android.workers;

import com.ixtatia.android.CurrentUserIdProvider;
import com.ixtatia.android.daos.SaturationDao;
import com.ixtatia.android.datasources.saturation.SaturationDranevikDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger binding for SaturationExportWorker.Factory, wired to the user id, the saturation DAO and
 * the Dranevik source only.
 */
public final class SaturationExportWorker_Factory_Factory implements Factory<SaturationExportWorker.Factory> {
  private final Provider<CurrentUserIdProvider> currentUserIdProvider;

  private final Provider<SaturationDao> daoProvider;

  private final Provider<SaturationDranevikDataSource> dranevikDataSourceProvider;

  public SaturationExportWorker_Factory_Factory(Provider<CurrentUserIdProvider> currentUserIdProvider,
      Provider<SaturationDao> daoProvider,
      Provider<SaturationDranevikDataSource> dranevikDataSourceProvider) {
    this.currentUserIdProvider = currentUserIdProvider;
    this.daoProvider = daoProvider;
    this.dranevikDataSourceProvider = dranevikDataSourceProvider;
  }

  @Override
  public SaturationExportWorker.Factory get() {
    // A new Factory is built on each call, with each provider queried again.
    return new SaturationExportWorker.Factory(currentUserIdProvider.get(), daoProvider.get(), dranevikDataSourceProvider.get());
  }

  /**
   * Wraps the providers without resolving them, so a failing dependency surfaces only when get()
   * runs.
   */
  public static SaturationExportWorker_Factory_Factory create(
      Provider<CurrentUserIdProvider> currentUserIdProvider,
      Provider<SaturationDao> daoProvider,
      Provider<SaturationDranevikDataSource> dranevikDataSourceProvider) {
    return new SaturationExportWorker_Factory_Factory(currentUserIdProvider, daoProvider, dranevikDataSourceProvider);
  }
}
