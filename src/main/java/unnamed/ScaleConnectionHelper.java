package unnamed;

import android.content.Context;

/**
 * All three calls go through the dual-mode WSP scale service instance. This class keeps no state of
 * its own.
 */
public class ScaleConnectionHelper {
    public static boolean isConnected(final Context context) {
        return com.dravanex.scale.wsp.ble.ScaleWspBleService.getInstance(context).isConnected();
    }

    public static void connect(final Context context, final DeviceContext deviceContext, final com.dravanex.scale.model.ScaleUser deviceModel) {
        com.dravanex.scale.wsp.ble.ScaleWspBleService.getInstance(context).startConnect(context, deviceContext, deviceModel);
    }

    public static void disconnect(final Context context) {
        com.dravanex.scale.wsp.ble.ScaleWspBleService.getInstance(context).release();
    }
}
