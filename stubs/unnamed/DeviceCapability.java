// Stand-in for the scale vendor SDK's device capability (called here in package unnamed), which
// no registry serves: the feature set a device manager is made for; DEFAULT is the plain one. The
// built files only pass it on; the features a WSP scale reports come with its decoder.
package unnamed;

public class DeviceCapability {
    public static final DeviceCapability DEFAULT = new DeviceCapability();
}
