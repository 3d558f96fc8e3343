/*
 * Sends a byte array to a GATT characteristic in pieces. Each writeNextChunk call writes up to 19
 * payload bytes behind a one-byte header and then advances offset, and callers repeat while
 * hasMoreData is true. reset drops the data, so hasMoreData turns false.
 */
package unnamed;

import com.ixtatia.android.bluetooth.extensions.BluetoothGattExtensionsKt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

public class ChunkedWriter {

    private final BluetoothGatt gatt;
    private final BluetoothGattCharacteristic characteristic;
    private final byte[] header = {0x21};

    private byte[] data;
    private int offset = 0;
    private final Context context;


    public ChunkedWriter(Context context, byte[] data, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        this.gatt = gatt;
        this.data = data;
        this.characteristic = characteristic;
        this.context = context;
    }

    public boolean hasMoreData() {
        return data != null && offset < data.length;
    }

    public void reset() {
        data = null;
        offset = 0;
    }

    public synchronized void writeNextChunk() {
        // Call only while hasMoreData is true. For example, 45 bytes go out as chunks of 19, 19
        // and 7, each preceded by the header byte.
        int length = Math.min(data.length - offset, 19);
        byte[] chunk = new byte[header.length + length];
        System.arraycopy(header, 0, chunk, 0, header.length);
        System.arraycopy(data, offset, chunk, header.length, length);
        characteristic.setValue(chunk);
        BluetoothGattExtensionsKt.writeCharacteristic(gatt, context, characteristic);
        offset += length;
    }
}
