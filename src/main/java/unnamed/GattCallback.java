/*
 * Handles GATT events for HeightScaleBleManager, reading and writing its fields directly. When a
 * device connects, isRequiredServiceSupported picks the CP30A service or the default service and
 * stores its notify and write characteristics. initGatt then queues the request that turns on
 * indications (CP30A) or notifications on the notify characteristic. Read, notified and indicated
 * values all go to the manager's listener, and write and indication callbacks advance the
 * manager's write queue. Disconnecting drops both characteristics and all pending writes.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.dravanex.qnble.blemanage.profile.BleManager;

import java.util.LinkedList;
import java.util.Queue;

class GattCallback extends BleManager<HeightScaleBleManager.CharacteristicListener>.BleManagerGattCallback {

    final HeightScaleBleManager manager;

    GattCallback(HeightScaleBleManager manager) {
        // BleManagerGattCallback is an inner class of BleManager, so its constructor needs the
        // enclosing manager given this way.
        manager.super();
        this.manager = manager;
    }

    @Override
    protected Queue<BleManager.Request> initGatt(BluetoothGatt gatt) {
        final Queue<BleManager.Request> requestQueue = new LinkedList<>();
        requestQueue.add(manager.useCp30aProtocol ?
                BleManager.Request.newEnableIndicationsRequest(manager.notifyCharacteristic) :
                BleManager.Request.newEnableNotificationsRequest(manager.notifyCharacteristic));

        return requestQueue;
    }

    @Override
    protected boolean isRequiredServiceSupported(final BluetoothGatt gatt) {
        // The protocol flag picks which UUID set to check. If the chosen service is absent, the
        // characteristic fields are left unchanged.
        if (manager.useCp30aProtocol) {
            if (gatt.getService(ScaleDataUuids.CP30A_SERVICE_UUID) != null) {
                manager.notifyCharacteristic = manager.o(gatt, ScaleDataUuids.CP30A_SERVICE_UUID, ScaleDataUuids.CP30A_NOTIFY_UUID);
                manager.writeCharacteristic = manager.o(gatt, ScaleDataUuids.CP30A_SERVICE_UUID, ScaleDataUuids.CP30A_WRITE_UUID);
            }

            Logger.log("HeightScaleBleManager", "走CP30A逻辑");
        } else if (gatt.getService(ScaleDataUuids.SERVICE_UUID) != null) {
            manager.notifyCharacteristic = manager.o(gatt, ScaleDataUuids.SERVICE_UUID, ScaleDataUuids.NOTIFY_UUID);
            manager.writeCharacteristic = manager.o(gatt, ScaleDataUuids.SERVICE_UUID, ScaleDataUuids.WRITE_UUID);
        }
        // Both characteristics must be set for the device to count as supported.
        return manager.notifyCharacteristic != null && manager.writeCharacteristic != null;
    }

    @Override
    protected void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
        manager.mCallbacks.onCharacteristic(characteristic);
    }

    @Override
    protected void onCharacteristicNotified(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
        manager.mCallbacks.onCharacteristic(characteristic);
    }

    @Override
    protected void onCharacteristicIndicated(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
        manager.mCallbacks.onCharacteristic(characteristic);
        // Besides forwarding the value, an indication sends the next queued write, just as a
        // completed write does below.
        manager.sendNextQueued();
    }

    @Override
    protected void onDeviceDisconnected() {
        manager.notifyCharacteristic = null;
        manager.writeCharacteristic = null;
        manager.clearWrites();
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        manager.sendNextQueued();
    }

}
