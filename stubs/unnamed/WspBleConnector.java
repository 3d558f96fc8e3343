/*
 * Stands in for the scale vendor SDK's starter of the connection to a newer Wi-Fi (WSP) scale (device
 * types 132 and 133; no registry serves the SDK): QNBleApi.connectWspDevice hands it the scale's
 * context and the user, and the tree's WspScaleService connects with them; disconnect ends that
 * connection.
 */
package unnamed;

import android.content.Context;

import com.dravanex.scale.model.ScaleUser;
import com.dravanex.scale.wsp.ble.WspScaleService;

public final class WspBleConnector {
    private WspBleConnector() {
    }

    public static void connect(Context context, ScaleDeviceContext deviceContext, ScaleUser user) {
        WspScaleService.getInstance(context).connect(context, deviceContext, user);
    }

    public static void disconnect(Context context) {
        WspScaleService.getInstance(context).destroy();
    }
}
