// Stand-in for the scale vendor SDK's listener of scales that keep their users (called here in
// package unnamed), which no registry serves: ScaleEventReceiver hands it the user a scale
// registered; no app listener implements it (the app's is the WSP listener, DeviceEventListener).
package unnamed;

import com.qn.device.out.BleDevice;
import com.qn.device.out.QNUser;

public interface UserScaleCallback {
    void onUserRegistered(BleDevice device, QNUser user);
}
