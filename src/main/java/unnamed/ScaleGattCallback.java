/*
 * GATT callback that finds the scale's characteristics during service discovery and stores them in
 * ScaleBleManager's fields. It uses the FFF0 layout when that service exists and the FFE0 layout
 * otherwise. initGatt then builds the setup requests: notifications on the command characteristic,
 * indications on ack, a read of feature, and a write to time. Reads, notifications and indications
 * are passed to the listener as onCharacteristicChanged, and write completions advance the
 * manager's write queue. Disconnect clears most of the characteristic references.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.dravanex.qnble.blemanage.profile.BleManager;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

class ScaleGattCallback extends BleManager<ScaleBleManager.ScaleListener>.BleManagerGattCallback {
    /**
     * The manager holds the characteristic fields this callback fills in, and it is also the outer
     * instance of this inner class.
     */
    final ScaleBleManager manager;


    ScaleGattCallback(ScaleBleManager manager) {
        // The qualified superclass constructor call binds the inner BleManagerGattCallback to this
        // manager.
        manager.super();
        this.manager = manager;
    }

    @Override
    protected Queue<BleManager.Request> initGatt(BluetoothGatt gatt) {
        Queue<BleManager.Request> linkedList = new LinkedList<>();
        // This is added without a null check. isRequiredServiceSupported returns true only when
        // commandCharacteristic is set.
        linkedList.add(BleManager.Request.newEnableNotificationsRequest(this.manager.commandCharacteristic));

        // ack, feature and time are assigned only in the FFE0 branch and are reset on disconnect,
        // so an FFF0 device normally gets only the notification request.
        if (this.manager.ackCharacteristic != null) {
            linkedList.add(BleManager.Request.newEnableIndicationsRequest(this.manager.ackCharacteristic));
        }

        if (this.manager.featureCharacteristic != null) {
            linkedList.add(BleManager.Request.newReadRequest(this.manager.featureCharacteristic));
        }

        if (this.manager.timeCharacteristic != null) {
            linkedList.add(BleManager.Request.newWriteRequest(this.manager.timeCharacteristic, new byte[]{66, 4}));
        }

        // The LinkedList returns the requests in the order they were added.
        return linkedList;
    }

    @Override
    protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
        BluetoothGattService fff0Service = gatt.getService(BleUuids.SERVICE_FFF0);
        boolean hasFff0Service = fff0Service != null;

        // This is looked up before the branch, so both layouts get the battery-level
        // characteristic used by readStatus.
        this.manager.statusCharacteristic = this.manager.o(gatt, BleUuids.SERVICE_BATTERY, BleUuids.CHARACTERISTIC_BATTERY_LEVEL);


        if (hasFff0Service) {
            // onHandshake fires as soon as FFF0 is present, before its characteristics are looked
            // up.
            this.manager.mCallbacks.onHandshake();
            this.manager.commandCharacteristic = this.manager.o(gatt, BleUuids.SERVICE_FFF0, BleUuids.CHARACTERISTIC_FFF1);
            this.manager.dataCharacteristic = this.manager.o(gatt, BleUuids.SERVICE_FFF0, BleUuids.CHARACTERISTIC_FFF2);

            // These are the standard Device Information service (0x180A) and Serial Number String
            // characteristic (0x2A25), read directly from the service instead of through o().
            BluetoothGattService deviceInfoService = gatt.getService(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"));

            if (deviceInfoService != null) {
                this.manager.deviceInfoCharacteristic = deviceInfoService.getCharacteristic(UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb"));
            }
        } else {
            this.manager.commandCharacteristic = this.manager.o(gatt, BleUuids.SERVICE_FFE0, BleUuids.CHARACTERISTIC_FFE1);
            this.manager.dataCharacteristic = this.manager.o(gatt, BleUuids.SERVICE_FFE0, BleUuids.CHARACTERISTIC_FFE3);
            this.manager.ackCharacteristic = this.manager.o(gatt, BleUuids.SERVICE_FFE0, BleUuids.CHARACTERISTIC_FFE2);
            this.manager.rawCharacteristic = this.manager.o(gatt, BleUuids.SERVICE_FFE0, BleUuids.CHARACTERISTIC_FFE4);

            // On FFE0 devices, featureCharacteristic is the Generic Access device name, which
            // initGatt reads.
            this.manager.featureCharacteristic = this.manager.o(gatt, BleUuids.SERVICE_GENERIC_ACCESS, BleUuids.CHARACTERISTIC_DEVICE_NAME);

            this.manager.timeCharacteristic = this.manager.o(gatt, BleUuids.SERVICE_FFE0, BleUuids.CHARACTERISTIC_FFE5);
        }


        // This check is independent of the FFF0/FFE0 choice, and onServiceReady fires only when
        // this service exists.
        if (gatt.getService(BleUuids.UUID_0102_1912) != null) {
            this.manager.notifyCharacteristic = this.manager.o(gatt, BleUuids.UUID_0102_1912, BleUuids.UUID_0102_2B12);
            this.manager.mCallbacks.onServiceReady();
        }

        // Support needs both command and data. For example, an FFE0 device with FFE1 but without
        // FFE3 returns false.
        return this.manager.commandCharacteristic != null && this.manager.dataCharacteristic != null;
    }

    @Override
    protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        manager.mCallbacks.onCharacteristicChanged(characteristic);
    }

    @Override
    protected void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        manager.mCallbacks.onCharacteristicChanged(characteristic);
    }

    @Override
    protected void onCharacteristicIndicated(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        manager.mCallbacks.onCharacteristicChanged(characteristic);
    }

    @Override
    protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Each write completion releases the next queued write, or clears the pending marker when
        // the queue is empty.
        this.manager.processNextWrite();
    }

    @Override
    protected void onDeviceDisconnected() {
        // Resetting these makes the send and read methods skip their writes until the next
        // discovery assigns the fields again.
        this.manager.commandCharacteristic = null;
        this.manager.dataCharacteristic = null;
        this.manager.ackCharacteristic = null;
        this.manager.rawCharacteristic = null;
        this.manager.featureCharacteristic = null;
        this.manager.timeCharacteristic = null;
        this.manager.statusCharacteristic = null;
    }
}
