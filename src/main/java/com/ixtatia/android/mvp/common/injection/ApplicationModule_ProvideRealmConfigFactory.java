package com.ixtatia.android.mvp.common.injection;

import android.content.Context;

import io.realm.RealmConfiguration;

import unnamed.DaggerFactory;
import unnamed.Preconditions;
import unnamed.Provider2;

/**
 * Supplies the Realm configuration. On every get() it resolves a Context and delegates, which also
 * runs Realm.init in the module.
 */
public final class ApplicationModule_ProvideRealmConfigFactory implements DaggerFactory<RealmConfiguration> {
    private final Provider2<Context> contextProvider;
    private final ApplicationModule module;

    public ApplicationModule_ProvideRealmConfigFactory(ApplicationModule applicationModule, Provider2<Context> contextProvider) {
        this.module = applicationModule;
        this.contextProvider = contextProvider;
    }

    public static ApplicationModule_ProvideRealmConfigFactory create(ApplicationModule applicationModule, Provider2<Context> contextProvider) {
        return new ApplicationModule_ProvideRealmConfigFactory(applicationModule, contextProvider);
    }

    public static RealmConfiguration provideRealmConfig(ApplicationModule applicationModule, Context context) {
        // Throws with this message if the module method returns null.
        return Preconditions.checkNotNull(applicationModule.provideRealmConfig(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RealmConfiguration get() {
        return provideRealmConfig(this.module, this.contextProvider.get());
    }
}
