/*
 * Hands BooleanFlag the fixed value true and a null default, and returns each parsed value
 * unchanged from transform.
 */
package unnamed;

import javax.annotation.Nullable;

final class NullableIdentity extends BooleanFlag {
    NullableIdentity(FlagBuilder builder, String name, String persistenceKey, boolean defaultValue) {
        super(builder, name, persistenceKey, true, (Object)null);
    }

    @Override
    @Nullable
    final Object transform(Object parsedValue) {
        return parsedValue;
    }
}
