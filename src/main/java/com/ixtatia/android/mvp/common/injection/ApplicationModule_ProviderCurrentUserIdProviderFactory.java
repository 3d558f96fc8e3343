/*
 * Supplies the CurrentUserIdProvider that other factories here take as an input, by giving a
 * Context from its Provider to ApplicationModule.providerCurrentUserIdProvider. Each get()
 * resolves the Context and calls the module anew.
 */
package com.ixtatia.android.mvp.common.injection;

import dagger.internal.Preconditions;

import android.content.Context;

import unnamed.CurrentUserIdProvider;
import javax.inject.Provider;

public final class ApplicationModule_ProviderCurrentUserIdProviderFactory implements dagger.internal.Factory<CurrentUserIdProvider> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProviderCurrentUserIdProviderFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CurrentUserIdProvider get() {
    return providerCurrentUserIdProvider(module, contextProvider.get());
  }

  public static ApplicationModule_ProviderCurrentUserIdProviderFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProviderCurrentUserIdProviderFactory(module, contextProvider);
  }

  /**
   * A null from the module throws NullPointerException, so a get() on this factory never yields
   * null.
   */
  public static CurrentUserIdProvider providerCurrentUserIdProvider(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providerCurrentUserIdProvider(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
