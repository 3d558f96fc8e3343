/*
 * Dagger factory that builds a new BGGoogleFitDataSource on each get(), using the Context its
 * provider supplies at that moment. create is a static shortcut for the constructor.
 */
package unnamed;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.content.Context;

import com.ixtatia.android.datasources.glucose.BGGoogleFitDataSource;

public final class GoogleFitDataSourceFactory implements Factory<BGGoogleFitDataSource> {
    private final Provider<Context> contextProvider;

    public GoogleFitDataSourceFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static GoogleFitDataSourceFactory create(Provider<Context> provider) {
        return new GoogleFitDataSourceFactory(provider);
    }

    @Override
    public BGGoogleFitDataSource get() {
        return new BGGoogleFitDataSource(this.contextProvider.get());
    }
}
