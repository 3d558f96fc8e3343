/*
 * Exercises ScaleBleManager over Robolectric's shadow Bluetooth stack. connect hands the manager a
 * remote device, then plays the scale's side: it offers one GATT service, allows notifications on
 * its characteristics and reports the connection. The Events listener records callbacks in order.
 * Each test then asserts which setup steps the manager ran for the FFF0 or FFE0 layout, whether it
 * reached ready, and which characteristic a command is written to. A service lacking the
 * characteristic that commands need leaves the manager not ready and writing nothing.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;

/** A scale's GATT connection through ScaleBleManager and its ScaleGattCallback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScaleBleManagerTest {

    private static final String ADDRESS = "C4:7C:8D:6A:12:34";
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * The tests compare seen with whole lists, so onServiceReady and onNotifyEnabled must not fire
     * in the flows they check. frames keeps each changed characteristic's value in arrival order.
     */
    private static class Events implements ScaleBleManager.ScaleListener {
        final List<String> seen = new ArrayList<>();
        final List<byte[]> frames = new ArrayList<>();

        @Override public void onServiceReady() { seen.add("serviceReady"); }
        @Override public void onHandshake() { seen.add("handshake"); }
        @Override public void onNotifyEnabled() { seen.add("notifyEnabled"); }
        @Override public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
            frames.add(characteristic.getValue());
        }
        @Override public void onDeviceReady() { seen.add("ready"); }
        @Override public void onDeviceDisconnected() { seen.add("disconnected"); }
    }

    /**
     * Every characteristic gets a CCCD descriptor, so the manager has a descriptor to write when
     * it switches notifications or indications on, and the tests can read that value back.
     */
    private static BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        c.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return c;
    }

    /**
     * Notifying characteristics carry both properties, so the FFE0 test shows that notify versus
     * indicate is not chosen from these properties alone.
     */
    private static final int NOTIFY = BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE;
    /**
     * Writable characteristics likewise carry both write kinds, so the command target is not
     * decided by the write properties.
     */
    private static final int WRITE = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;

    private ScaleBleManager manager;
    private final Events events = new Events();

    /** Connects a manager to a scale offering the given service; returns the scale's GATT. */
    private ShadowBluetoothGatt connect(BluetoothGattService service) {
        manager = new ScaleBleManager(RuntimeEnvironment.getApplication());
        manager.setGattCallbacks(events);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        manager.connect(device);
        // connect must have opened a GATT for the device, or get(0) throws.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        ShadowBluetoothGatt scale = shadowOf(gatt);
        // The service is registered before the connection is reported, so any discovery the
        // manager starts on connecting finds it.
        scale.addDiscoverableService(service);
        for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
            // Lets the shadow accept the manager's request to enable notifications on each
            // characteristic.
            scale.allowCharacteristicNotification(c);
        }
        // The tests assert straight after this with no looper idling, so the manager's whole setup
        // must run inside this call.
        scale.notifyConnection(ADDRESS);
        return scale;
    }

    @Test
    public void weightFrameNotifiedByTheScaleReachesTheListener() {
        BluetoothGattService fff0 = new BluetoothGattService(BleUuids.SERVICE_FFF0, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic fff1 = characteristic(BleUuids.CHARACTERISTIC_FFF1, NOTIFY);
        fff0.addCharacteristic(fff1);
        fff0.addCharacteristic(characteristic(BleUuids.CHARACTERISTIC_FFF2, WRITE));
        ShadowBluetoothGatt scale = connect(fff0);

        // FFF0 layout: handshake, then notifications on FFF1 are switched on before the scale is ready.
        assertEquals(List.of("handshake", "ready"), events.seen);
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, fff1.getDescriptor(CCCD).getValue());

        byte[] weightFrame = {0x10, 0x0B, 0x15, 0x1C, 0x52, 0x01, 0x00, 0x00, 0x00, 0x00, (byte) 0xBF};
        fff1.setValue(weightFrame);
        // The callback is invoked directly with a null gatt, so the frame reaches the listener
        // from the characteristic alone.
        scale.getGattCallback().onCharacteristicChanged(null, fff1);
        assertEquals(1, events.frames.size());
        assertArrayEquals(weightFrame, events.frames.get(0));

        // A command goes to the FFF2 data characteristic.
        byte[] command = {0x20, 0x08, 0x15, 0x01};
        manager.sendCommand(command);
        assertArrayEquals(command, scale.getLatestWrittenBytes());
    }

    @Test
    public void scaleWithoutDataCharacteristicIsNotReady() {
        BluetoothGattService fff0 = new BluetoothGattService(BleUuids.SERVICE_FFF0, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        fff0.addCharacteristic(characteristic(BleUuids.CHARACTERISTIC_FFF1, NOTIFY));
        ShadowBluetoothGatt scale = connect(fff0);

        assertFalse(events.seen.contains("ready"));
        manager.sendCommand(new byte[]{1});
        // Without FFF2 the manager never became ready, and the command writes nothing at all.
        assertNull(scale.getLatestWrittenBytes());
    }

    @Test
    public void ffe0ScaleTakesCommandsOnItsRawCharacteristic() {
        BluetoothGattService ffe0 = new BluetoothGattService(BleUuids.SERVICE_FFE0, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic ffe1 = characteristic(BleUuids.CHARACTERISTIC_FFE1, NOTIFY);
        BluetoothGattCharacteristic ffe2 = characteristic(BleUuids.CHARACTERISTIC_FFE2, NOTIFY);
        BluetoothGattCharacteristic ffe3 = characteristic(BleUuids.CHARACTERISTIC_FFE3, WRITE);
        BluetoothGattCharacteristic ffe4 = characteristic(BleUuids.CHARACTERISTIC_FFE4, WRITE);
        ffe0.addCharacteristic(ffe1);
        ffe0.addCharacteristic(ffe2);
        ffe0.addCharacteristic(ffe3);
        ffe0.addCharacteristic(ffe4);
        connect(ffe0);

        // FFE0 layout: FFE1 notifies, FFE2 indicates.
        assertEquals(List.of("ready"), events.seen);
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, ffe1.getDescriptor(CCCD).getValue());
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE, ffe2.getDescriptor(CCCD).getValue());

        byte[] command = {0x13, 0x09, 0x15, 0x01};
        manager.sendCommand(command);
        // Both FFE3 and FFE4 are writable. The command must land on FFE4 and leave FFE3 untouched.
        assertArrayEquals(command, ffe4.getValue());
        assertNull(ffe3.getValue());
    }
}
