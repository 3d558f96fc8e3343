/*
 * Implements LocalRemoteSource around the source injected with the @Local qualifier, which it
 * keeps in a final field.
 */
package unnamed;

import com.ixtatia.android.mvp.common.injection.Local;
import com.ixtatia.android.mvp.common.injection.Remote;

public class LocalFirstRepository implements LocalRemoteSource {

    private final LocalRemoteSource localSource;

    public LocalFirstRepository(@Local LocalRemoteSource localSource,
                                @Remote LocalRemoteSource remoteSource) {

        this.localSource = localSource;
    }
}
