/*
 * Turns scale events for one device into in-process broadcasts. Most send methods build an Intent
 * with their own action string, tag it with the device address held by BaseScaleBroadcaster, add
 * payload extras and post it through LocalBroadcastManager, so receivers must register for the
 * exact action and read the exact extra keys. sendRealTimeData drops zero weights and may
 * recalculate, and sendMeasuredDataList may recalculate entries before passing the list to the
 * base class. Recalculation reruns calcEightData on the caller's ScaleResult objects, changing
 * them in place.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.ScaleUserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * WSP秤发送广播的代理者
 */
public class WspScaleBroadcaster extends BaseScaleBroadcaster {

    /**
     * The base class stores the address and the context; every broadcast below reuses them, and
     * the context is what LocalBroadcastManager is looked up from.
     */
    public WspScaleBroadcaster(final String deviceAddress, final Context context) {
        super(deviceAddress, context);
    }

    /**
     * Reruns the eight-electrode calculation on the measurement's own BleScaleData and restores
     * selected values from before the rerun. The result is set back on the same ScaleResult, so
     * the caller sees the change without a return value.
     */
    private void recalcEightElectrodeData(ScaleResult measurement) {
        BleScaleData bleScaleData = measurement.getScaleData();
        ScaleUserModel user = measurement.getUser();
        // The snapshot must come first: the copies below read pre-recalculation values from it,
        // while bleScaleData carries whatever calcEightData changes.
        final BleScaleData reserveData = (BleScaleData) bleScaleData.clone();
        bleScaleData.calcEightData(user, BleScaleData.CATEGORY_DOUBLE_EIGHT); //根据8电极重新计算

        // These values are put back unchanged from the snapshot; any field not set in this block
        // keeps the value calcEightData left on bleScaleData.
        bleScaleData.setBmi(reserveData.getBmi());
        bleScaleData.setBodyAge(reserveData.getBodyAge());
        bleScaleData.setBodyfat(reserveData.getBodyfat());
        bleScaleData.setBodyShape(reserveData.getBodyShape());
        bleScaleData.setBone(reserveData.getBone());
        //恢复原数据中的心率、肌肉率等
        bleScaleData.setHeartRate(reserveData.getHeartRate());
        bleScaleData.setHeartIndex(reserveData.getHeartIndex());
        // Muscle, protein and water are rescaled by 100 divided by the snapshot weight rather than
        // copied as they are. For example, a stored muscle value of 30 with weight 60 becomes 30 *
        // 100 / 60 = 50.
        bleScaleData.setMuscle(reserveData.getMuscle() * 100.0 / reserveData.getWeight());
        bleScaleData.setMuscleMass(reserveData.getMuscleMass());
        bleScaleData.setProtein(reserveData.getProtein() * 100.0 / reserveData.getWeight());
        bleScaleData.setWater(reserveData.getWater() * 100.0 / reserveData.getWeight());
        bleScaleData.setVisfat(reserveData.getVisfat());
        bleScaleData.setSubfat(reserveData.getSubfat());
        measurement.setScaleData(bleScaleData);
    }

