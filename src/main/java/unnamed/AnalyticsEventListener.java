/*
 * Passes analytics hub messages on to one of two event receivers. onMessage logs each message and
 * drops it when the bundle or its "name" string is missing. It uses an empty Bundle when "params"
 * is absent, and forwardEvent picks the receiver from the params. Either receiver may still be
 * null, and sendEvent then drops the event.
 */
package unnamed;

import android.os.Bundle;

import java.util.Locale;

class AnalyticsEventListener implements AnalyticsHub.MessageListener {
    private static void sendEvent(AnalyticsEventReceiver connector, String eventName, Bundle params) {
        if (connector == null) {
            return;
        }

        connector.onEvent(eventName, params);
    }

    private AnalyticsEventReceiver crashlyticsConnector;
    private AnalyticsEventReceiver analyticsConnector;

    private void forwardEvent(String eventName, Bundle params) {
        // Only an "_o" value equal to "clx" picks the crashlytics receiver; any other value, or no
        // such key, picks the analytics receiver.
        AnalyticsEventReceiver connector = "clx".equals(params.getString("_o")) ? crashlyticsConnector : analyticsConnector;

        sendEvent(connector, eventName, params);
    }

    @Override
    public void onMessage(int event, Bundle bundle) {
        Logger.getLogger().log(String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s",
                event, bundle));
        if (bundle == null) {
            return;
        }

        String eventName = bundle.getString("name");
        if (eventName == null) {
            return;
        }

        Bundle params = bundle.getBundle("params");

        forwardEvent(eventName, (null == params) ? new Bundle() : params);
    }

    public void setAnalyticsConnector(AnalyticsEventReceiver analyticsConnector) {
        this.analyticsConnector = analyticsConnector;
    }

    public void setCrashlyticsConnector(AnalyticsEventReceiver crashlyticsConnector) {
        this.crashlyticsConnector = crashlyticsConnector;
    }
}
