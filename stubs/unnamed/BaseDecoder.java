// Stand-in for the scale vendor SDK's decoder base (called here in package unnamed), which no
// registry serves: it holds the device a decoder works for, the scale user (none for a firmware
// transfer) and the callback the decoder reports to and writes through. decode takes a
// characteristic's bytes (or, with no characteristic, an advertisement's); a decoder that reads
// them overrides it, the base reads none.
package unnamed;

import java.util.UUID;

public abstract class BaseDecoder {
    protected final DeviceContext deviceContext;
    protected final com.dravanex.scale.model.ScaleUserModel user;
    protected final BaseListener baseListener;

    protected BaseDecoder(DeviceContext deviceContext, com.dravanex.scale.model.ScaleUserModel user,
            BaseListener baseListener) {
        this.deviceContext = deviceContext;
        this.user = user;
        this.baseListener = baseListener;
    }

    public void decode(UUID gattCharacteristic, byte[] values) {
    }

    /** The battery level and signal strength the scale reported last. */
    protected int battery;
    protected int signal;
    /** The model and firmware version codes a height scale reports. */
    protected int modelCode;
    protected int versionCode;

    /** A raw weight the scale sent, in kg: the raw value over the divisor the scale announced (100 or 10). */
    protected double convertWeight(int raw, double divisor) {
        return Math.round(raw / divisor * 100) / 100.0;
    }

    /** Marks a reading as one of this decoder's device (its MAC address). */
    protected void applyDeviceInfo(com.dravanex.scale.model.BleScaleData data) {
        data.setMac(deviceContext == null ? null : deviceContext.getMac());
    }

    /** The decoder's handler on the main thread: timeouts, retries and delayed steps run on it. */
    protected final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    /** The measuring state the decoder set last. */
    protected int status;
    /** Where a decoder puts the results it has read. */
    protected final ResultStorage storage = new ResultStorage();

    /** Sets the measuring state and reports it to the listener. */
    protected void setState(int state) {
        status = state;
        baseListener.onMeasureStateChange(state);
    }

    protected void setStatus(int state) {
        setState(state);
    }

    /** A reading of this weight at this time from the decoder's device (balanced: the scale's balance state is used). */
    protected com.dravanex.scale.model.BleScaleData createScaleData(double weight, java.util.Date time, int resistance50,
            int resistance500, boolean balanced) {
        com.dravanex.scale.model.BleScaleData data = new com.dravanex.scale.model.BleScaleData();
        data.setWeight(weight);
        data.setMeasureTime(time);
        data.setResistance50(resistance50);
        data.setResistance500(resistance500);
        data.setMac(deviceContext == null ? null : deviceContext.getMac());
        return data;
    }

    /** A result of this reading for this user (height, gender, id, index and key on the scale). */
    protected ScaleResult createMeasure(com.dravanex.scale.model.BleScaleData data, com.dravanex.scale.model.ScaleUserModel scaleUser) {
        com.dravanex.scale.model.BleUser bleUser = new com.dravanex.scale.model.BleUser();
        if (scaleUser != null) {
            bleUser.setHeight(scaleUser.getHeight());
            bleUser.setGender(scaleUser.getGender());
            bleUser.setBirthday(scaleUser.getBirthday());
            bleUser.setUserId(scaleUser.getUserId());
            bleUser.setIndex(scaleUser.getIndex());
            bleUser.setSecret(scaleUser.getUserKey());
            bleUser.setClothesWeight(scaleUser.getClothesWeight());
        }
        ScaleResult result = new ScaleResult();
        result.setScaleData(data);
        result.setBleUser(bleUser);
        result.setUser(scaleUser);
        result.setMethod(deviceContext == null ? 0 : deviceContext.getMethod());
        return result;
    }

    /** Completes each result (its BMI) and hands it on to the listener when that takes decoder results. */
    protected class ResultStorage {
        public void saveResult(ScaleResult result) {
            result.calculate();
            if (baseListener instanceof DecoderCallback) {
                ((DecoderCallback) baseListener).onMeasureData(result);
            }
        }

        public void saveResults(java.util.List<ScaleResult> results) {
            for (ScaleResult result : results) {
                result.calculate();
            }
            if (baseListener instanceof DecoderCallback) {
                ((DecoderCallback) baseListener).onStoredDataList(results);
            }
        }
    }


    /**
     * The vendor's processing of an eight-electrode reading's resistances is in no file: a plain
     * stand-in, the resistances stay as measured.
     */
    protected void calcResistances(com.dravanex.scale.model.BleScaleData data) {
    }

    /** The resistances as the scale reported them, as text: "LH20,RH20,LF20,RF20,T20,LH100,RH100,LF100,RF100,T100". */
    protected String createOriginResistances(double... resistances) {
        StringBuilder text = new StringBuilder();
        for (double resistance : resistances) {
            text.append(text.length() == 0 ? "" : ",").append(resistance);
        }
        return text.toString();
    }
    protected void changeState(int state) {
        setState(state);
    }

}
