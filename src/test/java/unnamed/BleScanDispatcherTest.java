package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/** The SDK's scan: started for a scan id, advertisements broadcast as found, stopped with the id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleScanDispatcherTest {

    private static final String SCAN_ID = "qn-sdk-scan";

    /** Flags, complete local name, the 16-bit service FFE0, manufacturer data of the given company. */
    private static byte[] advertisement(String name, int companyId) {
        byte[] n = name.getBytes();
        byte[] bytes = new byte[3 + 2 + n.length + 4 + 6];
        int i = 0;
        bytes[i++] = 2; bytes[i++] = 0x01; bytes[i++] = 0x06;
        bytes[i++] = (byte) (n.length + 1); bytes[i++] = 0x09;
        for (byte b : n) bytes[i++] = b;
        bytes[i++] = 3; bytes[i++] = 0x03; bytes[i++] = (byte) 0xE0; bytes[i++] = (byte) 0xFF;
        bytes[i++] = 5; bytes[i++] = (byte) 0xFF; bytes[i++] = (byte) companyId; bytes[i++] = (byte) (companyId >> 8);
        bytes[i++] = 0x11; bytes[i] = 0x22;
        return bytes;
    }

    private static ScanResult scanResult(BluetoothAdapter adapter, String address, byte[] advertisement) {
        return new ScanResult(adapter.getRemoteDevice(address),
                android.bluetooth.le.ScanRecord.parseFromBytes(advertisement), -60, 0L);
    }

    /** The radio hears the advertisement during the running scans. */
    private static void advertise(ShadowBluetoothLeScanner scanner, ScanResult result) {
        for (ScanCallback callback : new ArrayList<>(scanner.getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scaleFoundDuringAScanIsBroadcastAndAScanWithoutScaleReportsAnError() {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        List<Intent> received = new ArrayList<>();
        IntentFilter filter = new IntentFilter("action_device_appear");
        filter.addAction("com.dravanex.ble.BROADCAST_ERROR");
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, filter);

        // A scale advertising with the vendor's company id is broadcast as found.
        BleScanDispatcher.broadcastStartScan(context, SCAN_ID, false);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        assertEquals(1, scanner.getScanCallbacks().size());
        advertise(scanner, scanResult(adapter, "C4:7C:8D:6A:12:34", advertisement("QN-Scale", 0x01a8)));
        assertEquals(1, received.size());
        BleScanResult found = received.get(0).getParcelableExtra("extra_device_appear");
        assertEquals("C4:7C:8D:6A:12:34", found.getAddress());
        assertEquals("QN-Scale", found.getModelName());
        assertEquals(-60, found.getRssi());

        BleScanDispatcher.broadcastStopScan(context, SCAN_ID);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.getScanCallbacks().isEmpty());
        assertEquals(1, received.size());

        // Stopping a scan that saw devices but no scale reports error 1211.
        received.clear();
        BleScanDispatcher.broadcastStartScan(context, SCAN_ID, false);
        shadowOf(Looper.getMainLooper()).idle();
        advertise(scanner, scanResult(adapter, "11:22:33:44:55:66", advertisement("Phone", 0x004C)));
        BleScanDispatcher.broadcastStopScan(context, SCAN_ID);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.dravanex.ble.BROADCAST_ERROR", received.get(received.size() - 1).getAction());
        assertEquals(1211, received.get(received.size() - 1).getIntExtra("com.dravanex.ble.EXTRA_ERROR_CODE", 0));

        // With Bluetooth off the scan fails at once with error 1200.
        received.clear();
        shadowOf(adapter).setEnabled(false);
        BleScanDispatcher.broadcastStartScan(context, SCAN_ID, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1200, received.get(0).getIntExtra("com.dravanex.ble.EXTRA_ERROR_CODE", 0));
    }

    /** A scan that saw only the given advertisement (a scale) and stopped reports no error. */
    private static void assertScaleStopsTheScanWithoutError(byte[] advertisement) {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        List<Intent> errors = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                errors.add(intent);
            }
        }, new IntentFilter("com.dravanex.ble.BROADCAST_ERROR"));
        BleScanDispatcher.broadcastStartScan(context, SCAN_ID, false);
        shadowOf(Looper.getMainLooper()).idle();
        advertise(shadowOf(adapter.getBluetoothLeScanner()), scanResult(adapter, "C4:7C:8D:6A:12:35", advertisement));
        BleScanDispatcher.broadcastStopScan(context, SCAN_ID);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(errors.isEmpty());
    }

    @Test
    public void aKitchenScaleWithTheAlternateCodeIsAScale() {
        // No name; manufacturer data whose bytes 7 and 8 of the record are the kitchen scale's 7A 60.
        byte[] record = new byte[21];
        record[0] = 20; record[1] = (byte) 0xFF; record[7] = 0x7A; record[8] = 0x60;
        assertScaleStopsTheScanWithoutError(record);
    }

    @Test
    public void aQs1ScaleWithTheSecondCodeIsAScale() {
        // No name; flags, then manufacturer data of the vendor's company 01A8 whose bytes 7 and 8 of the record are AA CC.
        byte[] record = new byte[31];
        record[0] = 2; record[1] = 0x01; record[2] = 0x06; record[3] = 0x1B; record[4] = (byte) 0xFF;
        record[5] = (byte) 0xA8; record[6] = 0x01; record[7] = (byte) 0xAA; record[8] = (byte) 0xCC;
        assertScaleStopsTheScanWithoutError(record);
    }
}
