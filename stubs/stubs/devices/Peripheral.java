/*
 * Stands in for a Bluetooth LE device in reach of the phone: what it advertises (name, service), its
 * GATT server (services and characteristics) and how it answers the app's reads, writes and
 * notification requests, with the readings the run gives it (Devices). Each kind of device is a
 * subclass: cuff (Cuff), scale (the Wi-Fi bases DranevikBasePeripheral and ScaleXPeripheral and the
 * WSP scale WspScale, all in reach, the user stepping on any with the run's readings in turn),
 * thermometer (Thermometer),
 * glucometer (Glucometer), oximeter (Oximeter), blood pressure monitor (BloodPressureMonitor). The radio between the app and the device (Robolectric's
 * Bluetooth shadows in the tests and the start runner) calls the on* members as the app's calls
 * reach the device and carries what the device sends back through its Link.
 */
package stubs.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Keeps the run's devices in a static cache that allInReach builds on first use, from the first
 * kind in KINDS that has readings, and that forget clears. Each instance keeps the Link of its
 * latest connection. notify and bond go through that Link and do nothing before the first
 * connection. Subclasses describe their advertising and services and override the on* hooks.
 */
public abstract class Peripheral {
    /** The client characteristic configuration descriptor, which turns notifications on. */
    public static final UUID CLIENT_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final String[] KINDS = {"cuff", "scale", "thermometer", "glucometer", "oximeter", "bpmonitor"};
    private static List<Peripheral> inReach = new ArrayList<>();
    private static boolean known;

    /** The run's readings for this device, in order. */
    protected final List<String> readings;
    private Link link;

    protected Peripheral(List<String> readings) {
        // The readings are copied, so later changes to the caller's list do not reach the device.
        this.readings = new ArrayList<>(readings);
    }

    /**
     * The device of the run in reach (-Ddevice/-Dreadings or Devices.set), or null when there is none;
     * the same device until the run's device changes. For a scale: the Wi-Fi base.
     */
    public static Peripheral inReach() {
        List<Peripheral> devices = allInReach();
        return devices.isEmpty() ? null : devices.get(0);
    }

    /** Every device of the run in reach (two for a scale), the same until the run's device changes. */
    public static synchronized List<Peripheral> allInReach() {
        if (!known) {
            inReach = new ArrayList<>();
            for (String kind : KINDS) {
                List<String> readings = Devices.readings(kind);
                if (!readings.isEmpty()) {
                    inReach = create(kind, readings);
                    break;
                }
            }
            known = true;
        }
        return inReach;
    }

    /** The device in reach with this address, or null. */
    public static Peripheral find(String address) {
        for (Peripheral device : allInReach()) {
            if (device.address().equalsIgnoreCase(address)) return device;
        }
        return null;
    }

    /** The run's device changed (Devices.set or clear): the next inReach() builds it anew. */
    static synchronized void forget() {
        known = false;
        inReach = new ArrayList<>();
    }

    private static List<Peripheral> create(String kind, List<String> readings) {
        List<Peripheral> devices = new ArrayList<>();
        switch (kind) {
            case "cuff": devices.add(new Cuff(readings)); break;
            case "scale": {
                // One user, two scales: each reading is taken by the scale the app measures with first.
                LinkedList<String> steps = new LinkedList<>(readings);
                devices.add(new DranevikBasePeripheral(readings, steps));
                devices.add(new ScaleXPeripheral(readings, steps));
                devices.add(new WspScale(readings, steps));
                break;
            }
            case "thermometer": devices.add(new Thermometer(readings)); break;
            case "glucometer": devices.add(new Glucometer(readings)); break;
            case "bpmonitor": devices.add(new BloodPressureMonitor(readings)); break;
            // Any kind not matched above, in practice "oximeter", builds an Oximeter.
            default: devices.add(new Oximeter(readings)); break;
        }
        return devices;
    }

    public abstract String name();

    public abstract String address();

    /** The service its advertisements name, which the app's scan filters look for. */
    public abstract UUID advertisedService();

    /** The manufacturer's Bluetooth company id its advertisements carry data of, or -1 for none. */
    public int manufacturerId() {
        return -1;
    }

    /** The manufacturer's data its advertisements carry (after the company id). */
    public byte[] manufacturerData() {
        return null;
    }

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
