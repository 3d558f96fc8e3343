package unnamed

/**
 * Callbacks from a connection list for selection, long press, messages and retry.
 */
interface ItemActionListener {
    fun onItemSelected(item: ConnectionListItem)
    fun onItemLongPressed(item: ConnectionListItem)
    fun showMessage(message: String)
    fun onRetry()
}
