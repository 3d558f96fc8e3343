/*
 * Queue command that writes the bare three-byte frame {0, 0, 39}, with no payload, to the
 * engineering characteristic.
 */
package com.ixtatia.android.baseble.commands;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

/**
 * Sends engineering command 39: the base answers with the result of its last firmware update.
 * The write's callback completes it.
 */
public class ReadFirmwareVersionCommand extends BaseEngineeringCommand {
    public ReadFirmwareVersionCommand(Context context, BluetoothGatt gatt) {
        super(gatt);
    }

    @Override
    public void execute() {
        writeToEngineering(createCommand(39));
    }

    @Override
    public String getName() {
        return "ReadFirmwareVersionCommand";
    }
}
