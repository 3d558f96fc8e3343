// Stand-in for the scale vendor SDK's tape-measure listener (called here in package unnamed),
// which no registry serves: what TapeMeasureReceiver reports (readings, saved readings,
// connection states, errors, devices found).
package unnamed;

public interface TapeListener {
    void onMeasurement(RulerMeasurement measurement, TapeDevice device);

    void onSaveMeasurement(RulerMeasurement measurement, TapeDevice device);

    void onConnected(TapeDevice device);

    void onConnecting(TapeDevice device);

    void onDisconnected(TapeDevice device);

    void onError(TapeDevice device);

    void onTapeDeviceFound(TapeDevice device);
}
