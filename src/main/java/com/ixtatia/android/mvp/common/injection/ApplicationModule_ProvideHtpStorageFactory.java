/*
 * Dagger factory for the Htp settings store: get takes a Context from its provider and calls the
 * module, which builds the store with HtpSettingsStorage.create instead of a getInstance lookup.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import android.content.Context;

import com.ixtatia.android.ui.thermometer.HtpSettingsStorage;


public final class ApplicationModule_ProvideHtpStorageFactory implements Factory<HtpSettingsStorage> {
    private final Provider<Context> contextProvider;
    private final ApplicationModule module;

    public ApplicationModule_ProvideHtpStorageFactory(ApplicationModule applicationModule, Provider<Context> contextProvider) {
        this.module = applicationModule;
        this.contextProvider = contextProvider;
    }

    public static ApplicationModule_ProvideHtpStorageFactory create(ApplicationModule applicationModule, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvideHtpStorageFactory(applicationModule, contextProvider);
    }

    public static HtpSettingsStorage provideHtpStorage(ApplicationModule applicationModule, Context context) {
        // Rejects a null store from the module with a NullPointerException carrying this message,
        // so callers never receive null.
        return Preconditions.checkNotNull(applicationModule.provideHtpStorage(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HtpSettingsStorage get() {
        // The module method is called again on each get, since nothing here caches its result.
        return provideHtpStorage(this.module, this.contextProvider.get());
    }
}
