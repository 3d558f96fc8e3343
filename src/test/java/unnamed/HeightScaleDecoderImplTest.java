/*
 * Drives HeightScaleDecoderImpl with hand-built notify frames and reads what it sends to a
 * recorded BleSender. An info frame goes first, then measuring frames whose kind byte selects a
 * live weight, a full result or a failure. Delayed work runs when the main looper's clock is
 * advanced.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.dravanex.scale.model.ScaleUserModel;

import java.time.Duration;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The frames a height scale sends, decoded by HeightScaleDecoderImpl. */
@RunWith(RobolectricTestRunner.class)
public class HeightScaleDecoderImplTest {
    private static final UUID NOTIFY = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

    private final DecoderCalls calls = new DecoderCalls();

    /**
     * JUnit creates one test object per method, so each test gets a fresh decoder, device and
     * calls list.
     */
    private HeightScaleDecoderImpl heightDecoder() {
        DeviceContext device = new DeviceContext();
        device.setMac("C4:DD:57:40:50:60");
        device.setDeviceType(139);
        return new HeightScaleDecoderImpl(device, new ScaleUserModel(), calls.recorder(BleSender.class));
    }

    /** Sequence 5, resolution bit set (weights in hundredths), no stored records. */
    private static final byte[] HEIGHT_INFO = {18, 16, 5, 0, 0, 0, 0, 0, 0, 1, 0x01, 1, 0, 0, 0, 0};

    /** A measuring frame of this kind: 70.00 kg (0x1B58), resistances 500 and 450, heart rate 66, this height in tenths of a cm. */
    private static byte[] heightFrame(int kind, int heightTenths) {
        // Weight 0x1B58 = 7000 hundredths = 70.00 kg; resistances 0x01F4 = 500 and 0x01C2 = 450;
        // height goes big-endian in bytes 11 and 12, so 1750 becomes 0x06, 0xD6.
        return new byte[]{16, 16, 5, 0x1B, 0x58, (byte) kind, 0x01, (byte) 0xF4, 0x01, (byte) 0xC2, 66,
                (byte) (heightTenths >> 8), (byte) heightTenths, 0, 0, 0};
    }

    @Test
    public void heightScaleFramesBecomeWeightHeightAndBmiAtTheListener() {
        HeightScaleDecoderImpl decoder = heightDecoder();

        // The info frame comes first so that the weights after it are read in hundredths.
        decoder.onValueReceived(NOTIFY, HEIGHT_INFO);
        decoder.onValueReceived(NOTIFY, heightFrame(0, 0));
        // Kind 2 with a height of 175.0 cm ends the measurement with a result.
        decoder.onValueReceived(NOTIFY, heightFrame(2, 1750));
        // Advancing the clock one second runs the time command that the decoder posts with a
        // delay.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(70.0, (double) calls.argsOf("onRealTimeWeight").get(0)[0], 1e-9);
        ScaleResult result = (ScaleResult) calls.argsOf("onMeasureResult").get(0)[0];
        assertEquals(70.0, result.getData().getWeight(), 1e-9);
        assertEquals(175.0, result.getData().getHeight(), 1e-9);
        // 70 / 1.75² = 22.857, which rounds to 22.9 at one decimal; the 1e-9 tolerance requires
        // that rounding.
        assertEquals(22.9, result.getData().getBmi(), 1e-9);
        assertEquals(66, result.getData().getHeartRate());
        // The time goes out 300 ms after the info frame, as command 32.
        assertTrue(calls.argsOf("writeCommand").stream().anyMatch(args -> ((byte[]) args[1])[0] == 32));
    }

    @Test
    public void aHeightScaleResultWithoutHeightIsAFailedMeasurement() {
        HeightScaleDecoderImpl decoder = heightDecoder();
        decoder.onValueReceived(NOTIFY, HEIGHT_INFO);

        // Kind 4 with height 0 gives onMeasureFailed and no onMeasureResult.
        decoder.onValueReceived(NOTIFY, heightFrame(4, 0));

        assertEquals(1, calls.argsOf("onMeasureFailed").size());
        assertTrue(calls.argsOf("onMeasureResult").isEmpty());
    }
}
