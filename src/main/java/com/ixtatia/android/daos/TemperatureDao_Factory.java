/*
 * Each get() call makes a new TemperatureDao from the Context the provider returns at that time.
 * The factory keeps no instance of its own, and create() simply calls the constructor.
 */
package com.ixtatia.android.daos;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TemperatureDao_Factory implements Factory<TemperatureDao> {
  private final Provider<Context> contextProvider;

  public TemperatureDao_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TemperatureDao get() {
    return new TemperatureDao(contextProvider.get());
  }

  public static TemperatureDao_Factory create(Provider<Context> contextProvider) {
    return new TemperatureDao_Factory(contextProvider);
  }
}
