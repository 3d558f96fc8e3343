package unnamed

sealed class ConnectionState2 {
    object Disconnected : ConnectionState2()

    object Connecting : ConnectionState2()

    object Connected : ConnectionState2()
}
