/*
 * Feeds VaDecoderImpl hand-built 20-byte frames and records, through a dynamic proxy, what it
 * calls on its ScaleDecoderCallback. Every decoder first receives the abilities frame. After that,
 * measurement frames yield a live weight, a final weight and one onMeasure with body composition.
 * A repeated finished result is reported once, and an eight-electrode result missing packets makes
 * the decoder write a reply instead of reporting. idle advances the main looper 300 ms before each
 * check so that posted work has run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dravanex.scale.model.BleScaleData;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The frames a VA scale sends, decoded by VaDecoderImpl into what its callback hears. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VaDecoderTest {

    private static final UUID DATA = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    /** Each callback call: its name and arguments. */
    private final List<Object[]> calls = new ArrayList<>();

    private VaDecoderImpl decoder(int serialId) {
        // Sets the shared DeviceConfigManager instance, so the setting carries over to every
        // decoder built in the same test.
        DeviceConfigManager.getInstance().setSmartDevice(new SmartDevice(1, 0x10));
        BleDevice device = new BleDevice();
        device.setDeviceType(serialId);
        device.setMac("C4:7C:8D:6A:12:34");
        ScaleDecoderCallback callback = (ScaleDecoderCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ScaleDecoderCallback.class}, (proxy, method, args) -> {
                    calls.add(new Object[] {method.getName(), args});
                    return null;
                });
        VaDecoderImpl decoder = new VaDecoderImpl(device, new com.dravanex.scale.model.ScaleUserModel(), callback);
        // The scale's abilities: user 1, weights in 0.1 kg.
        decoder.decode(DATA, frame(0x12, 0x14, 1));
        return decoder;
    }

    /** A 20-byte frame starting with the bytes given. */
    private static byte[] frame(int... bytes) {
        // Bytes not given stay zero.
        byte[] frame = new byte[20];
        for (int i = 0; i < bytes.length; i++) {
            frame[i] = (byte) bytes[i];
        }
        return frame;
    }

    /**
     * Returns the argument arrays of the calls with that name, oldest first.
     */
    private List<Object[]> calls(String name) {
        List<Object[]> found = new ArrayList<>();
        for (Object[] call : calls) {
            if (call[0].equals(name)) {
                found.add((Object[]) call[1]);
            }
        }
        return found;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void framesOfAMeasurementGiveTheWeightAndBodyComposition() {
        VaDecoderImpl decoder = decoder(129);
        // live 69.5 kg; final 70.5 kg with resistances 500/500; composition packets 0 and 1
        decoder.decode(DATA, frame(0x10, 0x14, 1, 0, 0, 0x02, 0xB7));
        decoder.decode(DATA, frame(0x10, 0x14, 1, 0, 2, 0x02, 0xC1, 0x01, 0xF4, 0x01, 0xF4, 0x00, 0xE0));
        decoder.decode(DATA, frame(0x15, 0x14, 1, 0x00, 0xE6, 0x02, 0x27, 0x14, 0x6E, 8, 35, 0x06, 0x72,
                0x00, 0xB4, 0x00, 0xE0));
        decoder.decode(DATA, frame(0x16, 0x14, 1, 0, 0x01, 0x22, 0x15, 0x5E, 0x00, 0xC8, 0x01, 0xE0, 0x03, 0x52, 3));
        idle();

        assertEquals(0x13, ((byte[]) calls("writeCharacteristic").get(0)[1])[0]);
        assertEquals(69.5, (double) calls("onWeight").get(0)[0], 1e-9);
        assertEquals(70.5, (double) calls("onWeightUpdate").get(0)[0], 1e-9);
        List<Object[]> measured = calls("onMeasure");
        assertEquals(1, measured.size());
        BleScaleData data = ((ScaleResult) measured.get(0)[0]).getScaleData();
        assertEquals(70.5, data.getWeight(), 1e-9);
        assertEquals(500, data.getResistance50());
        assertEquals(22.4, data.getBodyfat(), 1e-9);
        assertEquals(23.0, data.getBmi(), 1e-9);
        assertEquals(55.1, data.getWater(), 1e-9);
        assertEquals(52.3, data.getMuscleMass(), 1e-9);
        assertEquals(8, data.getVisfat());
        assertEquals(2.9, data.getBone(), 1e-9);
        assertEquals(54.7, data.getLbm(), 1e-9);
    }

    @Test
    public void aMeasurementIsReportedOnceAndALostPacketIsRefused() {
        VaDecoderImpl decoder = decoder(128);
        byte[] done = frame(0x10, 0x14, 1, 0, 2, 0x02, 0xC1);
        decoder.decode(DATA, done);
        decoder.decode(DATA, done);
        idle();
        assertEquals(1, calls("onMeasure").size());
        // A frame with a different fifth byte comes in between, after which the same finished
        // frame counts as a new measurement.
        decoder.decode(DATA, frame(0x10, 0x14, 1, 0, 0, 0x02, 0xB7));
        decoder.decode(DATA, done);
        idle();
        assertEquals(2, calls("onMeasure").size());

        // an eight-electrode result lacking its second and third packets: the scale is told to resend
        VaDecoderImpl eight = decoder(134);
        eight.decode(DATA, frame(0x10, 0x14, 1, 0, 0x31, 0x02, 0xC1));
        eight.decode(DATA, frame(0x15, 0x14, 1));
        eight.decode(DATA, frame(0x16, 0x14, 1));
        idle();
        List<Object[]> written = calls("writeCharacteristic");
        byte[] reply = (byte[]) written.get(written.size() - 1)[1];
        // The last write must carry 0xff in byte 3, and no third onMeasure appears.
        assertEquals((byte) 0xff, reply[3]);
        assertEquals(2, calls("onMeasure").size());
    }
}
