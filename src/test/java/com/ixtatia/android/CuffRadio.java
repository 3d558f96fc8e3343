package com.ixtatia.android;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import stubs.devices.Cuff;

import static org.robolectric.Shadows.shadowOf;

/**
 * The radio between the app and the cuff stand-in under Robolectric: Bluetooth is on and allowed,
 * the cuff is a bonded device in reach, and each GATT link the app opens to it is answered by the
 * stand-in (stubs.devices.Cuff) with the given readings.
 */
public final class CuffRadio {
    private CuffRadio() {
    }

    public static Cuff attach(Application app, List<String> readings) {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        Cuff cuff = new Cuff(readings);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(Cuff.ADDRESS);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(Cuff.NAME);
        shadowDevice.setBondState(BluetoothDevice.BOND_BONDED);
        shadowDevice.setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt link = shadowOf(gatt);
            for (BluetoothGattService service : cuff.services()) {
                link.addDiscoverableService(service);
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    link.allowCharacteristicNotification(characteristic);
                }
            }
            link.setGattCallback(cuff.answer(gatt, link.getGattCallback()));
            new Handler(Looper.getMainLooper()).post(cuff::connect);
        });
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        return cuff;
    }
}
