// Stand-in for the scale vendor SDK's broadcast scale listener (called here in package unnamed),
// which no registry serves: what ScaleBroadcastManager hands on from a broadcast scale (scan
// status, results with their source, battery, errors).
package unnamed;

import java.util.List;

public interface ScaleStatusListener {
    void onScanStatus(int status);

    void onScaleResult(ScaleResult result, int source);

    void onScaleResults(List<ScaleResult> results);

    void onElectricInfo(double battery, double electricity);

    void onError(String message, int errorCode);
}
