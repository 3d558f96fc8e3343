/*
 * Dagger factory that opens the Realm database: get obtains a configuration from its provider, and
 * the module sets it as the default and opens the default instance.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import io.realm.Realm;
import io.realm.RealmConfiguration;


public final class ApplicationModule_ProvideRealmFactory implements Factory<Realm> {
    private final Provider<RealmConfiguration> configProvider;
    private final ApplicationModule module;

    public ApplicationModule_ProvideRealmFactory(ApplicationModule applicationModule, Provider<RealmConfiguration> configProvider) {
        this.module = applicationModule;
        this.configProvider = configProvider;
    }

    public static ApplicationModule_ProvideRealmFactory create(ApplicationModule applicationModule, Provider<RealmConfiguration> configProvider) {
        return new ApplicationModule_ProvideRealmFactory(applicationModule, configProvider);
    }

    public static Realm provideRealm(ApplicationModule applicationModule, RealmConfiguration configuration) {
        // When opening fails, the module logs the error and returns null, so that case reaches the
        // caller as a NullPointerException with this message, not as the original exception.
        return Preconditions.checkNotNull(applicationModule.provideRealm(configuration), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Realm get() {
        return provideRealm(this.module, this.configProvider.get());
    }
}
