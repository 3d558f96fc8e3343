/*
 * Writes the engineering command built from code 17, with no payload.
 */
package com.ixtatia.android.baseble.commands;

import android.bluetooth.BluetoothGatt;

public class ResetCommand extends BaseEngineeringCommand {
    public ResetCommand(BluetoothGatt gatt) {
        super(gatt);
    }

    @Override
    public void execute() {
        writeToEngineering(createCommand(17));
    }

    @Override
    public String getName() {
        return "ResetCommand";
    }
}
