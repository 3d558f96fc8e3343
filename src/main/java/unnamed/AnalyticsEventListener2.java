package unnamed;

import android.os.Bundle;

public interface AnalyticsEventListener2 {

    /**
     * Receives an event name with its parameters in a Bundle.
     */
    void onEvent(String eventName, Bundle bundle);
}
