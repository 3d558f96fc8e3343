// Stand-in for the scale vendor SDK's external scan scheduler (called here in package unnamed), which
// no registry serves: a host that takes over the SDK's scans.
package unnamed;

public interface BleDelegateManager {
    void startScan(String scanId, boolean notCheckGpsPermission);
}
