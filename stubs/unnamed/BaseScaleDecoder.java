// Stand-in for the scale vendor SDK's scale decoder base (called here in package unnamed), which
// no registry serves: a decoder of a scale's notifications, holding its device, user and scale
// callback; each decoder turns the bytes of a characteristic into values itself.
package unnamed;

import java.util.UUID;

public abstract class BaseScaleDecoder extends BaseDecoder {
    protected BaseScaleDecoder(DeviceContext deviceContext, com.dravanex.scale.model.a_2 user,
            ScaleCallback2 callback) {
        super(deviceContext, user, callback);
    }

    public abstract void decode(UUID gattCharacteristic, byte[] values);

    /**
     * A VA scale's decoder: its device (deviceInfo, the DeviceContext it is known by), the user and
     * the callback it reports to. The decoder posts delayed work on the main looper (handler) and
     * keeps the state of the measurement (status; 9 once a result is out).
     */
    protected BleDevice deviceInfo;
    protected final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    protected int status;

    protected BaseScaleDecoder(BleDevice deviceInfo, com.dravanex.scale.model.a_2 user, BaseListener callback) {
        super(deviceInfo, user, callback);
        this.deviceInfo = deviceInfo;
    }

    protected void changeStatus(int status) {
        this.status = status;
    }

    /** A raw value in the scale's steps (factor kg a step) in kg, without binary rounding noise. */
    public double convertWeight(int raw, double factor) {
        return java.math.BigDecimal.valueOf(raw).multiply(java.math.BigDecimal.valueOf(factor)).doubleValue();
    }

    /**
     * A reading of the weight (kg) and the two resistances, taken at the time given, for this device.
     * Whether the impedance measurement was complete (balanced) changes nothing here: the vendor's use
     * of it is in no file.
     */
    public com.dravanex.scale.model.BleScaleData createScaleData(double weight, java.util.Date measureTime,
            int resistance50, int resistance500, boolean balanced) {
        com.dravanex.scale.model.BleScaleData data = new com.dravanex.scale.model.BleScaleData();
        data.setWeight(weight);
        data.setMeasureTime(measureTime);
        data.setResistance50(resistance50);
        data.setResistance500(resistance500);
        data.setMac(deviceContext.getMac());
        return data;
    }

    /**
     * An eight-electrode reading: the weight, the corrected resistances of the limbs and the trunk at
     * 20 and 100 kHz (right and left hand, right and left foot, trunk) and the same as the scale
     * measured them, which are handed on as text. The balance flag is as in createScaleData.
     */
    public com.dravanex.scale.model.BleScaleData createEightScaleData(double weight, java.util.Date measureTime,
            boolean balanced, double lh20, double lh100, double rh20, double rh100, double lf20, double lf100,
            double rf20, double rf100, double t20, double t100, double originLh20, double originLh100,
            double originRh20, double originRh100, double originLf20, double originLf100, double originRf20,
            double originRf100, double originT20, double originT100) {
        com.dravanex.scale.model.BleScaleData data = createScaleData(weight, measureTime, 0, 0, balanced);
        data.setResistanceLH20(lh20);
        data.setResistanceLH100(lh100);
        data.setResistanceRH20(rh20);
        data.setResistanceRH100(rh100);
        data.setResistanceLF20(lf20);
        data.setResistanceLF100(lf100);
        data.setResistanceRF20(rf20);
        data.setResistanceRF100(rf100);
        data.setResistanceT20(t20);
        data.setResistanceT100(t100);
        data.setOriginResistances(originLh20 + "," + originLh100 + "," + originRh20 + "," + originRh100 + ","
                + originLf20 + "," + originLf100 + "," + originRf20 + "," + originRf100 + "," + originT20 + ","
                + originT100);
        return data;
    }

    /** The measurement of a reading for the user given. */
    public ScaleResult createMeasuredBean(com.dravanex.scale.model.BleScaleData scaleData,
            com.dravanex.scale.model.a_2 user) {
        ScaleResult result = new ScaleResult();
        result.setScaleData(scaleData);
        result.setUser(user);
        return result;
    }
}
