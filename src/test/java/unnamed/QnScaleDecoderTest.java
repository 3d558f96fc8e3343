/*
 * Feeds QnScaleDecoder an info frame and then weighing or stored frames, and reads back what it
 * reported through a recorded DecoderListener. It checks battery and signal, the live weight, and
 * one result for a final frame however often it repeats. It also checks that stored records are
 * dated from their seconds count and that records from the future are left out.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravanex.scale.model.ScaleUserModel;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The frames a QN scale sends, decoded by QnScaleDecoder. */
@RunWith(RobolectricTestRunner.class)
public class QnScaleDecoderTest {
    private static final UUID NOTIFY = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

    private final DecoderCalls calls = new DecoderCalls();

    /**
     * Each test gets a fresh decoder whose listener records into calls; the MAC set here must come
     * back on every result.
     */
    private QnScaleDecoder qnDecoder() {
        DeviceContext device = new DeviceContext();
        device.setMac("C4:DD:57:10:20:30");
        return new QnScaleDecoder(device, new ScaleUserModel(), calls.recorder(DecoderListener.class));
    }

    /** Model 0x20, battery 80, resolution bit set (weights in hundredths), signal 60. */
    private static final byte[] QN_INFO = {18, 16, 0x20, 0, 0, 0, 0, 0, 0, 80, 0x01, 60, 0, 0, 0, 0};

    /** A weighing frame of 72.35 kg (0x1C43) in this phase, resistances 500 and 450, heart rate 70. */
    private static byte[] qnWeight(int phase) {
        // Weight 0x1C43 = 7235 is big-endian in bytes 3 and 4 and read in hundredths after the
        // info frame, giving 72.35 kg; resistances 0x01F4 = 500 and 0x01C2 = 450; the heart rate
        // is byte 10.
        return new byte[]{16, 20, 0x20, 0x1C, 0x43, (byte) phase, 0x01, (byte) 0xF4, 0x01, (byte) 0xC2, 70,
                1, 1, (byte) 175, 40, 0, 0, 0, 0, 0};
    }

    @Test
    public void qnFramesBecomeTheLiveWeightAndTheResultAtTheListener() {
        QnScaleDecoder decoder = qnDecoder();

        // The info frame must come first: it sets the resolution and makes the decoder write its
        // reply.
        decoder.onValueReceived(NOTIFY, QN_INFO);
        decoder.onValueReceived(NOTIFY, qnWeight(0));
        // Phase 0 gave the live weight; phase 2 is the final frame and yields the single result.
        decoder.onValueReceived(NOTIFY, qnWeight(2));

        // The reply is the first command written; its payload is writeCommand's second argument
        // and begins with 19.
        assertEquals(19, ((byte[]) calls.argsOf("writeCommand").get(0)[1])[0]);
        // 80 comes from byte 9 of the info frame.
        assertEquals(80, calls.argsOf("onBatteryAndSignal").get(0)[0]);
        assertEquals(72.35, (double) calls.argsOf("onRealTimeWeight").get(0)[0], 1e-9);
        List<Object[]> results = calls.argsOf("onMeasureResult");
        assertEquals(1, results.size());
        ScaleResult result = (ScaleResult) results.get(0)[0];
        assertEquals(72.35, result.getData().getWeight(), 1e-9);
        assertEquals(500, result.getData().getResistance50());
        assertEquals(450, result.getData().getResistance500());
        assertEquals(70, result.getData().getHeartRate());
        assertEquals("C4:DD:57:10:20:30", result.getData().getMac());
    }

    @Test
    public void aRepeatedFinalFrameIsReportedOnce() {
        QnScaleDecoder decoder = qnDecoder();
        decoder.onValueReceived(NOTIFY, QN_INFO);

        decoder.onValueReceived(NOTIFY, qnWeight(2));
        // The same final frame twice still gives one result.
        decoder.onValueReceived(NOTIFY, qnWeight(2));

        assertEquals(1, calls.argsOf("onMeasureResult").size());
    }

    /** A stored record of 65.5 kg (0x1996) at this time, as record 1 of 1. */
    private static byte[] qnStored(long millis) {
        long seconds = millis / 1000 - 946656000L;
        // The seconds go little-endian in bytes 5 to 8, unlike the big-endian weight; weight
        // 0x1996 = 6550 hundredths = 65.5 kg.
        return new byte[]{35, 16, 0x20, 1, 1, (byte) seconds, (byte) (seconds >> 8), (byte) (seconds >> 16),
                (byte) (seconds >> 24), 0x19, (byte) 0x96, 0x01, (byte) 0xF4, 0x01, (byte) 0xC2, 0};
    }

    @Test
    public void storedRecordsAreDatedFromTheYear2000AndFutureOnesDropped() {
        QnScaleDecoder decoder = qnDecoder();
        decoder.onValueReceived(NOTIFY, QN_INFO);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);

        // A record dated a day ahead is dropped with no onStoredData call at all, not with an
        // empty list.
        decoder.onValueReceived(NOTIFY, qnStored(System.currentTimeMillis() + 86_400_000L));
        assertTrue(calls.argsOf("onStoredData").isEmpty());
        decoder.onValueReceived(NOTIFY, qnStored(yesterday.getTimeInMillis()));

        @SuppressWarnings("unchecked")
        List<ScaleResult> stored = (List<ScaleResult>) calls.argsOf("onStoredData").get(0)[0];
        assertEquals(1, stored.size());
        assertEquals(65.5, stored.get(0).getData().getWeight(), 1e-9);
        // Compared in whole seconds, because the frame keeps only seconds and loses yesterday's
        // milliseconds.
        assertEquals(yesterday.getTimeInMillis() / 1000, stored.get(0).getData().getMeasureTime().getTime() / 1000);
    }
}
