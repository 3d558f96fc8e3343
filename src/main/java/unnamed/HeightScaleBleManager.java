/*
 * Sends byte arrays to a height scale over BLE, one write at a time. enqueueWrite writes at once
 * when nothing is in flight and otherwise queues the data. GattCallback calls sendNextQueued after
 * each write or indication callback: it sends the next array, or marks the link idle when the
 * queue is empty. GattCallback also sets the characteristics, and clearWrites runs on disconnect.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;

import java.util.concurrent.ConcurrentLinkedQueue;

public class HeightScaleBleManager extends BleManager<HeightScaleBleManager.CharacteristicListener> {
    /**
     * Holds writes waiting behind the one in flight; they are sent in arrival order.
     */
    private ConcurrentLinkedQueue<byte[]> writeQueue = new ConcurrentLinkedQueue<>();
    /**
     * Non-null while a write is in flight; null means the next enqueueWrite writes at once.
     */
    private byte[] currentWriteData;
    BluetoothGattCharacteristic writeCharacteristic;
    BluetoothGattCharacteristic notifyCharacteristic;
    /**
     * Read by GattCallback to choose between the CP30A UUIDs with indications and the default
     * UUIDs with notifications.
     */
    boolean useCp30aProtocol;

    private final BleManager<HeightScaleBleManager.CharacteristicListener>.BleManagerGattCallback gattCallback = new GattCallback(this);

    HeightScaleBleManager(Context context) {
        super(context);
    }

    final void sendNextQueued() {
        if (!writeQueue.isEmpty()) {
            byte[] writeData = writeQueue.poll();
            writeValue(writeData);
        } else {
            this.currentWriteData = null;
        }
    }

    /** A disconnect ends the write in flight, so nothing waits for its callback. */
    final void clearWrites() {
        writeQueue.clear();
        this.currentWriteData = null;
    }

    private void writeValue(byte[] data) {
        // Without a write characteristic nothing is sent, and currentWriteData keeps its value.
        if (this.writeCharacteristic != null) {
            this.currentWriteData = data;
            this.writeCharacteristic.setValue(data);
            this.writeCharacteristic(this.writeCharacteristic);
        }
    }

    /**
     * writeValue sets currentWriteData, so data arriving while a write is in flight is queued
     * until the write callback fires.
     */
    public void enqueueWrite(byte[] data) {
        if (this.currentWriteData == null) {
            this.writeValue(data);
        } else {
            this.writeQueue.offer(data);
        }
    }

    @Override
    protected BleManager<HeightScaleBleManager.CharacteristicListener>.BleManagerGattCallback getGattCallback() {
        return gattCallback;
    }

    public interface CharacteristicListener extends BleManagerCallbacks {
        void onCharacteristic(BluetoothGattCharacteristic characteristic);
    }
}
