/*
 * Decodes byte packets from a scale by switching on the first byte. A 0x10 packet carries a
 * measurement, which is unpacked into flags, weight, temperature and modes and passed to
 * onMeasureData. The 0x20, 0x15 and 0x22 replies report a flag from byte 2 to the callback, while
 * 0x14 and 0x18 only log. Feature flags, modes, unit code and weight ratio live in fields, so a
 * shorter later packet leaves earlier values in place. weightConfig remembers the last unit
 * reported, so the global ScaleListener hears only about changes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.UUID;

public class FoodScaleDecoder extends BaseScaleDecoder {
    private final String logTag = "QNFoodDecoderImpl";

    private boolean impedanceEnabled;
    private boolean heartRateEnabled;
    private boolean bodyTempEnabled;
    private boolean sleepEnabled;
    /**
     * Holds the bit values found set in byte 12, rebuilt by each packet long enough to carry that
     * byte.
     */
    private final ArrayList<Integer> modes = new ArrayList<>();
    private int unitCode;
    private double weightRatio;

    private DeviceSettings weightConfig;
    protected FoodScaleCallback callback;

    public FoodScaleDecoder(DeviceContext deviceContext, com.dravanex.scale.model.ScaleUserModel model, FoodScaleCallback callback) {
        super(deviceContext, model, callback);
        this.callback = callback;
        this.weightConfig = new DeviceSettings();
        weightConfig.setIdentifier(deviceContext.getMac());
    }

    /**
     * Derives a scheme type from 0 to 2. Bit 4 of byte 8 adds 1, and a unit code of 0x08 or 0x10
     * adds 1. So byte 8 = 0x10 with unit 0x08 gives 2.
     */
    private int parseBatteryMode(byte[] values) {
        int unitCode = values[7] & 0xFF;
        int mode = (values[8] & 0xFF) >> 4;
        int bleSchemeType = 0;
        if ((1 == (mode & 0x1))) {
            bleSchemeType = 1;
        }
        if (unitCode == 0x08 || unitCode == 0x10) {
            bleSchemeType++;
        }
        if (values.length >= 13) {
            // When bit 5 of byte 11 is set, the type is recomputed from bit 6 of byte 11: 1 if
            // that bit is set, else 0. Unit codes 0x08 and 0x10 raise the result by 1.
            boolean isLBSPSchemeEnable = (1 == (values[11] >> 5 & 0x1));
            if (isLBSPSchemeEnable) {
                boolean isLinkSPP = (1 == (values[11] >> 6 & 0x1));
                bleSchemeType = 0;
                if (isLinkSPP) {
                    bleSchemeType = 1;
                }
                if (unitCode == 0x08 || unitCode == 0x10) {
                    if (isLinkSPP) {
                        bleSchemeType = 2;
                    } else {
                        bleSchemeType = 1;
                    }
                }
            }
        }

        // an explicit value in byte 16 overrides the derived type
        if (values.length >= 18) {
            if (values[16] == 0x00)
                bleSchemeType = 0;
            else if (values[16] == 0x01)
                bleSchemeType = 1;
            else if (values[16] == 0x02)
                bleSchemeType = 2;
        }
        return bleSchemeType;
    }

    @Override
    public void decode(UUID gattCharacteristic, byte[] values) {
        // A null packet is ignored; opcodes not listed below have no effect.
        if (values == null) return;
        switch (values[0]) {
            case 0x10://数据回调
                int sdkVersion = values[4] & 0xFF;
                int protocolVersion = values[5] & 0xFF;
                int bleSchemeType = values[6] & 0xFF;
                Logger.log(logTag, "蓝牙方案类型为：" + bleSchemeType + ",0x01-Nordic方案，0x02-TLRS8232方案，0x03-合泰BC7601方案，0x04-杰理AC6368A方案");
                unitCode = values[7] & 0xFF;
                if (values.length >= 13) {
                    impedanceEnabled = (values[11] & 0x01) == 0x01;
                    heartRateEnabled = ((values[11] >> 2) & 0x01) == 0x01;
                    bodyTempEnabled = ((values[11] >> 3) & 0x01) == 0x01;
                    sleepEnabled = ((values[11] >> 4) & 0x01) == 0x01;
                }

                if (values.length >= 14) {
                    int mode = values[12] & 0xFF;
                    // Cleared before refilling, so modes from a previous packet do not carry over.
                    modes.clear();

                    if ((mode & 0x1) == 0x1) {
                        modes.add(1);
                    }
                    if (((mode >> 1) & 0x1) == 0x1) {
                        modes.add(2);
                    }
                    if (((mode >> 2) & 0x1) == 0x1) {
                        modes.add(4);
                    }
                    if (((mode >> 3) & 0x1) == 0x1) {
                        modes.add(8);
                    }
                    if (((mode >> 4) & 0x1) == 0x1) {
                        modes.add(16);
                    }
                }

                double bodyTemp = 0;
                if (values.length >= 16) {
                    int bodyTempValue = ByteUtils.unsignedShort(values[13], values[14]);
                    // The raw value is in tenths of a degree. For example, 375 gives 37.5.
                    bodyTemp = bodyTempValue / 10.0;
                }

                // Byte 8 packs the status bits. Bits 0 to 3 are stable, has weight, lock and
                // overload; bit 4 picks the weight ratio; bits 5 and 6 form the battery number;
                // bit 7 is the range.
                int state = (values[8] & 0xFF);
                boolean stable = (state & 0x1) == 0x1;
                boolean hasWeight = ((state >> 1) & 0x1) == 0x1;
                boolean lockOn = ((state >> 2) & 0x1) == 0x1;
                boolean overload = ((state >> 3) & 0x1) == 0x1;
                int batteryNumber = (state >> 5) & 0x3;
                int range = (state >> 7) & 0x1;
                // functionType is 3 or 5 depending on the range bit. In packets of at least 17
                // bytes, bit 0 of byte 15 forces 9, and otherwise bit 1 forces 10.
                int functionType = range == 0 ? 3 : 5;
                if (values.length >= 17) {
                    if ((values[15] & 0x01) == 0x01) {
                        functionType = 9;
                    } else if (((values[15] >> 1) & 0x01) == 0x01) {
                        functionType = 10;
                    }
                }
                boolean isStWeightUnit = (state >> 4 & 0x1) == 0x0;
                // With bit 4 clear the ratio is 1; with it set the ratio is about 0.1.
                weightRatio = isStWeightUnit ? 1 : 0.10000000149011612;

                Logger.log(logTag, "batteryNumber=" + batteryNumber + ",weightRadio=" + weightRatio + ",range=" + range);

                // Weight is the unsigned short that ByteUtils builds from bytes 9 and 10, times
                // the ratio; a raw 1234 with a ratio of about 0.1 gives about 123.4.
                double weight = ByteUtils.unsignedShort(values[9], values[10]) * weightRatio;

                ScaleListener scaleListener = ScaleManager.getInstance().getListener();
                // The mapped unit is pushed to the listener only when it differs from the stored
                // one, so repeated packets in the same unit notify once.
                if (scaleListener != null && weightConfig != null) {
                    int modifiedUnit = FlagMapper.mapDirection(unitCode);
                    if (weightConfig.getUnit() != modifiedUnit) {
                        weightConfig.setUnit(modifiedUnit);
                        scaleListener.onSettingsChanged(weightConfig);
                    }
                }

                // modes is copied into a new list, so the list the callback gets is unaffected
                // when a later packet clears the field.
                callback.onMeasureData(stable, hasWeight, lockOn, weight, sdkVersion, overload, null,
                        weightRatio, impedanceEnabled, true, heartRateEnabled,
                        new ArrayList<>(modes), bodyTemp, parseBatteryMode(values),
                        bodyTempEnabled, sleepEnabled, protocolVersion, functionType);
                break;

            case 0x20://设置待机时间回复
                // Success is reported only when byte 2 is 0x01.
                boolean standbySet = values[2] == 0x01;
                Logger.log(logTag, "设置秤端待机时间回复：" + standbySet);
                callback.onStandbyTimeSet(standbySet);
                break;

            case 0x15:
                CommandBuilder.buildCommand(0x16, values[2]);
                boolean displayEnabled = values[2] == 0x01;
                Logger.log(logTag, "秤端通知APP秤端启动去皮操作：" + displayEnabled);
                callback.onTareRequested(displayEnabled);
                break;

            case 0x14:
                // These replies are only logged, chosen by byte 2; no callback fires, and other
                // values are silent.
                if (values[2] == 0x00) {
                    Logger.log(logTag, "设置失败");
                } else if (values[2] == 0x01) {
                    Logger.log(logTag, "设置单位成功");
                } else if (values[2] == 0x02) {
                    Logger.log(logTag, "设置去皮成功");
                }
                break;

            case 0x22://设置微测量回复

                Logger.log(logTag, "设置微测量模式回复：" + (values[2] == 0x01));
                callback.onMicroMeasureModeSet(values[2] == 0x01);
                break;
            case 0x18:
                Logger.log(logTag, "待机时间设置回复：" + (values[2] == 0x01));
                break;
        }
    }
}
