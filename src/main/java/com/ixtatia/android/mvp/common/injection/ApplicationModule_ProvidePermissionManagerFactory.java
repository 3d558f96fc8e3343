/*
 * Dagger factory for IPermissionManager: get takes a Context from its provider, and the module
 * wraps it in a new PermissionManager that is returned under the interface type. The static
 * provide method turns a null module result into a NullPointerException.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import android.content.Context;

import com.ixtatia.android.utils.permission.IPermissionManager;


public final class ApplicationModule_ProvidePermissionManagerFactory implements Factory<IPermissionManager> {
    private final Provider<Context> contextProvider;
    private final ApplicationModule module;

    public ApplicationModule_ProvidePermissionManagerFactory(ApplicationModule applicationModule, Provider<Context> contextProvider) {
        this.module = applicationModule;
        this.contextProvider = contextProvider;
    }

    /**
     * Static shortcut for the constructor; the module and the context provider are stored for all
     * later get calls.
     */
    public static ApplicationModule_ProvidePermissionManagerFactory create(ApplicationModule applicationModule, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvidePermissionManagerFactory(applicationModule, contextProvider);
    }

    public static IPermissionManager providePermissionManager(ApplicationModule applicationModule, Context context) {
        return Preconditions.checkNotNull(applicationModule.providePermissionManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public IPermissionManager get() {
        // Every call reaches the module again, and the module constructs a new PermissionManager
        // each time.
        return providePermissionManager(this.module, this.contextProvider.get());
    }
}
