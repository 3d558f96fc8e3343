// Stand-in for the scale vendor SDK's scale decoder base (called here in package unnamed), which
// no registry serves: a decoder of a scale's notifications, holding its device, user and scale
// callback; each decoder turns the bytes of a characteristic into values itself.
package unnamed;

import java.util.UUID;

public abstract class BaseScaleDecoder extends BaseDecoder {
    protected BaseScaleDecoder(DeviceContext deviceContext, com.dravanex.scale.model.ScaleUserModel user,
            FoodScaleCallback callback) {
        super(deviceContext, user, callback);
    }

    public abstract void decode(UUID gattCharacteristic, byte[] values);

    /** A VA scale's decoder: its device (deviceInfo, the DeviceContext it is known by), user and callback. */
    protected BleDevice deviceInfo;

    protected BaseScaleDecoder(BleDevice deviceInfo, com.dravanex.scale.model.ScaleUserModel user, BaseListener callback) {
        super(deviceInfo, user, callback);
        this.deviceInfo = deviceInfo;
    }

    /**
     * A raw weight in kg. A VA scale gives its resolution as kg a step (0.1 or 0.01), which
     * multiplies; a divisor (10 or 100 steps a kg) divides, as in the base.
     */
    @Override
    protected double convertWeight(int raw, double factor) {
        return factor < 1 ? Math.round(raw * factor * 100) / 100.0 : super.convertWeight(raw, factor);
    }

    /**
     * An eight-electrode reading: the weight, the corrected resistances of the limbs and the trunk at
     * 20 and 100 kHz (left and right hand, left and right foot, trunk) and the same as the scale
     * measured them, which are handed on as text (createOriginResistances). The balance flag is as in
     * createScaleData.
     */
    protected com.dravanex.scale.model.BleScaleData createEightScaleData(double weight, java.util.Date measureTime,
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
        data.setOriginResistances(createOriginResistances(originLh20, originRh20, originLf20, originRf20, originT20,
                originLh100, originRh100, originLf100, originRf100, originT100));
        return data;
    }
}
