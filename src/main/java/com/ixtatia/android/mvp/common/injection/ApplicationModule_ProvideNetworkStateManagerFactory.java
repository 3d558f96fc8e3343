/*
 * Dagger factory for NetworkStateManager that takes an instance from managerProvider and routes it
 * through the module, whose method returns it unchanged. The module step adds only the non-null
 * check in the static provide method, which throws a NullPointerException if the result is null.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import com.ixtatia.android.io.network.NetworkStateManager;


public final class ApplicationModule_ProvideNetworkStateManagerFactory implements Factory<NetworkStateManager> {
    private final Provider<NetworkStateManager> managerProvider;
    private final ApplicationModule module;

    public ApplicationModule_ProvideNetworkStateManagerFactory(ApplicationModule applicationModule, Provider<NetworkStateManager> managerProvider) {
        this.module = applicationModule;
        this.managerProvider = managerProvider;
    }

    public static ApplicationModule_ProvideNetworkStateManagerFactory create(ApplicationModule applicationModule, Provider<NetworkStateManager> managerProvider) {
        return new ApplicationModule_ProvideNetworkStateManagerFactory(applicationModule, managerProvider);
    }

    public static NetworkStateManager provideNetworkStateManager(ApplicationModule applicationModule, NetworkStateManager networkStateManager) {
        return Preconditions.checkNotNull(applicationModule.provideNetworkStateManager(networkStateManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public NetworkStateManager get() {
        // Each get asks the provider again, so whether instances are shared depends on that
        // provider.
        return provideNetworkStateManager(this.module, this.managerProvider.get());
    }
}
