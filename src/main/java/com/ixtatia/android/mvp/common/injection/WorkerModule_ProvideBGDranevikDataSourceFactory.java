/*
 * Supplies a BGDranevikDataSource to the Dagger graph. It takes a BloodGlucoseService and an
 * ApiCallHandler from their providers and passes both to WorkerModule.provideBGDranevikDataSource.
 * get() resolves the dependencies and defers to the static method, which holds the null check. The
 * constructor and create only store the three references.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import com.ixtatia.android.io.network.services.BloodGlucoseService;

import com.ixtatia.android.io.network.ApiCallHandler;
import com.ixtatia.android.datasources.glucose.BGDranevikDataSource;

public final class WorkerModule_ProvideBGDranevikDataSourceFactory implements dagger.internal.Factory<BGDranevikDataSource> {
    private final WorkerModule module;
    private final Provider<BloodGlucoseService> serviceProvider;
    private final Provider<ApiCallHandler> handlerProvider;

    public WorkerModule_ProvideBGDranevikDataSourceFactory(WorkerModule module,
            Provider<BloodGlucoseService> serviceProvider, Provider<ApiCallHandler> handlerProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public BGDranevikDataSource get() {
        // Both providers are queried on every call, service first and then handler. Nothing is
        // cached here, so each get() reaches the module again.
        return provideBGDranevikDataSource(module, serviceProvider.get(), handlerProvider.get());
    }

    public static WorkerModule_ProvideBGDranevikDataSourceFactory create(WorkerModule module,
            Provider<BloodGlucoseService> serviceProvider, Provider<ApiCallHandler> handlerProvider) {
        return new WorkerModule_ProvideBGDranevikDataSourceFactory(module, serviceProvider, handlerProvider);
    }

    public static BGDranevikDataSource provideBGDranevikDataSource(WorkerModule module,
            BloodGlucoseService service, ApiCallHandler apiCallHandler) {
        // A null from the module is turned into a NullPointerException carrying this message
        // rather than being handed to the caller.
        return Preconditions.checkNotNull(
                module.provideBGDranevikDataSource(service, apiCallHandler), 
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
