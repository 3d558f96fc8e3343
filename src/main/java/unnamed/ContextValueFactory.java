/*
 * Dagger factory that yields a String by passing a Context from its provider to
 * ContextStringModule.provideString on each get call.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

public final class ContextValueFactory implements Factory<String> {

    private final Provider<Context> contextProvider;

    public ContextValueFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextValueFactory create(Provider<Context> contextProvider) {
        return new ContextValueFactory(contextProvider);
    }

    public static String provideString(Context context) {
        // A null from the module method becomes an exception carrying this message, so get never
        // returns null.
        return Preconditions.checkNotNull(ContextStringModule.provideString(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        return provideString(contextProvider.get());
    }
}
