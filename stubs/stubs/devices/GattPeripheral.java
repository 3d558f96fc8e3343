/*
 * Stands in for a Bluetooth LE device's side of a connection: what it advertises, the GATT services
 * it offers, and how it answers the app's writes (notifications, indications, bonding). The readings
 * it gives are the run's (Devices.readings(kind)). The radio between it and the app (Robolectric's
 * Bluetooth shadows in the tests and the start runner) hands it the app's writes and passes its
 * answers back through a Link.
 */
package stubs.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import java.util.List;
import java.util.UUID;

public abstract class GattPeripheral {
    /** The client characteristic configuration descriptor, which turns notifications on. */
    public static final UUID CLIENT_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    protected final List<String> readings;

    protected GattPeripheral(List<String> readings) {
        this.readings = readings;
    }

    /** The device of the run in reach (-Ddevice/-Dreadings or Devices.set), or null when none is. */
    public static GattPeripheral inReach() {
        List<String> glucometer = Devices.readings("glucometer");
        if (!glucometer.isEmpty()) return new Glucometer(glucometer);
        List<String> oximeter = Devices.readings("oximeter");
        if (!oximeter.isEmpty()) return new Oximeter(oximeter);
        List<String> cuff = Devices.readings("cuff");
        if (!cuff.isEmpty()) return new Cuff(cuff);
        return null;
    }

    public abstract String name();

    public abstract String address();

    /** The service its advertisements name, which the app's scan filters look for. */
    public abstract UUID advertisedService();

    /** Its GATT services, new for each connection. */
    public abstract List<BluetoothGattService> services();

    /** The app wrote one of its descriptors (the value is the descriptor's). */
    public void onDescriptorWritten(BluetoothGattDescriptor descriptor, Link link) {
    }

    /** The app wrote one of its characteristics (the value is the characteristic's). */
    public void onCharacteristicWritten(BluetoothGattCharacteristic characteristic, Link link) {
    }

    /** A characteristic that notifies or indicates, with its configuration descriptor. */
    protected static BluetoothGattCharacteristic notifying(UUID uuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIGURATION,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return characteristic;
    }

    /** The way back to the app, in the order the calls are made. */
    public interface Link {
        /** Sends a value of the characteristic as a notification or indication. */
        void notify(BluetoothGattCharacteristic characteristic, byte[] value);

        /** Bonds with the phone (as a device asks before it hands out its records), once. */
        void bond();
    }
}
