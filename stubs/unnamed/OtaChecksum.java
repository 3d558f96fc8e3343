// Stand-in for the scale vendor SDK's firmware-transfer checksum (called here in package unnamed),
// which no registry serves. Which CRC-16 the vendor uses is in no file of the tree, so this is
// CRC-16/CCITT-FALSE (polynomial 0x1021, initial value 0xFFFF) over the bytes given.
package unnamed;

public final class OtaChecksum {
    private OtaChecksum() {
    }

    public static int crc16(byte[] data) {
        return crc16(data, 0, data.length);
    }

    public static int crc16(byte[] data, int offset, int length) {
        int crc = 0xFFFF;
        for (int i = offset; i < offset + length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
