/*
 * Base class for commands sent to the base's engineering characteristic. Subclasses build a byte
 * frame, usually starting from createCommand, and pass it to writeToEngineering. That method finds
 * the characteristic on the current connection, sets the frame as its value and starts the write.
 * The base's answer arrives later through the connection's callbacks, never as a return value
 * here.
 */
package com.ixtatia.android.baseble.commands;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.ixtatia.android.baseble.DranevikBaseDevice;
import com.ixtatia.android.baseble.GattQueue;
import com.ixtatia.android.exceptions.CommandException;

/**
 * A command written to the base's engineering characteristic: {0, 0, command, payload...}. The
 * base answers on the same characteristic with {0, 0, command, result...}.
 */
public abstract class BaseEngineeringCommand implements GattQueue.GATTCommand {
    protected final BluetoothGatt gatt;

    protected BaseEngineeringCommand(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    /** The three-byte frame of a command without payload; only the low 8 bits of the id count. */
    protected byte[] createCommand(int command) {
        // createCommand(20) gives {0, 0, 20}; createCommand(300) gives {0, 0, 44}, since 300 &
        // 0xFF is 44.
        return new byte[]{0x00, 0x00, (byte) command};
    }

    /**
     * @throws CommandException when the connection or the base's service is gone, or the write is refused
     */
    protected void writeToEngineering(byte[] command) {
        if (gatt == null) {
            throw new CommandException("Bluetooth GATT connection not available");
        }
        // The service and characteristic are looked up on every write, so a command built before
        // service discovery still finds them when it runs on the same gatt.
        BluetoothGattService service = gatt.getService(DranevikBaseDevice.DRANEVIK_BASE_SERVICE_UUID);
        if (service == null) {
            throw new CommandException("Dranevik Base service gone, cannot write");
        }
        BluetoothGattCharacteristic characteristic =
                service.getCharacteristic(DranevikBaseDevice.DRANEVIK_BASE_ENGINEERING_CHAR_UUID);
        if (characteristic == null) {
            throw new CommandException("Dranevik Base engineering characteristic gone, cannot write");
        }
        characteristic.setValue(command);
        // A false return means no write started and no callback will complete the command, hence
        // the exception for the queue to report.
        if (!gatt.writeCharacteristic(characteristic)) {
            throw new CommandException("Dranevik Base engineering write refused");
        }
    }
}
