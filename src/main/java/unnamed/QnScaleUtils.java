/*
 * Static checks on BLE scan results for scales. They read a manufacturer code from advertisement
 * data, match advertised model names, and decide whether a scanned device may be connected. The
 * support check combines a global DeviceRules switch with a lookup of the decoded internal model
 * and logs every input it used.
 */
package unnamed;

import android.util.SparseArray;

public class QnScaleUtils {

    /**
     * 获取设备厂商类型
     */
    public static String getDeviceCodeHex(BleScanResult scanResult) {
        // Returned unchanged when there is no manufacturer data or the first entry has 11 bytes or
        // fewer.
        String deviceCodeHex = "0000";
        SparseArray<byte[]> manufacturerData = scanResult.getRecord().getManufacturerSpecificData();
        if (manufacturerData != null && manufacturerData.size() > 0) {
            // Only the first manufacturer entry is read. Its first two bytes become four uppercase
            // hex digits, so bytes 0x1A and 0x2B give "1A2B".
            byte[] data = manufacturerData.valueAt(0);
            if (data != null && data.length > 11) {
                deviceCodeHex = String.format("%02X%02X", data[0], data[1]);
            }
        }
        return deviceCodeHex;
    }

    public static boolean isBodyFatScale(BleScanResult scanResult) {
        // An exact, case-sensitive match; a null model name gives false.
        boolean isBodyFatScale = scanResult.getModelName() != null && scanResult.getModelName().equals("QN-HS");
        if (isBodyFatScale) {
            Logger.log("QNScaleUtils", "设备为身高一体机");
        }
        return isBodyFatScale;
    }

    public static boolean isHealthScale(BleScanResult scanResult) {
        return scanResult.getModelName() != null && scanResult.getModelName().equals("Health Scale");
    }

    public static boolean isSupportedQnDevice(BleScanResult scanResult) {
        String modelName = scanResult.getModelName();
        String defaultModel = ScaleBleUtils.decodeInternalModel(scanResult);
        boolean isQNDev = QnScaleModels.supportedModels.contains(modelName);
        // When this rule equals 1, every scanned device is accepted without consulting the model
        // table.
        boolean canConnectOther = DeviceRules.connectOtherDevices == 1;//能连接其他设备
        boolean isContainModel = DeviceRules.containsModel(defaultModel);//内部型号在默认集合中
        Logger.log("QNScaleUtils", "isQNDev：" + isQNDev + ",canConnectOther:" + canConnectOther + ",isContainModel=" + isContainModel + "，defaultModel:" + defaultModel);
        if(canConnectOther){
            Logger.log("QNScaleUtils", "能连接其他设备");
            return true;
        }else{
            // Otherwise only devices whose decoded internal model DeviceRules contains are
            // accepted.
            if(!isContainModel){
                Logger.log("QNScaleUtils", "不能连接其他设备，且扫描的设备内部型号不包含在设备信息表中：" + scanResult.getAddress() + ";defaultModel:" + defaultModel);
                return false;
            }
        }
        return true;
    }
}
