/*
 * Callback for when a HealthDataRepository is handed over and when disconnection happens.
 */
package unnamed;

public interface ConnectionCallback {
    void onConnected(HealthDataRepository repository);

    void onDisconnected();
}
