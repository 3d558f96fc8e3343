/*
 * Builds a TemperatureManager for the Factory interface from the ApplicationModule. It feeds the
 * module a Context and a CurrentUserIdProvider, each taken from its provider at the moment get()
 * is called. Construction only stores references, so no dependency is resolved until the first
 * lookup.
 */
package com.ixtatia.android.mvp.common.injection;

import dagger.internal.Preconditions;

import android.content.Context;

import com.ixtatia.android.ui.dashboard.home.temperature.TemperatureManager;

import unnamed.CurrentUserIdProvider;
import javax.inject.Provider;

public final class ApplicationModule_ProvideTemperatureManagerFactory implements dagger.internal.Factory<TemperatureManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CurrentUserIdProvider> currentUserIdProvider;

  public ApplicationModule_ProvideTemperatureManagerFactory(ApplicationModule module, Provider<Context> contextProvider, Provider<CurrentUserIdProvider> currentUserIdProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.currentUserIdProvider = currentUserIdProvider;
  }

  @Override
  public TemperatureManager get() {
    // Each call resolves both providers and calls the module again. This class does not remember
    // the previous TemperatureManager.
    return provideTemperatureManager(module, contextProvider.get(), currentUserIdProvider.get());
  }

  public static ApplicationModule_ProvideTemperatureManagerFactory create(ApplicationModule module, Provider<Context> contextProvider, Provider<CurrentUserIdProvider> currentUserIdProvider) {
    return new ApplicationModule_ProvideTemperatureManagerFactory(module, contextProvider, currentUserIdProvider);
  }

  /**
   * A null from the module fails here with NullPointerException rather than reaching the injection
   * site.
   */
  public static TemperatureManager provideTemperatureManager(ApplicationModule instance, Context context, CurrentUserIdProvider currentUserIdProvider) {
    return Preconditions.checkNotNull(instance.provideTemperatureManager(context, currentUserIdProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
