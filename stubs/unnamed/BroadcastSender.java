/*
 * Stands in for the scale vendor SDK's advertiser (no registry serves the SDK): the phone's own
 * Bluetooth advertisement that a broadcast scale listens for (the SDK's "enhanced broadcast"), with
 * the vendor's company id and, as its data, the scale's address, a code and the flags; stop ends it.
 * The lifecycle hears the start's success or failure. The vendor's layout of the data is in no file:
 * the address's six bytes, the code's two and the flags' byte follow each other.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;

public final class BroadcastSender {
    private static AdvertiseCallback running;

    private final ReceiverLifecycle lifecycle;

    private BroadcastSender(ReceiverLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public static BroadcastSender create(ReceiverLifecycle lifecycle) {
        return new BroadcastSender(lifecycle);
    }

    public void send(Context context, String mac, String code, int flags) {
        BluetoothLeAdvertiser advertiser = advertiser();
        if (advertiser == null) {
            lifecycle.onStartFailure();
            return;
        }
        stop(context);
        byte[] data = new byte[9];
        String[] parts = mac.split(":");
        for (int i = 0; i < 6 && i < parts.length; i++) data[i] = (byte) Integer.parseInt(parts[i], 16);
        int value = Integer.parseInt(code, 16);
        data[6] = (byte) (value >> 8);
        data[7] = (byte) value;
        data[8] = (byte) flags;
        running = new AdvertiseCallback() {
            @Override
            public void onStartSuccess(AdvertiseSettings settingsInEffect) {
                lifecycle.onStartSuccess();
            }

            @Override
            public void onStartFailure(int errorCode) {
                lifecycle.onStartFailure();
            }
        };
        advertiser.startAdvertising(new AdvertiseSettings.Builder().setConnectable(false).build(),
                new AdvertiseData.Builder().addManufacturerData(0x01A8, data).build(), running);
        lifecycle.onStart();
    }

    public void stop(Context context) {
        BluetoothLeAdvertiser advertiser = advertiser();
        if (running != null && advertiser != null) {
            advertiser.stopAdvertising(running);
            lifecycle.onStop();
        }
        running = null;
    }

    private static BluetoothLeAdvertiser advertiser() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeAdvertiser();
    }
}
