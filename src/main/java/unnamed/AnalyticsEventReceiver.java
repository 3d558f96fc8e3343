/*
 * Receives an event name together with a Bundle of its parameters.
 */
package unnamed;

import android.os.Bundle;

public interface AnalyticsEventReceiver {

    /**
     * Receives an event name with its parameters in a Bundle.
     */
    void onEvent(String eventName, Bundle bundle);
}
