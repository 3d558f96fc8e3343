/*
 * Manages a BLE connection to a scale. Its characteristic fields are filled in by
 * ScaleGattCallback during service discovery. pendingValue marks a write in progress, and while it
 * is non-null, sendCommand, sendData and sendNotifyData queue WriteRequests instead of writing.
 * processNextWrite, called on each write completion, sends the next queued request or clears
 * pendingValue when the queue is empty.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ScaleBleManager extends BleManager<ScaleBleManager.ScaleListener> {

    /**
     * The manager and its GATT callback fire these four callbacks. onHandshake fires when the FFF0
     * service is found, and onServiceReady when service UUID_0102_1912 exists. onNotifyEnabled
     * fires after a write to that service's characteristic. onCharacteristicChanged fires for
     * reads, notifications and indications.
     */
    public interface ScaleListener extends BleManagerCallbacks {
        void onServiceReady();

        void onHandshake();

        void onNotifyEnabled();

        void onCharacteristicChanged(BluetoothGattCharacteristic characteristic);
    }

    /**
     * Set by ScaleGattCallback.isRequiredServiceSupported from either the FFF0 or the FFE0
     * service, and reset to null on disconnect.
     */
    BluetoothGattCharacteristic commandCharacteristic;
    BluetoothGattCharacteristic dataCharacteristic;
    BluetoothGattCharacteristic ackCharacteristic;
    BluetoothGattCharacteristic rawCharacteristic;

    BluetoothGattCharacteristic deviceInfoCharacteristic;

    BluetoothGattCharacteristic featureCharacteristic;
    BluetoothGattCharacteristic timeCharacteristic;
    BluetoothGattCharacteristic statusCharacteristic;
    /**
     * Assigned only when service UUID_0102_1912 is present, and sendNotifyData does nothing while
     * it is null.
     */
    BluetoothGattCharacteristic notifyCharacteristic;

    /**
     * Writes waiting for the current one to complete, sent in FIFO order by processNextWrite.
     */
    private ConcurrentLinkedQueue<WriteRequest> writeQueue = new ConcurrentLinkedQueue();
    /**
     * Non-null while a write is outstanding, and null means the next send can write at once.
     */
    private byte[] pendingValue;

    private final BleManagerGattCallback callback = new ScaleGattCallback(this);


    ScaleBleManager(Context context) {
        super(context);
    }

    /**
     * Synchronized with the send methods, so that checking pendingValue and enqueuing cannot
     * interleave with this dequeue. For example, if A is written and B is queued, A's completion
     * writes B. B's completion then finds the queue empty and clears pendingValue, so the next
     * send writes directly.
     */
    final synchronized void processNextWrite() {

        if (!this.writeQueue.isEmpty()) {
            WriteRequest writeRequest = this.writeQueue.poll();
            writeValue(writeRequest.getCharacteristic(), writeRequest.getValue());
        } else {
            this.pendingValue = null;
        }
    }


    private void writeValue(BluetoothGattCharacteristic characteristic, byte[] value) {
        // A null value does not mark a write as pending.
        if (value != null) {
            this.pendingValue = value;
        }

        characteristic.setValue(value);

        // If writeCharacteristic returns false no completion is expected, so pendingValue is cleared to keep later
        // sends from queuing forever.
        if (!writeCharacteristic(characteristic)) {
            this.pendingValue = null;
        }

        // The UUIDs are compared by their string forms.
        if (characteristic.getUuid().toString().equals(BleUuids.UUID_0102_2B12.toString())) {
            this.mCallbacks.onNotifyEnabled();
        }
    }

    public boolean readStatus() {
        // Returns false when no status characteristic was discovered, and otherwise returns the
        // result of readCharacteristic.
        return this.statusCharacteristic != null ? this.readCharacteristic(this.statusCharacteristic) : false;
    }

    public void readDeviceInfo() {
        if (this.deviceInfoCharacteristic != null) {
            this.readCharacteristic(this.deviceInfoCharacteristic);
        }

    }

    public synchronized void sendCommand(byte[] writeData) {
        BluetoothGattCharacteristic characteristic;

        // Only the FFE0 layout assigns rawCharacteristic, so on FFF0 devices commands go to
        // dataCharacteristic.
        if (this.rawCharacteristic != null) {
            characteristic = this.rawCharacteristic;
        } else {
            characteristic = this.dataCharacteristic;
        }

        if (characteristic != null) {
            if (this.pendingValue == null) {
                writeValue(characteristic, writeData);
            } else {
                WriteRequest request = new WriteRequest();
                request.setCharacteristic(characteristic);
                request.setValue(writeData);
                this.writeQueue.add(request);
            }
        }
    }

    public synchronized void sendData(byte[] writeData) {
        if (this.dataCharacteristic != null) {
            if (this.pendingValue == null) {
                writeValue(this.dataCharacteristic, writeData);
            } else {
                this.dataCharacteristic.setValue(writeData);
                WriteRequest request = new WriteRequest();
                request.setCharacteristic(this.dataCharacteristic);
                request.setValue(writeData);
                this.writeQueue.add(request);
            }
        }


    }

    @Override
    protected BleManagerGattCallback getGattCallback() {
        // Returns the single callback created for this manager at construction.
        return this.callback;
    }


    public synchronized void sendNotifyData(byte[] writeData) {
        if (this.notifyCharacteristic != null) {
            if (this.pendingValue == null) {
                writeValue(this.notifyCharacteristic, writeData);
            } else {
                WriteRequest request = new WriteRequest();
                request.setCharacteristic(this.notifyCharacteristic);
                request.setValue(writeData);
                this.writeQueue.add(request);
            }
        }
    }
}
