/*
 * Dagger factory that needs nothing beyond the module: get calls the module, which constructs a
 * new CommonHeadersInterceptor, and the static provide method throws a NullPointerException if the
 * module returns null.
 */
package com.ixtatia.android.mvp.common.injection;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import unnamed.CommonHeadersInterceptor;

public final class ApplicationModule_ProvideCommonHeadersInterceptorFactory implements Factory<CommonHeadersInterceptor> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideCommonHeadersInterceptorFactory(ApplicationModule applicationModule) {
        this.module = applicationModule;
    }

    public static ApplicationModule_ProvideCommonHeadersInterceptorFactory create(ApplicationModule applicationModule) {
        return new ApplicationModule_ProvideCommonHeadersInterceptorFactory(applicationModule);
    }

    public static CommonHeadersInterceptor provideCommonHeadersInterceptor(ApplicationModule applicationModule) {
        return Preconditions.checkNotNull(applicationModule.provideCommonHeadersInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CommonHeadersInterceptor get() {
        // Each call goes back to the module, which builds a fresh interceptor instead of reusing
        // one.
        return provideCommonHeadersInterceptor(this.module);
    }
}
