package unnamed;

import android.content.Context;

/**
 * All three calls go through the object returned by l1(context). This class keeps no state of its
 * own.
 */
public class ScaleConnectionHelper {
    public static boolean isConnected(final Context context) {
        return com.dravanex.scale.wsp.ble.b.l1(context).n1();
    }

    public static void connect(final Context context, final DeviceContext deviceContext, final com.dravanex.scale.model.a_2 deviceModel) {
        com.dravanex.scale.wsp.ble.b.l1(context).p1(context, deviceContext, deviceModel);
    }

    public static void disconnect(final Context context) {
        com.dravanex.scale.wsp.ble.b.l1(context).r1();
    }
}
