/*
 * Builds a Parcelable description of one Bluetooth scale. fromScanResult rejects scan results that
 * fail the scale, allow-list, SEB or configured-name checks, then fills identity fields and sets
 * the screen type and capability flags from the model type decoded from the advertisement.
 * setDeviceInfo is a second way to fill identity, from a product code and a MAC. The Parcel
 * constructor and writeToParcel move the fields in one fixed order so the object can be passed
 * between components. Both fill methods write into this instance, so a field that a path does not
 * assign keeps whatever value it held before.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.qn.device.constant.QNDisplayModuleType;

import java.util.List;

import unnamed.ScanResultChecker;
import unnamed.Logger;
import unnamed.BleScanResult;
import unnamed.WspOtaInfo;
import unnamed.ScaleBleUtils;
import unnamed.ScaleModelConfig;
import unnamed.BleUuids;

/**
 * 蓝牙秤的基本属性
 */

public class BleDevice implements Parcelable {

    /**
     * These defaults hold until setDeviceInfo or fromScanResult overwrites them; a freshly
     * unparceled object takes whatever was written, null included.
     */
    private String modelName = "Scale";
    private String productCode = "0000";
    private String mac;
    private String name;
    private int rssi;
    private boolean connectable;
    private boolean pairingRequired;
    private boolean upgradable;
    private int deviceType;
    private int protocolType;
    /**
     * Becomes SIMPLE only in the 0x80, 0x81 and 0x86 branches, and only when status bit 0 is set;
     * in the parcel a null value is encoded as -1.
     */
    private QNDisplayModuleType moduleType = QNDisplayModuleType.DEFAULT;
    /**
     * The default 0x64 is the same value (100) that the default branch of the model switch
     * assigns.
     */
    private int screenType = 0x64;

    /**
     * These are filled only by the 0x83 to 0x85 branch of fromScanResult, from the advertisement;
     * other model types leave them at zero or false.
     */
    private int dataLength;
    private int precision;
    private boolean hasHeartRate;
    private boolean hasExtra;
    private int lowerValue;
    private int upperValue;
    private int rawScale;

    /**
     * hasAdvanced, hasHistory, hasUnit and autoConnect come from scan helpers only in the 0x83 to
     * 0x85 branch; hasVoiceMode, supportControlFatMeasurement and supportIdentifyWeight change
     * only through setters, and the last two are not part of the parcel layout.
     */
    private boolean hasAdvanced;
    private boolean hasHistory;
    private boolean hasUnit;
    private boolean autoConnect;
    private boolean hasVoiceMode;
    private boolean supportControlFatMeasurement;
    private boolean supportIdentifyWeight;
    private boolean hasSmartMode;
    private boolean bleOnly;
    private boolean hasLongPacket;
    private boolean multiUser;
    private boolean guestMode;
    private boolean sleepMode;

    /**
     * Package-private, so instances are created inside this package and then filled by
     * fromScanResult or setDeviceInfo.
     */
    BleDevice() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field in one method without the other shifts every later value.
     */
    protected BleDevice(Parcel in) {
        mac = in.readString();
        modelName = in.readString();
        productCode = in.readString();
        name = in.readString();
        rssi = in.readInt();
        pairingRequired = in.readByte() != 0;
        connectable = in.readByte() != 0;
        bleOnly = in.readByte() != 0;
        this.upgradable = in.readByte() != 0;
        dataLength = in.readInt();
        precision = in.readInt();
        hasHeartRate = in.readByte() != 0;
        hasExtra = in.readByte() != 0;
        lowerValue = in.readInt();
        upperValue = in.readInt();
        rawScale = in.readInt();
        hasAdvanced = in.readByte() != 0;
        hasHistory = in.readByte() != 0;
        hasUnit = in.readByte() != 0;
        autoConnect = in.readByte() != 0;
        hasVoiceMode = in.readByte() != 0;
        hasLongPacket = in.readByte() != 0;
        int moduleOrdinal = in.readInt();
        // -1 restores null; any other value indexes values(), so an ordinal beyond the enum's
        // length throws ArrayIndexOutOfBoundsException.
        moduleType = moduleOrdinal == -1 ? null : QNDisplayModuleType.values()[moduleOrdinal];
        multiUser = in.readByte() != 0;
        guestMode = in.readByte() != 0;
        protocolType = in.readInt();
        deviceType = in.readInt();
        hasSmartMode = in.readByte() != 0;
        sleepMode = in.readByte() != 0;
        screenType = in.readInt();
    }

