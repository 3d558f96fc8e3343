/*
 * Dagger factory that assembles the HTTP client: get pulls the unauthorized, common headers and
 * auth token interceptors, plus the timeout, from four providers, and the module then builds an
 * OkHttpClient from them. The order of the arguments passed to the module fixes the order of the
 * interceptor chain. A null client from the module becomes a NullPointerException in the static
 * provide method.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import unnamed.AuthTokenInterceptor;
import unnamed.CommonHeadersInterceptor;
import unnamed.UnauthorizedInterceptor;

public final class ApplicationModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
    private final Provider<AuthTokenInterceptor> authHeaderInterceptorProvider;
    private final Provider<CommonHeadersInterceptor> commonHeadersInterceptorProvider;
    private final ApplicationModule module;
    private final Provider<UnauthorizedInterceptor> unauthorisedInterceptorProvider;
    /**
     * Timeout in milliseconds as a boxed Integer, unboxed to int in get before the module sees it.
     */
    private final Provider<Integer> timeoutProvider;

    /**
     * The parameter order matches the module method's interceptor order; the different field order
     * above has no effect.
     */
    public ApplicationModule_ProvideOkHttpClientFactory(ApplicationModule applicationModule, Provider<UnauthorizedInterceptor> unauthorisedInterceptorProvider, Provider<CommonHeadersInterceptor> commonHeadersInterceptorProvider, Provider<AuthTokenInterceptor> authHeaderInterceptorProvider, Provider<Integer> timeoutProvider) {
        this.module = applicationModule;
        this.unauthorisedInterceptorProvider = unauthorisedInterceptorProvider;
        this.commonHeadersInterceptorProvider = commonHeadersInterceptorProvider;
        this.authHeaderInterceptorProvider = authHeaderInterceptorProvider;
        this.timeoutProvider = timeoutProvider;
    }

    public static ApplicationModule_ProvideOkHttpClientFactory create(ApplicationModule applicationModule, Provider<UnauthorizedInterceptor> unauthorisedInterceptorProvider, Provider<CommonHeadersInterceptor> commonHeadersInterceptorProvider, Provider<AuthTokenInterceptor> authHeaderInterceptorProvider, Provider<Integer> timeoutProvider) {
        return new ApplicationModule_ProvideOkHttpClientFactory(applicationModule, unauthorisedInterceptorProvider, commonHeadersInterceptorProvider, authHeaderInterceptorProvider, timeoutProvider);
    }

    public static OkHttpClient provideOkHttpClient(ApplicationModule applicationModule, UnauthorizedInterceptor unauthorizedInterceptor, CommonHeadersInterceptor commonHeadersInterceptor, AuthTokenInterceptor authTokenInterceptor, int timeout) {
        return Preconditions.checkNotNull(applicationModule.provideOkHttpClient(unauthorizedInterceptor, commonHeadersInterceptor, authTokenInterceptor, timeout), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OkHttpClient get() {
        // All four providers are queried on each call, so each get builds a new client from
        // whatever the providers return at that moment.
        return provideOkHttpClient(this.module, this.unauthorisedInterceptorProvider.get(), this.commonHeadersInterceptorProvider.get(), this.authHeaderInterceptorProvider.get(), this.timeoutProvider.get().intValue());
    }
}
