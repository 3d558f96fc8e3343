/*
 * Exposes a name and an id, both declared non-null.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ProviderInfo {

    @NonNull
    String getName();

    @NonNull
    String getId();
}
