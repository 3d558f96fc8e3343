/*
 * Stands in for a Bluetooth LE device in reach: its advertisement (name, services) and its GATT
 * server (services and characteristics), answering the app's reads, writes and notification
 * requests. The test radio (the Robolectric shadows of the scanner, the device and the GATT client)
 * asks inReach() which devices there are, and calls these members as the app's calls reach them.
 * Each kind of device that the run names (Devices) gives its own subclass.
 */
package stubs.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class Peripheral {

    /** What the peripheral can do to the connection: notify a characteristic's new value. */
    public interface Link {
        void notify(UUID service, UUID characteristic, byte[] value);
    }

    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static List<Peripheral> inReach;
    private static List<String> inReachFor;

    /**
     * The devices of the kind the run names, with its readings; the same ones while the run's
     * device stays the same, until clear().
     */
    public static synchronized List<Peripheral> inReach() {
        List<String> scale = Devices.readings("scale");
        if (inReach == null || !scale.equals(inReachFor)) {
            inReach = new ArrayList<>();
            inReachFor = scale;
            if (!scale.isEmpty()) {
                inReach.add(new DranevikBasePeripheral(scale));
            }
        }
        return inReach;
    }

    /** Forgets the devices, so that the next inReach() builds them from Devices again. */
    public static synchronized void clear() {
        inReach = null;
    }

    /** The device in reach with this address, or null. */
    public static Peripheral find(String address) {
        for (Peripheral peripheral : inReach()) {
            if (peripheral.address().equalsIgnoreCase(address)) {
                return peripheral;
            }
        }
        return null;
    }

    public abstract String address();

    public abstract String name();

    /** The service UUIDs in the advertisement. */
    public abstract List<UUID> advertisedServices();

    /** The GATT services, built afresh for each connection. */
    public abstract List<BluetoothGattService> services();

    /** A connection is made; the link stays valid until the next one. */
    public void onConnected(Link link) {
    }

    /** The value a read of the characteristic returns (null leaves its current value). */
    public byte[] onRead(UUID characteristic) {
        return null;
    }

    public void onWrite(UUID characteristic, byte[] value) {
    }

    public void onNotificationsEnabled(UUID characteristic, boolean enabled) {
    }

    /** A characteristic with these properties, and a configuration descriptor when it notifies. */
    protected static BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        return characteristic;
    }

    protected static BluetoothGattService service(UUID uuid, BluetoothGattCharacteristic... characteristics) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            service.addCharacteristic(characteristic);
        }
        return service;
    }
}
