/*
 * Base class for read commands. It stores a service UUID and a characteristic UUID, and on execute
 * looks both up on the connection and starts the read. Subclasses supply the UUIDs and getName.
 */
package com.ixtatia.android.baseble.commands;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;

import com.ixtatia.android.baseble.GattQueue;
import com.ixtatia.android.exceptions.CommandException;

import java.util.UUID;

/**
 * Reads one characteristic; the connection's onCharacteristicRead reports the value and completes
 * it.
 */
abstract class ReadCharacteristicCommand implements GattQueue.GATTCommand {
    private final BluetoothGatt gatt;
    private final UUID service;
    private final UUID characteristic;

    ReadCharacteristicCommand(BluetoothGatt gatt, UUID service, UUID characteristic) {
        this.gatt = gatt;
        this.service = service;
        this.characteristic = characteristic;
    }

    @Override
    public void execute() {
        BluetoothGattService gattService = gatt == null ? null : gatt.getService(service);
        // A missing connection, service or characteristic all fail with the same CommandException,
        // which the queue reports before moving on to the next command.
        if (gattService == null || gattService.getCharacteristic(characteristic) == null) {
            throw new CommandException("Characteristic " + characteristic + " not available");
        }
        gatt.readCharacteristic(gattService.getCharacteristic(characteristic));
    }
}
