// Stand-in for the scale vendor SDK's notification listener (called here in package unnamed), which
// no registry serves: what a decoder is handed each value a scale notifies, with its characteristic.
package unnamed;

import java.util.UUID;

public interface BleDataListener {
    void onDataReceived(UUID uuid, byte[] value);
}
