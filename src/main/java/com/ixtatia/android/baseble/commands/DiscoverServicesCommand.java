/*
 * Queue command that starts service discovery on the connection it was built with.
 */
package com.ixtatia.android.baseble.commands;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.ixtatia.android.baseble.GattQueue;
import com.ixtatia.android.exceptions.CommandException;

/**
 * Asks the device for its services; the connection's onServicesDiscovered completes it.
 */
public class DiscoverServicesCommand implements GattQueue.GATTCommand {
    private final BluetoothGatt gatt;

    public DiscoverServicesCommand(Context context, BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    @Override
    public void execute() {
        // A null gatt fails before discoverServices is called. A false return means discovery did
        // not start, so the command fails here rather than waiting for a callback that will not
        // come.
        if (gatt == null || !gatt.discoverServices()) {
            throw new CommandException("Service discovery not started");
        }
    }

    @Override
    public String getName() {
        return "DiscoverServicesCommand";
    }
}
