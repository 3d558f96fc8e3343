/*
 * Three phases of a device connection, each a stateless singleton.
 */
package unnamed

sealed class ConnectionState {
    object Disconnected : ConnectionState()

    object Connecting : ConnectionState()

    object Connected : ConnectionState()
}
