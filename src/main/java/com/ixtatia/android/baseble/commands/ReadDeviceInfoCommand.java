/*
 * Queue command that reads the model characteristic of the device information service through
 * ReadCharacteristicCommand, logging as ReadDeviceInfoCommand.
 */
package com.ixtatia.android.baseble.commands;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.ixtatia.android.baseble.DranevikBaseDevice;

/**
 * Reads the base's model from the device information service.
 */
public class ReadDeviceInfoCommand extends ReadCharacteristicCommand {
    public ReadDeviceInfoCommand(Context context, BluetoothGatt gatt) {
        super(gatt, DranevikBaseDevice.DRANEVIK_BASE_DEVICE_INFO_SERVICE_UUID, DranevikBaseDevice.DRANEVIK_BASE_MODEL_CHAR_UUID);
    }

    @Override
    public String getName() {
        return "ReadDeviceInfoCommand";
    }
}
