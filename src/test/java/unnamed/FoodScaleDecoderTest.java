/*
 * Feeds one notification frame to FoodScaleDecoder and catches the weight and stability it passes
 * to onMeasureData, the only callback the test reads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The food scale's notification frames decoded by FoodScaleDecoder. */
@RunWith(RobolectricTestRunner.class)
public class FoodScaleDecoderTest {

    @Test
    public void dataFrameBecomesItsWeightInTenths() {
        // One-element arrays let the anonymous callback store results that the test reads
        // afterwards, since captured locals can't be reassigned.
        double[] weight = {-1};
        boolean[] stable = {false};
        FoodScaleCallback callback = new FoodScaleCallback() {
            @Override
            public void onMeasureData(boolean isStable, boolean hasWeight, boolean lockOn, double w,
                    int sdkVersion, boolean overload, Object extra, double weightRatio,
                    boolean impedanceEnabled, boolean foodScale, boolean heartRateEnabled,
                    ArrayList<Integer> modes, double bodyTemp, int bleSchemeType,
                    boolean bodyTempEnabled, boolean sleepEnabled, int protocolVersion,
                    int functionType) {
                weight[0] = w;
                stable[0] = isStable;
            }

            // The remaining callbacks are required by the interface and left empty.
            @Override public void onStandbyTimeSet(boolean success) { }
            @Override public void onTareRequested(boolean displayEnabled) { }
            @Override public void onMicroMeasureModeSet(boolean success) { }
        };
        FoodScaleDecoder decoder = new FoodScaleDecoder(new DeviceContext(), null, callback);

        // State 0x13: stable, has weight, weight in tenths; raw weight 0x04D2 = 1234.
        decoder.decode(UUID.randomUUID(), new byte[]{0x10, 11, 0, 0, 1, 1, 1, 0, 0x13, 0x04, (byte) 0xD2});

        // The raw 1234 divided by ten, as the state's tenths flag asks, gives 123.4.
        assertEquals(123.4, weight[0], 1e-3);
        assertTrue(stable[0]);
    }
}
