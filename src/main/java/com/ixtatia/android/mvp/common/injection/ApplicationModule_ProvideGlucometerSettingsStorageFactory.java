/*
 * Dagger factory for the glucometer settings store. Its get reads a Context from the stored
 * provider and passes it, with the module, to the static provide method. That method calls
 * GlucometerSettingsStorage.getInstance through the module and turns a null result into a
 * NullPointerException with the given message.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import android.content.Context;

import com.ixtatia.android.ui.glucometer.GlucometerSettingsStorage;


public final class ApplicationModule_ProvideGlucometerSettingsStorageFactory implements Factory<GlucometerSettingsStorage> {
    private final Provider<Context> contextProvider;
    private final ApplicationModule module;

    public ApplicationModule_ProvideGlucometerSettingsStorageFactory(ApplicationModule applicationModule, Provider<Context> contextProvider) {
        this.module = applicationModule;
        this.contextProvider = contextProvider;
    }

    /**
     * Static shortcut for the constructor; the module and provider given here are kept for the
     * factory's lifetime.
     */
    public static ApplicationModule_ProvideGlucometerSettingsStorageFactory create(ApplicationModule applicationModule, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvideGlucometerSettingsStorageFactory(applicationModule, contextProvider);
    }

    public static GlucometerSettingsStorage provideGlucometerSettingsStorage(ApplicationModule applicationModule, Context context) {
        return Preconditions.checkNotNull(applicationModule.provideGlucometerSettingsStorage(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GlucometerSettingsStorage get() {
        return provideGlucometerSettingsStorage(this.module, this.contextProvider.get());
    }
}
