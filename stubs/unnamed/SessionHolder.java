/*
 * Stands in for the scale vendor SDK's holder of the scan settings the host gave it (no registry
 * serves the SDK); QNBleApi registers them with the ServiceLocator once the SDK is set up. The host
 * gives none here, so the scans keep their defaults.
 */
package unnamed;

public final class SessionHolder {
    private static final SessionHolder INSTANCE = new SessionHolder();

    private ScanParams session;

    public static SessionHolder getInstance() {
        return INSTANCE;
    }

    public ScanParams getSession() {
        return session;
    }

    public void setSession(ScanParams session) {
        this.session = session;
    }
}
