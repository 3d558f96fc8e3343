/*
 * DataSource built from a local and a remote DataSource, chosen by the Local and Remote injection
 * qualifiers; it keeps the local one.
 */
package unnamed;

import com.ixtatia.android.mvp.common.injection.Local;
import com.ixtatia.android.mvp.common.injection.Remote;

public class DualSourceRepository implements DataSource {

    private final DataSource localSource;

    public DualSourceRepository(@Local DataSource localSource, @Remote DataSource remoteSource) {
        this.localSource = localSource;
    }
}
