/*
 * Dagger factory that produces the auth token interceptor: get asks its provider for the current
 * user ID provider, then hands it to the module, which wraps it in a new AuthTokenInterceptor. The
 * module and the provider are fixed at construction, and create is a static shortcut for the
 * constructor.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import unnamed.AuthTokenInterceptor;
import unnamed.CurrentUserIdProvider;

public final class ApplicationModule_ProvideBearerHeaderTokenInterceptorFactory implements Factory<AuthTokenInterceptor> {
    private final Provider<CurrentUserIdProvider> currentUserIdProvider;
    private final ApplicationModule module;

    public ApplicationModule_ProvideBearerHeaderTokenInterceptorFactory(ApplicationModule applicationModule, Provider<CurrentUserIdProvider> currentUserIdProvider) {
        this.module = applicationModule;
        this.currentUserIdProvider = currentUserIdProvider;
    }

    public static ApplicationModule_ProvideBearerHeaderTokenInterceptorFactory create(ApplicationModule applicationModule, Provider<CurrentUserIdProvider> currentUserIdProvider) {
        return new ApplicationModule_ProvideBearerHeaderTokenInterceptorFactory(applicationModule, currentUserIdProvider);
    }

    public static AuthTokenInterceptor provideBearerHeaderTokenInterceptor(ApplicationModule applicationModule, CurrentUserIdProvider currentUserIdProvider) {
        // Wraps the module call in a non-null check, so a null result raises a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(applicationModule.provideBearerHeaderTokenInterceptor(currentUserIdProvider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AuthTokenInterceptor get() {
        return provideBearerHeaderTokenInterceptor(this.module, this.currentUserIdProvider.get());
    }
}
