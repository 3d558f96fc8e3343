/*
 * Queue command built on UserIdCommand with command id 16 and no extra bytes, so its frame is 3 +
 * 4 = 7 bytes.
 */
package com.ixtatia.android.baseble.commands;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

/**
 * Sends engineering command 16 with the user id; the base answers with 16 random bytes for that
 * user.
 */
public class SendUserIdCommand extends UserIdCommand {
    public SendUserIdCommand(Context context, BluetoothGatt gatt, int userId) {
        super(gatt, 16, userId);
    }

    @Override
    public String getName() {
        return "SendUserIdCommand";
    }
}
