/* Stands in for the scale vendor SDK's service UUID of its height scale: the service its BLE manager uses (ScaleDataUuids). */
package unnamed;

import java.util.UUID;

public interface HsServiceUuids {
    UUID HS_UUID = ScaleDataUuids.SERVICE_UUID;
}
