/*
 * Builds a SubscriptionBannerPrefs for the Factory interface by resolving two dependencies, a
 * Context and a CurrentUserIdProvider, and handing both to the ApplicationModule. Neither provider
 * is touched until get() runs, so the constructor and create() only store references and stay
 * cheap.
 */
package com.ixtatia.android.mvp.common.injection;

import dagger.internal.Preconditions;

import android.content.Context;

import unnamed.CurrentUserIdProvider;
import javax.inject.Provider;
import unnamed.SubscriptionBannerPrefs;

public final class ApplicationModule_ProvideSubscriptionBannerManagerFactory implements dagger.internal.Factory<SubscriptionBannerPrefs> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CurrentUserIdProvider> currentUserIdProvider;

  public ApplicationModule_ProvideSubscriptionBannerManagerFactory(ApplicationModule module, Provider<Context> contextProvider, Provider<CurrentUserIdProvider> currentUserIdProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.currentUserIdProvider = currentUserIdProvider;
  }

  @Override
  public SubscriptionBannerPrefs get() {
    // The Context is resolved before the user id provider, matching the argument order of the
    // module method. Every call resolves both again.
    return provideSubscriptionBannerManager(module, contextProvider.get(), currentUserIdProvider.get());
  }

  public static ApplicationModule_ProvideSubscriptionBannerManagerFactory create(ApplicationModule module, Provider<Context> contextProvider, Provider<CurrentUserIdProvider> currentUserIdProvider) {
    return new ApplicationModule_ProvideSubscriptionBannerManagerFactory(module, contextProvider, currentUserIdProvider);
  }

  /**
   * Wraps the module call in a null check, so a null result becomes a NullPointerException
   * carrying the given message.
   */
  public static SubscriptionBannerPrefs provideSubscriptionBannerManager(ApplicationModule instance, Context context, CurrentUserIdProvider currentUserIdProvider) {
    return Preconditions.checkNotNull(instance.provideSubscriptionBannerManager(context, currentUserIdProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