    /**
     * True when the local name equals the first fixed name, or when the decoded internal model
     * appears in SUPPORTED_MODEL_CODES and the local name equals the second fixed name.
     */
    private boolean isSebDevice(BleScanResult scanResult) {
        if ("SEB-Scale".equals(scanResult.getLocalName())) {
            return true;
        }
        // Reached only when the first name test fails; a null decoded model matches no list entry
        // because each entry's equals is called with it.
        String internalModel = ScaleBleUtils.decodeInternalModel(scanResult);
        boolean isInternalModel = false;
        for (String model : BleUuids.SUPPORTED_MODEL_CODES) {
            if (model.equals(internalModel)) {
                isInternalModel = true;
                break;
            }
        }
        return isInternalModel && "QN-Scale".equals(scanResult.getLocalName());
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    protected int getDeviceType() {
        return deviceType;
    }

    /**
     * Name is set to the catalogue model name rather than an advertised name, and the model lookup
     * runs once per derived field; returns this so calls can chain.
     */
    protected BleDevice setDeviceInfo(String productCode, String mac) {
        this.mac = mac;
        this.productCode = productCode;
        this.modelName = ScaleModelConfig.getModelInfo(this.productCode).getModelName();
        this.name = ScaleModelConfig.getModelInfo(this.productCode).getModelName();
        this.protocolType = ScaleModelConfig.getModelInfo(this.productCode).getProtocolType();
        return this;
    }

    int getProtocolType() {
        return protocolType;
    }

    protected boolean isLongPacket() {
        return hasLongPacket;
    }

    boolean isSleepMode() {
        return sleepMode;
    }

    /**
     * Returns null on any rejection and this on success; every filter runs before the first field
     * is written, so a rejected result leaves the object unchanged.
     */
    public BleDevice fromScanResult(BleScanResult scanResult) {
        // A result passes this first gate if any one of the three checks accepts it.
        if (!ScaleBleUtils.isScaleDevice(scanResult)
                && !ScanResultChecker.isSmartScale(scanResult)
                && !ScanResultChecker.isExtendedScale(scanResult)) {
            return null;
        }
        if (!ScanResultChecker.isAllowed(scanResult)) {
            return null;
        }
        if (isSebDevice(scanResult)) {
            Logger.log("QNBleDevice", "SEB设备，需要过滤");
            return null;
        }
        List<String> deviceNames = ScaleModelConfig.supportedBleNames;
        // An empty configured list disables the name filter; otherwise the advertised local name
        // must equal an entry exactly.
        if (deviceNames.size() > 0) {
            if (!deviceNames.contains(scanResult.getLocalName())) {
                Logger.log("QNBleDevice", "设备不在可连接的蓝牙名列表中 " + scanResult.getAddress());
                return null;
            }
        }
        mac = scanResult.getAddress();
        // Smart scales get the fixed code "0334" instead of the decoded one, and modelName and
        // protocolType are looked up from this code; the 0x8A and 0x8B branches later replace
        // productCode without repeating those lookups.
        productCode = ScanResultChecker.isSmartScale(scanResult)?"0334":ScaleBleUtils.decodeInternalModel(scanResult);
        modelName = ScaleModelConfig.getModelInfo(productCode).getModelName();
        // Prefers the name the system reports for the device and falls back to the advertised
        // local name when that is null.
        String deviceName = scanResult.getDevice().getName();
        name = deviceName == null
                ? scanResult.getLocalName() : deviceName;
        rssi = scanResult.getRssi();
        pairingRequired = ScaleBleUtils.isNotPairingFlagSet(scanResult.getRecord());
        protocolType = ScaleModelConfig.getModelInfo(this.productCode).getProtocolType();
        deviceType = ScaleBleUtils.decodeModelType(scanResult);
        // Each branch sets the screen type and a subset of flags; for example, type 0x79 (121)
        // gives screenType 0x78 (120), upgradable true and connectable false. A flag that a branch
        // does not assign, such as bleOnly outside 0x7C, keeps its earlier value if the same
        // instance is reused.
        switch (deviceType) {
            case 0x78: // 120
                screenType = 0x78; // 120
                upgradable = false;
                connectable = false;
                break;
            case 0x79: // 121
                screenType = 0x78; // 120
                upgradable = true;
                connectable = false;
                break;
            case 0x7B: // 123
                screenType = 0x82; //130
                upgradable = false;
                connectable = false;
                break;
            case 0x65: // 101
                screenType = 0x82; // 130
                upgradable = true;
                connectable = false;
                break;
            case 0x7C: // 124
                screenType = 0x78; // 120
                bleOnly = true;
                upgradable = true;
                connectable = false;
                break;
            // These three types share the only branch that reads the extended advertisement fields
            // and OTA info, and it marks the device as both connectable and upgradable.
            case 0x83: // 131
            case 0x84: // 132
            case 0x85: // 133
                screenType = 0x8C; // 140
                upgradable = true;
                connectable = true;
                // A total count of 0 falls back to 8; a count of 5 stays 5.
                dataLength = ScaleBleUtils.getWspTotalCount(scanResult) == 0 ? 8 : ScaleBleUtils.getWspTotalCount(scanResult);
                precision = ScaleBleUtils.getWspRegisteredCount(scanResult);
                sleepMode = ScaleBleUtils.isWspBowSupported(scanResult);
                hasHeartRate = ScaleBleUtils.supportsEightElectrode(scanResult);
                hasAdvanced = ScaleBleUtils.supportsHttps(scanResult);
                hasHistory = ScaleBleUtils.supportsDeviceInfoRead(scanResult);
                hasUnit = ScaleBleUtils.supportsSnRead(scanResult);
                autoConnect = ScaleBleUtils.supportsReverseWeight(scanResult);
                hasLongPacket = ScaleBleUtils.supportsGuestAntiGlare(scanResult);
                // hasExtra is only ever raised here, and only when the helper returns a non-null
                // value; it is never reset to false.
                if (ScaleBleUtils.isWspSupportOTA(scanResult) != null) {
                    hasExtra = true;
                }
                // When no OTA info can be built, the three version fields keep their earlier
                // values.
                WspOtaInfo wspOtaInfo = ScaleBleUtils.buildWspOtaInfo(scanResult);
                if (wspOtaInfo != null) {
                    lowerValue = wspOtaInfo.getHardwareModel();
                    upperValue = wspOtaInfo.getCurrentFirmwareVersion();
                    rawScale = wspOtaInfo.getScaleVersion();
                }
                break;
            case 0x8A: // 138
                screenType = 0xA0; // 160
                // 0x8A and 0x8B both take the product code decoded from the advertisement and
                // differ only in connectable.
                productCode = ScanResultChecker.decodeProductCode(scanResult);
                connectable = true;
                break;
            case 0x8B: // 139
                screenType = 0xA0; // 160
                productCode = ScanResultChecker.decodeProductCode(scanResult);
                connectable = false;
                break;
            case 0x7F: // 127
                screenType = 0x64; // 100
                connectable = false;
                hasHeartRate = true;
                upgradable = true;
                break;
            case 0x80: // 128
                screenType = 0x8C; // 140
                connectable = false;
                upgradable = true;
                // Without status bit 0, moduleType is left as it was, which on a fresh instance is
                // DEFAULT.
                if (ScaleBleUtils.hasStatusBit0(scanResult)) {
                    moduleType = QNDisplayModuleType.SIMPLE;
                }
                multiUser = ScaleBleUtils.supportsFeatureBit1(scanResult);
                guestMode = ScaleBleUtils.supportsFeatureBit3(scanResult);
                break;
            case 0x81: // 129
                screenType = 0x8C; // 140
                connectable = false;
                upgradable = true;
                if (ScaleBleUtils.hasStatusBit0(scanResult)) {
                    moduleType = QNDisplayModuleType.SIMPLE;
                }
                multiUser = ScaleBleUtils.supportsFeatureBit1(scanResult);
                guestMode = ScaleBleUtils.supportsFeatureBit3(scanResult);
                break;
            case 0x82: // 130
                screenType = 0x64; // 100
                connectable = true;
                upgradable = true;
                hasSmartMode = ScanResultChecker.isSmartScale(scanResult);
                break;
            case 0x86: // 134
                screenType = 0x8C; // 140
                connectable = false;
                upgradable = true;
                hasHeartRate = true;
                hasLongPacket = true;
                if (ScaleBleUtils.hasStatusBit0(scanResult)) {
                    moduleType = QNDisplayModuleType.SIMPLE;
                }
                multiUser = ScaleBleUtils.supportsFeatureBit1(scanResult);
                guestMode = ScaleBleUtils.supportsFeatureBit3(scanResult);
                break;
            // Every model type not listed above ends up here, with screen type 100, upgradable
            // set, and hasSmartMode taken from the smart-scale check, as in the 0x82 branch.
            default:
                screenType = 0x64; // 100
                connectable = deviceType == 0x82;
                upgradable = true;
                hasSmartMode = ScanResultChecker.isSmartScale(scanResult);
                break;
        }
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Holds the system or advertised name from a scan, or the catalogue model name when
     * setDeviceInfo filled the object.
     */
    public String getName2() {
        return name;
    }

    public int getScreenType() {
        return screenType;
    }

    public String getMac() {
        return mac;
    }

    public String getProductCode() {
        return productCode;
    }

    public boolean isBleOnly() {
        return bleOnly;
    }

    public int getPrecision() {
        return precision;
    }

    /**
     * These type checks test the raw decoded deviceType, not screenType, and several types share
     * one screen type.
     */
    public boolean isType101() {
        return deviceType == 0x65;
    }

    public boolean isType132Or133() {
        return deviceType == 0x84 || deviceType == 0x85;
    }

    public boolean isType131() {
        return deviceType == 0x83;
    }

    public boolean isPairingRequired() {
        return pairingRequired;
    }

    public boolean hasVoiceModeFlag() {
        return hasVoiceMode;
    }

    public boolean hasHeartRateFlag() {
        return hasHeartRate;
    }

    public boolean hasHistoryFlag() {
        return hasHistory;
    }

    public boolean hasUnitFlag() {
        return hasUnit;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public boolean isConnectable() {
        return connectable;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(modelName);
        dest.writeString(productCode);
        dest.writeString(name);
        dest.writeInt(rssi);
        dest.writeByte((byte) (pairingRequired ? 1 : 0));
        dest.writeByte((byte) (connectable ? 1 : 0));
        dest.writeByte((byte) (bleOnly ? 1 : 0));
        dest.writeByte((byte) (upgradable ? 1 : 0));
        dest.writeInt(dataLength);
        dest.writeInt(precision);
        dest.writeByte((byte) (hasHeartRate ? 1 : 0));
        dest.writeByte((byte) (hasExtra ? 1 : 0));
        dest.writeInt(lowerValue);
        dest.writeInt(upperValue);
        dest.writeInt(rawScale);
        dest.writeByte((byte) (hasAdvanced ? 1 : 0));
        dest.writeByte((byte) (hasHistory ? 1 : 0));
        dest.writeByte((byte) (hasUnit ? 1 : 0));
        dest.writeByte((byte) (autoConnect ? 1 : 0));
        dest.writeByte((byte) (hasVoiceMode ? 1 : 0));
        dest.writeByte((byte) (hasLongPacket ? 1 : 0));
        dest.writeInt(moduleType == null ? -1 : moduleType.ordinal());
        dest.writeByte((byte) (multiUser ? 1 : 0));
        dest.writeByte((byte) (guestMode ? 1 : 0));
        dest.writeInt(protocolType);
        dest.writeInt(deviceType);
        dest.writeByte((byte) (hasSmartMode ? 1 : 0));
        dest.writeByte((byte) (sleepMode ? 1 : 0));
        dest.writeInt(screenType);
    }

    public boolean isScreen140() {
        // After fromScanResult, this is true for types 0x80, 0x81, 0x83, 0x84, 0x85 and 0x86, the
        // branches that assign 0x8C.
        return screenType == 0x8C;
    }

    public boolean isType128Or129Or134() {
        return deviceType == 0x80 || deviceType == 0x81 || deviceType == 0x86;
    }

    public void setVoiceMode(boolean voiceMode) {
        hasVoiceMode = voiceMode;
    }

    public boolean isSupportControlFatMeasurement() {
        return supportControlFatMeasurement;
    }

    public void setSupportControlFatMeasurement(boolean supportControlFatMeasurement) {
        this.supportControlFatMeasurement = supportControlFatMeasurement;
    }

    public boolean isSupportIdentifyWeight() {
        return supportIdentifyWeight;
    }

    public void setSupportIdentifyWeight(boolean supportIdentifyWeight) {
        this.supportIdentifyWeight = supportIdentifyWeight;
    }

    /**
     * createFromParcel rebuilds the object through the Parcel constructor, and newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };
}
