/*
 * Stands in for the scale vendor SDK's display flags as its measuring side takes them: the ten
 * flags of IndicateConfig, whose members it has.
 */
package unnamed;

public class DisplayFlags extends IndicateConfig {


    // The ten flags in order are what the scale displays (1: shown), one bit each in the display
    // command: sending over Bluetooth, music control, measure mode, body temperature, Bluetooth
    // temperature, band cooperation, body composition, heart rate, body age, classic mode.
    public boolean isBleTransfer() {
        return getFirstFlag() == 1;
    }

    public boolean isMusicControl() {
        return getSecondFlag() == 1;
    }

    public boolean isMeasureMode() {
        return getThirdFlag() == 1;
    }

    public boolean isBodyTemperature() {
        return getFourthFlag() == 1;
    }

    public boolean isBleTemperature() {
        return getFifthFlag() == 1;
    }

    public boolean isBandCooperation() {
        return getSixthFlag() == 1;
    }

    public boolean isBodyComposition() {
        return getSeventhFlag() == 1;
    }

    public boolean isHeartRate() {
        return getEighthFlag() == 1;
    }

    public boolean isBodyAge() {
        return getNinthFlag() == 1;
    }

    public boolean isClassicMode() {
        return getTenthFlag() == 1;
    }
}
