/*
 * Dagger factory that builds a DatabaseHelper from a context, a string and an int supplied by
 * three providers. get queries every provider again and constructs a new DatabaseHelper on each
 * call, with no caching. newInstance lets callers build one directly.
 */
package unnamed;

import javax.inject.Provider;

import android.content.Context;

public final class ProviderFactory implements dagger.internal.Factory<DatabaseHelper> {
    private final Provider<Context> contextProvider;
    private final Provider<String> stringProvider;
    private final Provider<Integer> intProvider;

    public ProviderFactory(Provider<Context> contextProvider, Provider<String> stringProvider, Provider<Integer> intProvider) {
        this.contextProvider = contextProvider;
        this.stringProvider = stringProvider;
        this.intProvider = intProvider;
    }

    public static ProviderFactory create(Provider<Context> contextProvider, Provider<String> stringProvider, Provider<Integer> intProvider) {
        return new ProviderFactory(contextProvider, stringProvider, intProvider);
    }

    public static DatabaseHelper newInstance(Context context, String stringProvider, int anInt) {
        return new DatabaseHelper(context, stringProvider, anInt);
    }

    @Override
    public DatabaseHelper get() {
        // intProvider.get() is unboxed to int, so a null Integer throws a NullPointerException.
        return newInstance(contextProvider.get(), stringProvider.get(), intProvider.get());
    }
}
