package com.ixtatia.android.mvp.common.injection;

import android.content.Context;

import com.ixtatia.android.io.network.services.SaturationService;

import unnamed.ApiCallHandler;
import unnamed.SaturationDranevikDataSource;
import unnamed.DaggerFactory;
import unnamed.Preconditions;
import unnamed.Provider2;

/**
 * Factory for the saturation data source; it takes three providers and queries all of them on
 * every get.
 */
public final class WorkerModule_ProvideSaturationDranevikDataSourceFactory implements DaggerFactory<SaturationDranevikDataSource> {
    private final WorkerModule module;
    private final Provider2<Context> contextProvider;
    private final Provider2<SaturationService> serviceProvider;
    private final Provider2<ApiCallHandler> handlerProvider;

    public WorkerModule_ProvideSaturationDranevikDataSourceFactory(WorkerModule module,
            Provider2<Context> contextProvider,
            Provider2<SaturationService> serviceProvider,
            Provider2<ApiCallHandler> handlerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.serviceProvider = serviceProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public SaturationDranevikDataSource get() {
        // The context, service and handler are fetched in this order before the module is called;
        // any provider that throws stops construction.
        return provideSaturationDranevikDataSource(module, contextProvider.get(), serviceProvider.get(), handlerProvider.get());
    }

    public static WorkerModule_ProvideSaturationDranevikDataSourceFactory create(WorkerModule module,
            Provider2<Context> contextProvider,
            Provider2<SaturationService> serviceProvider,
            Provider2<ApiCallHandler> handlerProvider) {
        return new WorkerModule_ProvideSaturationDranevikDataSourceFactory(module, contextProvider, serviceProvider, handlerProvider);
    }

    /**
     * Static form usable with ready objects; throws with the given message if the module returns
     * null, since the binding promises a value.
     */
    public static SaturationDranevikDataSource provideSaturationDranevikDataSource(WorkerModule module,
            Context context, SaturationService service, ApiCallHandler apiCallHandler) {
        return Preconditions.checkNotNull(
                module.provideSaturationDranevikDataSource(context, service, apiCallHandler), 
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
