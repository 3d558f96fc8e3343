// Stand-in for the scale vendor SDK's connection session (called here in package unnamed), which
// no registry serves: sends a command with its value to the connected scale, known by its MAC
// and model.
package unnamed;

public interface BleSession {
    void sendCommand(String mac, String model, int command, int value);
}
