/*
 * Sends a small firmware image through OtaDecoder to ScaleSide, a fake scale that records every
 * characteristic write and answers from its own single thread. A transfer is a start command, data
 * packets that form sectors, an ack for each sector, then an end command. The tests wait on a
 * latch that either the end command or a failure releases. The first test checks the bytes on both
 * characteristics and the progress reported. The second checks that an error ack stops the
 * transfer before the end command.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A firmware file sent to the scale through OtaDecoder, the scale acking as a real one does. */
@RunWith(RobolectricTestRunner.class)
public class OtaDecoderTest {

    @Test
    public void firmwareGoesOutAsSectorPacketsBetweenStartAndEndCommands() throws Exception {
        // Bytes 1 to 40 make each packet's slice of the image recognisable.
        byte[] firmware = new byte[40];
        for (int i = 0; i < firmware.length; i++) firmware[i] = (byte) (i + 1);
        ScaleSide scale = new ScaleSide();
        OtaDecoder decoder = new OtaDecoder(new DeviceContext(), firmware, scale);
        // The fake needs the decoder to answer it, so the link is set after construction and
        // before startTransfer.
        scale.decoder = decoder;

        decoder.setPacketSize(20);
        decoder.startTransfer();
        // The ten-second bound makes a stalled exchange fail instead of hanging.
        assertTrue(scale.done.await(10, TimeUnit.SECONDS));

        List<byte[]> commands = scale.writes(OtaUuids.COMMAND_UUID);
        assertEquals(2, commands.size());
        // The start command begins with 1 and carries the image length 40; only its first six
        // bytes are compared.
        assertArrayEquals(new byte[]{1, 0, 40, 0, 0, 0}, Arrays.copyOf(commands.get(0), 6));
        assertEquals(2, commands.get(1)[0]);

        // 17 data bytes fit a 20-byte packet after sector index and sequence; the sector's last
        // packet has sequence 0xFF and ends with two CRC bytes.
        List<byte[]> data = scale.writes(OtaUuids.DATA_UUID);
        // 40 bytes at 17 per packet give slices of 17, 17 and 6, so three packets; the last is 3
        // header + 6 data + 2 CRC = 11 bytes.
        assertEquals(3, data.size());
        assertArrayEquals(concat(new byte[]{0, 0, 0}, Arrays.copyOfRange(firmware, 0, 17)), data.get(0));
        assertArrayEquals(concat(new byte[]{0, 0, 1}, Arrays.copyOfRange(firmware, 17, 34)), data.get(1));
        assertEquals(11, data.get(2).length);
        assertArrayEquals(concat(new byte[]{0, 0, (byte) 0xFF}, Arrays.copyOfRange(firmware, 34, 40)),
                Arrays.copyOf(data.get(2), 9));
        // With one sector, progress goes straight from 0 to 100.
        assertEquals(Arrays.asList(0, 100), scale.progress);
    }

    @Test
    public void aSectorAckWithAnErrorStatusFailsTheTransferWithoutTheEndCommand() throws Exception {
        ScaleSide scale = new ScaleSide();
        // Status 1 in the sector ack leads the decoder to onFailed.
        scale.sectorStatus = 1;
        OtaDecoder decoder = new OtaDecoder(new DeviceContext(), new byte[40], scale);
        scale.decoder = decoder;

        decoder.setPacketSize(20);
        decoder.startTransfer();
        assertTrue(scale.done.await(10, TimeUnit.SECONDS));

        assertTrue(scale.failed);
        // Only the start command was written, so no end command followed the failed sector.
        assertEquals(1, scale.writes(OtaUuids.COMMAND_UUID).size());
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /** Acks the start command, completes each data write and acks each sector, from its own thread. */
    private static class ScaleSide implements OtaCallback {
        /**
         * Written from both the test thread and the radio thread, hence copy-on-write lists.
         */
        final List<Object[]> written = new CopyOnWriteArrayList<>();
        final List<Integer> progress = new CopyOnWriteArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        final ExecutorService radio = Executors.newSingleThreadExecutor();
        OtaDecoder decoder;
        /**
         * Sent as the status byte of every sector ack; 0 unless a test sets it.
         */
        byte sectorStatus;
        /**
         * volatile so that the test thread sees the value set on the radio thread.
         */
        volatile boolean failed;

        List<byte[]> writes(UUID uuid) {
            List<byte[]> out = new java.util.ArrayList<>();
            for (Object[] w : written) if (uuid.equals(w[0])) out.add((byte[]) w[1]);
            return out;
        }

        @Override
        public void writeCharacteristic(UUID uuid, byte[] value) {
            written.add(new Object[]{uuid, value});
            // The start command is answered with the start ack on the radio thread, so
            // writeCharacteristic returns before the decoder hears back.
            if (uuid.equals(OtaUuids.COMMAND_UUID) && value[0] == 1) {
                radio.execute(() -> decoder.onDataReceived(uuid, new byte[]{3, 0, 1, 0, 0, 0}));
            } else if (uuid.equals(OtaUuids.COMMAND_UUID)) {
                // Any other command is the end command and ends the wait.
                done.countDown();
            } else {
                // Each data write is completed first; a packet with sequence 0xFF closes its
                // sector, and the ack echoes the sector index bytes with sectorStatus.
                radio.execute(() -> {
                    decoder.onCharacteristicWrite(null, new BluetoothGattCharacteristic(uuid, 0, 0));
                    if (value[2] == (byte) 0xFF) decoder.onDataReceived(uuid, new byte[]{value[0], value[1], sectorStatus, 0});
                });
            }
        }

        @Override public void onCommandStart() {}
        @Override public void onPacketSent() {}
        @Override public void onProgress(int percent) { progress.add(percent); }
        @Override public void onTransferComplete() {}
        /**
         * A failure also releases the latch, so the second test doesn't wait the full 10 s.
         */
        @Override public void onFailed() { failed = true; done.countDown(); }
    }
}
