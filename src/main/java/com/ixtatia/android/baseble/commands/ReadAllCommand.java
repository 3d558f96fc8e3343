/*
 * Queue command that reads the state characteristic of the base's service through
 * ReadCharacteristicCommand; only the name it logs under is its own.
 */
package com.ixtatia.android.baseble.commands;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.ixtatia.android.baseble.DranevikBaseDevice;

/**
 * Reads the base's state, which the connection reports whether or not it changed.
 */
public class ReadAllCommand extends ReadCharacteristicCommand {
    public ReadAllCommand(Context context, BluetoothGatt gatt) {
        super(gatt, DranevikBaseDevice.DRANEVIK_BASE_SERVICE_UUID, DranevikBaseDevice.DRANEVIK_BASE_STATE_CHAR_UUID);
    }

    @Override
    public String getName() {
        return "ReadAllCommand";
    }
}
