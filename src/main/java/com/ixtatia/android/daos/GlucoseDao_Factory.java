/*
 * Builds a new GlucoseDao on every get() call. It reads the Context from the stored provider at
 * that moment, so it never reuses an instance. The static create() method does the same job as the
 * constructor.
 */
package com.ixtatia.android.daos;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlucoseDao_Factory implements Factory<GlucoseDao> {
  private final Provider<Context> contextProvider;

  public GlucoseDao_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GlucoseDao get() {
    return new GlucoseDao(contextProvider.get());
  }

  public static GlucoseDao_Factory create(Provider<Context> contextProvider) {
    return new GlucoseDao_Factory(contextProvider);
  }
}
