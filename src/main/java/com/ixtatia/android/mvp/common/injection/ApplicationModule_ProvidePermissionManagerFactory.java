package com.ixtatia.android.mvp.common.injection;

import android.content.Context;

import com.ixtatia.android.utils.permission.IPermissionManager;

import unnamed.DaggerFactory;
import unnamed.Preconditions;
import unnamed.Provider2;

/**
 * Supplies a permission manager. On every get() it resolves a Context from its provider and
 * delegates to the module.
 */
public final class ApplicationModule_ProvidePermissionManagerFactory implements DaggerFactory<IPermissionManager> {
    private final Provider2<Context> contextProvider;
    private final ApplicationModule module;

    public ApplicationModule_ProvidePermissionManagerFactory(ApplicationModule applicationModule, Provider2<Context> contextProvider) {
        this.module = applicationModule;
        this.contextProvider = contextProvider;
    }

    public static ApplicationModule_ProvidePermissionManagerFactory create(ApplicationModule applicationModule, Provider2<Context> contextProvider) {
        return new ApplicationModule_ProvidePermissionManagerFactory(applicationModule, contextProvider);
    }

    public static IPermissionManager providePermissionManager(ApplicationModule applicationModule, Context context) {
        // Throws with this message if the module method returns null.
        return Preconditions.checkNotNull(applicationModule.providePermissionManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public IPermissionManager get() {
        return providePermissionManager(this.module, this.contextProvider.get());
    }
}
