/*
 * Dagger factory for the Realm configuration: get pulls a Context from its provider, and the
 * module initialises Realm with it and builds a configuration at schema version 3 that deletes the
 * database when a migration would be needed. A null result becomes a NullPointerException in the
 * static provide method.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import android.content.Context;

import io.realm.RealmConfiguration;


public final class ApplicationModule_ProvideRealmConfigFactory implements Factory<RealmConfiguration> {
    private final Provider<Context> contextProvider;
    private final ApplicationModule module;

    public ApplicationModule_ProvideRealmConfigFactory(ApplicationModule applicationModule, Provider<Context> contextProvider) {
        this.module = applicationModule;
        this.contextProvider = contextProvider;
    }

    public static ApplicationModule_ProvideRealmConfigFactory create(ApplicationModule applicationModule, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvideRealmConfigFactory(applicationModule, contextProvider);
    }

    public static RealmConfiguration provideRealmConfig(ApplicationModule applicationModule, Context context) {
        return Preconditions.checkNotNull(applicationModule.provideRealmConfig(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RealmConfiguration get() {
        // Realm.init runs again on each get, because the module calls it before every build.
        return provideRealmConfig(this.module, this.contextProvider.get());
    }
}
