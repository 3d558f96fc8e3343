// Stand-in for the scale vendor SDK's event centre (called here in package unnamed), which no
// registry serves: it holds the SDK's connection settings (the scan's switches and duration, the
// unit) that the API sets and the receivers read, and takes the events the SDK posts (the broadcast
// scale posts its unit); no file subscribes to the events, so the latest one is kept.
package unnamed;

import com.qn.device.out.ConnectionConfig;

public final class EventCenter {
    private static final EventCenter INSTANCE = new EventCenter();

    private volatile ConnectionConfig connectionConfig;
    private volatile Object lastEvent;

    private EventCenter() {
    }

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public ConnectionConfig getConnectionConfig() {
        return connectionConfig;
    }

    public void setConnectionConfig(ConnectionConfig connectionConfig) {
        this.connectionConfig = connectionConfig;
    }

    public void post(Object event) {
        lastEvent = event;
    }
}
