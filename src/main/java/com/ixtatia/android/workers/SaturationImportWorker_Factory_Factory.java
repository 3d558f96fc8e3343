/*
 * Assembles SaturationImportWorker.SaturationImportWorkerFactory objects from six stored
 * providers: the user id, the saturation DAO, a SubscriptionManager and three saturation data
 * sources. Construction only keeps the providers. get() invokes each provider once, in constructor
 * order, and passes the results to a new factory. Of the two saturation bindings, only this import
 * one carries the SubscriptionManager.
 */
package com.ixtatia.android.workers;

import unnamed.CurrentUserIdProvider;
import unnamed.SubscriptionManager;
import com.ixtatia.android.daos.SaturationDao;
import com.ixtatia.android.datasources.saturation.SaturationDranevikDataSource;
import com.ixtatia.android.datasources.saturation.SaturationGoogleFitDataSource;
import com.ixtatia.android.datasources.saturation.SaturationSamsungHealthDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger binding for SaturationImportWorker.SaturationImportWorkerFactory, pulling from the Google Fit, Dranevik and
 * Samsung Health saturation sources.
 */
public final class SaturationImportWorker_Factory_Factory implements Factory<SaturationImportWorker.SaturationImportWorkerFactory> {
  private final Provider<CurrentUserIdProvider> currentUserIdProvider;

  private final Provider<SaturationDao> daoProvider;

  /**
   * Sits between the DAO and the data sources in both the constructor and the factory call, so any
   * new parameter must be inserted at the matching position in each.
   */
  private final Provider<SubscriptionManager> subscriptionManagerProvider;

  /**
   * Google Fit comes first among the three sources here, whereas the glucose import binding puts
   * the Dranevik source first. The order must follow this factory's own constructor.
   */
  private final Provider<SaturationGoogleFitDataSource> saturationGoogleFitDataSourceProvider;

  private final Provider<SaturationDranevikDataSource> dranevikDataSourceProvider;

  private final Provider<SaturationSamsungHealthDataSource> samsungDataSourceProvider;

  /**
   * Assigns the six providers without calling or checking them; a null provider is kept and only
   * fails with a NullPointerException when get() dereferences it.
   */
  public SaturationImportWorker_Factory_Factory(Provider<CurrentUserIdProvider> currentUserIdProvider,
      Provider<SaturationDao> daoProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<SaturationGoogleFitDataSource> saturationGoogleFitDataSourceProvider,
      Provider<SaturationDranevikDataSource> dranevikDataSourceProvider,
      Provider<SaturationSamsungHealthDataSource> samsungDataSourceProvider) {
    this.currentUserIdProvider = currentUserIdProvider;
    this.daoProvider = daoProvider;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
    this.saturationGoogleFitDataSourceProvider = saturationGoogleFitDataSourceProvider;
    this.dranevikDataSourceProvider = dranevikDataSourceProvider;
    this.samsungDataSourceProvider = samsungDataSourceProvider;
  }

  @Override
  public SaturationImportWorker.SaturationImportWorkerFactory get() {
    // Arguments follow the Factory constructor order: user id, DAO, subscription, Google Fit,
    // Dranevik, then Samsung Health. Each get() call resolves the providers again rather than caching a Factory.
    return new SaturationImportWorker.SaturationImportWorkerFactory(currentUserIdProvider.get(), daoProvider.get(), subscriptionManagerProvider.get(), saturationGoogleFitDataSourceProvider.get(), dranevikDataSourceProvider.get(), samsungDataSourceProvider.get());
  }

  /**
   * Stores the six providers as given; none is called until get().
   */
  public static SaturationImportWorker_Factory_Factory create(
      Provider<CurrentUserIdProvider> currentUserIdProvider,
      Provider<SaturationDao> daoProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<SaturationGoogleFitDataSource> saturationGoogleFitDataSourceProvider,
      Provider<SaturationDranevikDataSource> dranevikDataSourceProvider,
      Provider<SaturationSamsungHealthDataSource> samsungDataSourceProvider) {
    return new SaturationImportWorker_Factory_Factory(currentUserIdProvider, daoProvider, subscriptionManagerProvider, saturationGoogleFitDataSourceProvider, dranevikDataSourceProvider, samsungDataSourceProvider);
  }
}
