/*
 * Asks the device for a mode tied to one user. It appends that user's id, in little-endian order,
 * to the engineering command built from code 22 and writes the result.
 */
package com.ixtatia.android.baseble.commands;

import android.bluetooth.BluetoothGatt;

import com.ixtatia.android.util.ByteUtil;

import java.nio.ByteBuffer;

public class GetModeCommand extends BaseEngineeringCommand {
    private final int mUserId;

    public GetModeCommand(BluetoothGatt gatt, int userNumber) {
        super(gatt);
        mUserId = userNumber;
    }

    private byte[] createCommandWithUserId(byte[] command, int userId) {
        // The buffer is exactly four bytes longer than the base command, so the encoded id sits
        // right after the command bytes.
        ByteBuffer length = ByteBuffer.allocate(command.length + 4);
        length.put(command);
        length.put(ByteUtil.littleEndian(userId));
        return length.array();
    }

    @Override
    public void execute() {
        writeToEngineering(createCommandWithUserId(createCommand(22),  mUserId));
    }

    @Override
    public String getName() {
        return "GetModeCommand";
    }
}
