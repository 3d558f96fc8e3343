package unnamed

/**
 * A Bluetooth scanner as its users drive it: onItemLongPressed adds a listener of the connections
 * it makes, onItemSelected removes it, showMessage scans for (or connects to) an address, onRetry
 * stops the scan.
 */
interface ItemActionListener {
    fun onItemSelected(item: ConnectionListener)
    fun onItemLongPressed(item: ConnectionListener)
    fun showMessage(message: String?)
    fun onRetry()
}
