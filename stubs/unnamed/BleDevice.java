// Stand-in for the scale vendor SDK's VA scale device (called here in package unnamed), which no
// registry serves: the connected scale as VaDecoderImpl is given it, a DeviceContext (its device
// type is the VA protocol's serial id: 128, 129, 134) with its model id, the abilities the SDK knows
// of the model (data point, extended visitor write-back, pregnancy flag) and the states the scale
// reports (state changed, impedance).
package unnamed;

public class BleDevice extends DeviceContext {
    private String modelId;
    private boolean dataPointEnabled;
    private boolean extendedAdjust;
    private boolean supportPregnant;
    private boolean stateChanged;
    private boolean impedanceStatus;

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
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
