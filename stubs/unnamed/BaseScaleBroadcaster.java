// Stand-in for the scale vendor SDK's base of a scale service's broadcaster (called here in package
// unnamed), which no registry serves: it holds the scale's address and the application context, and
// sends what every scale service reports as the SDK's local broadcasts, under the actions and extras
// the SDK's receivers (DataEventReceiver, ScaleEventReceiver) read: the connection/measuring state
// and the list of stored measurements. The two weights of a dual scale go to no receiver in the
// tree, so they are not sent on.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class BaseScaleBroadcaster {
    protected String deviceAddress;
    protected final Context context;

    public BaseScaleBroadcaster(String deviceAddress, Context context) {
        this.deviceAddress = deviceAddress;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The next connection's scale: later broadcasts carry this address. */
    public void setMac(String mac) {
        this.deviceAddress = mac;
    }

    public void sendMeasureState(int state) {
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", state);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendDualWeight(double firstWeight, double secondWeight) {
    }

    /** The measurements go out as the receivers' Parcelable list; one that is not Parcelable is left out. */
    protected void dispatchMeasuredDataList(List<ScaleResult> measurements) {
        ArrayList<Parcelable> list = new ArrayList<>();
        if (measurements != null) {
            for (ScaleResult measurement : measurements) {
                if (measurement instanceof Parcelable) {
                    list.add((Parcelable) measurement);
                }
            }
        }
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putParcelableArrayListExtra("com.dravanex.scale.constant.EXTRA_STORE_DATAS", list);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
