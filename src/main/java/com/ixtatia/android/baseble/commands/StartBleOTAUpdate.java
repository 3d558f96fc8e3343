/*
 * Writes the engineering command built from code 32, with no payload; any exception from the write
 * reaches the caller.
 */
package com.ixtatia.android.baseble.commands;

import android.bluetooth.BluetoothGatt;

public class StartBleOTAUpdate extends BaseEngineeringCommand {

    public StartBleOTAUpdate(BluetoothGatt gatt) {
        super(gatt);
    }

    @Override
    public void execute() {
        writeToEngineering(createCommand(32));
    }

    @Override
    public String getName() {
        return "StartBleOTAUpdate";
    }
}
