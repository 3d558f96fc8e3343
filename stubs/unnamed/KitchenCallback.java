// Stand-in for the scale vendor SDK's kitchen scale listener (called here in package unnamed), which
// no registry serves: what KitchenEventReceiver hands on of a kitchen scale (a reading with its
// weight, connecting, connected, disconnected, an error code).
package unnamed;

public interface KitchenCallback {
    void onMeasurement(ScaleMeasurement measurement, double weight);

    void onConnected(ScaleMeasurement device);

    void onConnecting(ScaleMeasurement device);

    void onDisconnected(ScaleMeasurement device);

    void onError(ScaleMeasurement device, int errorCode);
}
