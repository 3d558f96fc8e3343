package unnamed;

import android.content.Context;

import com.ixtatia.android.datasources.glucose.BGGoogleFitDataSource;

/**
 * Every get() builds a new BGGoogleFitDataSource, fetching the Context from the provider at that
 * call.
 */
public final class GoogleFitDataSourceFactory implements DaggerFactory<BGGoogleFitDataSource> {
    private final Provider2<Context> contextProvider;

    public GoogleFitDataSourceFactory(Provider2<Context> provider) {
        this.contextProvider = provider;
    }

    public static GoogleFitDataSourceFactory create(Provider2<Context> provider) {
        return new GoogleFitDataSourceFactory(provider);
    }

    @Override
    public BGGoogleFitDataSource get() {
        return new BGGoogleFitDataSource(this.contextProvider.get());
    }
}
