/*
 * Stands in for the scale vendor SDK's BLE manager of the dual-mode WSP scales (no registry serves the
 * SDK), which ScaleWspBleService connects with. Once connected it reports the connection, and after
 * service discovery the services found; it turns on the notifications (or indications) of every
 * characteristic that has them, and the device is ready. Every notified or indicated value goes to
 * the callbacks with the link's packet size; writes (the command sender's requests and the firmware
 * packets, by characteristic) go out one at a time, each after the last one is written, and each
 * written characteristic goes to the callbacks too; a request without data reads its characteristic,
 * and the value read goes to the callbacks as a notified one does.
 */
package com.dravanex.scale.wsp.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

import unnamed.ScaleWriteRequest;
import unnamed.BleTransport;

public class ScaleWspBleManager extends BleManager<ScaleWspBleManager.WspCallbacks> implements BleTransport {
    /** The ATT packet size of a link that has not negotiated another. */
    static final int DEFAULT_MTU = 23;

    /** What the manager reports of the connection besides ready and disconnected. */
    public interface WspCallbacks extends BleManagerCallbacks {
        void onDeviceConnected();

        void onServicesDiscovered();

        void onDataReceived(BluetoothGattCharacteristic characteristic, int mtu);

        void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
    }

    private final List<BluetoothGattCharacteristic> notifying = new ArrayList<>();
    private BluetoothGatt gatt;

    public ScaleWspBleManager(Context context) {
        super(context);
    }

    @Override
    public void send(ScaleWriteRequest request) {
        write(UUID.fromString(request.getCharacteristicUuid()), request.getData());
    }

    /** Writes a firmware packet to its characteristic. */
    public void writeOtaData(UUID uuid, byte[] value) {
        write(uuid, value);
    }

    /** Turns the notifications of the scale's characteristics on (again). */
    public void enableNotifications() {
        if (gatt == null) {
            return;
        }
        for (BluetoothGattCharacteristic characteristic : notifying) {
            gatt.setCharacteristicNotification(characteristic, true);
        }
    }

    /** Drops the writes not yet sent. */
    public void cleanup() {
        dropWrites();
    }

    /** A request without data reads a readable characteristic (the serial number, the features). */
    private void write(UUID uuid, byte[] data) {
        BluetoothGattCharacteristic characteristic = find(uuid);
        if (characteristic == null || (data == null
                && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0)) {
            return;
        }
        queueWrite(characteristic, data);
    }

    private BluetoothGattCharacteristic find(UUID uuid) {
        if (gatt == null) {
            return null;
        }
        for (BluetoothGattService service : gatt.getServices()) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
            if (characteristic != null) {
                return characteristic;
            }
        }
        return null;
    }

    @Override
    protected BleManager<WspCallbacks>.BleManagerGattCallback getGattCallback() {
        return new BleManager<WspCallbacks>.BleManagerGattCallback() {
            @Override
            protected Queue<Request> initGatt(BluetoothGatt gatt) {
                Queue<Request> requests = new LinkedList<>();
                for (BluetoothGattCharacteristic characteristic : notifying) {
                    boolean indicates = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0;
                    requests.add(indicates ? Request.newEnableIndicationsRequest(characteristic) : Request.newEnableNotificationsRequest(characteristic));
                }
                return requests;
            }

            @Override
            protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
                ScaleWspBleManager.this.gatt = gatt;
                notifying.clear();
                for (BluetoothGattService service : gatt.getServices()) {
                    for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                        if ((characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                                | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                            notifying.add(characteristic);
                        }
                    }
                }
                if (mCallbacks != null) {
                    mCallbacks.onServicesDiscovered();
                }
                return !notifying.isEmpty();
            }

            @Override
            protected void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                if (mCallbacks != null) {
                    mCallbacks.onDataReceived(characteristic, DEFAULT_MTU);
                }
            }

            @Override
            protected void onCharacteristicIndicated(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                if (mCallbacks != null) {
                    mCallbacks.onDataReceived(characteristic, DEFAULT_MTU);
                }
            }

            @Override
            protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                if (mCallbacks != null) {
                    mCallbacks.onCharacteristicWrite(gatt, characteristic);
                }
            }

            @Override
            protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                if (mCallbacks != null) {
                    mCallbacks.onDataReceived(characteristic, DEFAULT_MTU);
                }
            }

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED && mCallbacks != null) {
                    mCallbacks.onDeviceConnected();
                }
                super.onConnectionStateChange(gatt, status, newState);
            }

            @Override
            protected void onDeviceDisconnected() {
                ScaleWspBleManager.this.gatt = null;
                notifying.clear();
                cleanup();
            }
        };
    }
}
