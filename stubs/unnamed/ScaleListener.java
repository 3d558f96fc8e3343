// Stand-in for the scale vendor SDK's scale listener (called here in package unnamed), which no
// registry serves: told when a scale's settings (its unit) change.
package unnamed;

public interface ScaleListener {
    void onSettingsChanged(DeviceSettings settings);

    /** A connected scale's settings (its MAC address, battery, signal and modes). */
    default void onDeviceSettings(DeviceSettings settings) {
        onSettingsChanged(settings);
    }

}
