// Stand-in for the scale vendor SDK's firmware-transfer characteristics (called here in package
// unnamed), which no registry serves. The vendor's UUIDs are in no file of the tree, so these are
// plain distinct values in the Bluetooth base UUID: commands and their acks, firmware data and the
// sector acks, control, notify.
package unnamed;

import java.util.UUID;

public final class OtaUuids {
    public static final UUID COMMAND_UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID DATA_UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    public static final UUID CONTROL_UUID = UUID.fromString("0000ff03-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000ff04-0000-1000-8000-00805f9b34fb");

    private OtaUuids() {
    }
}
