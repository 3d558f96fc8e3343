/*
 * Stands in for a Bluetooth LE device in reach of the phone: what it advertises (name, service), its
 * GATT server (services and characteristics) and how it answers the app's reads, writes and
 * notification requests, with the readings the run gives it (Devices). Each kind of device is a
 * subclass: cuff (Cuff), scale (DranevikBasePeripheral), thermometer (Thermometer), glucometer
 * (Glucometer), oximeter (Oximeter). The radio between the app and the device (Robolectric's
 * Bluetooth shadows in the tests and the start runner) calls the on* members as the app's calls
 * reach the device and carries what the device sends back through its Link.
 */
package stubs.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class Peripheral {
    /** The client characteristic configuration descriptor, which turns notifications on. */
    public static final UUID CLIENT_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final String[] KINDS = {"cuff", "scale", "thermometer", "glucometer", "oximeter"};
    private static Peripheral inReach;
    private static boolean known;

    /** The run's readings for this device, in order. */
    protected final List<String> readings;
    private Link link;

    protected Peripheral(List<String> readings) {
        this.readings = new ArrayList<>(readings);
    }

    /**
     * The device of the run in reach (-Ddevice/-Dreadings or Devices.set), or null when there is none;
     * the same device until the run's device changes.
     */
    public static synchronized Peripheral inReach() {
        if (!known) {
            Peripheral device = null;
            for (String kind : KINDS) {
                List<String> readings = Devices.readings(kind);
                if (!readings.isEmpty()) {
                    device = create(kind, readings);
                    break;
                }
            }
            inReach = device;
            known = true;
        }
        return inReach;
    }

    /** The device in reach with this address, or null. */
    public static Peripheral find(String address) {
        Peripheral device = inReach();
        return device != null && device.address().equalsIgnoreCase(address) ? device : null;
    }

    /** The run's device changed (Devices.set or clear): the next inReach() builds it anew. */
    static synchronized void forget() {
        known = false;
        inReach = null;
    }

    private static Peripheral create(String kind, List<String> readings) {
        switch (kind) {
            case "cuff": return new Cuff(readings);
            case "scale": return new DranevikBasePeripheral(readings);
            case "thermometer": return new Thermometer(readings);
            case "glucometer": return new Glucometer(readings);
            default: return new Oximeter(readings);
        }
    }

    public abstract String name();

    public abstract String address();

    /** The service its advertisements name, which the app's scan filters look for. */
    public abstract UUID advertisedService();

    /** Its GATT services, new for each connection. */
    public abstract List<BluetoothGattService> services();

    /** The radio's side of a new connection; what the device sends goes there from now on. */
    public final void connected(Link link) {
        this.link = link;
        onConnected();
    }

    /** A connection was made. */
    protected void onConnected() {
    }

    /** The value that a read of the characteristic returns: by default the one it holds. */
    protected byte[] onRead(BluetoothGattCharacteristic characteristic) {
        return characteristic.getValue();
    }

    /** The app wrote this value to the characteristic. */
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
    }

    /** The app turned the characteristic's notifications or indications on or off. */
    protected void onNotificationsEnabled(BluetoothGattCharacteristic characteristic, boolean enabled) {
    }

    /** Sends a new value of the characteristic as a notification or indication. */
    protected final void notify(UUID characteristic, byte[] value) {
        if (link != null) link.notify(characteristic, value);
    }

    /** Bonds with the phone (as a device asks before it hands out its records), once. */
    protected final void bond() {
        if (link != null) link.bond();
    }

    /** A characteristic with these properties, with a configuration descriptor when it notifies or indicates. */
    protected static BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIGURATION,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        return characteristic;
    }

    /** A characteristic that the app reads, holding this value. */
    protected static BluetoothGattCharacteristic readable(UUID uuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = characteristic(uuid, BluetoothGattCharacteristic.PROPERTY_READ);
        characteristic.setValue(value);
        return characteristic;
    }

    protected static BluetoothGattService service(UUID uuid, BluetoothGattCharacteristic... characteristics) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            service.addCharacteristic(characteristic);
        }
        return service;
    }

    /** The way back to the app. */
    public interface Link {
        /** Sends a value of the characteristic as a notification or indication. */
        void notify(UUID characteristic, byte[] value);

        /** Bonds with the phone, once. */
        void bond();
    }
}
