/*
 * Supplies a ProfileDao by passing a Context from the injected provider to
 * ProfileFeatureModule.provideProfileDao. The instance get() and the static provideProfileDao
 * share one path, so both apply the same null check. Nothing is cached, so each call builds or
 * fetches the DAO again.
 */
package com.ixtatia.android.mvp.common.injection.modules.profile;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import android.content.Context;

import com.ixtatia.android.daos.ProfileDao;


public final class ProfileFeatureModule_ProvideProfileDaoFactory implements Factory<ProfileDao> {
    private final ProfileFeatureModule module;

    private final Provider<Context> contextProvider;

    public ProfileFeatureModule_ProvideProfileDaoFactory(final ProfileFeatureModule module, final Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ProfileFeatureModule_ProvideProfileDaoFactory create(
            final ProfileFeatureModule module, final Provider<Context> contextProvider) {
        return new ProfileFeatureModule_ProvideProfileDaoFactory(module, contextProvider);
    }

    public static ProfileDao provideProfileDao(
            final ProfileFeatureModule instance, final Context context) {
        // A null result from the module throws NullPointerException with this message rather than
        // being returned to the injector.
        return Preconditions.checkNotNull(instance.provideProfileDao(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ProfileDao get() {
        // The Context is read from its provider on every call, not once at construction.
        return provideProfileDao(this.module, this.contextProvider.get());
    }
}
