/*
 * Plain mutable holder of one device's counts, battery state, activity flag and firmware; callers
 * read and write the public fields directly.
 */
package unnamed;

/**
 * What the app knows of one blood pressure device of a user: how many measurements it has taken
 * (and how many of them failed), how often its batteries were changed, its battery status, whether
 * it is in use and its firmware.
 */
public class DeviceStatistic {
    /**
     * -1 marks a statistic not yet tied to a user; the one-argument constructor sets it.
     */
    public long userId = -1;
    public String deviceId;
    public int measurementsCount;
    public int badMeasurementsCount;
    public int changedBatteriesCount;
    public int batteryStatus;
    public boolean isActive;
    public String firmware;

    public DeviceStatistic() {
    }

    public DeviceStatistic(long userId) {
        this.userId = userId;
    }
}
