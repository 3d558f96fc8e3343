/*
 * Supplies a ShareDetailsDao for the reports feature by resolving a Context and calling
 * ReportsFeatureModule.provideShareDetailsDao with it. create() is the same as the constructor.
 * get() sends its work through the static method, which callers holding a module and Context can
 * also call directly.
 */
package com.ixtatia.android.mvp.common.injection.modules.reports;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import android.content.Context;

import com.ixtatia.android.daos.ShareDetailsDao;


public final class ReportsFeatureModule_ProvideShareDetailsDaoFactory implements Factory<ShareDetailsDao> {
    private final ReportsFeatureModule module;

    private final Provider<Context> contextProvider;

    public ReportsFeatureModule_ProvideShareDetailsDaoFactory(final ReportsFeatureModule module, final Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ReportsFeatureModule_ProvideShareDetailsDaoFactory create(
            final ReportsFeatureModule module, final Provider<Context> contextProvider) {
        return new ReportsFeatureModule_ProvideShareDetailsDaoFactory(module, contextProvider);
    }

    public static ShareDetailsDao provideShareDetailsDao(
            final ReportsFeatureModule instance, final Context context) {
        // Preconditions.checkNotNull makes a null from the module fail at once with a
        // NullPointerException, so dependants never receive null.
        return Preconditions.checkNotNull(instance.provideShareDetailsDao(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ShareDetailsDao get() {
        // Each get() asks contextProvider for a fresh Context and runs the module method again.
        return provideShareDetailsDao(this.module, this.contextProvider.get());
    }
}
