/*
 * Returns a fresh GoogleFitDao from each get() call, built with the Context the provider supplies
 * at that call. Nothing is cached between calls, and create() only wraps the constructor.
 */
package com.ixtatia.android.daos;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleFitDao_Factory implements Factory<GoogleFitDao> {
  private final Provider<Context> contextProvider;

  public GoogleFitDao_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleFitDao get() {
    return new GoogleFitDao(contextProvider.get());
  }

  public static GoogleFitDao_Factory create(Provider<Context> contextProvider) {
    return new GoogleFitDao_Factory(contextProvider);
  }
}
