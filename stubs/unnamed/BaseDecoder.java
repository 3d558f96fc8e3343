// Stand-in for the scale vendor SDK's decoder base (called here in package unnamed), which no
// registry serves: it holds the device a decoder works for, the scale user (none for a firmware
// transfer) and the callback the decoder reports to and writes through. decode takes a
// characteristic's bytes (or, with no characteristic, an advertisement's); a decoder that reads
// them overrides it, the base reads none.
package unnamed;

import java.util.UUID;

public abstract class BaseDecoder {
    protected final DeviceContext deviceContext;
    protected final com.dravanex.scale.model.a_2 user;
    protected final BaseListener baseListener;

    protected BaseDecoder(DeviceContext deviceContext, com.dravanex.scale.model.a_2 user,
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

}
