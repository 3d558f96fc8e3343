/*
 * Sends the engineering command built from code 34 to finish a firmware update. Unlike the other
 * commands here, it logs and swallows any exception from the write instead of passing it to the
 * caller.
 */
package com.ixtatia.android.baseble.commands;

import android.bluetooth.BluetoothGatt;

import timber.log.Timber;

public class FinishBleOTAUpdate extends BaseEngineeringCommand {

    public FinishBleOTAUpdate(BluetoothGatt gatt) {
        super(gatt);
    }

    @Override
    public void execute() {
        byte[] command = createCommand(34);

        try {
            writeToEngineering(command);
        } catch (Exception e) {
            Timber.e(e, "Failed to finish FW update");
        }
    }

    @Override
    public String getName() {
        return "FinishBleOTAUpdate";
    }
}
