/*
 * Reports a connection's state as connected, connecting, disconnected, disconnecting or failed
 * checks.
 */
package unnamed;

public interface ConnectionStatus {

    boolean isConnected();

    boolean isConnecting();

    boolean isDisconnected();

    boolean isDisconnecting();

    boolean isFailed();
}
