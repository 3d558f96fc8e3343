// Stand-in for the scale vendor SDK's settings holder (called here in package unnamed), which no
// registry serves: the scan settings the SDK was given, null when none were (callers then use the
// defaults).
package unnamed;

public final class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private ScanParams scanParams;

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public ScanParams getScanParams() {
        return scanParams;
    }

    /** The scan settings the host gave the SDK (null keeps the defaults). */
    public void register(ScanParams scanParams) {
        this.scanParams = scanParams;
    }
}
