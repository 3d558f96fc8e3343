/*
 * Stands in for the scale vendor SDK's settings (QNBleApi.u()), under the minified setter names its
 * one caller (QBXService) uses: three switches of the scan (j, g, i; the callers turn all three off:
 * with duplicates (g) off each scale is reported once a scan),
 * the scan's duration (h, in ms; 0 scans until stopped) and the weight unit the scale shows (k; the
 * SDK's codes: 0 kg, 1 lb, 3 st). With only-screen-on (j) a scale that takes no connection is not
 * reported; the stand-in never asks for the location (i).
 */
package com.qn.device.out;

public class QNConfig {
    private boolean onlyScreenOn;
    private boolean allowDuplicates;
    private int scanDuration;
    private int unit;

    QNConfig() {
    }

    public void j(boolean onlyScreenOn) {
        this.onlyScreenOn = onlyScreenOn;
    }

    public void g(boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }

    public void h(int scanDuration) {
        this.scanDuration = scanDuration;
    }

    public void i(boolean notCheckLocation) {
    }

    public void k(int unit) {
        this.unit = unit;
    }

    boolean onlyScreenOn() {
        return onlyScreenOn;
    }

    boolean allowsDuplicates() {
        return allowDuplicates;
    }

    int getScanDuration() {
        return scanDuration;
    }

    int getUnit() {
        return unit;
    }
}
