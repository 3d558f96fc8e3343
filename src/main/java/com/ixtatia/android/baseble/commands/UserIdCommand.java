/*
 * Base class for engineering commands whose payload starts with a user id. On execute it joins the
 * three-byte frame, the encoded id and any extra bytes into a single write.
 */
package com.ixtatia.android.baseble.commands;

import android.bluetooth.BluetoothGatt;

import com.ixtatia.android.util.ByteUtil;

import java.nio.ByteBuffer;

/**
 * An engineering command with the user id as four little-endian bytes, and optional more bytes.
 */
abstract class UserIdCommand extends BaseEngineeringCommand {
    private final int command;
    private final int userId;
    private final byte[] extra;

    UserIdCommand(BluetoothGatt gatt, int command, int userId, byte... extra) {
        super(gatt);
        this.command = command;
        this.userId = userId;
        this.extra = extra;
    }

    @Override
    public void execute() {
        byte[] frame = createCommand(command);
        // The buffer has room for exactly four id bytes. With no extras Java passes an empty
        // array, so extra.length is 0.
        writeToEngineering(ByteBuffer.allocate(frame.length + 4 + extra.length)
                .put(frame).put(ByteUtil.littleEndian(userId)).put(extra).array());
    }
}
