// Stand-in for the scale vendor SDK's device capability (called here in package unnamed), which
// no registry serves: the feature set a device manager is made for; DEFAULT is the plain one. The
// built files only pass it on; the features a WSP scale reports come with its decoder.
package unnamed;

public class DeviceCapability {
    public static final DeviceCapability DEFAULT = new DeviceCapability();

    /** The router modes a Wi-Fi set-up starts in (a scale that supports Japanese routers takes one or two). */
    public static final int ROUTER_MODE_NORMAL = 0;
    public static final int ROUTER_MODE_ONE = 1;
    public static final int ROUTER_MODE_TWO = 2;
    /** The Wi-Fi scan a scale is told to run in its alternate mode. */
    public static final int ALTERNATE_SCAN_MODE = 2;

    // What a WSP scale says it supports (its 0x10 reply): the stone unit, a reset, switching what
    // it displays, hiding the weight, switching the heart rate off, Japanese routers, switching fat
    // measuring, sending over Bluetooth.
    private boolean supportSt;
    private boolean supportReset;
    private boolean supportDisSwitch;
    private boolean supportHideWeight;
    private boolean supportCloseHeartRate;
    private boolean supportJapanRouter;
    private boolean supportMeasureFatControl;
    private boolean supportBleTransfer;

    public void setSupportSt(boolean supportSt) {
        this.supportSt = supportSt;
    }

    public void setSupportReset(boolean supportReset) {
        this.supportReset = supportReset;
    }

    public void setSupportDisSwitch(boolean supportDisSwitch) {
        this.supportDisSwitch = supportDisSwitch;
    }

    /** What the scale displays can be set (the scale control command). */
    public boolean supportsScaleControl() {
        return supportDisSwitch;
    }

    public void setSupportHideWeight(boolean supportHideWeight) {
        this.supportHideWeight = supportHideWeight;
    }

    public boolean supportsHideWeight() {
        return supportHideWeight;
    }

    public void setSupportCloseHeartRate(boolean supportCloseHeartRate) {
        this.supportCloseHeartRate = supportCloseHeartRate;
    }

    public boolean supportsHeartRateSwitch() {
        return supportCloseHeartRate;
    }

    public boolean isSupportJapanRouter() {
        return supportJapanRouter;
    }

    public void setSupportJapanRouter(boolean supportJapanRouter) {
        this.supportJapanRouter = supportJapanRouter;
    }

    public boolean isSupportMeasureFatControl() {
        return supportMeasureFatControl;
    }

    public void setSupportMeasureFatControl(boolean supportMeasureFatControl) {
        this.supportMeasureFatControl = supportMeasureFatControl;
    }

    public boolean isSupportBleTransfer() {
        return supportBleTransfer;
    }

    public boolean supportsBleTransfer() {
        return supportBleTransfer;
    }

    public void setSupportBleTransfer(boolean supportBleTransfer) {
        this.supportBleTransfer = supportBleTransfer;
    }
}
