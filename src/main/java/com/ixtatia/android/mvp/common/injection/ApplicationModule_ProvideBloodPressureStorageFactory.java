/*
 * Dagger factory for the blood pressure settings store: each get fetches a Context from its
 * provider and passes it, with the module, to the static provide method. That method asks the
 * module, which calls BloodPressureSettingsStorage.getInstance, and it fails with a
 * NullPointerException if the result is null.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import android.content.Context;

import com.ixtatia.android.ui.bp.BloodPressureSettingsStorage;


public final class ApplicationModule_ProvideBloodPressureStorageFactory implements Factory<BloodPressureSettingsStorage> {
    private final Provider<Context> contextProvider;
    private final ApplicationModule module;

    public ApplicationModule_ProvideBloodPressureStorageFactory(ApplicationModule applicationModule, Provider<Context> contextProvider) {
        this.module = applicationModule;
        this.contextProvider = contextProvider;
    }

    public static ApplicationModule_ProvideBloodPressureStorageFactory create(ApplicationModule applicationModule, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvideBloodPressureStorageFactory(applicationModule, contextProvider);
    }

    public static BloodPressureSettingsStorage provideBloodPressureStorage(ApplicationModule applicationModule, Context context) {
        return Preconditions.checkNotNull(applicationModule.provideBloodPressureStorage(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BloodPressureSettingsStorage get() {
        // The context is fetched anew on every call, so it reflects whatever the context provider
        // returns at that time.
        return provideBloodPressureStorage(this.module, this.contextProvider.get());
    }
}
