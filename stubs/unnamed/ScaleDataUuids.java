/*
 * Stands in for the scale vendor SDK's UUID table of the height scale (ScaleDataUuids), which no
 * registry serves: its default service with its notify and write characteristics, and the CP30A
 * module's. The values are the vendor's FFF0 and FFE0 services as the SDK's other scales use them
 * (BleUuids, ScaleGattCallback).
 */
package unnamed;

import java.util.UUID;

public interface ScaleDataUuids {
    UUID SERVICE_UUID = BleUuids.SERVICE_FFF0;
    UUID NOTIFY_UUID = BleUuids.CHARACTERISTIC_FFF1;
    UUID WRITE_UUID = BleUuids.CHARACTERISTIC_FFF2;
    UUID CP30A_SERVICE_UUID = BleUuids.SERVICE_FFE0;
    UUID CP30A_NOTIFY_UUID = BleUuids.CHARACTERISTIC_FFE1;
    UUID CP30A_WRITE_UUID = BleUuids.CHARACTERISTIC_FFE3;
}
