// Stand-in for the scale vendor SDK's firmware-transfer handler (called here in package unnamed),
// which no registry serves: the scale service holds its OTA decoder as this, sets the packet size
// the scale asks for, starts the transfer, and hands it the values the scale notifies and the
// completion of each write.
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

public interface OtaHandler {
    void setPacketSize(int packetSize);

    void startTransfer();

    void onDataReceived(UUID characteristicUuid, byte[] value);

    void onDataChanged(UUID uuid, byte[] value);

    void onMetricUpdate(UUID uuid, double primaryValue, int primaryCount, double secondaryValue,
            int secondaryCount);

    void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    /** A session that paces its packets on the progress it reports; OtaDecoder paces them on the scale's acks itself. */
    default void updateProgress(int percent) {
    }

    default void sendNextPacket() {
    }
}
