package unnamed;

import java.util.UUID;

/**
 * Sender contract for a Bluetooth LE link, including characteristic writes and device removal.
 */
public interface BleSender extends BaseSender {

  void applyConfig(MeasureOption option);

  void setLowerBound(double value,MeasureOption option);

  void reset();

  void setWidth(double value,MeasureOption option);

  void setWeight(double weight);

  /**
   * Sends the raw bytes to the characteristic named by the UUID.
   */
  void writeCharacteristic(UUID uuid,byte[] data);

  void removeDevice(UUID id);

  void setEnabled(boolean enabled);

  void setCount(int count);

  void setLabel(String label);
}
