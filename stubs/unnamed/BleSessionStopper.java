/*
 * Stands in for the scale vendor SDK's stop of a broadcast scale's BLE session (screen types 100, 120, 130) (no registry serves the SDK),
 * which QNBleApi.disconnectDevice calls for such a device. In this SDK version QNBleApi starts no such
 * connection (its one connect is connectWspDevice), so there is none to stop.
 */
package unnamed;

import android.content.Context;

public final class BleSessionStopper {
    private BleSessionStopper() {
    }

    public static void stop(Context context) {
    }
}
