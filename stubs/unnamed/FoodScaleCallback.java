// Stand-in for the scale vendor SDK's food scale callback (called here in package unnamed), which
// no registry serves: what FoodScaleDecoder reports (a weighing with the scale's state and
// capabilities, and the replies to the standby time, tare and micro measure commands).
package unnamed;

import java.util.ArrayList;

public interface FoodScaleCallback extends BaseListener {
    void onMeasureData(boolean stable, boolean hasWeight, boolean lockOn, double weight,
            int sdkVersion, boolean overload, Object extra, double weightRatio,
            boolean impedanceEnabled, boolean foodScale, boolean heartRateEnabled,
            ArrayList<Integer> modes, double bodyTemp, int bleSchemeType, boolean bodyTempEnabled,
            boolean sleepEnabled, int protocolVersion, int functionType);

    void onStandbyTimeSet(boolean success);

    void onTareRequested(boolean displayEnabled);

    void onMicroMeasureModeSet(boolean success);
}
