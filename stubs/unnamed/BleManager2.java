// Stand-in for the scale vendor SDK's BLE manager (called here in package unnamed), which no
// registry serves: the one instance holds the connection's session; nothing in the tree opens one, so it
// gives none.
package unnamed;

public final class BleManager2 {
    private static final BleManager2 INSTANCE = new BleManager2();

    private BleSession session;

    private BleManager2() {
    }

    public static BleManager2 getInstance() {
        return INSTANCE;
    }

    public BleSession getSession() {
        return session;
    }
}
