// Stand-in for the scale vendor SDK's configuration holder (BleConfigProvider, also called BleManager
// in package unnamed), which no registry serves: the configuration the SDK was set up with.
package unnamed;

public final class BleConfigProvider {
    private static final BleConfigProvider INSTANCE = new BleConfigProvider();

    private final Config config = new Config();

    public static BleConfigProvider getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public static final class Config extends ConfigItem {
        private String companyId;

        /** The manufacturer's Bluetooth company id in hex; empty when the SDK was given none. */
        public String getCompanyId() {
            return companyId;
        }
    }

    /** The configuration item in use, to change and save back with saveConfigItem. */
    public ConfigItem getConfigItem() {
        return config;
    }

    public void saveConfigItem(ConfigItem item) {
        if (item != config) {
            config.copyFrom(item);
        }
    }

}
