package com.ixtatia.android.mvp.common.injection;

import com.ixtatia.android.io.network.services.TemperatureService;

import retrofit2.Retrofit;

import unnamed.DaggerFactory;
import unnamed.Preconditions;
import unnamed.Provider2;

/**
 * Builds the temperature service from the Retrofit instance supplied by the provider on each call.
 */
public final class WorkerModule_ProvideTemperatureServiceFactory implements DaggerFactory<TemperatureService> {
    private final WorkerModule module;
    private final Provider2<Retrofit> retrofitProvider;

    public WorkerModule_ProvideTemperatureServiceFactory(WorkerModule module,
            Provider2<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public TemperatureService get() {
        return provideTemperatureService(module, retrofitProvider.get());
    }

    public static WorkerModule_ProvideTemperatureServiceFactory create(WorkerModule module,
            Provider2<Retrofit> retrofitProvider) {
        return new WorkerModule_ProvideTemperatureServiceFactory(module, retrofitProvider);
    }

    /**
     * A null from the module is turned into an immediate failure rather than a later null
     * dereference.
     */
    public static TemperatureService provideTemperatureService(WorkerModule module, Retrofit retrofit) {
        return Preconditions.checkNotNull(
                module.provideTemperatureService(retrofit), 
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
