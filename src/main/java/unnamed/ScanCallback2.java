/*
 * Callback interface for scan start and stop, progress, data, errors, status changes and found
 * devices.
 */
package unnamed;

public interface ScanCallback2 {
    void onStart();

    void onStop();

    void onProgress(int progress);

    void onDataUpdated(int status);

    void onError(int error);

    void onDeviceFound(ScannedDevice device);

    void onStatusChanged(int status);
}
