// Stand-in for the scale vendor SDK's scale decoder interface (called here in package unnamed),
// which no registry serves: what the SDK's Bluetooth side calls on the decoder of a connected scale
// (QnScaleDecoder, HeightScaleDecoderImpl, VaDecoderImpl). onValueReceived takes a characteristic's
// value as read or notified and hands it to onDataReceived unless the decoder tells values apart
// itself; sendWeightData hands weights to the scale where its protocol takes them (the VA decoder
// names the same call decodeWeight).
package unnamed;

import java.util.UUID;

public interface ScaleDecoder {
    void onDataReceived(UUID uuid, byte[] data);

    default void onValueReceived(UUID uuid, byte[] value) {
        onDataReceived(uuid, value);
    }

    default void sendWeightData(UUID uuid, double firstWeight, int firstFlag, double secondWeight, int secondFlag) {
        decodeWeight(uuid, firstWeight, firstFlag, secondWeight, secondFlag);
    }

    default void decodeWeight(UUID uuid, double value, int unit, double scaleFactor, int precision) {
    }
}
