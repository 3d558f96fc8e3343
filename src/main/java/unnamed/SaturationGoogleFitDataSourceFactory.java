/*
 * Dagger factory for SaturationGoogleFitDataSource. The constructor and create only keep the
 * Context provider, which is not read until get, so building the factory needs no Context yet.
 */
package unnamed;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.content.Context;

import com.ixtatia.android.datasources.saturation.SaturationGoogleFitDataSource;

/**
 * Every get() builds a new SaturationGoogleFitDataSource, fetching the Context from the provider at that
 * call.
 */
public final class SaturationGoogleFitDataSourceFactory implements Factory<SaturationGoogleFitDataSource> {
    private final Provider<Context> contextProvider;

    public SaturationGoogleFitDataSourceFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static SaturationGoogleFitDataSourceFactory create(Provider<Context> provider) {
        return new SaturationGoogleFitDataSourceFactory(provider);
    }

    @Override
    public SaturationGoogleFitDataSource get() {
        return new SaturationGoogleFitDataSource(this.contextProvider.get());
    }
}
