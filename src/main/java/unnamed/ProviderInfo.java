package unnamed;

import androidx.annotation.RecentlyNonNull;

/**
 * Provider exposing a name and an id, both annotated non-null.
 */
public interface ProviderInfo {

    @RecentlyNonNull
    String getName();

    @RecentlyNonNull
    String getId();
}
