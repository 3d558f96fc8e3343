/* Stands in for the scale vendor SDK's source of the phone's own Bluetooth address. */
package unnamed;

import android.bluetooth.BluetoothAdapter;

public final class LocalMacProvider {
    private LocalMacProvider() {
    }

    @SuppressWarnings("MissingPermission")
    public static String getMac() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String address = adapter == null ? null : adapter.getAddress();
        return address == null ? "02:00:00:00:00:00" : address;
    }
}
