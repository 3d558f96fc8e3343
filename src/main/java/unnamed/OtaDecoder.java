/*
 * Drives a firmware update over Bluetooth GATT. The firmware is split into sectors and a start
 * command carrying its length is written. Once the device acks that command with status 0, a
 * worker thread streams each sector in chunks. Each chunk write waits on a lock condition until
 * onCharacteristicWrite reports the data characteristic written, and each sector then waits for a
 * device ack that onDataReceived queues. After the last sector an end command is written;
 * setPacketSize must be called before the start ack arrives.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class OtaDecoder extends BaseDecoder implements OtaHandler {
    private int chunkSize;
    /**
     * Holds sector acks from data-characteristic notifications: onDataReceived adds them and
     * takeSectorAck takes them on the worker thread.
     */
    private LinkedBlockingQueue<byte[]> ackQueue = new LinkedBlockingQueue<>();
    /**
     * This lock and its condition pair each chunk write with its write-complete callback.
     */
    private ReentrantLock lock = new ReentrantLock();
    private Condition ackCondition = lock.newCondition();
    private byte[] firmware;
    private OtaCallback callback;
    /**
     * Holds the firmware in order, in pieces of at most 4096 bytes; the constructor fills it once.
     */
    private ArrayList<byte[]> sectors = new ArrayList<>();

    public OtaDecoder(DeviceContext context, byte[] firmware, OtaCallback callback) {
        super(context, null, callback);
        this.firmware = firmware;
        this.callback = callback;
        splitFirmware();
    }

    /**
     * Builds a fixed 20-byte command: the type little-endian in bytes 0-1, data from byte 2, and a
     * CRC16 of bytes 0-17 in bytes 18-19, low byte first. data must be at most 16 bytes; any bytes
     * not filled stay zero.
     */
    private byte[] buildPacket(int type, byte[] data) {
        byte[] packet = new byte[20];

        packet[0] = (byte) (type & 0xFF);
        packet[1] = (byte) ((type >> 8) & 0xFF);

        System.arraycopy(data, 0, packet, 2, data.length);
        int crc = OtaChecksum.crc16(packet, 0, 18);
        packet[18] = (byte) (crc & 0xFF);
        packet[19] = (byte) ((crc >> 8) & 0xFF);
        return packet;
    }

    /**
     * Cuts the firmware into 4096-byte sectors plus a shorter tail, e.g. 10000 bytes gives 4096,
     * 4096 and 1808. Empty firmware gives no sectors, so the transfer goes straight to the end
     * command.
     */
    private void splitFirmware() {
        sectors.clear();
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(firmware);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = bais.read(buffer)) != -1) {
                byte[] sector = Arrays.copyOf(buffer, read);
                sectors.add(sector);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.info("OTADecoderImpl", "IOException: " + e.toString());
        }
    }

    private void parseCommandPacket(byte[] data) {
        // Values are 16-bit little-endian. Type 0x0003 is an acknowledgement whose bytes 2-3 name
        // the acked command and bytes 4-5 give its status.
        int type = (data[0] & 0xFF) | ((data[1] << 8) & 0xFF00);
        Logger.info("OTADecoderImpl", "parseCommandPacket id：" + type);
        // command acknowledgement
        if (type == 0x0003) {
            int id = (data[2] & 0xFF) | ((data[3] << 8) & 0xFF00);
            int status = (data[4] & 0xFF) | ((data[5] << 8) & 0xFF00);
            Logger.info("OTADecoderImpl", "parseCommandPacket ackId：" + id);
            Logger.info("OTADecoderImpl", "parseCommandPacket ackStatus：" + status);
            // Id 1 matches the start command type and 2 the end command type; other ids are
            // ignored.
            switch (id) {
                case 1:
                    receiveCommandStartAck(status);
                    break;
                case 2:
                    receiveCommandEndAck(status);
                    break;
                default:
                    break;
            }
        }
    }

    private void postCommandEnd() {
        Logger.debug("OTADecoderImpl", "postCommandEnd");
        byte[] commandEnd = buildPacket(2, new byte[0]);
        Logger.info("OTADecoderImpl", "postCommandEnd: " + ByteUtils.toHexString(commandEnd));
        // Progress 100 and completion are reported before the end command is written, and the end
        // ack is only logged.
        callback.onProgress(100);
        callback.onTransferComplete();
        callback.writeCharacteristic(OtaUuids.COMMAND_UUID, commandEnd);
    }

    /**
     * For each sector it sends chunks of up to chunkSize - 3 bytes, leaving room for the 3-byte
     * header that writeOtaFile adds, then blocks for the sector ack. A failed ack calls onFailed
     * and returns without an end command.
     */
    private void postOtaFileData() throws IOException {
        boolean postSectorSuc;
        int index = 0;
        int sectorSize = sectors.size();
        Logger.info("OTADecoderImpl", "postOTAFileData: sector size = " + sectorSize);

        // Needs chunkSize above 3; with chunkSize 20 each full chunk carries 17 bytes.
        byte[] readBuffer = new byte[chunkSize - 3];
        for (int sectorIndex = 0; sectorIndex < sectorSize; sectorIndex++) {
            byte[] sector = sectors.get(sectorIndex);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(sector);
            int sequence = 0;

            while (true) {
                int read = byteArrayInputStream.read(readBuffer);
                Logger.debug("OTADecoderImpl", "postOTAFileData: read的值：" + read);

                if (read == -1) {
                    postSectorSuc = takeSectorAck(index);
                    Logger.debug("OTADecoderImpl", "postOTAFileData: postSectorSuc= " + postSectorSuc);

                    if (!postSectorSuc) {
                        callback.onFailed();
                        return;
                    }
                    // index is raised after reporting, so 3 sectors report 0, 33 and 66, and
                    // postCommandEnd then reports 100.
                    callback.onProgress(index * 100 / sectorSize);
                    index++;
                    break;
                }

                int mCrc = 0;
                // the last chunk of a sector carries the sector CRC and sequence -1
                if (byteArrayInputStream.available() == 0) {
                    // available() is 0 just after the sector's last bytes are read, so the CRC
                    // covers the whole sector.
                    mCrc = OtaChecksum.crc16(sector);
                    sequence = -1;
                }
                Logger.debug("OTADecoderImpl", "postOTAFileData: wrote= " + writeOtaFile(readBuffer, read, index, sequence, mCrc));
                callback.onPacketSent();
                // After the last chunk this turns -1 into 0, but the next read returns -1 and ends
                // the sector.
                sequence++;
            }
        }
        postCommandEnd();
    }

    private void receiveCommandEndAck(int status) {
        Logger.info("OTADecoderImpl", "receiveCommandEndAck: " + status);
    }

    private void receiveCommandStartAck(int status) {
        Logger.info("OTADecoderImpl", "receiveCommandStartAck: " + status);
        if (status == 0) {
            // postOtaFileData blocks on acks that arrive through onDataReceived and
            // onCharacteristicWrite, so it runs on a new thread rather than on the caller's. A
            // non-zero status leaves the transfer unstarted.
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        postOtaFileData();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Logger.info("OTADecoderImpl", "receiveCommandStartAck IOException: " + e.toString());
                    }
                }
            });
        }

    }

    /**
     * Called from onCharacteristicWrite to wake the writeOtaFile call waiting on ackCondition.
     */
    private void signalAckReceived() {
        lock.lock();
        ackCondition.signal();
        lock.unlock();
    }

    /**
     * Blocks until a data notification is queued. The ack holds the sector index in bytes 0-1 and
     * the status in bytes 2-3, both little-endian. It returns true only if the index matches and
     * the status is 0, and an interrupt returns false.
     */
    private boolean takeSectorAck(int index) {
        boolean result = true;
        try {
            byte[] data = ackQueue.take();
            Logger.debug("OTADecoderImpl", "takeSectorAck: Got index: " + index);
            Logger.debug("OTADecoderImpl", "takeSectorAck: Got data: " + ByteUtils.toHexString(data));

            int idx = (data[0] & 0xFF) | ((data[1] << 8) & 0xFF00);
            if (idx != index) {
                Logger.debug("OTADecoderImpl", "takeSectorAck: Receive error index: " + idx + " expect: " + index);
                return false;
            }
            int status = (data[2] & 0xFF) | ((data[3] << 8) & 0xFF00);
            Logger.debug("OTADecoderImpl", "takeSectorAck: index= " + idx + ", status= " + status);
            if (status != 0) {
                result = false;
            }
            return result;
        } catch (InterruptedException e) {
            e.printStackTrace();
            Logger.info("OTADecoderImpl", "takeSectorAck InterruptedException: " + e.toString());
            result = false;
        }
        return result;
    }

    /**
     * Payload: the sector index little-endian in bytes 0-1, the sequence byte (0xFF on the last
     * chunk), the chunk data, and on the last chunk the sector CRC, low byte first. A 17-byte
     * chunk becomes 20 bytes and a final 10-byte chunk 15 bytes. It returns true once the write is
     * signalled.
     */
    private boolean writeOtaFile(byte[] array, int dataLength, int index, int sequence, int crc) {
        boolean finishSuc = false;
        Logger.info("OTADecoderImpl", "writeOTAFile: dataLength= " + dataLength);
        Logger.info("OTADecoderImpl", "writeOTAFile: index= " + index);
        Logger.info("OTADecoderImpl", "writeOTAFile: sequence= " + sequence);
        Logger.info("OTADecoderImpl", "writeOTAFile: crc= " + crc);
        // The lock is taken before writing, so onCharacteristicWrite cannot signal until await has
        // released it.
        lock.lock();
        int dataLen = dataLength + 3;
        if (sequence == -1) {
            dataLen = dataLength + 5;
        }

        byte[] otaData = new byte[dataLen];
        otaData[0] = (byte) (index & 0xFF);
        otaData[1] = (byte) ((index >> 8) & 0xFF);
        otaData[2] = (byte) sequence;
        System.arraycopy(array, 0, otaData, 3, dataLength);
        if (sequence == -1) {
            otaData[dataLen - 2] = (byte) (crc & 0xFF);
            otaData[dataLen - 1] = (byte) ((crc >> 8) & 0xFF);
        }
        Logger.info("OTADecoderImpl", "writeOTAFile: otaData= " + ByteUtils.toHexString(otaData));
        callback.writeCharacteristic(OtaUuids.DATA_UUID, otaData);

        try {
            ackCondition.await();
            finishSuc = true;
        } catch (InterruptedException e) {
            e.printStackTrace();
            Logger.debug("OTADecoderImpl", "writeBin: InterruptedException");
        }
        lock.unlock();
        return finishSuc;
    }

    @Override
    public void onDataReceived(UUID characteristicUuid, byte[] value) {
        // Data-characteristic values are sector acks and are queued, command values are parsed on
        // the calling thread, and control and notify values are ignored.
        if (OtaUuids.DATA_UUID.equals(characteristicUuid)) {
            ackQueue.add(value);
        } else if (OtaUuids.CONTROL_UUID.equals(characteristicUuid)) {

        } else if (OtaUuids.COMMAND_UUID.equals(characteristicUuid)) {
            parseCommandPacket(value);
        } else if (OtaUuids.NOTIFY_UUID.equals(characteristicUuid)) {

        }
    }

    @Override
    public void onMetricUpdate(UUID uuid, double primaryValue, int primaryCount, double secondaryValue, int secondaryCount) {

    }

    @Override
    public void startTransfer() {
        // The length goes out as 4 bytes little-endian, e.g. 70000 (0x11170) as 70 11 01 00.
        long totalLength = firmware.length;

        byte[] bytes = new byte[4];
        bytes[0] = (byte) (totalLength & 0xFF);
        bytes[1] = (byte) ((totalLength >> 8) & 0xFF);
        bytes[2] = (byte) ((totalLength >> 16) & 0xFF);
        bytes[3] = (byte) ((totalLength >> 24) & 0xFF);

        byte[] commandStart = buildPacket(1, bytes);
        Logger.info("OTADecoderImpl", "postCommandStart: " + ByteUtils.toHexString(commandStart));
        callback.onCommandStart();
        callback.writeCharacteristic(OtaUuids.COMMAND_UUID, commandStart);
    }

    @Override
    public void setPacketSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        UUID uuid = characteristic.getUuid();
        // Only data writes are signalled, since only writeOtaFile waits on the condition.
        if (OtaUuids.DATA_UUID.equals(uuid)) {
            signalAckReceived();
        }
    }

    @Override
    public void onDataChanged(UUID uuid, byte[] value) {
        onDataReceived(uuid, value);
    }
}
