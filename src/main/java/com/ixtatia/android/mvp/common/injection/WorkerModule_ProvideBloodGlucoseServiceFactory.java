package com.ixtatia.android.mvp.common.injection;

import com.ixtatia.android.io.network.services.BloodGlucoseService;

import retrofit2.Retrofit;

import unnamed.DaggerFactory;
import unnamed.Preconditions;
import unnamed.Provider2;

/**
 * Builds the glucose service from whatever Retrofit instance the provider supplies on each call.
 */
public final class WorkerModule_ProvideBloodGlucoseServiceFactory implements DaggerFactory<BloodGlucoseService> {
    private final WorkerModule module;
    private final Provider2<Retrofit> retrofitProvider;

    public WorkerModule_ProvideBloodGlucoseServiceFactory(WorkerModule module,
            Provider2<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public BloodGlucoseService get() {
        return provideBloodGlucoseService(module, retrofitProvider.get());
    }

    public static WorkerModule_ProvideBloodGlucoseServiceFactory create(WorkerModule module,
            Provider2<Retrofit> retrofitProvider) {
        return new WorkerModule_ProvideBloodGlucoseServiceFactory(module, retrofitProvider);
    }

    /**
     * Null from the module is rejected here so consumers never receive a missing service.
     */
    public static BloodGlucoseService provideBloodGlucoseService(WorkerModule module, Retrofit retrofit) {
        return Preconditions.checkNotNull(
                module.provideBloodGlucoseService(retrofit), 
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
