/*
 * Builds an UnauthorizedInterceptor by passing a Context and a CurrentUserIdProvider to
 * ApplicationModule.provideUnathorizedInterceptor, each resolved from its Provider inside get().
 * The constructor and create() only keep references, so resolving and building wait until each
 * get() call. Each call yields whatever the module returns at that time.
 */
package com.ixtatia.android.mvp.common.injection;

import dagger.internal.Preconditions;

import android.content.Context;

import unnamed.CurrentUserIdProvider;
import javax.inject.Provider;
import unnamed.UnauthorizedInterceptor;

public final class ApplicationModule_ProvideUnathorizedInterceptorFactory implements dagger.internal.Factory<UnauthorizedInterceptor> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CurrentUserIdProvider> currentUserIdProvider;

  public ApplicationModule_ProvideUnathorizedInterceptorFactory(ApplicationModule module, Provider<Context> contextProvider, Provider<CurrentUserIdProvider> currentUserIdProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.currentUserIdProvider = currentUserIdProvider;
  }

  @Override
  public UnauthorizedInterceptor get() {
    // Both providers are read on every call, in argument order with the Context first.
    return provideUnathorizedInterceptor(module, contextProvider.get(), currentUserIdProvider.get());
  }

  public static ApplicationModule_ProvideUnathorizedInterceptorFactory create(ApplicationModule module, Provider<Context> contextProvider, Provider<CurrentUserIdProvider> currentUserIdProvider) {
    return new ApplicationModule_ProvideUnathorizedInterceptorFactory(module, contextProvider, currentUserIdProvider);
  }

  /**
   * A null result from the module is rejected with a NullPointerException carrying the given
   * message.
   */
  public static UnauthorizedInterceptor provideUnathorizedInterceptor(ApplicationModule instance, Context context, CurrentUserIdProvider currentUserIdProvider) {
    return Preconditions.checkNotNull(instance.provideUnathorizedInterceptor(context, currentUserIdProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
