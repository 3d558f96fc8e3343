/*
 * Supplies TemperatureImportWorker.TemperatureImportWorkerFactory objects from six providers: the
 * user id, the temperature DAO, a SubscriptionManager and three temperature data sources. The
 * layout mirrors the saturation import binding parameter for parameter and differs only in the DAO
 * and data source types. get() is the only place the providers are invoked, and it builds a new
 * factory each time.
 */
package com.ixtatia.android.workers;

import unnamed.CurrentUserIdProvider;
import unnamed.SubscriptionManager;
import com.ixtatia.android.daos.TemperatureDao;
import com.ixtatia.android.datasources.temperature.TemperatureDranevikDataSource;
import com.ixtatia.android.datasources.temperature.TemperatureGoogleFitDataSource;
import com.ixtatia.android.datasources.temperature.TemperatureSamsungHealthDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger binding for TemperatureImportWorker.TemperatureImportWorkerFactory, pulling from the Google Fit, Dranevik and
 * Samsung Health temperature sources.
 */
public final class TemperatureImportWorker_Factory_Factory implements Factory<TemperatureImportWorker.TemperatureImportWorkerFactory> {
  private final Provider<CurrentUserIdProvider> currentUserIdProvider;

  private final Provider<TemperatureDao> daoProvider;

  /**
   * Of the two temperature bindings, only this import one receives a SubscriptionManager. It is
   * passed third, between the DAO and the data sources.
   */
  private final Provider<SubscriptionManager> subscriptionManagerProvider;

  /**
   * The three sources are taken as Google Fit, Dranevik, then Samsung Health. The fields, the
   * constructor, create() and the factory call are each matched by position, so a change to this
   * order must be made in all of them together.
   */
  private final Provider<TemperatureGoogleFitDataSource> temperatureGoogleFitDataSourceProvider;

  private final Provider<TemperatureDranevikDataSource> dranevikDataSourceProvider;

  private final Provider<TemperatureSamsungHealthDataSource> samsungDataSourceProvider;

  /**
   * Stores the providers without calling or checking them; a null provider only raises a
   * NullPointerException once get() dereferences it.
   */
  public TemperatureImportWorker_Factory_Factory(Provider<CurrentUserIdProvider> currentUserIdProvider,
      Provider<TemperatureDao> daoProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<TemperatureGoogleFitDataSource> temperatureGoogleFitDataSourceProvider,
      Provider<TemperatureDranevikDataSource> dranevikDataSourceProvider,
      Provider<TemperatureSamsungHealthDataSource> samsungDataSourceProvider) {
    this.currentUserIdProvider = currentUserIdProvider;
    this.daoProvider = daoProvider;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
    this.temperatureGoogleFitDataSourceProvider = temperatureGoogleFitDataSourceProvider;
    this.dranevikDataSourceProvider = dranevikDataSourceProvider;
    this.samsungDataSourceProvider = samsungDataSourceProvider;
  }

  @Override
  public TemperatureImportWorker.TemperatureImportWorkerFactory get() {
    // Order follows the Factory constructor: user id, DAO, subscription, Google Fit, Dranevik, then Samsung Health. Each
    // get() call resolves the providers again rather than caching a Factory.
    return new TemperatureImportWorker.TemperatureImportWorkerFactory(currentUserIdProvider.get(), daoProvider.get(), subscriptionManagerProvider.get(), temperatureGoogleFitDataSourceProvider.get(), dranevikDataSourceProvider.get(), samsungDataSourceProvider.get());
  }

  /**
   * Stores the six providers as given; none is called until get(), so a missing binding surfaces
   * there.
   */
  public static TemperatureImportWorker_Factory_Factory create(
      Provider<CurrentUserIdProvider> currentUserIdProvider,
      Provider<TemperatureDao> daoProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<TemperatureGoogleFitDataSource> temperatureGoogleFitDataSourceProvider,
      Provider<TemperatureDranevikDataSource> dranevikDataSourceProvider,
      Provider<TemperatureSamsungHealthDataSource> samsungDataSourceProvider) {
    return new TemperatureImportWorker_Factory_Factory(currentUserIdProvider, daoProvider, subscriptionManagerProvider, temperatureGoogleFitDataSourceProvider, dranevikDataSourceProvider, samsungDataSourceProvider);
  }
}
