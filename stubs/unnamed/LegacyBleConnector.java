/*
 * Stands in for the scale vendor SDK's stop of the connection service of the older QN scales (no registry serves the SDK),
 * which QNBleApi.disconnectDevice calls for such a device. In this SDK version QNBleApi starts no such
 * connection (its one connect is connectWspDevice), so there is none to stop.
 */
package unnamed;

import android.content.Context;

public final class LegacyBleConnector {
    private LegacyBleConnector() {
    }

    public static void stop(Context context) {
    }
}
