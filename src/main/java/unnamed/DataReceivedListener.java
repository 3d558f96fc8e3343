/*
 * Callback receiving a byte payload together with the UUID of its source characteristic.
 */
package unnamed;

import java.util.UUID;

public interface DataReceivedListener {
    void onDataReceived(UUID characteristicId, byte[] data);

}
