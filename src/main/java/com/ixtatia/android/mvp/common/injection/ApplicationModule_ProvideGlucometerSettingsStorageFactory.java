package com.ixtatia.android.mvp.common.injection;

import android.content.Context;

import com.ixtatia.android.ui.glucometer.GlucometerSettingsStorage;

import unnamed.DaggerFactory;
import unnamed.Preconditions;
import unnamed.Provider2;

/**
 * Supplies glucometer settings storage. On every get() it resolves a Context from its provider and
 * delegates to the module.
 */
public final class ApplicationModule_ProvideGlucometerSettingsStorageFactory implements DaggerFactory<GlucometerSettingsStorage> {
    private final Provider2<Context> contextProvider;
    private final ApplicationModule module;

    public ApplicationModule_ProvideGlucometerSettingsStorageFactory(ApplicationModule applicationModule, Provider2<Context> contextProvider) {
        this.module = applicationModule;
        this.contextProvider = contextProvider;
    }

    public static ApplicationModule_ProvideGlucometerSettingsStorageFactory create(ApplicationModule applicationModule, Provider2<Context> contextProvider) {
        return new ApplicationModule_ProvideGlucometerSettingsStorageFactory(applicationModule, contextProvider);
    }

    public static GlucometerSettingsStorage provideGlucometerSettingsStorage(ApplicationModule applicationModule, Context context) {
        // Throws with this message if the module method returns null, so injection never receives
        // null.
        return Preconditions.checkNotNull(applicationModule.provideGlucometerSettingsStorage(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GlucometerSettingsStorage get() {
        return provideGlucometerSettingsStorage(this.module, this.contextProvider.get());
    }
}
