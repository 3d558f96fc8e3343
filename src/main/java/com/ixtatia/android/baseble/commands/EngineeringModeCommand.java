/*
 * Queue command that writes a four-byte frame, command 20 followed by the mode byte, through
 * writeToEngineering.
 */
package com.ixtatia.android.baseble.commands;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

/**
 * Sends engineering command 20 with the mode: 1 puts the base in configuration mode (its state
 * becomes 1), 0 takes it out.
 */
public class EngineeringModeCommand extends BaseEngineeringCommand {
    public final int mode;

    public EngineeringModeCommand(Context context, BluetoothGattCharacteristic engineeringCharacteristic,
                                  BluetoothGatt gatt, int mode) {
        super(gatt);
        this.mode = mode;
    }

    @Override
    public void execute() {
        // Only the low byte of mode is sent: mode 1 gives {0, 0, 20, 1}, while mode 256 gives {0,
        // 0, 20, 0}.
        writeToEngineering(new byte[]{0x00, 0x00, 20, (byte) mode});
    }

    @Override
    public String getName() {
        return "EngineeringModeCommand " + mode;
    }
}
