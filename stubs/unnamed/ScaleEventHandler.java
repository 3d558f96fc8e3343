// Stand-in for the scale vendor SDK's event handler of the dual-mode WSP scale service (called here
// in package unnamed), which no registry serves: what the service reports goes out as the SDK's
// local broadcasts, each with the scale's address, under the actions and extras that the SDK's
// receivers (DataEventReceiver, ScaleEventReceiver) read: connection state, real-time weight,
// measurement, stored measurements, user visit/register/delete results, user sync, device
// functions, start of interaction, serial number, Wi-Fi info and the reset's result. Events that no receiver in the tree
// listens for (switch, power, stage, range...) are not sent on.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class ScaleEventHandler {
    private static final String EXTRA_ADDRESS = "com.dravanex.ble.EXTRA_DEVICE_ADDRESS";

    private final Context context;
    private String mac;

    public ScaleEventHandler(String mac, Context context) {
        this.mac = mac;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The next connection's scale: later broadcasts carry this address. */
    public void onSessionChange(String mac) {
        this.mac = mac;
    }

    private Intent intent(String action) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_ADDRESS, mac);
        return intent;
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** The SDK's results travel as Parcelables; one that is not is left out of the intent. */
    private static void putResult(Intent intent, String key, Object result) {
        if (result instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) result);
        }
    }

    public void onMeasureState(int state) {
        Intent intent = intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", state);
        send(intent);
    }

    public void onWeightUpdate(double weight) {
        Intent intent = intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 1);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", weight);
        send(intent);
    }

    public void onMeasurement(ScaleResult result, int measureMode, boolean hasVisceral) {
        Intent intent = intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        putResult(intent, "com.dravanex.scale.constant.EXTRA_MEASURED_DATA", result);
        send(intent);
    }

    public void onMeasurementList(List<ScaleResult> results, int measureMode) {
        Intent intent = intent("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA");
        ArrayList<Parcelable> list = new ArrayList<>();
        if (results != null) {
            for (ScaleResult result : results) {
                if (result instanceof Parcelable) {
                    list.add((Parcelable) result);
                }
            }
        }
        intent.putParcelableArrayListExtra("com.dravanex.scale.constant.EXTRA_STORE_DATAS", list);
        send(intent);
    }

    public void onUserAccess(UserAccessResult result) {
        Intent intent = intent("com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA");
        putResult(intent, "com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA", result);
        send(intent);
    }

    public void onUserRegisterResult(UserRegisterResult result) {
        Intent intent = intent("com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA");
        putResult(intent, "com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA", result);
        send(intent);
    }

    public void onUserDelete(UserDeleteResult result) {
        Intent intent = intent("com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA");
        putResult(intent, "com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA", result);
        send(intent);
    }

    public void onUserDeleteResult(WspUserDeleteResult result) {
        Intent intent = intent("com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA");
        putResult(intent, "com.dravanex.scale.constant.EXTRA_USER_DELETE_DATA", result);
        send(intent);
    }

    public void onWifiInfo(WifiInfo wifiInfo) {
        Intent intent = intent("broadcast_wsp_wifi_info");
        putResult(intent, "extra_wsp_wifi_info", wifiInfo);
        send(intent);
    }

    /** The user's settings reached the scale (or not, when sync is off). */
    public void syncUserInfo(String userName, int userId, boolean syncEnabled) {
        Intent intent = intent("com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_ID", String.valueOf(userId));
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_RESULT", syncEnabled);
        send(intent);
    }

    public void onCapability(boolean fatSwitch, boolean syncWeight) {
        Intent intent = intent("com.dravanex.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION");
        intent.putExtra("extra_is_support_control_fat_measurement", fatSwitch);
        intent.putExtra("extra_is_support_identify_weight", syncWeight);
        send(intent);
    }

    /** The scale's functions are known: the app may start interacting with it. */
    public void onCapabilityDone() {
        send(intent("com.dravanex.ble.BROADCAST_ON_START_INTERACTING"));
    }

    public void onConnectChanged(boolean connected) {
    }

    public void onSwitchState(boolean powerOn) {
    }

    /** The scale's answer to the reset (its factory settings back), as the SDK's reset-result broadcast. */
    public void onScaleState(boolean success) {
        Intent intent = intent("com.dravanex.scale.constant.BROADCAST_GET_WSP_RESET_RESULT");
        intent.putExtra("com.dravanex.scale.constant.EXTRA_GET_WSP_RESET_RESULT", success);
        send(intent);
    }

    public void onPowerChanged(boolean power) {
    }

    public void onBodyMeasure(double weight, boolean hasFat, boolean hasVisceral, int impedance, double fat) {
    }

    public void onEvent() {
    }

    public void onDisconnect() {
    }

    public void onHeartRateSwitch(boolean status) {
    }

    /** The serial number the scale read out (the dual-mode service hands it on here). */
    public void onLocationChanged(String serialNumber) {
        Intent intent = intent("com.dravanex.scale.constant.BROADCAST_GET_SN");
        intent.putExtra("com.dravanex.scale.constant.EXTRA_GET_SN", serialNumber);
        send(intent);
    }

    public void onMeasureStart() {
    }

    public void onSyncComplete() {
    }

    public void onMeasureStage(int stage) {
    }

    public void onWeightRange(double min, double max) {
    }

    public void onStop() {
    }
}
