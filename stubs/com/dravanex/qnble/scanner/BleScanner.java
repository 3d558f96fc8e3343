// Stand-in for the scale vendor SDK's BLE scanner (com.dravanex.qnble.scanner.BleScanner), which no
// registry serves: scans with Android's BluetoothLeScanner and reports each advertisement as the SDK's
// BleScanResult. A single scan reports each device once; a looping scan reports every advertisement.
package com.dravanex.qnble.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.BleScanResult;
import unnamed.DeviceScanCallback;
import unnamed.ScanRecord;

public final class BleScanner {
    private static BleScanner instance;

    private final Context context;
    private final Map<DeviceScanCallback, ScanCallback> scans = new HashMap<>();

    private BleScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BleScanner getInstance(Context context) {
        if (instance == null) {
            instance = new BleScanner(context);
        }
        return instance;
    }

    private BluetoothLeScanner leScanner() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }

    public void startScan(final DeviceScanCallback callback, final boolean single) {
        BluetoothLeScanner scanner = leScanner();
        if (scanner == null) {
            callback.onScanFail(1);
            return;
        }
        ScanCallback scanCallback = new ScanCallback() {
            private final Set<String> reported = new HashSet<>();

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                if (single && !reported.add(result.getDevice().getAddress())) {
                    return;
                }
                byte[] bytes = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
                callback.onDeviceFound(new BleScanResult(result.getDevice(), ScanRecord.parseFromBytes(bytes), result.getRssi()));
            }

            @Override
            public void onScanFailed(int errorCode) {
                scans.remove(callback);
                callback.onScanFail(errorCode);
            }
        };
        scans.put(callback, scanCallback);
        scanner.startScan(scanCallback);
    }

    public void stopScan(DeviceScanCallback callback) {
        ScanCallback scanCallback = scans.remove(callback);
        BluetoothLeScanner scanner = leScanner();
        if (scanCallback != null && scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }
}
