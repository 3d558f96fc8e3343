/*
 * Dagger factory that builds an ApiCallHandler through the module on each get, taking a Gson from
 * its provider at that moment. The static create and provide methods let generated components
 * build the factory, or call the module directly with a ready Gson.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import com.google.gson.Gson;

import com.ixtatia.android.io.network.ApiCallHandler;

public final class ApplicationModule_ProvideApiCallHandlerFactory implements Factory<ApiCallHandler> {
    private final Provider<Gson> gsonProvider;
    private final ApplicationModule module;

    public ApplicationModule_ProvideApiCallHandlerFactory(ApplicationModule applicationModule, Provider<Gson> gsonProvider) {
        this.module = applicationModule;
        this.gsonProvider = gsonProvider;
    }

    public static ApplicationModule_ProvideApiCallHandlerFactory create(ApplicationModule applicationModule, Provider<Gson> gsonProvider) {
        return new ApplicationModule_ProvideApiCallHandlerFactory(applicationModule, gsonProvider);
    }

    public static ApiCallHandler provideApiCallHandler(ApplicationModule applicationModule, Gson gson) {
        // A null from the module method becomes a NullPointerException with this message instead
        // of reaching the caller.
        return Preconditions.checkNotNull(applicationModule.provideApiCallHandler(gson), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ApiCallHandler get() {
        return provideApiCallHandler(this.module, this.gsonProvider.get());
    }
}
