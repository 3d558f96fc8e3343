// Stand-in for the scale vendor SDK's configuration item (called here in package unnamed), which no
// registry serves: what the app set the SDK up with and the decoders read when a scale connects:
// the weight unit (1, 2, 4, 8 or 16, as the app's unit flags) and the measure mode (1, 2, 4, 8 or
// 16) and the child's gender for a height scale (1 male). BleConfigProvider holds the one in use;
// the callers read the same values under several names.
package unnamed;

public class ConfigItem {
    private int unit = 1;
    private int measureMode = 1;
    private int gender = 1;

    public int getUnit() {
        return unit;
    }

    public int getWeightUnit() {
        return unit;
    }

    public int getType() {
        return unit;
    }

    public void setUnitType(int unit) {
        this.unit = unit;
    }

    public int getMeasureMode() {
        return measureMode;
    }

    public int getMeasureType() {
        return measureMode;
    }

    public int getConfigValue() {
        return measureMode;
    }

    public int getGender() {
        return gender;
    }

    void copyFrom(ConfigItem item) {
        unit = item.unit;
        measureMode = item.measureMode;
        gender = item.gender;
    }
}
