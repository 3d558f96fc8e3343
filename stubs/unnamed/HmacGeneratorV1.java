// Stand-in for the scale vendor SDK's first eight-electrode check interface (called here in package
// unnamed), which no registry serves: an app listener that implements it gives, for a device and
// user, the packed check string (JSON of the weight and resistances) of the visitor's reading.
package unnamed;

import com.qn.device.out.BleDevice;
import com.qn.device.out.QNUser;

public interface HmacGeneratorV1 {
    String generateHmac(BleDevice device, QNUser user);
}
