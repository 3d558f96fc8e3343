/*
 * Dagger factory for the oximeter settings store: get reads a Context from its provider and calls
 * the static provide method. That method asks the module for
 * OximeterSettingsStorage.getInstance(context) and throws a NullPointerException with the set
 * message if the result is null.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import android.content.Context;

import com.ixtatia.android.ui.oximeter.OximeterSettingsStorage;


public final class ApplicationModule_ProvideOximeterStorageFactory implements Factory<OximeterSettingsStorage> {
    private final Provider<Context> contextProvider;
    private final ApplicationModule module;

    public ApplicationModule_ProvideOximeterStorageFactory(ApplicationModule applicationModule, Provider<Context> contextProvider) {
        this.module = applicationModule;
        this.contextProvider = contextProvider;
    }

    public static ApplicationModule_ProvideOximeterStorageFactory create(ApplicationModule applicationModule, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvideOximeterStorageFactory(applicationModule, contextProvider);
    }

    /**
     * Can also be called directly with a ready Context when no provider is needed.
     */
    public static OximeterSettingsStorage provideOximeterStorage(ApplicationModule applicationModule, Context context) {
        return Preconditions.checkNotNull(applicationModule.provideOximeterStorage(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OximeterSettingsStorage get() {
        // The context provider is queried on every get, not once at construction.
        return provideOximeterStorage(this.module, this.contextProvider.get());
    }
}
