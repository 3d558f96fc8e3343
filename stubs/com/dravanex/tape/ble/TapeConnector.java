/*
 * Stands in for the scale vendor SDK's stop of the tape measure's connection service (no registry serves the SDK),
 * which QNBleApi.disconnectDevice calls for such a device. In this SDK version QNBleApi starts no such
 * connection (its one connect is connectWspDevice), so there is none to stop.
 */
package com.dravanex.tape.ble;

import android.content.Context;

public final class TapeConnector {
    private TapeConnector() {
    }

    public static void stop(Context context) {
    }
}