    /**
     * 发送用户注册数据
     *
     * @param reslt2 用户信息
     */
    public void sendUserRegisterData(UserRegisterResult reslt2) {
        // The payload goes out under the register-data extra key next to the device address, so
        // receivers filter on this action to get it.
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA", reslt2);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送用户访问数据
     *
     * @param userAccessResult 用户信息
     */
    public void sendUserVisitData(UserAccessResult userAccessResult) {
        // Follows the register broadcast's pattern but with the visit action and extra key, so the
        // two results reach separate receivers.
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA", userAccessResult);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送WiFi链接状态
     *
     * @param isConnected 链接状态
     */
    public void sendWifiConnectStatus(boolean isConnected) {
        // The state is stored as a boolean extra, so a receiver reads it with getBooleanExtra and
        // picks its own default for when the extra is absent.
        final Intent intent = new Intent("com.dravanex.scale.constant.WIFI_CONNECT_STATUS");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WIFI_CONNECT_STATUS", isConnected);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendOtaProgress(int progress) {
        // Progress is passed through as the int given, with no range check applied here.
        final Intent intent = new Intent("action_ota_progress");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("extra_ota_progress", progress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendReadyToReadWeightData() {
        // Carries no payload beyond the device address; the action itself is the signal.
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_ON_READY_READ_WEIGHT_BODY_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 通知app可以进行交互操作了
     */
    public void sendOnStartInteracting() {
        // Its action string uses the ble prefix rather than the scale prefix that most actions
        // here use, so receivers must register for this exact string.
        final Intent intent = new Intent("com.dravanex.ble.BROADCAST_ON_START_INTERACTING");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendOtaStart() {
        // Marks the start of an OTA run. The start, upgrading, completed and failed broadcasts
        // carry only the device address, which receivers use to tell devices apart.
        final Intent intent = new Intent("action_ota_start");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendOtaUpgrading() {
        final Intent intent = new Intent("action_ota_upgrading");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendSyncUserInfoComplete(String userId, int scaleUserIndex, boolean result) {
        // Sends three extras so a receiver can tie the outcome to one user: the user id, that
        // user's index on the scale, and whether the sync succeeded.
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_ID", userId);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_INDEX", scaleUserIndex);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_RESULT", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 秤的回复：复位Reset 命令
     */
    public void sendWspResetResult(boolean result) {
        // The reset outcome is a single boolean extra next to the address.
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_WSP_RESET_RESULT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_GET_WSP_RESET_RESULT", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * wsp 获取的 bowSn
     */
    public void sendWspBowSn(String bowSn) {
        // The string is passed through as given. A null value reads back from getStringExtra the
        // same as a missing extra.
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_SN");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_GET_WSP_BOW_SN", bowSn);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * wsp 获取的 bow 位置
     */
    public void sendWspBowLocation(boolean isBowInside) {
        // The location is a single boolean extra, so a receiver cannot tell a false value from a
        // missing one unless it chooses a distinct default.
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WSP_BOW_LOCATION", isBowInside);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 设备支持的功能
     */
    public void sendDeviceSupportFunction(boolean isSupportControlFatMeasurement, boolean isSupportIdentifyWeight) {
        // The two capability flags use short extra keys without the package-style prefix of the
        // other scale extras, so receivers must read these exact keys.
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("extra_is_support_control_fat_measurement", isSupportControlFatMeasurement);
        intent.putExtra("extra_is_support_identify_weight", isSupportIdentifyWeight);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendOtaCompleted() {
        // The completed and failed broadcasts end an OTA run, and neither carries a result beyond
        // the action itself.
        final Intent intent = new Intent("action_ota_completed");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendOtaFailed() {
        final Intent intent = new Intent("action_ota_failed");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendWspWifiInfo(WifiInfo wifiInfo) {
        // The Wi-Fi info uses its own short action and key instead of the scale-constant naming.
        final Intent intent = new Intent("broadcast_wsp_wifi_info");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("extra_wsp_wifi_info", wifiInfo);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 实时测量数据
     */
    public void sendRealTimeData(ScaleResult scaleMeasurementData, boolean isFatScale, boolean offlineFilterData) {
        // A weight of exactly 0.0 is logged and dropped, so neither a broadcast nor a
        // recalculation happens for it.
        if (scaleMeasurementData.getScaleData().getWeight() == 0.0) {
            Logger.w("过滤掉为0的那些体重数据");
            return;
        }
        // Recalculation runs only for a fat scale whose data is not offline-filtered; with
        // isFatScale true and offlineFilterData true, the data is sent unchanged.
        if (isFatScale && !offlineFilterData) {
            recalcEightElectrodeData(scaleMeasurementData);
        }
        // The logged object is the same one that is broadcast, already recalculated if the branch
        // above ran.
        Logger.debug("WSP最终的测量数据: " + scaleMeasurementData.toString());
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA", scaleMeasurementData);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 秤的回复：更新识别体重结果
     */
    public void sendUpdateIdentifyWeightResult(boolean result) {
        // The identify-weight outcome is a single boolean extra.
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_UPDATE_IDENTIFY_WEIGHT", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendSetUserScaleConfigResult(boolean result) {
        // The config-set outcome is a single boolean extra.
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SET_USER_SCALE_CONFIG_RESULT", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 称重的实时体重
     */
    public void sendRealTimeWeight(double weight, boolean isPregnantWoman, boolean isHoldBaby,
                                   int lbPrecision, double weightLeft) {
        // The connection-state extra is always 1 here, whatever the link state. Both weight values
        // go out as double extras and lbPrecision as an int.
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 1);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", weight);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_PREGNANT_WOMAN", isPregnantWoman);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_HOLD_BABY", isHoldBaby);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", lbPrecision);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT_LEFT", weightLeft);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 称重时，静止状态将体重数据反馈给App
     */
    public void sendStableWeight(Double weight) {
        // Because weight is a boxed Double, Java picks the Serializable overload of putExtra. The
        // value is stored as a Double object and may be null, and a null reads back through
        // getDoubleExtra as the receiver's default.
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.STABLE_WEIGHT", weight);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送已经解析完成的数据
     *
     * @param scaleMeasurements       解析完成的数据列表
     * @param needRecalculateResource 是否需要重新计算阻抗数据
     */
    public void sendMeasuredDataList(List<ScaleResult> scaleMeasurements, boolean needRecalculateResource) {
        // With the flag off, the list goes to the base class untouched, even if it is null or
        // empty. With the flag on, a null or empty list returns early and nothing is dispatched.
        if (needRecalculateResource) {//表示测量的时候使用的8电极
            if (scaleMeasurements == null || scaleMeasurements.isEmpty()) {
                return;
            }
            final List<ScaleResult> dataList = new ArrayList<>();
            for (ScaleResult measurement : scaleMeasurements) {
                ScaleUserModel scaleUser = measurement.getUser();
                // Only users with an index above 0 and not 0xff (255) are recalculated; others,
                // such as index 0 or 255, stay in the list unchanged.
                if (scaleUser.getUserIndex() != 0xff
                        && scaleUser.getUserIndex() > 0) {
                    recalcEightElectrodeData(measurement);
                }
                dataList.add(measurement);
            }
            // The new list holds the same ScaleResult objects in the same order, so recalculated
            // entries are also changed in the caller's list.
            scaleMeasurements = dataList;
        }
        super.dispatchMeasuredDataList(scaleMeasurements);
    }

    /**
     * 用户自定义 删除结果
     */
    public void sendUserDefinedDeleteData(UserDeleteResult userDeleteResult) {
        // User-defined deletion results and plain deletion results use separate actions and result
        // types, so each needs its own receiver.
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA", userDeleteResult);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 用户 删除结果
     */
    public void sendUserDeleteData(WspUserDeleteResult userDeleteResult) {
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_DELETE_DATA", userDeleteResult);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
