package com.ixtatia.android.mvp.common.injection;

import android.content.Context;

import com.ixtatia.android.shealth.SamsungHealthProvider;

import unnamed.TemperatureSamsungHealthDataSource;
import unnamed.DaggerFactory;
import unnamed.Preconditions;
import unnamed.Provider2;

/**
 * Factory for the Samsung Health temperature data source; nothing is memoized, so each get calls
 * the module again.
 */
public final class WorkerModule_ProvideTemperatureSamsungHealthDataSourceFactory 
    implements DaggerFactory<TemperatureSamsungHealthDataSource> {
    private final WorkerModule module;
    private final Provider2<Context> contextProvider;
    private final Provider2<SamsungHealthProvider> samsungHealthProvider;

    public WorkerModule_ProvideTemperatureSamsungHealthDataSourceFactory(WorkerModule module,
            Provider2<Context> contextProvider,
            Provider2<SamsungHealthProvider> samsungHealthProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.samsungHealthProvider = samsungHealthProvider;
    }

    @Override
    public TemperatureSamsungHealthDataSource get() {
        // Dependencies are pulled from their providers at call time, so their lifetimes follow
        // those providers.
        return provideTemperatureSamsungHealthDataSource(module, 
                contextProvider.get(), 
                samsungHealthProvider.get());
    }

    public static WorkerModule_ProvideTemperatureSamsungHealthDataSourceFactory create(
            WorkerModule module,
            Provider2<Context> contextProvider,
            Provider2<SamsungHealthProvider> samsungHealthProvider) {
        return new WorkerModule_ProvideTemperatureSamsungHealthDataSourceFactory(
                module, 
                contextProvider, 
                samsungHealthProvider);
    }

    /**
     * Enforces that the module never hands back null for this non-nullable binding, throwing with
     * the given message if it does.
     */
    public static TemperatureSamsungHealthDataSource provideTemperatureSamsungHealthDataSource(
            WorkerModule module, Context context, SamsungHealthProvider samsungHealthProvider) {
        return Preconditions.checkNotNull(
                module.provideTemperatureSamsungHealthDataSource(context, samsungHealthProvider), 
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
