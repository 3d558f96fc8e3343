/*
 * Sends a timestamp to the device, converted from milliseconds to whole seconds and appended to
 * the engineering command built from code 12.
 */
package com.ixtatia.android.baseble.commands;

import android.bluetooth.BluetoothGatt;

import com.ixtatia.android.util.ByteUtil;

import java.nio.ByteBuffer;

public class SetTimestampCommand extends BaseEngineeringCommand {
    private final long mTimestamp;

    public SetTimestampCommand(BluetoothGatt gatt, long timestamp) {
        super(gatt);
        mTimestamp = timestamp;
    }

    @Override
    public void execute() {
        // Integer division drops the remainder, so 1500 ms is sent as 1 second.
        writeToEngineering(createCommandWithTimestamp(createCommand(12), (int) (mTimestamp / 1000L)));
    }

    private byte[] createCommandWithTimestamp(byte[] command, int timestamp) {
        ByteBuffer length = ByteBuffer.allocate(command.length + 4);
        length.put(command);
        length.put(ByteUtil.littleEndian(timestamp));
        return length.array();
    }

    @Override
    public String getName() {
        return "SetTimestampCommand";
    }
}
