/*
 * Callback receiving a byte array together with a characteristic UUID.
 */
package unnamed;

import java.util.UUID;

public interface ValueListener {
    void onValue(UUID characteristicUuid, byte[] data);
}
