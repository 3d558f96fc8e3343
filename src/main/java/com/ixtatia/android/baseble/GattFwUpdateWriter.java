/*
 * Splits a firmware image into slices and hands one slice per call to a characteristic write,
 * keeping as its only state the offset of the next unsent byte. The caller repeats write after
 * each acknowledgement, uses hasMoreData to know when the image is done, and calls reset to send
 * it again.
 */
package com.ixtatia.android.baseble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.ixtatia.android.exceptions.CommandException;

import java.util.Arrays;

/**
 * Writes a firmware image to a characteristic in packets of PACKET_SIZE bytes, one packet a call;
 * the base acknowledges each packet's write before the next one goes.
 */
public class GattFwUpdateWriter {
    /**
     * A 50-byte image goes out as 19, 19 and 12 bytes, over three calls.
     */
    public static final int PACKET_SIZE = 19;

    private final byte[] data;
    private final BluetoothGatt gatt;
    private final BluetoothGattCharacteristic characteristic;
    private int offset;

    public GattFwUpdateWriter(byte[] data, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        this.data = data;
        this.gatt = gatt;
        this.characteristic = characteristic;
    }

    public boolean hasMoreData() {
        return data != null && offset < data.length;
    }

    /** Writes the next packet; does nothing once all are written. */
    public void write() {
        if (!hasMoreData()) {
            return;
        }
        if (gatt == null || characteristic == null) {
            throw new CommandException("Firmware update characteristic not available");
        }
        int end = Math.min(offset + PACKET_SIZE, data.length);
        characteristic.setValue(Arrays.copyOfRange(data, offset, end));
        if (!gatt.writeCharacteristic(characteristic)) {
            throw new CommandException("Firmware update packet write not accepted");
        }
        // The offset moves only after the write is accepted, so a refused write throws with the
        // offset unchanged and the next call resends the same slice.
        offset = end;
    }

    /** Starts again from the first packet. */
    public void reset() {
        offset = 0;
    }
}
