package unnamed;

import java.util.UUID;

/**
 * What a height scale's decoder reports to and writes through: live weight and height, the
 * stable weight, results, stored results, failures, barcodes, battery and heart rate support; the
 * commands it writes and the reads it asks for.
 */
public interface BleSender extends BaseSender {

  void onMeasureFailed(MeasureOption option);

  void onRealTimeWeight(double weight, MeasureOption option);

  void onBarcodeLost();

  void onRealTimeHeight(double height, MeasureOption option);

  void onStableWeight(double weight);

  /**
   * Sends the raw bytes to the characteristic named by the UUID.
   */
  void writeCommand(UUID uuid, byte[] data);

  void sendReadCommand(UUID uuid);

  void onHeartRateSupport(boolean supported);

  void onBatteryInfo(int level);

  void onBarcode(String barcode);

  void onMeasureResult(ScaleResult result);

  void onStoredData(java.util.List<ScaleResult> results);
}
