// Stand-in for the scale vendor SDK's scan callback (called here in package unnamed), which no
// registry serves: what its scanner reports.
package unnamed;

public interface DeviceScanCallback {
    void onDeviceFound(BleScanResult result);

    /** errorCode: the scanner's failure (ScanCallback.SCAN_FAILED_* codes; 1 also for Bluetooth off). */
    void onScanFail(int errorCode);
}
