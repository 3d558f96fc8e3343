/*
 * Queue command built on UserIdCommand with no extra bytes, giving a 7-byte frame.
 */
package com.ixtatia.android.baseble.commands;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

/**
 * Sends engineering command 10 with the user id, which the base stores as its current user.
 */
public class WriteUserIdCommand extends UserIdCommand {
    public WriteUserIdCommand(Context context, BluetoothGatt gatt, int userId) {
        super(gatt, 10, userId);
    }

    @Override
    public String getName() {
        return "WriteUserIdCommand";
    }
}
