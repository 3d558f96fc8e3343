// Stand-in for the QN scale SDK's Bluetooth state constant, which no registry serves: the two
// settled adapter states that BluetoothStateReceiver reports.
package com.qn.device.constant;

public enum QNBLEState {
    PoweredOff,
    PoweredOn
}
