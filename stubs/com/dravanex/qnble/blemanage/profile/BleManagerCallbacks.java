// Stand-in for the scale vendor SDK's BLE manager callbacks (com.dravanex.qnble.blemanage.profile),
// which no registry serves: the vendor's copy of the BleManagerCallbacks of Nordic Semiconductor's
// nRF Toolbox, with the two events its callers hear.
package com.dravanex.qnble.blemanage.profile;

/** What the manager reports of the connection. */
public interface BleManagerCallbacks {
    /** Services are found and every set-up request has run. */
    void onDeviceReady();

    void onDeviceDisconnected();
}
