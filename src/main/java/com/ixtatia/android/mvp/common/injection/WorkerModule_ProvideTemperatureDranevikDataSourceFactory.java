/*
 * Builds a TemperatureDranevikDataSource for the Dagger graph out of a Context, a
 * TemperatureService and an ApiCallHandler. The constructor and create only store the module and
 * the three providers, so nothing is resolved until get() runs. get() then fetches all three
 * values and passes them, with the module, to provideTemperatureDranevikDataSource. That static
 * method calls WorkerModule.provideTemperatureDranevikDataSource and checks the result, so get()
 * never returns null.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import android.content.Context;

import com.ixtatia.android.io.network.services.TemperatureService;

import com.ixtatia.android.io.network.ApiCallHandler;
import com.ixtatia.android.datasources.temperature.TemperatureDranevikDataSource;

public final class WorkerModule_ProvideTemperatureDranevikDataSourceFactory implements dagger.internal.Factory<TemperatureDranevikDataSource> {
    private final WorkerModule module;
    private final Provider<Context> contextProvider;
    private final Provider<TemperatureService> serviceProvider;
    private final Provider<ApiCallHandler> handlerProvider;

    public WorkerModule_ProvideTemperatureDranevikDataSourceFactory(WorkerModule module,
            Provider<Context> contextProvider,
            Provider<TemperatureService> serviceProvider,
            Provider<ApiCallHandler> handlerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.serviceProvider = serviceProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public TemperatureDranevikDataSource get() {
        // Arguments are evaluated in the order context, service, handler. All three providers are
        // queried again on every call, since this class caches nothing.
        return provideTemperatureDranevikDataSource(module, 
                contextProvider.get(), 
                serviceProvider.get(), 
                handlerProvider.get());
    }

    /**
     * Static alternative to the constructor with the same argument order. It stores the providers
     * without validating them.
     */
    public static WorkerModule_ProvideTemperatureDranevikDataSourceFactory create(
            WorkerModule module,
            Provider<Context> contextProvider,
            Provider<TemperatureService> serviceProvider,
            Provider<ApiCallHandler> handlerProvider) {
        return new WorkerModule_ProvideTemperatureDranevikDataSourceFactory(
                module, 
                contextProvider, 
                serviceProvider, 
                handlerProvider);
    }

    public static TemperatureDranevikDataSource provideTemperatureDranevikDataSource(WorkerModule module,
            Context context, TemperatureService service, ApiCallHandler apiCallHandler) {
        // A null result from the module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideTemperatureDranevikDataSource(context, service, apiCallHandler), 
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
