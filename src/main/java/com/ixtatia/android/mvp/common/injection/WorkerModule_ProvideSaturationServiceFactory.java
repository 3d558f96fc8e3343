/*
 * Supplies the SaturationService binding: get() takes a Retrofit from its provider and hands it to
 * WorkerModule.provideSaturationService through the static helper. The helper can also be called
 * directly with a Retrofit already in hand. Either way, the module must not return null.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import com.ixtatia.android.io.network.services.SaturationService;

import retrofit2.Retrofit;


public final class WorkerModule_ProvideSaturationServiceFactory implements Factory<SaturationService> {
    private final WorkerModule module;
    private final Provider<Retrofit> retrofitProvider;

    public WorkerModule_ProvideSaturationServiceFactory(WorkerModule module,
            Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public SaturationService get() {
        // Retrofit is fetched on each call, and this class caches no service instance.
        return provideSaturationService(module, retrofitProvider.get());
    }

    public static WorkerModule_ProvideSaturationServiceFactory create(WorkerModule module,
            Provider<Retrofit> retrofitProvider) {
        return new WorkerModule_ProvideSaturationServiceFactory(module, retrofitProvider);
    }

    public static SaturationService provideSaturationService(WorkerModule module, Retrofit retrofit) {
        return Preconditions.checkNotNull(
                module.provideSaturationService(retrofit), 
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
