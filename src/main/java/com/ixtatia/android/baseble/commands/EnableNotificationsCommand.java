/*
 * Queue command that finds the base's state characteristic on the current connection and passes it
 * to GattQueue.enableNotification with true. The descriptor write that call starts is what
 * completes the command.
 */
package com.ixtatia.android.baseble.commands;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.ixtatia.android.baseble.DranevikBaseDevice;
import com.ixtatia.android.baseble.GattQueue;
import com.ixtatia.android.exceptions.CommandException;

/**
 * Turns on notifications of the base's state characteristic.
 */
public class EnableNotificationsCommand implements GattQueue.GATTCommand {
    private final BluetoothGatt gatt;

    public EnableNotificationsCommand(Context context, BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    @Override
    public void execute() {
        BluetoothGattService service = gatt == null ? null : gatt.getService(DranevikBaseDevice.DRANEVIK_BASE_SERVICE_UUID);
        if (service == null) {
            throw new CommandException("Dranevik Base service gone, cannot enable notifications");
        }
        // If the service lacks the state characteristic, null reaches enableNotification, which
        // throws its connection-lost CommandException.
        GattQueue.enableNotification(gatt, service.getCharacteristic(DranevikBaseDevice.DRANEVIK_BASE_STATE_CHAR_UUID), true);
    }

    @Override
    public String getName() {
        return "EnableNotificationsCommand";
    }
}
