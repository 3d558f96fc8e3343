/*
 * Captures every ScaleWriteRequest that WspCommandSender produces by giving it a list's add as its
 * writer, then compares the bytes. Three calls yield four frames, because syncing a user with an
 * index adds a read request.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dravanex.scale.model.ScaleUserModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The frames the WSP command sender writes for the user, the unit and the time. */
@RunWith(RobolectricTestRunner.class)
public class WspCommandSenderTest {

    @Test
    public void userUnitAndTimeFrames() {
        List<ScaleWriteRequest> sent = new ArrayList<>();
        WspCommandSender sender = new WspCommandSender(sent::add);

        ScaleUserModel user = new ScaleUserModel();
        user.setGender(1);   // male: sex byte 0
        user.setWeight(70);  // 70 kg: 700, low byte first
        user.setAge(30);
        user.setIndex(1);
        sender.syncUserInfo(user, null);
        sender.setWeightUnit(1);
        sender.syncTime(new Date(1772600767000L)); // 2026-03-04 05:06:07 UTC

        assertEquals(4, sent.size());
        assertEquals("0000ffa1-0000-1000-8000-00805f9b34fb", sent.get(0).getCharacteristicUuid());
        // Byte 1 of every frame equals its length (12, 4, 5 and 10 bytes). 700 is 0x02BC, written
        // as 0xBC 0x02, and the age 30 follows.
        assertArrayEquals(bytes(0xA2, 0x0C, 0x02, 0x01, 0, 0, 0, 0xBC, 0x02, 0, 30, 0x8D), sent.get(0).getData());
        // A user with an index on the scale is followed by the read of what the scale supports.
        assertArrayEquals(bytes(0xAE, 0x04, 0x01, 0xB3), sent.get(1).getData());
        assertArrayEquals(bytes(0xA6, 0x05, 0x00, 0x01, 0xAC), sent.get(2).getData());
        // 2026 is 0x07EA, written as 0xEA 0x07, followed by month, day, hour, minute and second.
        assertArrayEquals(bytes(0xA0, 0x0A, 0xEA, 0x07, 3, 4, 5, 6, 7, 0xB4), sent.get(3).getData());
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }
}
