/*
 * Supplies a TemperatureSamsungHealthDataSource by combining a Context and a
 * SamsungHealthProvider, both drawn from providers when get() is called. get() passes them through
 * the static helper. The helper asks WorkerModule.provideTemperatureSamsungHealthDataSource for
 * the object and throws instead of returning null.
 */
package com.ixtatia.android.mvp.common.injection;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import android.content.Context;

import com.ixtatia.android.shealth.SamsungHealthProvider;

import com.ixtatia.android.datasources.temperature.TemperatureSamsungHealthDataSource;

public final class WorkerModule_ProvideTemperatureSamsungHealthDataSourceFactory 
    implements dagger.internal.Factory<TemperatureSamsungHealthDataSource> {
    private final WorkerModule module;
    /**
     * Held as Providers so that each get() sees the current values rather than ones captured at
     * construction.
     */
    private final Provider<Context> contextProvider;
    private final Provider<SamsungHealthProvider> samsungHealthProvider;

    public WorkerModule_ProvideTemperatureSamsungHealthDataSourceFactory(WorkerModule module,
            Provider<Context> contextProvider,
            Provider<SamsungHealthProvider> samsungHealthProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.samsungHealthProvider = samsungHealthProvider;
    }

    @Override
    public TemperatureSamsungHealthDataSource get() {
        return provideTemperatureSamsungHealthDataSource(module, 
                contextProvider.get(), 
                samsungHealthProvider.get());
    }

    /**
     * No arguments are validated here. A null module or provider surfaces later as a
     * NullPointerException from get().
     */
    public static WorkerModule_ProvideTemperatureSamsungHealthDataSourceFactory create(
            WorkerModule module,
            Provider<Context> contextProvider,
            Provider<SamsungHealthProvider> samsungHealthProvider) {
        return new WorkerModule_ProvideTemperatureSamsungHealthDataSourceFactory(
                module, 
                contextProvider, 
                samsungHealthProvider);
    }

    public static TemperatureSamsungHealthDataSource provideTemperatureSamsungHealthDataSource(
            WorkerModule module, Context context, SamsungHealthProvider samsungHealthProvider) {
        // This static method can also be called directly with ready values, skipping the
        // providers. The non-null rule still applies, and a null from the module throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideTemperatureSamsungHealthDataSource(context, samsungHealthProvider), 
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
