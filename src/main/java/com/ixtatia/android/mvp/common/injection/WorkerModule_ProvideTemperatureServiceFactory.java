/*
 * Supplies the TemperatureService binding by resolving a Retrofit from its provider and passing it
 * to WorkerModule.provideTemperatureService through the static helper. The helper requires the
 * module to return a non-null service and throws a NullPointerException with the given message
 * otherwise.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import com.ixtatia.android.io.network.services.TemperatureService;

import retrofit2.Retrofit;


public final class WorkerModule_ProvideTemperatureServiceFactory implements Factory<TemperatureService> {
    private final WorkerModule module;
    private final Provider<Retrofit> retrofitProvider;

    public WorkerModule_ProvideTemperatureServiceFactory(WorkerModule module,
            Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public TemperatureService get() {
        // A Retrofit is requested from the provider on every call, and the service is not cached
        // here, so each get() reaches the module again.
        return provideTemperatureService(module, retrofitProvider.get());
    }

    public static WorkerModule_ProvideTemperatureServiceFactory create(WorkerModule module,
            Provider<Retrofit> retrofitProvider) {
        return new WorkerModule_ProvideTemperatureServiceFactory(module, retrofitProvider);
    }

    public static TemperatureService provideTemperatureService(WorkerModule module, Retrofit retrofit) {
        return Preconditions.checkNotNull(
                module.provideTemperatureService(retrofit), 
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
