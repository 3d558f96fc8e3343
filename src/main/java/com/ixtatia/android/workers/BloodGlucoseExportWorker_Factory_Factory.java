/*
 * Supplies BloodGlucoseExportWorker.Factory objects from five stored providers: the current user
 * id, the glucose DAO and three glucose data sources. The constructor and create() only keep the
 * providers. Each get() call then asks every provider once and passes the results to a new
 * Factory, so no Factory is cached here.
 */
package com.ixtatia.android.workers;

import unnamed.CurrentUserIdProvider;
import com.ixtatia.android.daos.GlucoseDao;
import com.ixtatia.android.datasources.glucose.BGGoogleFitDataSource;
import com.ixtatia.android.datasources.glucose.BGDranevikDataSource;
import com.ixtatia.android.datasources.glucose.BGSamsungHealthDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BloodGlucoseExportWorker_Factory_Factory implements Factory<BloodGlucoseExportWorker.Factory> {
  private final Provider<CurrentUserIdProvider> currentUserIdProvider;

  private final Provider<GlucoseDao> glucoseDaoProvider;

  /**
   * Here the Dranevik source is followed by Samsung Health and then Google Fit. The glucose import
   * binding orders the same three sources differently, so each binding must follow its own Factory
   * constructor.
   */
  private final Provider<BGDranevikDataSource> bgDranevikDataSourceProvider;

  private final Provider<BGSamsungHealthDataSource> samsungHealthDataSourceProvider;

  private final Provider<BGGoogleFitDataSource> googleFitDataSourceProvider;

  /**
   * Assigns the five providers without calling or checking them; a null provider is kept and only
   * fails with a NullPointerException when get() dereferences it.
   */
  public BloodGlucoseExportWorker_Factory_Factory(Provider<CurrentUserIdProvider> currentUserIdProvider,
      Provider<GlucoseDao> glucoseDaoProvider, Provider<BGDranevikDataSource> bgDranevikDataSourceProvider,
      Provider<BGSamsungHealthDataSource> samsungHealthDataSourceProvider,
      Provider<BGGoogleFitDataSource> googleFitDataSourceProvider) {
    this.currentUserIdProvider = currentUserIdProvider;
    this.glucoseDaoProvider = glucoseDaoProvider;
    this.bgDranevikDataSourceProvider = bgDranevikDataSourceProvider;
    this.samsungHealthDataSourceProvider = samsungHealthDataSourceProvider;
    this.googleFitDataSourceProvider = googleFitDataSourceProvider;
  }

  @Override
  public BloodGlucoseExportWorker.Factory get() {
    // Argument order must match the Factory constructor: user id, DAO, Dranevik, Samsung Health,
    // then Google Fit sources. Swapping two sources of the same supertype could compile yet route
    // data to the wrong service.
    return new BloodGlucoseExportWorker.Factory(currentUserIdProvider.get(), glucoseDaoProvider.get(), bgDranevikDataSourceProvider.get(), samsungHealthDataSourceProvider.get(), googleFitDataSourceProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor and hands them straight to it.
   */
  public static BloodGlucoseExportWorker_Factory_Factory create(
      Provider<CurrentUserIdProvider> currentUserIdProvider, Provider<GlucoseDao> glucoseDaoProvider,
      Provider<BGDranevikDataSource> bgDranevikDataSourceProvider,
      Provider<BGSamsungHealthDataSource> samsungHealthDataSourceProvider,
      Provider<BGGoogleFitDataSource> googleFitDataSourceProvider) {
    return new BloodGlucoseExportWorker_Factory_Factory(currentUserIdProvider, glucoseDaoProvider, bgDranevikDataSourceProvider, samsungHealthDataSourceProvider, googleFitDataSourceProvider);
  }
}
