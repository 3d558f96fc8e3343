/*
 * Builds a BGSamsungHealthDataSource for injection. get() asks the context provider and the
 * SamsungHealthProvider provider for current values and hands them to
 * WorkerModule.provideBGSamsungHealthDataSource through the static helper. The helper rejects a
 * null result, so a caller of get() either receives an object or sees an exception.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import android.content.Context;

import com.ixtatia.android.shealth.SamsungHealthProvider;

import com.ixtatia.android.datasources.glucose.BGSamsungHealthDataSource;

public final class WorkerModule_ProvideBGSamsungHealthDataSourceFactory implements dagger.internal.Factory<BGSamsungHealthDataSource> {
    private final WorkerModule module;
    /**
     * These are kept as Providers, not values, so the Context and SamsungHealthProvider are only
     * resolved when get() runs, not at construction.
     */
    private final Provider<Context> contextProvider;
    private final Provider<SamsungHealthProvider> samsungHealthProvider;

    public WorkerModule_ProvideBGSamsungHealthDataSourceFactory(WorkerModule module, 
            Provider<Context> contextProvider,
            Provider<SamsungHealthProvider> samsungHealthProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.samsungHealthProvider = samsungHealthProvider;
    }

    @Override
    public BGSamsungHealthDataSource get() {
        return provideBGSamsungHealthDataSource(module, contextProvider.get(), samsungHealthProvider.get());
    }

    /**
     * Static shortcut to the constructor. It does no checking of its arguments, so a null provider
     * only fails later, when get() dereferences it.
     */
    public static WorkerModule_ProvideBGSamsungHealthDataSourceFactory create(WorkerModule module,
            Provider<Context> contextProvider,
            Provider<SamsungHealthProvider> samsungHealthProvider) {
        return new WorkerModule_ProvideBGSamsungHealthDataSourceFactory(module, contextProvider, samsungHealthProvider);
    }

    public static BGSamsungHealthDataSource provideBGSamsungHealthDataSource(WorkerModule module,
            Context context, SamsungHealthProvider samsungHealthProvider) {
        return Preconditions.checkNotNull(
                module.provideBGSamsungHealthDataSource(context, samsungHealthProvider), 
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
