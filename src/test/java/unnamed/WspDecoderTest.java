/*
 * Records each call WspDecoder makes on its DecoderCallback, keeping names and arguments in two
 * parallel lists, through a dynamic proxy made fresh for every test. Hand-built frames go in
 * through onDataReceived on the FFA2 notify characteristic. These are 0xA4 weight frames whose
 * flags byte separates live from final weights, 0xA5 body-composition packets read as a pair, and
 * 0xA7 replies about the scale's unit.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.ScaleUserModel;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A WSP scale's frames decoded by WspDecoder, as its callback receives them. */
@RunWith(RobolectricTestRunner.class)
public class WspDecoderTest {
    private static final UUID NOTIFY = UUID.fromString("0000ffa2-0000-1000-8000-00805f9b34fb");
    private final List<String> calls = new ArrayList<>();
    private final List<Object[]> args = new ArrayList<>();
    private WspDecoder decoder;

    @Before
    public void setUp() {
        DecoderCallback callback = (DecoderCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DecoderCallback.class}, (proxy, method, a) -> {
                    calls.add(method.getName());
                    args.add(a);
                    return null;
                });
        decoder = new WspDecoder(new ScaleDeviceContext(), new ScaleUserModel(), callback);
    }

    @Test
    public void weightAndBodyCompositionReachTheCallback() {
        // Live weight 0x0578 = 1400 at 0.05 kg: 70 kg; the scale shows another unit than the app's.
        decoder.onDataReceived(NOTIFY, weightFrame(0x00));
        // The final weight, then the body composition in two 0xA5 packets: BMI 22.9, body fat 22.5 %, water 55.0 %.
        decoder.onDataReceived(NOTIFY, weightFrame(0x08));
        byte[] body = new byte[40];
        body[0] = (byte) 0xA5;
        body[20] = (byte) 0xA5;
        // The body values all sit in the first packet; the second carries only its 0xA5 header.
        body[7] = (byte) 0xE5;
        body[9] = (byte) 0xE1;
        // 0xE5 is 229 and 0xE1 is 225, read as 22.9 and 22.5. The bytes 0x26 and 0x02 form 0x0226,
        // which is 550 and reads as 55.0.
        body[11] = 0x26;
        body[12] = 0x02;
        decoder.onDataReceived(NOTIFY, Arrays.copyOfRange(body, 0, 20));
        decoder.onDataReceived(NOTIFY, Arrays.copyOfRange(body, 20, 40));

        assertEquals(70.0, (double) argsOf("onRealTimeWeight")[0], 1e-9);
        assertEquals(1, argsOf("onUnitChange")[0]);
        assertEquals(70.0, (double) argsOf("onStableWeight")[0], 1e-9);
        BleScaleData data = ((ScaleResult) argsOf("onMeasureData")[0]).getScaleData();
        assertEquals(70.0, data.getWeight(), 1e-9);
        assertEquals(22.9, data.getBmi(), 1e-9);
        assertEquals(22.5, data.getBodyfat(), 1e-9);
        assertEquals(55.0, data.getWater(), 1e-9);
    }

    @Test
    public void unitIsAskedOnceUntilTheScaleSetsIt() {
        decoder.onDataReceived(NOTIFY, weightFrame(0x00));
        decoder.onDataReceived(NOTIFY, weightFrame(0x00));
        assertEquals(1, Collections.frequency(calls, "onUnitChange"));
        // Refused: the next live weight asks again.
        decoder.onDataReceived(NOTIFY, new byte[]{(byte) 0xA7, 4, 0, 0});
        decoder.onDataReceived(NOTIFY, weightFrame(0x00));
        assertEquals(2, Collections.frequency(calls, "onUnitChange"));
        // Set: the scale shows the app's unit, nothing more is asked.
        decoder.onDataReceived(NOTIFY, new byte[]{(byte) 0xA7, 4, 1, 0});
        decoder.onDataReceived(NOTIFY, weightFrame(0x00));
        assertEquals(2, Collections.frequency(calls, "onUnitChange"));
    }

    private Object[] argsOf(String name) {
        // Takes the first call of that name, so a repeated callback is checked only by its first
        // arguments.
        int i = calls.indexOf(name);
        assertTrue(name + " not called: " + calls, i >= 0);
        return args.get(i);
    }

    /** A 0xA4 weight frame with these flags for user 1, 2026-03-04 05:06:07, no left-foot weight. */
    private static byte[] weightFrame(int flags) {
        // Byte 1, 16, equals the frame's length. 0xEA 0x07 is 2026 and 0x78 0x05 is the weight
        // 0x0578, both written low byte first.
        return new byte[]{(byte) 0xA4, 16, (byte) flags, 1, (byte) 0xEA, 0x07, 3, 4, 5, 6, 7, 0x78, 0x05,
                (byte) 0xFF, 0, 0};
    }
}
