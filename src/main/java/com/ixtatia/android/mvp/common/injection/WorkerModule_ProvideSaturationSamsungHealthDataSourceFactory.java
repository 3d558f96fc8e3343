/*
 * Creates the SaturationSamsungHealthDataSource binding from a Context and a
 * SamsungHealthProvider. The object holds only the module and the two providers. Each get()
 * resolves both providers anew and passes the values to the static helper. The helper calls
 * WorkerModule.provideSaturationSamsungHealthDataSource and throws if the module hands back null.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import android.content.Context;

import com.ixtatia.android.shealth.SamsungHealthProvider;

import com.ixtatia.android.datasources.saturation.SaturationSamsungHealthDataSource;

public final class WorkerModule_ProvideSaturationSamsungHealthDataSourceFactory 
    implements dagger.internal.Factory<SaturationSamsungHealthDataSource> {
    /**
     * The module whose provideSaturationSamsungHealthDataSource method builds the data source.
     * get() passes it explicitly to the static helper.
     */
    private final WorkerModule module;
    private final Provider<Context> contextProvider;
    private final Provider<SamsungHealthProvider> samsungHealthProvider;

    public WorkerModule_ProvideSaturationSamsungHealthDataSourceFactory(WorkerModule module,
            Provider<Context> contextProvider,
            Provider<SamsungHealthProvider> samsungHealthProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.samsungHealthProvider = samsungHealthProvider;
    }

    @Override
    public SaturationSamsungHealthDataSource get() {
        return provideSaturationSamsungHealthDataSource(module, 
                contextProvider.get(), 
                samsungHealthProvider.get());
    }

    /**
     * Equivalent to calling the constructor. It stores the arguments as given without checking
     * them, so a null provider or module only shows up as a NullPointerException on the first
     * get().
     */
    public static WorkerModule_ProvideSaturationSamsungHealthDataSourceFactory create(
            WorkerModule module,
            Provider<Context> contextProvider,
            Provider<SamsungHealthProvider> samsungHealthProvider) {
        return new WorkerModule_ProvideSaturationSamsungHealthDataSourceFactory(
                module, 
                contextProvider, 
                samsungHealthProvider);
    }

    public static SaturationSamsungHealthDataSource provideSaturationSamsungHealthDataSource(
            WorkerModule module, Context context, SamsungHealthProvider samsungHealthProvider) {
        // A null from the module is reported as a NullPointerException with this message instead
        // of being returned.
        return Preconditions.checkNotNull(
                module.provideSaturationSamsungHealthDataSource(context, samsungHealthProvider), 
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
