/*
 * Base for queued BLE commands that hold a GATT connection and a Context. Subclasses build a
 * payload with buildCommand and send it with writeCharacteristic. That method looks up the base
 * service and its command characteristic, sets the value, and hands the write to
 * BluetoothGattUtils. It throws BleCommandException when the connection or the service is absent.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.ixtatia.android.baseble.DranevikBaseDevice;

import java.nio.ByteBuffer;

abstract class BaseGattCommand
        implements CommandQueue.QueuedCommand {
    private final BluetoothGatt gatt;
    private final Context context;

    public BaseGattCommand(Context context, BluetoothGatt bluetoothGatt) {
        gatt = bluetoothGatt;
        this.context = context;
    }

    /**
     * Returns a zero-filled 3-byte array with only the last byte set, e.g. i = 5 gives {0, 0, 5}.
     * The cast keeps just the low 8 bits, so 0x105 also yields {0, 0, 5}.
     */
    protected byte[] buildCommand(int i) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(3);
        byteBuffer.put(2, (byte) i);
        return byteBuffer.array();
    }

    protected void writeCharacteristic(byte[] bArray) {
        if (gatt == null) {
            throw new BleCommandException("Bluetooth Gatt connection not available");
        }
        // The service is looked up again on every write, so a service that has gone away since
        // connecting is caught here.
        BluetoothGattService bluetoothGattService = gatt.getService(DranevikBaseDevice.BASE_SERVICE_UUID);
        if (bluetoothGattService == null) {
            throw new BleCommandException("Vitalo Scale service gone, cannot write");
        }
        BluetoothGattCharacteristic characteristic = bluetoothGattService.getCharacteristic(DranevikBaseDevice.COMMAND_CHARACTERISTIC_UUID);
        characteristic.setValue(bArray);
        BluetoothGattUtils.writeCharacteristic(gatt, context, characteristic);
    }
}
