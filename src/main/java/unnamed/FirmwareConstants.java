/*
 * Holds one Uri constant, parsed once when the interface is initialized.
 */
package unnamed;

import android.net.Uri;

public interface FirmwareConstants {
    Uri FIRMWARE_URI     = Uri.parse("https://api.vendor.example/firmware/download");
}
