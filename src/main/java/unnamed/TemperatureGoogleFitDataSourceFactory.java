/*
 * Dagger factory that builds TemperatureGoogleFitDataSource from a Context provider it holds for
 * its whole life.
 */
package unnamed;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.content.Context;

import com.ixtatia.android.datasources.temperature.TemperatureGoogleFitDataSource;

/**
 * Every get() builds a new TemperatureGoogleFitDataSource, fetching the Context from the provider at that
 * call.
 */
public final class TemperatureGoogleFitDataSourceFactory implements Factory<TemperatureGoogleFitDataSource> {
    private final Provider<Context> contextProvider;

    public TemperatureGoogleFitDataSourceFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    /**
     * Equivalent to calling the constructor and kept as a static entry point.
     */
    public static TemperatureGoogleFitDataSourceFactory create(Provider<Context> provider) {
        return new TemperatureGoogleFitDataSourceFactory(provider);
    }

    @Override
    public TemperatureGoogleFitDataSource get() {
        // Nothing is cached here. The provider is asked again on each call.
        return new TemperatureGoogleFitDataSource(this.contextProvider.get());
    }
}
