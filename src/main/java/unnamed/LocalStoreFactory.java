/*
 * Dagger factory for LocalStore. Each call to get pulls a Context and a ConfigStore from their
 * providers and passes them to provide, so every call builds a new LocalStore.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class LocalStoreFactory implements Factory<LocalStore> {

    private final Provider<Context> contextProvider;
    private final Provider<ConfigStore> configProvider;

    public LocalStoreFactory(Provider<Context> contextProvider, Provider<ConfigStore> configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    public static LocalStoreFactory create(Provider<Context> contextProvider, Provider<ConfigStore> configProvider) {
        return new LocalStoreFactory(contextProvider, configProvider);
    }

    /**
     * The store argument is typed Object and cast, so a value that is not a ConfigStore throws
     * ClassCastException.
     */
    public static LocalStore provide(Context context, Object configStore) {
        return new LocalStore(context, (ConfigStore) configStore);
    }

    @Override
    public LocalStore get() {
        return provide(contextProvider.get(), configProvider.get());
    }
}
