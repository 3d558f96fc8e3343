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
}
