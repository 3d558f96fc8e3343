// Stand-in for the scale vendor SDK's device manager (called here in package unnamed), which no
// registry serves: made for an application context and a capability, which it keeps. No file
// shows or calls more of it.
package unnamed;

import android.content.Context;

public class DeviceManagerImpl implements DeviceManager {
    private final Context context;
    private final DeviceCapability capability;

    public DeviceManagerImpl(Context context, DeviceCapability capability) {
        this.context = context.getApplicationContext();
        this.capability = capability;
    }
}
