/*
 * Queue command that passes a characteristic and a flag, both fixed at construction, to
 * GattQueue.enableNotification; the descriptor write it starts completes the command through the
 * connection's callback.
 */
package com.ixtatia.android.baseble.commands;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.ixtatia.android.baseble.GattQueue;

/**
 * Turns notifications of the engineering characteristic on or off, through which the base answers
 * commands and reports the user stepping on and off.
 */
public class EngineeringEnableCommand implements GattQueue.GATTCommand {
    /**
     * Held as given and not looked up again when the command runs; null makes execute throw
     * CommandException.
     */
    private final BluetoothGattCharacteristic characteristic;
    private final BluetoothGatt gatt;
    private final boolean enable;

    public EngineeringEnableCommand(Context context, BluetoothGattCharacteristic engineeringCharacteristic,
                                    BluetoothGatt gatt, boolean enable) {
        this.characteristic = engineeringCharacteristic;
        this.gatt = gatt;
        this.enable = enable;
    }

    @Override
    public void execute() {
        GattQueue.enableNotification(gatt, characteristic, enable);
    }

    @Override
    public String getName() {
        // The flag in the name tells enable and disable commands apart in the queue's log.
        return "EngineeringEnableCommand " + enable;
    }
}
