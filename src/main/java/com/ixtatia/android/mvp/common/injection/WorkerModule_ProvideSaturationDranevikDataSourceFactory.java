/*
 * Supplies a SaturationDranevikDataSource to the Dagger graph from three inputs: a Context, a
 * SaturationService and an ApiCallHandler. Each is obtained from its own provider at the moment
 * get() runs. The static provideSaturationDranevikDataSource calls the matching WorkerModule
 * method and refuses a null result. get() and create exist so the graph can hold and invoke this
 * object.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import android.content.Context;

import com.ixtatia.android.io.network.services.SaturationService;

import com.ixtatia.android.io.network.ApiCallHandler;
import com.ixtatia.android.datasources.saturation.SaturationDranevikDataSource;

public final class WorkerModule_ProvideSaturationDranevikDataSourceFactory implements dagger.internal.Factory<SaturationDranevikDataSource> {
    private final WorkerModule module;
    private final Provider<Context> contextProvider;
    private final Provider<SaturationService> serviceProvider;
    private final Provider<ApiCallHandler> handlerProvider;

    public WorkerModule_ProvideSaturationDranevikDataSourceFactory(WorkerModule module,
            Provider<Context> contextProvider,
            Provider<SaturationService> serviceProvider,
            Provider<ApiCallHandler> handlerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.serviceProvider = serviceProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public SaturationDranevikDataSource get() {
        // Java evaluates these arguments left to right, so the context is resolved before the
        // service and the handler. Each call fetches all three again.
        return provideSaturationDranevikDataSource(module, contextProvider.get(), serviceProvider.get(), handlerProvider.get());
    }

    public static WorkerModule_ProvideSaturationDranevikDataSourceFactory create(WorkerModule module,
            Provider<Context> contextProvider,
            Provider<SaturationService> serviceProvider,
            Provider<ApiCallHandler> handlerProvider) {
        return new WorkerModule_ProvideSaturationDranevikDataSourceFactory(module, contextProvider, serviceProvider, handlerProvider);
    }

    public static SaturationDranevikDataSource provideSaturationDranevikDataSource(WorkerModule module,
            Context context, SaturationService service, ApiCallHandler apiCallHandler) {
        // The message names the rule enforced here: a @Provides method not marked @Nullable must
        // not yield null. A breach surfaces at this point as a NullPointerException.
        return Preconditions.checkNotNull(
                module.provideSaturationDranevikDataSource(context, service, apiCallHandler), 
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
