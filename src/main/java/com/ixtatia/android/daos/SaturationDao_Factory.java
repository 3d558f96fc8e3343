/*
 * Each get() call constructs a separate SaturationDao around the Context that contextProvider
 * returns at that time. The factory holds only the provider, and create() is a static alias for
 * the constructor.
 */
package com.ixtatia.android.daos;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaturationDao_Factory implements Factory<SaturationDao> {
  private final Provider<Context> contextProvider;

  public SaturationDao_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SaturationDao get() {
    return new SaturationDao(contextProvider.get());
  }

  public static SaturationDao_Factory create(Provider<Context> contextProvider) {
    return new SaturationDao_Factory(contextProvider);
  }
}
