package com.ixtatia.android.googlefit;

import android.content.Context;

import com.ixtatia.android.daos.IGoogleFitDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new GoogleFitLocalDataStorage on every get call, so nothing is cached here.
 */
public final class GoogleFitLocalDataStorage_Factory implements Factory<GoogleFitLocalDataStorage> {
  private final Provider<IGoogleFitDao> googleFitDaoProvider;

  private final Provider<Context> contextProvider;

  public GoogleFitLocalDataStorage_Factory(Provider<IGoogleFitDao> googleFitDaoProvider, Provider<Context> contextProvider) {
    this.googleFitDaoProvider = googleFitDaoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleFitLocalDataStorage get() {
    // Both providers are resolved on each call, so a fresh dao and context are requested per
    // instance.
    return new GoogleFitLocalDataStorage(googleFitDaoProvider.get(), contextProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get is called.
   */
  public static GoogleFitLocalDataStorage_Factory create(Provider<IGoogleFitDao> googleFitDaoProvider, Provider<Context> contextProvider) {
    return new GoogleFitLocalDataStorage_Factory(googleFitDaoProvider, contextProvider);
  }
}
