/*
 * Queue command built on UserIdCommand with id 21 and one extra byte, the low 8 bits of userData,
 * in an 8-byte frame; a userData of 300 is sent as 44.
 */
package com.ixtatia.android.baseble.commands;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

/**
 * Sends engineering command 21 with the user id and the user's data byte (the mode); the base
 * answers that the mode is written.
 */
public class WriteUserDataCommand extends UserIdCommand {
    public WriteUserDataCommand(Context context, BluetoothGatt gatt, int userId, int userData) {
        super(gatt, 21, userId, (byte) userData);
    }

    @Override
    public String getName() {
        return "WriteUserDataCommand";
    }
}
