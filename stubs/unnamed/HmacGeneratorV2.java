// Stand-in for the scale vendor SDK's second eight-electrode check interface (called here in package
// unnamed), which no registry serves: as HmacGeneratorV1, preferred where a listener implements both.
package unnamed;

import com.qn.device.out.BleDevice;
import com.qn.device.out.QNUser;

public interface HmacGeneratorV2 {
    String generateHmac(BleDevice device, QNUser user);
}
