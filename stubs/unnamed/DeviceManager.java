// Stand-in for the scale vendor SDK's device manager (called here in package unnamed), which no
// registry serves: what DeviceManagerFactory makes. No file calls a member of it.
package unnamed;

public interface DeviceManager {
}
