/*
 * Queue command that appends an address string, as ASCII bytes, to the engineering frame for
 * command 10 and writes the result.
 */
package com.ixtatia.android.baseble.commands;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Sends engineering command 10 with the address text (ASCII) the base uploads to.
 */
public class WriteIpAddressCommand extends BaseEngineeringCommand {
    private final String ipAddress;

    public WriteIpAddressCommand(Context context, BluetoothGattCharacteristic engineeringCharacteristic,
                                 BluetoothGatt gatt, String ipAddress) {
        super(gatt);
        this.ipAddress = ipAddress;
    }

    @Override
    public void execute() {
        byte[] frame = createCommand(10);
        // Characters outside ASCII become '?' bytes. A null ipAddress throws NullPointerException,
        // which the queue's loop does not catch.
        byte[] address = ipAddress.getBytes(StandardCharsets.US_ASCII);
        writeToEngineering(ByteBuffer.allocate(frame.length + address.length).put(frame).put(address).array());
    }

    @Override
    public String getName() {
        return "WriteIpAddressCommand";
    }
}
