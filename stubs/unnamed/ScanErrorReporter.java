// Stand-in for the scale vendor SDK's error reporter (called here in package unnamed), which no
// registry serves: an error code goes out as the SDK's local error broadcast, which its receivers
// (BleEventReceiver) read.
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class ScanErrorReporter {
    private ScanErrorReporter() {
    }

    public static void report(Context context, int errorCode) {
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_ERROR");
        intent.putExtra("com.dravanex.ble.EXTRA_ERROR_CODE", errorCode);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
