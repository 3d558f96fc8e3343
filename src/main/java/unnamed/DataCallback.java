/*
 * Receives a byte array together with a characteristic UUID.
 */
package unnamed;

import java.util.UUID;

public interface DataCallback {
    void onData(UUID characteristicUuid, byte[] data);
}
