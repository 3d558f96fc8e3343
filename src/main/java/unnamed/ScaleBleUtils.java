/*
 * Classifies a BLE scan result as a scale family, returned as an integer model type where -1 means
 * "not a scale", and reads capability flags, counts and OTA details from the advertisement bytes.
 * decodeModelType is the hub: most public queries call it first and then read particular bits from
 * the first manufacturer-specific data entry or from the raw record bytes. The class keeps no
 * state of its own between calls. Classification depends on the company ID from BleConfigProvider,
 * and the connection check depends on LocalMacProvider. Each call re-runs classification and its
 * logging.
 */
package unnamed;

import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.List;
import java.util.UUID;

public class ScaleBleUtils {

    private static final String TAG = "ScaleBleUtils";

    /**
     * Returns bit 0 of manufacturer byte 15, but only for model types 128, 129 and 134. Missing
     * data, a payload of 15 bytes or fewer, or any other type gives false. For example, byte 15 =
     * 0x03 masks to 1, giving true.
     */
    public static boolean hasStatusBit0(BleScanResult scanResult) {
        int modelType = decodeModelType(scanResult);
        if (modelType == 128 || modelType == 134 || modelType == 129) {
            SparseArray<byte[]> data = scanResult.getRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] bytes = data.valueAt(0);
                if (bytes != null && bytes.length > 15) {
                    return (bytes[15] & 0x01) == 1;
                }
            }
        }
        return false;
    }

    /**
     * Only the three WSP types (131, 132, 133) are checked. The flag is bit 4 of manufacturer byte
     * 18, so the payload needs at least 19 bytes. For example, 0x10 shifts to 1, giving true,
     * while 0x0F gives false.
     */
    public static boolean supportsGuestAntiGlare(BleScanResult result) {
        int modelType = decodeModelType(result);
        if (modelType == 131 || modelType == 132 || modelType == 133) {
            byte[] data = result.getRecord().getManufacturerSpecificData().valueAt(0);
            Logger.log(TAG, "wsp广播为：" + ByteUtils.toHexString(data));
            if (data.length > 18) {
                return (data[18] >> 4 & 1) == 1;
            } else {
                Logger.log(TAG, "wsp秤广播异常，无法获取wsp秤是否支持访客阻抗平滑");
                return false;
            }
        }
        return false;
    }

    /**
     * Builds OTA details for any WSP type (131 to 133) whose payload has at least 17 bytes,
     * whatever its protocol byte. Non-WSP types and short payloads both return null.
     */
    public static WspOtaInfo buildWspOtaInfo(BleScanResult result) {
        int modelType = decodeModelType(result);
        if (modelType == 131 || modelType == 132 || modelType == 133) {
            WspOtaInfo info = new WspOtaInfo();

            byte[] data = result.getRecord().getManufacturerSpecificData().valueAt(0);
            Logger.log(TAG, "wsp广播为：" + ByteUtils.toHexString(data));

            if (data.length > 16) {
                // Big-endian 16-bit value from bytes 15 and 16, with each byte masked to avoid
                // sign extension. For example, 0x01 and 0x2C give 256 + 44 = 300.
                int hardwareModel = ((data[15] & 0xff) << 8) + (data[16] & 0xff);
                int fwVersion = data[5] & 0xff;
                int scaleVersion = data[6] & 0xff;

                info.setHardwareModel(hardwareModel);
                // This classifies the result again. WSP types reach the final branch of
                // decodeInternalModel, so the internal model is the hex of manufacturer bytes 0
                // and 1.
                info.setInternalModel(decodeInternalModel(result));
                info.setCurrentFirmwareVersion(fwVersion);
                info.setScaleVersion(scaleVersion);
                info.setMac(result.getAddress());

                return info;
            } else {
                Logger.log(TAG, "wsp秤广播异常，无法获取OTA信息");
                return null;
            }
        }
        return null;
    }

    /**
     * 是否是支持OTA的wsp秤
     */
    public static WspOtaInfo isWspSupportOTA(BleScanResult result) {
        // Same gating and fields as buildWspOtaInfo, with one extra condition: manufacturer byte 7
        // must equal 1. Otherwise the method logs and returns null, so callers cannot tell a
        // non-OTA WSP scale from a non-WSP device.
        int modelType = decodeModelType(result);
        if (modelType == 131 || modelType == 132 || modelType == 133) {
            byte[] data = result.getRecord().getManufacturerSpecificData().valueAt(0);
            Logger.log(TAG, "isWspSupportOTA wsp广播为：" + ByteUtils.toHexString(data));

            if (data.length > 16) {
                // Masked to 0 to 255, so a stored 0x81 reads as 129 and not -127.
                int protocolInt = data[7] & 0xff;

                WspOtaInfo info = null;
                if (protocolInt == 1) {
                    info = new WspOtaInfo();
                    int hardwareModel = ((data[15] & 0xff) << 8) + (data[16] & 0xff);
                    int fwVersion = data[5] & 0xff;
                    int scaleVersion = data[6] & 0xff;

                    info.setHardwareModel(hardwareModel);
                    info.setInternalModel(decodeInternalModel(result));
                    info.setCurrentFirmwareVersion(fwVersion);
                    info.setScaleVersion(scaleVersion);
                    info.setMac(result.getAddress());
                } else {
                    Logger.log(TAG, "wsp协议双模称 不 支持OTA");
                }

                return info;
            } else {
                Logger.log(TAG, "wsp秤广播异常，无法获取wsp协议双模称是否支持OTA");
                return null;
            }
        }

        return null;
    }

    /**
     * Bit 1 of manufacturer byte 15, with the same type and length gating as hasStatusBit0. For
     * example, byte 15 = 0x02 gives true.
     */
    public static boolean supportsFeatureBit1(BleScanResult result) {
        int modelType = decodeModelType(result);
        boolean supported = false;
        if (modelType == 128 || modelType == 134 || modelType == 129) {
            SparseArray<byte[]> data = result.getRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] bytes = data.valueAt(0);
                if (bytes != null && bytes.length > 15 && (bytes[15] >> 1 & 1) == 1) {
                    supported = true;
                }
            }
        }
        return supported;
    }

    /**
     * Bit 3 of manufacturer byte 15, under the same gating. For example, 0x08 gives true and 0x07
     * gives false.
     */
    public static boolean supportsFeatureBit3(BleScanResult result) {
        int modelType = decodeModelType(result);
        if (modelType == 128 || modelType == 134 || modelType == 129) {
            SparseArray<byte[]> data = result.getRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] bytes = data.valueAt(0);
                if (bytes != null && bytes.length > 15 && (bytes[15] >> 3 & 1) == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does not classify the device and works directly on the scan record. It returns false only
     * when manufacturer byte 3 equals exactly 1. Absent data or a payload of 3 bytes or fewer
     * counts as "not set" and returns true.
     */
    public static boolean isNotPairingFlagSet(ScanRecord scanRecord) {
        SparseArray<byte[]> data = scanRecord.getManufacturerSpecificData();
        if (data != null && data.size() > 0) {
            byte[] bytes = data.valueAt(0);
            if (bytes != null && bytes.length > 3) {
                return bytes[3] != 0x01;
            }
        }
        return true;
    }

    /**
     * For WSP types, returns manufacturer byte 2 as a plain Java byte. Other types return 0.
     */
    public static int getWspTotalCount(BleScanResult result) {
        int modelType = decodeModelType(result);
        if (modelType == 131 || modelType == 132 || modelType == 133) {
            byte[] data = result.getRecord().getManufacturerSpecificData().valueAt(0);
            Logger.log(TAG, "wsp广播为：" + ByteUtils.toHexString(data) + ",总数为：" + data[2]);
            return data[2];
        }
        return 0;
    }

    /**
     * Same as the total count, but reads manufacturer byte 3.
     */
    public static int getWspRegisteredCount(BleScanResult result) {
        int modelType = decodeModelType(result);
        if (modelType == 131 || modelType == 132 || modelType == 133) {
            byte[] data = result.getRecord().getManufacturerSpecificData().valueAt(0);
            Logger.log(TAG, "wsp广播为：" + ByteUtils.toHexString(data) + ",已注册数为：" + data[3]);
            return data[3];
        }
        return 0;
    }

    /**
     * Bit 4 of manufacturer byte 8 for WSP types. The payload needs at least 9 bytes.
     */
    public static boolean supportsEightElectrode(BleScanResult scanResult) {
        int modelType = decodeModelType(scanResult);
        if (modelType == 131 || modelType == 132 || modelType == 133) {
            byte[] data = scanResult.getRecord().getManufacturerSpecificData().valueAt(0);
            Logger.log(TAG, "wsp广播为：" + ByteUtils.toHexString(data));
            if (data.length > 8) {
                return (data[8] >> 4 & 1) == 1;
            } else {
                Logger.log(TAG, "wsp秤广播异常，无法获取是否支持八电极");
                return false;
            }
        }
        return false;
    }

    /**
     * Bit 2 of manufacturer byte 8 for WSP types. For example, 0x04 gives true.
     */
    public static boolean supportsReverseWeight(BleScanResult scanResult) {
        int modelType = decodeModelType(scanResult);
        if (modelType == 131 || modelType == 132 || modelType == 133) {
            byte[] data = scanResult.getRecord().getManufacturerSpecificData().valueAt(0);
            Logger.log(TAG, "wsp广播为：" + ByteUtils.toHexString(data));
            if (data.length > 8) {
                return (data[8] >> 2 & 1) == 1;
            } else {
                Logger.log(TAG, "wsp秤广播异常，无法获取是否支持反写体重");
                return false;
            }
        }
        return false;
    }

    /**
     * Bit 1 of manufacturer byte 18, which needs a 19-byte payload. The extracted bit is logged
     * before it is compared.
     */
    public static boolean supportsHttps(BleScanResult result) {
        int modelType = decodeModelType(result);
        if (modelType == 131 || modelType == 132 || modelType == 133) {
            byte[] data = result.getRecord().getManufacturerSpecificData().valueAt(0);
            if (data.length > 18) {
                int i = data[18] >> 1 & 1;
                Logger.log(TAG, "wsp广播为：" + ByteUtils.toHexString(data) + " 是否支持https：" + i);
                return i == 1;
            } else {
                Logger.log(TAG, "wsp秤广播异常，无法获取是否支持https");
                return false;
            }
        }
        return false;
    }

    /**
     * Bit 2 of manufacturer byte 18. For example, 0x04 gives true and 0x02 gives false.
     */
    public static boolean supportsDeviceInfoRead(BleScanResult result) {
        int modelType = decodeModelType(result);
        if (modelType == 131 || modelType == 132 || modelType == 133) {
            byte[] data = result.getRecord().getManufacturerSpecificData().valueAt(0);
            if (data.length > 18) {
                int i = data[18] >> 2 & 1;
                Logger.log(TAG, "wsp广播为：" + ByteUtils.toHexString(data) + " 是否支持设备信息读取：" + i);
                return i == 1;
            } else {
                Logger.log(TAG, "wsp秤广播异常，无法获取是否支持设备信息读取");
                return false;
            }
        }
        return false;
    }

    /**
     * Bit 3 of manufacturer byte 18 for WSP types.
     */
    public static boolean supportsSnRead(BleScanResult result) {
        int modelType = decodeModelType(result);
        if (modelType == 131 || modelType == 132 || modelType == 133) {
            byte[] data = result.getRecord().getManufacturerSpecificData().valueAt(0);
            Logger.log(TAG, "wsp广播为：" + ByteUtils.toHexString(data));
            if (data.length > 18) {
                return (data[18] >> 3 & 1) == 1;
            } else {
                Logger.log(TAG, "wsp秤广播异常，无法获取wsp秤是否支持读取SN码");
                return false;
            }
        }
        return false;
    }

    /**
     * The SparseArray key of the first manufacturer entry is the company ID. It stays 0 when the
     * record has no manufacturer data. Each call also logs the whole raw record.
     */
    public static int decodeCompanyId(ScanRecord scanRecord) {
        Logger.log(TAG, "广播数据:" + Logger.toHex(scanRecord.getBytes()));
        int companyId = 0;
        SparseArray<byte[]> data = scanRecord.getManufacturerSpecificData();
        if (data != null && data.size() > 0) {
            companyId = data.keyAt(0);
        }
        Logger.log(TAG, "decodeCompanyID:" + Integer.toHexString(companyId));

        return companyId;
    }

    /**
     * Takes the expected ID from configuration as a hex string and substitutes "ffff" when it is
     * empty. Integer.parseInt with radix 16 throws NumberFormatException if the configured text is
     * not valid hex.
     */
    private static boolean isCompanyIdMatch(BleScanResult scanResult) {

        String companyId = BleConfigProvider.getInstance().getConfig().getCompanyId();
        if (TextUtils.isEmpty(companyId)) {
            companyId = "ffff";
        }

        int decodeCompanyID = decodeCompanyId(scanResult.getRecord());
        Logger.log(TAG, "秤的设备厂商字段  decodeCompanyID -> " + decodeCompanyID + "  companyId -> " + companyId);
        // Two IDs are accepted: the configured one and the fixed hex value 01a8. For example, with
        // "ffff" configured, an advertised ID of 65535 or 424 matches and anything else does not.
        return decodeCompanyID == Integer.parseInt(companyId, 16) || decodeCompanyID == Integer.parseInt("01a8", 16);
    }

    /**
     * Both conditions are required: a matching company ID, and a service UUID list that contains
     * HealthServiceUuids.SERVICE. A null UUID list counts as no match.
     */
    private static boolean isCompanyAndKitchenUuidMatch(BleScanResult scanResult) {
        boolean isCompanyEqual = isCompanyIdMatch(scanResult);

        List<ParcelUuid> parcelUuids = scanResult.getRecord().getServiceUuids();
        boolean isServiceUuidContainsUuid = parcelUuids != null && parcelUuids.contains(new ParcelUuid(HealthServiceUuids.SERVICE));

        return isCompanyEqual && isServiceUuidContainsUuid;
    }

    /**
     * Exact, case-sensitive comparison with the advertised model name.
     */
    private static boolean isYolandaDevice(BleScanResult scanResult) {
        return scanResult.getModelName() != null && scanResult.getModelName().equals("Yolanda-CS10C");
    }

    /**
     * A null model name is rejected before the MODELS_GROUP_TWO lookup.
     */
    private static boolean isInKnownNameList(BleScanResult scanResult) {
        return scanResult.getModelName() != null &&
                BleScanResult.MODELS_GROUP_TWO.contains(scanResult.getModelName());
    }

    /**
     * 是否是支持的秤，或者是已知名称的秤
     */
    public static boolean isScaleDevice(BleScanResult scanResult) {
        // Name-overridden types 1 and 2 count as scales as well, because only -1 is rejected.
        return decodeModelType(scanResult) != -1;
    }

    /**
     * Returns "" for non-scales and "0000" whenever the type's byte layout is missing or too
     * short. Otherwise it returns four hex digits taken from a per-type pair of byte positions.
     */
    public static String decodeInternalModel(BleScanResult result) {
        int modelType = decodeModelType(result);
        if (modelType == -1) {
            Logger.log(TAG, "解析内部型号时，校验设备为非公司设备");
            return "";
        }

        // This default also stays in place for types 1 and 2, which are skipped by the final
        // else-if.
        String internalModel = "0000";

        if (modelType == 120 || modelType == 121) {
            SparseArray<byte[]> sparseArray = result.getRecord().getManufacturerSpecificData();
            if (sparseArray != null && sparseArray.size() > 0) {
                byte[] data = sparseArray.valueAt(0);
                if (data != null && data.length > 16) {
                    // The bytes are read in reverse order. For example, data[13] = 0x34 and
                    // data[14] = 0x12 give "1234". %02X prints a negative Java byte as its
                    // unsigned two-digit hex, so 0xAB gives "AB".
                    internalModel = String.format("%02X%02X", data[14], data[13]);
                }
            }
        } else if (modelType == 124) {
            SparseArray<byte[]> sparseArray = result.getRecord().getManufacturerSpecificData();
            if (sparseArray != null && sparseArray.size() > 0) {
                byte[] data = sparseArray.valueAt(0);
                if (data != null && data.length > 23) {
                    internalModel = String.format("%02X%02X", data[21], data[20]);
                }
            }
        } else if (modelType == 122 || modelType == 123) {
            // Types 122, 123 and 125 index into the full raw advertisement, not the manufacturer
            // payload, so their offsets count from the start of the record.
            byte[] data = result.getRecord().getBytes();
            if (data != null && data.length > 16) {
                internalModel = String.format("%02X%02X", data[8], data[9]);
            }
        } else if (modelType == 125) {
            byte[] data = result.getRecord().getBytes();
            if (data != null && data.length > 26) {
                internalModel = String.format("%02X%02X", data[22], data[23]);
            }
        } else if (modelType == 137 || modelType == 138 || modelType == 139 || modelType == 140) {
            SparseArray<byte[]> sparseArray = result.getRecord().getManufacturerSpecificData();
            if (sparseArray != null && sparseArray.size() > 0) {
                byte[] data = sparseArray.valueAt(0);
                if (data != null && data.length > 11) {
                    internalModel = String.format("%02X%02X", data[0], data[1]);
                }
            }
        } else if (modelType != 1 && modelType != 2) {
            // Fallback for every other scale type, including the WSP types. It needs only two
            // manufacturer bytes.
            SparseArray<byte[]> sparseArray = result.getRecord().getManufacturerSpecificData();
            if (sparseArray != null && sparseArray.size() > 0) {
                byte[] data = sparseArray.valueAt(0);
                if (data != null && data.length > 1) {
                    internalModel = String.format("%02X%02X", data[0], data[1]);
                }
            }
        }

        Logger.log(TAG, "decodeInternalModel:" + internalModel);
        return internalModel;
    }

    /**
     * Only types 124 and 125 are inspected, and every other type returns false. It returns true
     * only when the advertised 3-byte address tail is set and differs from this device's own
     * address tail.
     */
    public static boolean isDeviceConnected(BleScanResult result) {
        int type = decodeModelType(result);
        if (type == 124) {
            byte[] data = result.getRecord().getBytes();
            if (data.length > 21) {
                String broadcastMacTail = String.format("%02X%02X%02X", data[21], data[20], data[19]);
                String localMacTail = "";
                String[] parts = LocalMacProvider.getMac().split(":");
                // Builds the local tail from the last three address octets in reverse order. For
                // example, local "AA:BB:CC:DD:EE:FF" gives "FFEEDD". If raw bytes 19, 20 and 21
                // are 0xDD, 0xEE and 0xFF, the broadcast tail is also "FFEEDD", so the result is
                // false.
                localMacTail = localMacTail + parts[5] + parts[4] + parts[3];

                // An all-FF tail is treated as no address in the broadcast, which means not
                // connected.
                if (broadcastMacTail.equals("FFFFFF")) {
                    return false;
                }
                return !broadcastMacTail.equals(localMacTail);
            } else {
                Logger.log(TAG, "广播秤广播异常，无法获取是否已连接");
                return false;
            }
        } else if (type == 125) {
            byte[] data = result.getRecord().getBytes();
            if (data.length > 19) {
                // Same comparison as type 124, but the tail comes from raw bytes 16 to 18.
                String broadcastMacTail = String.format("%02X%02X%02X", data[18], data[17], data[16]);
                String localMacTail = "";
                String[] parts = LocalMacProvider.getMac().split(":");
                localMacTail = localMacTail + parts[5] + parts[4] + parts[3];

                if (broadcastMacTail.equals("FFFFFF")) {
                    return false;
                }
                return !broadcastMacTail.equals(localMacTail);
            } else {
                Logger.log(TAG, "厨房秤广播异常，无法获取是否已连接");
            }
        }
        return false;
    }

    /**
     * Returns the scale type code derived from the advertisement, or -1 if the device is not a recognised scale.
     */
    public static int decodeModelType(BleScanResult result) {
        // The name-based branches are tried first, in order: QN-S3, QS1, OKOK, KitchenScale, then
        // QN-HS and QN-HS2. Next comes the company-plus-health-UUID check, then the Hi-QNCM
        // exclusion, and finally the service-UUID and company-ID path. At the end, the Yolanda
        // name and the known-name list override whatever a branch returned.
        String name = result.getModelName();
        int adCheck;
        if (!TextUtils.isEmpty(name) && name.equals("QN-S3")) {
            SparseArray<byte[]> sparseArray = result.getRecord().getManufacturerSpecificData();
            if (sparseArray != null && sparseArray.size() > 0) {
                if (isCompanyIdMatch(result)) {
                    byte[] data = result.getRecord().getBytes();
                    if (data != null && data.length > 30) {
                        // Hex prefix of the first five raw bytes, which must equal the fixed
                        // string below for this family to be recognised.
                        String adFront10 = String.format("%02X%02X%02X%02X%02X", data[0], data[1],
                                data[2], data[3], data[4]);
                        Logger.log(TAG, "普通广播秤前缀=" + adFront10);
                        if (adFront10.equals("0201060609")) {
                            // Bit 7 of raw byte 20 chooses 121 over 120. A signed byte works here:
                            // 0x80 is -128, -128 >> 7 is -1, and -1 & 1 is 1.
                            adCheck = ((data[20] >> 7) & 1) == 1 ? 121 : 120;
                        } else {
                            adCheck = -1;
                        }
                    } else {
                        Logger.log(TAG, "普通广播秤广播数据为空或者长度不对");
                        adCheck = -1;
                    }
                } else {
                    Logger.log(TAG, "checkScaleType,非公司companyID");
                    adCheck = -1;
                }
            } else {
                adCheck = -1;
            }
        } else if (!TextUtils.isEmpty(name) && "QS1".equals(name)) {
            SparseArray<byte[]> sparseArray = result.getRecord().getManufacturerSpecificData();
            if (sparseArray != null && sparseArray.size() > 0 && isCompanyIdMatch(result)) {
                byte[] data = result.getRecord().getBytes();
                if (data == null || data.length <= 8) {
                    adCheck = -1;
                } else if (String.format("%02X%02X%02X%02X%02X", data[0], data[1],
                        data[2], data[3], data[4]).equals("0201061BFF")) {
                    // Bytes 7 and 8 must form either of two fixed markers. Both markers map to the
                    // same type, 124.
                    String adFront = String.format("%02X%02X", data[7], data[8]);
                    if (adFront.equals("AABB") || adFront.equals("AACC")) {
                        adCheck = 124;
                    } else {
                        adCheck = -1;
                    }
                } else {
                    adCheck = -1;
                }
            } else {
                adCheck = -1;
            }
        } else if (!TextUtils.isEmpty(name) && "OKOK".equals(name)) {
            byte[] data = result.getRecord().getBytes();
            if (data != null && data.length > 16) {
                // Unlike the two branches above, OKOK does not check the company ID. It matches
                // only on raw bytes 2 and 3, ignoring case.
                String adFront = String.format("%02X%02X", data[2], data[3]);
                Logger.log(TAG, "okok广播秤前缀=" + adFront);
                if ("AA75".equalsIgnoreCase(adFront)) {
                    adCheck = 122;
                } else {
                    adCheck = -1;
                }
            } else {
                Logger.log(TAG, "okok广播秤广播数据为空或者长度不对");
                adCheck = -1;
            }
        } else if (!TextUtils.isEmpty(name) && "KitchenScale".equals(name)) {
            byte[] data = result.getRecord().getBytes();
            if (data != null && data.length > 16) {
                String adFrontSingle = String.format("%02X%02X", data[2], data[3]);
                // Both markers are computed, but the single-byte-position marker at bytes 2 and 3
                // is tested first. A record that matched both would therefore be typed 123, not
                // 125.
                String adFrontDouble = String.format("%02X%02X", data[7], data[8]);

                Logger.log(TAG, "厨房广播秤前缀=" + adFrontSingle + ",双向前缀：" + adFrontDouble);
                if ("7A5F".equalsIgnoreCase(adFrontSingle)) {
                    adCheck = 123;
                } else if ("7A60".equalsIgnoreCase(adFrontDouble)) {
                    adCheck = 125;
                } else {
                    adCheck = -1;
                }
            } else {
                Logger.log(TAG, "厨房广播秤广播数据为空或者长度不对");
                adCheck = -1;
            }
        } else if (!TextUtils.isEmpty(name) && (name.equals("QN-HS")
                || name.equals("QN-HS2"))) {
            if (isCompanyIdMatch(result)) {
                List<ParcelUuid> uuids = result.getRecord().getServiceUuids();
                boolean containUuid = uuids != null && uuids.contains(new ParcelUuid(HsServiceUuids.HS_UUID));
                // The base type comes from whether HsServiceUuids.HS_UUID is advertised.
                // Manufacturer byte 23, or byte 11 for payloads shorter than 24 bytes, can then
                // override it.
                adCheck = containUuid ? 137 : 139;

                byte[] data = result.getRecord().getManufacturerSpecificData().valueAt(0);
                if (data != null) {
                    if (data.length > 23) {
                        // Only values 80 and 83 at byte 23 override. For example, a 24-byte
                        // payload with byte 23 = 83 becomes 140 whatever the UUIDs said.
                        if (data[23] == 80) {
                            adCheck = 138;
                        } else if (data[23] == 83) {
                            adCheck = 140;
                        }
                    } else if (data.length > 11 && data[11] == 80) {
                        adCheck = 138;
                    }
                }
            } else {
                adCheck = -1;
            }
        } else if (isCompanyAndKitchenUuidMatch(result)) {
            adCheck = 136;
        } else if (!TextUtils.isEmpty(name) && name.startsWith("Hi-QNCM")) {
            adCheck = -1;
        } else {
            List<ParcelUuid> uuids = result.getRecord().getServiceUuids();
            // At least one of five service UUIDs must be advertised for the generic path to run.
            // Everything else, including a null UUID list, is reported as not a scale.
            if (uuids != null && (uuids.contains(new ParcelUuid(BleUuids.SERVICE_FFF0)) ||
                    uuids.contains(new ParcelUuid(BleUuids.SERVICE_FFE0)) ||
                    uuids.contains(new ParcelUuid(BleUuids.SERVICE_FEB3)) ||
                    uuids.contains(new ParcelUuid(UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb"))) ||
                    uuids.contains(new ParcelUuid(UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb"))))) {

                SparseArray<byte[]> sparseArray = result.getRecord().getManufacturerSpecificData();
                if (sparseArray != null && sparseArray.size() > 0) {

                    decodeCompanyId(result.getRecord());
                    if (isCompanyIdMatch(result)) {
                        // The UUID 0000181d is checked before 0000ffa0, so a device advertising
                        // both becomes 131. Both checks also need a manufacturer payload longer
                        // than 14 bytes; otherwise the byte-11 table below is used instead.
                        if (uuids.contains(new ParcelUuid(UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb"))) && sparseArray.valueAt(0).length > 14) {
                            adCheck = 131;
                        } else if (uuids.contains(new ParcelUuid(UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb"))) && sparseArray.valueAt(0).length > 14) {
                            adCheck = 132;
                            byte[] data = result.getRecord().getManufacturerSpecificData().valueAt(0);
                            if (data.length > 18) {
                                // Bit 6 of manufacturer byte 18 upgrades 132 to 133. A payload of
                                // 18 bytes or fewer stays 132.
                                boolean isWFI02 = ((data[18] >> 6 & 1) == 1);
                                if (isWFI02) {
                                    adCheck = 133;
                                }
                            }
                        } else {
                            byte[] data = sparseArray.valueAt(0);
                            if (data != null && data.length > 11) {
                                // Fixed byte-11 values map to types. For example, 48 and 49 give
                                // 130, and 96 gives 128. Unlisted values, or payloads of 11 bytes
                                // or fewer, fall back to 100.
                                if (data[11] == 48 || data[11] == 49) {
                                    adCheck = 130;
                                } else if (data[11] == 112) {
                                    adCheck = 135;
                                } else if (data[11] == 33) {
                                    adCheck = 101;
                                } else if (data[11] == 80) {
                                    adCheck = 127;
                                } else if (data[11] == 81 || data[11] == 82) {
                                    adCheck = 134;
                                } else if (data[11] == 96) {
                                    adCheck = 128;
                                } else if (data[11] == 97) {
                                    adCheck = 129;
                                } else {
                                    adCheck = 100;
                                }
                            } else {
                                adCheck = 100;
                            }
                        }
                    } else {
                        Logger.log(TAG, "checkScaleType,非公司companyID");
                        adCheck = -1;
                    }
                } else {
                    Logger.log(TAG, "设备广播数据为空");
                    adCheck = -1;
                }
            } else {
                Logger.log(TAG, "不是qnScale--scanResult:" + result);
                adCheck = -1;
            }
        }

        // These overrides run after every branch, even one that returned -1, so a matching name
        // always makes the device a scale. The known-name list is checked last, so it wins over
        // the Yolanda name.
        if (isYolandaDevice(result)) {
            Logger.log(TAG, "getLocalName=" + result.getModelName()
                    + ",deviceName=" + result.getDevice().getName());
            adCheck = 1;
        }

        if (isInKnownNameList(result)) {
            adCheck = 2;
        }

        return adCheck;
    }

    /**
     * Only type 131 is checked, not 132 or 133. The flag is bit 3 of manufacturer byte 8, so the
     * payload needs at least 9 bytes. Any other case returns false.
     */
    public static boolean isWspBowSupported(BleScanResult scanResult) {
        boolean specified = false;
        if (decodeModelType(scanResult) == 131) {
            byte[] data = scanResult.getRecord().getManufacturerSpecificData().valueAt(0);
            if (data.length > 8) {
                specified = (data[8] >> 3 & 1) == 1;
                Logger.log(TAG, "wsp广播为：" + ByteUtils.toHexString(data) + ",是否支持bow协议：" + specified);
            } else {
                Logger.log(TAG, "wsp秤广播异常，无法获取是否支持bow协议");
            }
        }
        return specified;
    }

}
