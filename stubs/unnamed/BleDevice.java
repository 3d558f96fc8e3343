// Stand-in for the scale vendor SDK's VA scale device (called here in package unnamed), which no
// registry serves: the connected scale as VaDecoderImpl is given it, a DeviceContext with the VA
// protocol's serial id (128, 129, 134), its model id, the measuring method of its readings, the
// abilities the SDK knows of the model (impedance bits swapped, data point, extended visitor
// write-back, pregnancy flag) and the states the scale reports (state changed, impedance).
package unnamed;

public class BleDevice extends DeviceContext {
    private int serialId;
    private String modelId;
    private int measureMethod;
    private boolean swapImpedance;
    private boolean dataPointEnabled;
    private boolean extendedAdjust;
    private boolean supportPregnant;
    private boolean stateChanged;
    private boolean impedanceStatus;

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public int getMeasureMethod() {
        return measureMethod;
    }

    public void setMeasureMethod(int measureMethod) {
        this.measureMethod = measureMethod;
    }

    public boolean isSwapImpedance() {
        return swapImpedance;
    }

    public void setSwapImpedance(boolean swapImpedance) {
        this.swapImpedance = swapImpedance;
    }

    public boolean isDataPointEnabled() {
        return dataPointEnabled;
    }

    public void setDataPointEnabled(boolean dataPointEnabled) {
        this.dataPointEnabled = dataPointEnabled;
    }

    public boolean isExtendedAdjust() {
        return extendedAdjust;
    }

    public void setExtendedAdjust(boolean extendedAdjust) {
        this.extendedAdjust = extendedAdjust;
    }

    public boolean isSupportPregnant() {
        return supportPregnant;
    }

    public void setSupportPregnant(boolean supportPregnant) {
        this.supportPregnant = supportPregnant;
    }

    public boolean isStateChanged() {
        return stateChanged;
    }

    public void setStateChanged(boolean stateChanged) {
        this.stateChanged = stateChanged;
    }

    public boolean isImpedanceStatus() {
        return impedanceStatus;
    }

    public void setImpedanceStatus(boolean impedanceStatus) {
        this.impedanceStatus = impedanceStatus;
    }

    /** A step the scale's connection service runs when a settled weight comes; no file shows its work. */
    public void M() {
    }
}
