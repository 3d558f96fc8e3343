/*
 * Builds BloodGlucoseImportWorker.Factory objects on request from five stored providers. The
 * constructor and create() only keep the providers. Each get() call invokes every provider once in
 * parameter order and hands the results to a new Factory, so nothing is shared between calls by
 * this class.
 */
package com.ixtatia.android.workers;

import unnamed.CurrentUserIdProvider;
import com.ixtatia.android.daos.GlucoseDao;
import com.ixtatia.android.datasources.glucose.BGDranevikDataSource;
import com.ixtatia.android.datasources.glucose.BGGoogleFitDataSource;
import com.ixtatia.android.datasources.glucose.BGSamsungHealthDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger binding for BloodGlucoseImportWorker.Factory, wired to the user id, the glucose DAO and
 * the Dranevik, Google Fit and Samsung Health sources.
 */
public final class BloodGlucoseImportWorker_Factory_Factory implements Factory<BloodGlucoseImportWorker.Factory> {
  private final Provider<CurrentUserIdProvider> currentUserIdProvider;

  private final Provider<GlucoseDao> glucoseDaoProvider;

  /**
   * The sources here come in the order Dranevik, Google Fit, Samsung Health. The export binding
   * uses Dranevik, Samsung Health, Google Fit, so code copied between the two must be reordered.
   */
  private final Provider<BGDranevikDataSource> dranevikDataSourceProvider;

  private final Provider<BGGoogleFitDataSource> glucoseDataFitSourceProvider;

  private final Provider<BGSamsungHealthDataSource> samsungDataSourceProvider;

  public BloodGlucoseImportWorker_Factory_Factory(
      Provider<CurrentUserIdProvider> currentUserIdProvider,
      Provider<GlucoseDao> glucoseDaoProvider,
      Provider<BGDranevikDataSource> dranevikDataSourceProvider,
      Provider<BGGoogleFitDataSource> glucoseDataFitSourceProvider,
      Provider<BGSamsungHealthDataSource> samsungDataSourceProvider) {
    this.currentUserIdProvider = currentUserIdProvider;
    this.glucoseDaoProvider = glucoseDaoProvider;
    this.dranevikDataSourceProvider = dranevikDataSourceProvider;
    this.glucoseDataFitSourceProvider = glucoseDataFitSourceProvider;
    this.samsungDataSourceProvider = samsungDataSourceProvider;
  }

  @Override
  public BloodGlucoseImportWorker.Factory get() {
    // Arguments are evaluated left to right, so the user id provider is asked first and the
    // Samsung Health source last. If any provider throws, no Factory is returned.
    return new BloodGlucoseImportWorker.Factory(currentUserIdProvider.get(), glucoseDaoProvider.get(), dranevikDataSourceProvider.get(), glucoseDataFitSourceProvider.get(), samsungDataSourceProvider.get());
  }

  /**
   * Uses the same parameter order as the constructor and stores the providers without calling any
   * of them.
   */
  public static BloodGlucoseImportWorker_Factory_Factory create(
      Provider<CurrentUserIdProvider> currentUserIdProvider,
      Provider<GlucoseDao> glucoseDaoProvider,
      Provider<BGDranevikDataSource> dranevikDataSourceProvider,
      Provider<BGGoogleFitDataSource> glucoseDataFitSourceProvider,
      Provider<BGSamsungHealthDataSource> samsungDataSourceProvider) {
    return new BloodGlucoseImportWorker_Factory_Factory(currentUserIdProvider, glucoseDaoProvider, dranevikDataSourceProvider, glucoseDataFitSourceProvider, samsungDataSourceProvider);
  }
}
