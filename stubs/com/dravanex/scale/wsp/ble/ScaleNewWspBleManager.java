/*
 * Stands in for the scale vendor SDK's BLE manager of the newer Wi-Fi (WSP) scales (no registry serves
 * the SDK), which WspScaleService connects with: the scale's WSP service (FFA0) with its control
 * characteristic (FFA1, the app writes commands), its answer characteristic (FFA2, the scale notifies
 * its frames) and its Wi-Fi data characteristic (FFA3, written; a scale that has it may also notify
 * on FFA4). Once the notifications are on the device is ready. Writes (the command senders' requests,
 * by characteristic) go out one at a time, each after the last one's answer; every notified frame and
 * written characteristic goes to the callbacks.
 */
package com.dravanex.scale.wsp.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

import unnamed.ScaleWriteRequest;
import unnamed.BleTransport;

public class ScaleNewWspBleManager extends BleManager<ScaleNewWspBleManager.WspBleCallbacks> implements BleTransport {
    public static final UUID SERVICE = UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb");
    public static final UUID CONTROL = UUID.fromString("0000ffa1-0000-1000-8000-00805f9b34fb");
    public static final UUID ANSWER = UUID.fromString("0000ffa2-0000-1000-8000-00805f9b34fb");
    public static final UUID WIFI_DATA = UUID.fromString("0000ffa3-0000-1000-8000-00805f9b34fb");
    public static final UUID WIFI_ANSWER = UUID.fromString("0000ffa4-0000-1000-8000-00805f9b34fb");

    /** What the manager reports of the connection besides ready and disconnected. */
    public interface WspBleCallbacks extends BleManagerCallbacks {
        void onDeviceConnected();

        void onCharacteristicChanged(BluetoothGattCharacteristic characteristic, int status);

        void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
    }

    private BluetoothGatt gatt;

    public ScaleNewWspBleManager(Context context) {
        super(context);
    }

    @Override
    public void send(ScaleWriteRequest request) {
        writeCharacteristic(UUID.fromString(request.getCharacteristicUuid()), request.getData());
    }

    /** Writes the bytes to the characteristic of the scale's WSP service (or any service that has it). */
    public void writeCharacteristic(UUID uuid, byte[] data) {
        BluetoothGattCharacteristic characteristic = find(uuid);
        if (characteristic == null || data == null) return;
        queueWrite(characteristic, data);
    }

    /** Drops the writes not yet sent. */
    public void release() {
        dropWrites();
    }

    /** The firmware went over: the scale restarts with it, so the connection ends. */
    public void finishOta() {
        release();
        disconnect();
    }

    private BluetoothGattCharacteristic find(UUID uuid) {
        if (gatt == null) return null;
        BluetoothGattCharacteristic characteristic = o(gatt, SERVICE, uuid);
        if (characteristic != null) return characteristic;
        for (BluetoothGattService service : gatt.getServices()) {
            if (service.getCharacteristic(uuid) != null) return service.getCharacteristic(uuid);
        }
        return null;
    }

    @Override
    protected BleManager<WspBleCallbacks>.BleManagerGattCallback getGattCallback() {
        return new BleManager<WspBleCallbacks>.BleManagerGattCallback() {
            @Override
            protected Queue<Request> initGatt(BluetoothGatt gatt) {
                Queue<Request> requests = new LinkedList<>();
                requests.add(Request.newEnableNotificationsRequest(o(gatt, SERVICE, ANSWER)));
                BluetoothGattCharacteristic wifiAnswer = o(gatt, SERVICE, WIFI_ANSWER);
                if (wifiAnswer != null) requests.add(Request.newEnableNotificationsRequest(wifiAnswer));
                return requests;
            }

            @Override
            protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
                ScaleNewWspBleManager.this.gatt = gatt;
                return o(gatt, SERVICE, CONTROL) != null && o(gatt, SERVICE, ANSWER) != null;
            }

            @Override
            protected void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                if (mCallbacks != null) mCallbacks.onCharacteristicChanged(characteristic, BluetoothGatt.GATT_SUCCESS);
            }

            @Override
            protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                if (mCallbacks != null) mCallbacks.onCharacteristicWrite(gatt, characteristic);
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
                ScaleNewWspBleManager.this.gatt = null;
                release();
            }
        };
    }
}
