/*
 * Writes the engineering command built from code 25, with no payload.
 */
package com.ixtatia.android.baseble.commands;

import android.bluetooth.BluetoothGatt;

public class ZeroingCommand extends BaseEngineeringCommand {
    public ZeroingCommand(BluetoothGatt gatt) {
        super(gatt);
    }

    @Override
    public void execute() {
        writeToEngineering(createCommand(25));
    }

    @Override
    public String getName() {
        return "ZeroingCommand";
    }
}
