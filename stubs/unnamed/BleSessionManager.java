// Stand-in for the scale vendor SDK's BLE manager (called here in package unnamed), which no
// registry serves: the one instance holds the connection's session; nothing in the tree opens one, so it
// gives none.
package unnamed;

public final class BleSessionManager {
    private static final BleSessionManager INSTANCE = new BleSessionManager();

    private BleSession session;

    private BleSessionManager() {
    }

    public static BleSessionManager getInstance() {
        return INSTANCE;
    }

    public BleSession getSession() {
        return session;
    }
}
