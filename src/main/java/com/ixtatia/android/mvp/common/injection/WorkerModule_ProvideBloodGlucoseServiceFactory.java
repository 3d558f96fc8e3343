/*
 * Produces the BloodGlucoseService binding by taking the Retrofit instance from its provider and
 * letting WorkerModule.provideBloodGlucoseService turn it into the service. get() delegates to the
 * static method, so the same non-null rule applies whether the graph or a caller holding a ready
 * Retrofit uses it.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import com.ixtatia.android.io.network.services.BloodGlucoseService;

import retrofit2.Retrofit;


public final class WorkerModule_ProvideBloodGlucoseServiceFactory implements Factory<BloodGlucoseService> {
    private final WorkerModule module;
    private final Provider<Retrofit> retrofitProvider;

    public WorkerModule_ProvideBloodGlucoseServiceFactory(WorkerModule module,
            Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public BloodGlucoseService get() {
        return provideBloodGlucoseService(module, retrofitProvider.get());
    }

    public static WorkerModule_ProvideBloodGlucoseServiceFactory create(WorkerModule module,
            Provider<Retrofit> retrofitProvider) {
        return new WorkerModule_ProvideBloodGlucoseServiceFactory(module, retrofitProvider);
    }

    public static BloodGlucoseService provideBloodGlucoseService(WorkerModule module, Retrofit retrofit) {
        // Throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(
                module.provideBloodGlucoseService(retrofit), 
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
