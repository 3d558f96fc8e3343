// Stand-in for the scale vendor SDK's firmware-transfer callback (called here in package unnamed),
// which no registry serves: what the OTA decoder reports (start, each packet sent, progress in
// percent, completion, failure) and the GATT write it sends each packet with.
package unnamed;

import java.util.UUID;

public interface OtaCallback extends BaseListener {
    void onCommandStart();

    void onPacketSent();

    void onProgress(int percent);

    void onTransferComplete();

    void onFailed();

    void writeCharacteristic(UUID uuid, byte[] data);
}
