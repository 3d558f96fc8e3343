package com.ixtatia.android.workers;

import com.ixtatia.android.CurrentUserIdProvider;
import com.ixtatia.android.daos.TemperatureDao;
import com.ixtatia.android.datasources.temperature.TemperatureDranevikDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger binding for TemperatureExportWorker.Factory, wired to the user id, the temperature DAO
 * and the Dranevik source only.
 */
public final class TemperatureExportWorker_Factory_Factory implements Factory<TemperatureExportWorker.Factory> {
  private final Provider<CurrentUserIdProvider> currentUserIdProvider;

  private final Provider<TemperatureDao> daoProvider;

  private final Provider<TemperatureDranevikDataSource> dranevikDataSourceProvider;

  public TemperatureExportWorker_Factory_Factory(Provider<CurrentUserIdProvider> currentUserIdProvider,
      Provider<TemperatureDao> daoProvider,
      Provider<TemperatureDranevikDataSource> dranevikDataSourceProvider) {
    this.currentUserIdProvider = currentUserIdProvider;
    this.daoProvider = daoProvider;
    this.dranevikDataSourceProvider = dranevikDataSourceProvider;
  }

  @Override
  public TemperatureExportWorker.Factory get() {
    // A new Factory is built on each call; sharing depends on how the providers are scoped.
    return new TemperatureExportWorker.Factory(currentUserIdProvider.get(), daoProvider.get(), dranevikDataSourceProvider.get());
  }

  /**
   * Wraps the providers without resolving them, so a failing dependency surfaces only when get()
   * runs.
   */
  public static TemperatureExportWorker_Factory_Factory create(
      Provider<CurrentUserIdProvider> currentUserIdProvider,
      Provider<TemperatureDao> daoProvider,
      Provider<TemperatureDranevikDataSource> dranevikDataSourceProvider) {
    return new TemperatureExportWorker_Factory_Factory(currentUserIdProvider, daoProvider, dranevikDataSourceProvider);
  }
}
