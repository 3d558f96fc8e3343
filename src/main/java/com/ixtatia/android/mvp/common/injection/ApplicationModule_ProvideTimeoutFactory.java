/*
 * Supplies the integer timeout from ApplicationModule.provideTimeout, using a Context taken from
 * its provider on each get().
 */
package com.ixtatia.android.mvp.common.injection;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class ApplicationModule_ProvideTimeoutFactory implements Factory<Integer> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideTimeoutFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Integer get() {
    // The int from provideTimeout is autoboxed into an Integer here. Unlike the other factories
    // there is no null check, since a primitive cannot be null.
    return provideTimeout(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideTimeoutFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideTimeoutFactory(module, contextProvider);
  }

  public static int provideTimeout(ApplicationModule instance, Context context) {
    return instance.provideTimeout(context);
  }
}
